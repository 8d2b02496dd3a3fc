/*
 * Downloads one golf course's files for the course ID passed in the intent, then shows the outcome
 * in a dialog. After a 500 ms delay, a Timer thread checks the local course-file limit and runs a
 * chain of HTTP calls. The chain is downloadCheck, then Check and HandleMsgCode, then downloadCos,
 * which saves the course and map files, and finally Check_ForDecUserDownload. Each step reports
 * its result only by writing a keyword into the volatile checkDialog field. On the main thread,
 * checkShowDialog polls that field every 500 ms and, once it changes, shows the matching message
 * and removes the progress spinner.
 */
package pag.SonoBeta.GetCourse_Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassEnCode1;
import pag.SonoBeta.MyCourse.ClassFileListFilter;
import pag.SonoBeta.R;

public class GetCourse3 extends Activity
{
	private ListView listview5;
	private TextView txtshowinfo5;
	private String strLanguage;
	private Bundle bundle;
	/**
	 * Read from the intent extras; used as the CourseId or CourseID query value and as the base
	 * name of the saved .cos and .colmap files.
	 */
	private String strCourseID;
	private String strCourseSubName;
	/**
	 * Body of the download-check response; Check parses it after downloadCheck stores it.
	 */
	private String strResult_forDlck;
	/**
	 * Whole body of the course response; saveCosfile writes it to disk unchanged.
	 */
	private byte[] byteResult_forCourse;
	/**
	 * Whole body of the map response; saveMapfile encodes its first 512 bytes in place before
	 * writing it.
	 */
	private byte[] byteResult_forMap;
	private byte[] byteResult_forSatelliteMap;
	private int UserLv;
	/** Dialog Key */
	private static final int DIALOG1_KEY = 0;
	private static final int DIALOG2_KEY = 1;	
	private Handler handlerForCkDialog;
	/**
	 * Handoff between the Timer thread, which writes an outcome keyword, and checkShowDialog on
	 * the main thread, which reads it; volatile makes each write visible to the poller. The value
	 * "noDialog" means still working.
	 */
	private volatile String checkDialog = "noDialog";
	/** Set once checkShowDialog has shown the outcome, so onResume does not start polling again. */
	private boolean isDialogShown = false;
    	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getcoursee);
        listview5 = (ListView) findViewById(R.id.ListView05);
        txtshowinfo5 = (TextView) findViewById(R.id.TextView_ShowInfo05);

        // The course name is kept only so DlSuccessDialog can pass it on with the course file
        // name.
        bundle = this.getIntent().getExtras();
        strCourseID = bundle.getString("COURSEID");
        strCourseSubName = bundle.getString("COURSE_NAME");
        
        // The spinner stays up until checkShowDialog sees an outcome and calls removeDialog.
        showDialog(DIALOG2_KEY);
        
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
	    strLanguage = conf.locale.getLanguage();
	    
	    // The Handler is created on the main thread, so checkShowDialog runs there and may touch
	    // dialogs.
	    handlerForCkDialog = new Handler();   	  
		handlerForCkDialog.removeCallbacks(checkShowDialog);
		handlerForCkDialog.postDelayed(checkShowDialog, 500);
		
		// The Timer thread keeps the blocking HTTP calls and file writes off the main thread; it
		// runs the task once, 500 ms after onCreate.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() 
        {
            @Override
            public void run() 
            {
				// Once 20 or more .cos files are stored, no request is made and only the
				// FileOverDialog outcome is posted.
				if (CheckExistFileIsOver())
				{     	        			
        			try {
					downloadCheck();
        			} catch (ClientProtocolException e) {
                        	e.printStackTrace();
                        	checkDialog = "RunFailedDialog";
        			} catch (IOException e) {
                        	e.printStackTrace();
                        	checkDialog = "RunFailedDialog";
        			} catch (Exception e) {
                        	e.printStackTrace();
                        	checkDialog = "RunFailedDialog";
        			}
				}
				else
				{
					checkDialog = "FileOverDialog";	
				}
            }
        },500);

    }
    
    @Override
	protected void onPause() 
	{
		// Polling stops while paused, and onResume starts it again.
		handlerForCkDialog.removeCallbacks(checkShowDialog);
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Polls again until the outcome is shown, so a download that ends while paused still
		// shows its dialog.
		if (!isDialogShown)
		{
			handlerForCkDialog.removeCallbacks(checkShowDialog);
			handlerForCkDialog.postDelayed(checkShowDialog, 500);
		}
	}
	
	/**
	 * Runs on the main thread and either reschedules itself or, once checkDialog holds a keyword,
	 * opens exactly one dialog for it. Any keyword not listed here, such as RunFailedDialog, falls
	 * to the run_failed message.
	 */
	private Runnable checkShowDialog = new Runnable() 
    {
		public void run() 
    	{			
    		if (!checkDialog.equals("noDialog")) 
			{
		    	if (checkDialog.equals("Er50Dialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.Login_Error50));
    			}    		    		
		    	else if (checkDialog.equals("Er51Dialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.Login_Error51));
		    	}
		    	else if (checkDialog.equals("Er60Dialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.Login_Error60));
		    	}
		    	else if (checkDialog.equals("Er61Dialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.Login_Error61));
		    	}
		    	else if (checkDialog.equals("Er90Dialog"))
		    	{
		    		// The message for this code depends on the stored user level: levels 0, 1, 4
		    		// and 5 each have their own string, and any other level gets the upgrade
		    		// prompt.
		    		if (GolfMenu.USER_INFO3.UserLevel == 0)  // Trial
		    		{
		    			OpenOptionsDialog((String) getText(R.string.GetCourse_Error90_Trial));
		    		}
		    		else if (GolfMenu.USER_INFO3.UserLevel == 1) // Basic
		    		{
		    			OpenOptionsDialog((String) getText(R.string.GetCourse_Error90_Basic));
		    		}
		    		else if (GolfMenu.USER_INFO3.UserLevel == 4) // Wal_Mart
		    		{
		    			OpenOptionsDialog((String) getText(R.string.GetCourse_Error90_Wal_Mart));
		    		}
		    		else if (GolfMenu.USER_INFO3.UserLevel == 5) // Best_Buy
		    		{
		    			OpenOptionsDialog((String) getText(R.string.GetCourse_Error90_Best_Buy));
		    		}
		    		else
		    		{
		    			OpenOptionsDialog(getText(R.string.Upgrade_Check).toString());
		    		}
		    	}
		    	else if (checkDialog.equals("Er91Dialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.GetCourse_Error91));
		    	}
		    	else if (checkDialog.equals("SuccessDialog"))
		    	{
					DlSuccessDialog();
		    	}
		    	else if (checkDialog.equals("FileOverDialog"))
		    	{
		    		OpenOptionsDialog((String) getText(R.string.GetCourse_ExistFileIsOver));
		    	}
		    	else
		    	{
		    		OpenOptionsDialog((String) getText(R.string.run_failed));
		    	}
		    	
		    	// Removing the spinner and setting isDialogShown after the dialog opens stops
		    	// onResume from restarting the poll. Removing this callback ends any pending
		    	// repeat.
		    	removeDialog(DIALOG2_KEY);
		    	isDialogShown = true;
		    	handlerForCkDialog.removeCallbacks(this);
			}
			else 
			{
				// Nothing yet, so it checks again in 500 ms; this loop continues until an outcome
				// is posted.
				handlerForCkDialog.postDelayed(this, 500);
			}
    	}				
	};
	
	/**
	 * First request of the chain, run on the Timer thread. It asks the server whether this user
	 * and device may download strCourseID. A 200 reply passes its body to Check, and any other
	 * status posts a failure.
	 */
	private void downloadCheck() throws Exception 
    {
    	//取得手機資訊
    	TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI= telMgr.getDeviceId();//取得手機IMEI
		
		// Only the email is URL-encoded. The device ID, country, language and course ID are
		// appended as they are, and the mobile type is fixed at 1.
		String UrlforDlCk= GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_DownloadCheck_ForSonoAndroid20100930.aspx?"
			+ "UserEmail=" + URLEncoder.encode(GolfMenu.USER_INFO3.UserEmail, "UTF-8") +"&UserIMEI=" 
			  				+ IMEI +"&UserCountry=" 
			  				+ GolfMenu.USER_INFO3.UserCountry +"&UserLanguage=" 
			  				+ strLanguage +"&UserMobileType=" 
			  				+ 1 + "&CourseId=" 
			  				+ strCourseID;
		
		HttpPost httpRequest_forDlCk = new HttpPost(UrlforDlCk);	
		HttpResponse httpResponse_forDlCk = new DefaultHttpClient().execute(httpRequest_forDlCk);

		if (httpResponse_forDlCk.getStatusLine().getStatusCode() == 200)
		{
			strResult_forDlck = EntityUtils.toString(httpResponse_forDlCk.getEntity());
			Check();
		}
		else
		{
			checkDialog = "RunFailedDialog";
		}
	}
    
    /**
     * Plain-text replies are handled before parsing: an empty body is a failure, and "50" or "62"
     * map straight to error keywords. Anything else is split into nested tables by
     * ClassHandleStringResult.
     */
    private void Check() throws Exception
	{
		if (strResult_forDlck.equals(""))
		{
			checkDialog = "RunFailedDialog";
		}
		else if (strResult_forDlck.equals("50"))
		{
			checkDialog = "Er50Dialog";
		}
		else if (strResult_forDlck.equals("62"))
		{
			checkDialog = "Er61Dialog";
		}
		else
		{
			ClassHandleStringResult cHSR = new ClassHandleStringResult(strResult_forDlck);
			List<List<List<String[]>>> lllTbContain = cHSR.TableContain;	
			// The message code is element [1] of the first cell of the first row of table index 1;
			// an empty code means the check passed.
			String strMsgCode = lllTbContain.get(1).get(0).get(0)[1];	
			HandleMsgCode(strMsgCode, lllTbContain);
		}
		
	
	}
    
    /**
     * An empty code means success: it saves the returned user record and starts the course
     * download. Each listed non-empty code only posts its error keyword for checkShowDialog.
     */
    private void HandleMsgCode(String strMsgCode, List<List<List<String[]>>> lllTbContain)
    {
    	if (strMsgCode.equals(""))
		{
			// User fields are read by position from table 0, row 0: cells 0 to 4 hold the ID,
			// email, download count, level and another count. A non-numeric value throws
			// NumberFormatException up to the Timer's catch.
			long loUserId=Long.parseLong(lllTbContain.get(0).get(0).get(0)[1]); 
			String strEmail=lllTbContain.get(0).get(0).get(1)[1];
			int iUserDl=Integer.parseInt(lllTbContain.get(0).get(0).get(2)[1]); 
			int iLv=Integer.parseInt(lllTbContain.get(0).get(0).get(3)[1]); 
			int iCt=Integer.parseInt(lllTbContain.get(0).get(0).get(4)[1]); 
			
			String strLevelName=lllTbContain.get(3).get(0).get(0)[1]; 
			String s=lllTbContain.get(3).get(0).get(1)[1]; 
			String s1=lllTbContain.get(3).get(0).get(2)[1]; 
			
			// The user record is written to UserInfo.set1 under GolfMenu.FILE_PATH before anything
			// is downloaded.
			File fileUserInfo=new File(GolfMenu.FILE_PATH+"/UserInfo.set1");
		
			GolfMenu.USER_INFO3.WriteUserInfo(fileUserInfo,strEmail, loUserId,
					iUserDl, iLv, iCt, strLevelName); 
			
			UserLv=iLv;
			
			// Exceptions from downloadCos, including the course file write, stop here and post the
			// failure outcome, so they never reach the Timer's catch.
			try {
				downloadCos();
			}
			
			catch (Exception e) {
                    e.printStackTrace();
				checkDialog = "RunFailedDialog";
			}		
			
		}
		else if (strMsgCode.equals("50"))
		{
			checkDialog = "Er50Dialog";
		}
		else if (strMsgCode.equals("51"))
		{
			checkDialog = "Er51Dialog";
		}
		else if (strMsgCode.equals("60"))
		{
			checkDialog = "Er60Dialog";
		}
		else if (strMsgCode.equals("61"))
		{
			checkDialog = "Er61Dialog";
		}
		else if (strMsgCode.equals("90"))
		{
			checkDialog = "Er90Dialog";
		}
		else if (strMsgCode.equals("91"))
		{
			checkDialog = "Er91Dialog";
		}
		
    }
    
    /**
     * Fetches the course body by course ID and device ID. It rejects bodies that are too short or
     * that start with the listed marker bytes. Otherwise it saves the course, fetches the map,
     * then reports the download back to the server.
     */
    private void downloadCos() throws Exception 
    {
    	//取得手機資訊
    	TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI= telMgr.getDeviceId();//取得手機IMEI
	
		String uriAPI_forCourse = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_GetCourse.aspx?CourseID=" 
			  									+ strCourseID +"&IMEI=" + IMEI;
		HttpGet httpRequest_forCourse = new HttpGet(uriAPI_forCourse);		
		HttpResponse httpResponse_forCourse = new DefaultHttpClient().execute(httpRequest_forCourse);		
		
		if (httpResponse_forCourse.getStatusLine().getStatusCode() == 200)
		{
			HttpEntity he = httpResponse_forCourse.getEntity();
			byteResult_forCourse = EntityUtils.toByteArray(he);
			// A 200 reply with fewer than 10 bytes is treated as a failure, and the byte test
			// below may read indexes 0 to 2 only after this guard.
			if (byteResult_forCourse.length < 10)
			{
				checkDialog = "RunFailedDialog";
			}
			//Byte前幾個為{50,47,45}-->[0]='2'[1]='/'[2]='-'
			else if (byteResult_forCourse[0]==50 && byteResult_forCourse[1]==47 && byteResult_forCourse[2]==45)
			{				
				checkDialog = "RunFailedDialog";				
			}
			else
			{			
				// Order matters: the course file is written first, and its write failure throws
				// out of here. A map failure is swallowed inside downloadMap, so the final server
				// call still runs after it.
				saveCosfile();

				downloadMap();
				
				Check_ForDecUserDownload();
			}
		}
		else
		{
			checkDialog = "RunFailedDialog";
		}
	}
    
    /**
     * Last request of the chain, sent with the same query parameters as downloadCheck. Its reply
     * is checked like Check's. On an empty message code it rewrites UserInfo.set1 from the reply
     * and posts SuccessDialog, the only place that outcome is set.
     */
    private void Check_ForDecUserDownload() throws ClientProtocolException, IOException
    {
    	//取得手機資訊
    	TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI= telMgr.getDeviceId();//取得手機IMEI
		
		String UrlforDecDl= GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_DecUserDownload_ForSonoAndroid20100930.aspx?"
			+ "UserEmail=" + URLEncoder.encode(GolfMenu.USER_INFO3.UserEmail, "UTF-8") +"&UserIMEI=" 
			  				+ IMEI +"&UserCountry=" 
			  				+ GolfMenu.USER_INFO3.UserCountry +"&UserLanguage=" 
			  				+ strLanguage +"&UserMobileType=" 
			  				+ 1 + "&CourseId=" 
			  				+ strCourseID;
		
		HttpPost httpRequest_forDecDl = new HttpPost(UrlforDecDl);	
		HttpResponse httpResponse_forDlCk = new DefaultHttpClient().execute(httpRequest_forDecDl);
		
		if (httpResponse_forDlCk.getStatusLine().getStatusCode() == 200)
		{
			String strResult_forDecDl = EntityUtils.toString(httpResponse_forDlCk.getEntity());

			if (strResult_forDecDl.equals(""))
			{
				checkDialog = "RunFailedDialog";
			}
			else if (strResult_forDecDl.equals("50"))
			{
				checkDialog = "Er50Dialog";
			}
			else if (strResult_forDecDl.equals("62"))
			{
				checkDialog = "Er61Dialog";
			}
			else
			{
				ClassHandleStringResult cHSR = new ClassHandleStringResult(strResult_forDecDl);
				List<List<List<String[]>>> lllTbContain = cHSR.TableContain;
				
				String strMsgCode = lllTbContain.get(1).get(0).get(0)[1];
				
				// Same table positions as HandleMsgCode: user fields from table 0 and the level
				// name from table 3, cell 0.
				if (strMsgCode.equals(""))
				{
					long loUserId=Long.parseLong(lllTbContain.get(0).get(0).get(0)[1]); 
					String strEmail=lllTbContain.get(0).get(0).get(1)[1];
					int iUserDl=Integer.parseInt(lllTbContain.get(0).get(0).get(2)[1]); 
					int iLv=Integer.parseInt(lllTbContain.get(0).get(0).get(3)[1]); 
					int iCt=Integer.parseInt(lllTbContain.get(0).get(0).get(4)[1]); 
					
					String strLevelName=lllTbContain.get(3).get(0).get(0)[1]; 
					String s=lllTbContain.get(3).get(0).get(1)[1]; 
					String s1=lllTbContain.get(3).get(0).get(2)[1]; 
					
					File fileUserInfo=new File(GolfMenu.FILE_PATH+"/UserInfo.set1");
					
					GolfMenu.USER_INFO3.WriteUserInfo(fileUserInfo, strEmail, loUserId,
							iUserDl, iLv, iCt, strLevelName); 
					
					UserLv=iLv;
					
					try {
						checkDialog = "SuccessDialog";
					}
					
					catch (Exception e) {
		                e.printStackTrace();
						checkDialog = "RunFailedDialog";
					}		
					
				}
				else if (strMsgCode.equals("50"))
				{
					checkDialog = "Er50Dialog";
				}
				else if (strMsgCode.equals("51"))
				{
					checkDialog = "Er51Dialog";
				}
				else if (strMsgCode.equals("60"))
				{
					checkDialog = "Er60Dialog";
				}
				else if (strMsgCode.equals("61"))
				{
					checkDialog = "Er61Dialog";
				}
				else if (strMsgCode.equals("90"))
				{
					checkDialog = "Er90Dialog";
				}
				else if (strMsgCode.equals("91"))
				{
					checkDialog = "Er91Dialog";
				}
			}	
		}
		else
		{
			checkDialog = "RunFailedDialog";
		}		
	
	}
    
    /**
     * Any exception here, from the request, the body read or saveMapfile, is swallowed. A missing
     * map therefore leaves the outcome to Check_ForDecUserDownload.
     */
    private void downloadMap() 
    {
    	String uriAPI_forMap = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_DownloadMapFile.aspx?CourseID=" 
	  									+ strCourseID;
    	try {
	    	HttpPost httpRequest_forMap = new HttpPost(uriAPI_forMap);		
	    	HttpResponse httpResponse_forMap = new DefaultHttpClient().execute(httpRequest_forMap);	
			if (httpResponse_forMap.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity he_forMap = httpResponse_forMap.getEntity();
				byteResult_forMap = EntityUtils.toByteArray(he_forMap);

				saveMapfile();
			}
		} catch (Exception e) {
				
		}
	}   
    
    /**
     * Writes the map as <courseID>.colmap under GolfMenu.SDCARD_PATH after encoding the first 512
     * bytes with ClassEnCode1, keyed by the device ID bytes.
     */
    private void saveMapfile() 
	{
		// A removed card is only logged; the write still goes ahead and any failure comes from the
		// file stream.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
		{
		//The Card is Not Mounted
		Log.d("DEBUG", "The Card is Not Mounted ");
	    }
	    String strname_forMap = strCourseID + ".colmap";
	    String Filename_forMap = GolfMenu.SDCARD_PATH 
	    				+ File.separator + strname_forMap;
		
	    //如果不存在要將path指向資料夾,使用mkdir();而非mkdirs();
	    if (!GolfMenu.SDCARD_FILE.exists()) 
	    {
	    	GolfMenu.SDCARD_FILE.mkdir();
	    }
	
	    //加密
		TelephonyManager telMgr = (TelephonyManager)GetCourse3.this.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI= telMgr.getDeviceId();//取得手機IMEI
		byte byIMEI[]=IMEI.getBytes();
		// The copy assumes at least 512 map bytes; a shorter body throws
		// ArrayIndexOutOfBoundsException, which downloadMap swallows, so no map file is written.
		// Bytes from 512 onward are written as received.
		byte by512[]=new byte[512];
		int ii;
		for (ii=0;ii<512;ii++)
		{
			by512[ii]=byteResult_forMap[ii];
		}
		by512=new ClassEnCode1(by512,byIMEI).getEnCodeForByte;//加密ok
		for (ii=0;ii<512;ii++)
		{
			byteResult_forMap[ii]=by512[ii];
		}
			
		try 
		{
			// The name is checked before the stream opens; a rejected name throws IOException into
			// the empty catch below, so nothing is written and no outcome changes.
			checkedFileName(strname_forMap);
			FileOutputStream mystream_forMap = new FileOutputStream(Filename_forMap);
			mystream_forMap.write(byteResult_forMap, 0, byteResult_forMap.length);
			mystream_forMap.close();
		} 
		catch (IOException e) 
		{
		}
	}
    
    private void downloadStlMap() 
    {
    	String uriAPI_forSatelliteMap = "http://golfcourses.example/WebServiceV500/ui_DownloadSatelliteFile.aspx?CourseID=" 
	  									+ strCourseID;
    	HttpPost httpRequest_forSatelliteMap = new HttpPost(uriAPI_forSatelliteMap);		
    	try {
    		HttpResponse httpResponse_forSatelliteMap = new DefaultHttpClient().execute(httpRequest_forSatelliteMap);
			if (httpResponse_forSatelliteMap.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity he_forSatelliteMap = httpResponse_forSatelliteMap.getEntity();
				byteResult_forSatelliteMap = EntityUtils.toByteArray(he_forSatelliteMap);

				saveSatMapfile();
			}
		} catch (Exception e) {
				
		}
	}
    
	private void saveSatMapfile() 
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
		{
		//The Card is Not Mounted
		Log.d("DEBUG", "The Card is Not Mounted ");
	    }
	    String strname_forSatelliteMap = strCourseID + ".stlmap";
	    String Filename_forSatelliteMap = GolfMenu.SDCARD_PATH 
	    				+ File.separator + strname_forSatelliteMap;
		
	    //如果不存在要將path指向資料夾,使用mkdir();而非mkdirs();
	    if (!GolfMenu.SDCARD_FILE.exists()) 
	    {
	    	GolfMenu.SDCARD_FILE.mkdir();
	    }
	
	    //加密
		TelephonyManager telMgr = (TelephonyManager)GetCourse3.this.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI= telMgr.getDeviceId();//取得手機IMEI
		byte byIMEI[]=IMEI.getBytes();
		byte by512[]=new byte[512];
		int ii;
		for (ii=0;ii<512;ii++)
		{
			by512[ii]=byteResult_forSatelliteMap[ii];
		}
		by512=new ClassEnCode1(by512,byIMEI).getEnCodeForByte;//加密ok
		for (ii=0;ii<512;ii++)
		{
			byteResult_forSatelliteMap[ii]=by512[ii];
		}
			
		try 
		{
			checkedFileName(strname_forSatelliteMap);
			FileOutputStream mystream_forSatelliteMap = new FileOutputStream(Filename_forSatelliteMap);
			mystream_forSatelliteMap.write(byteResult_forSatelliteMap, 0, byteResult_forSatelliteMap.length);
			mystream_forSatelliteMap.close();
		} 
		catch (IOException e) 
		{
		}
	}
	
	private void saveCosfile() throws Exception 
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
		{
		//The Card is Not Mounted
		Log.d("DEBUG", "The Card is Not Mounted ");
	    }
	    // An IOException from the name check or the stream propagates to HandleMsgCode's catch, which
	    // sets RunFailedDialog. In saveMapfile the same exception is caught silently.
	    String strname_forCourse = checkedFileName(strCourseID + ".cos");
	    String Filename_forCourse = GolfMenu.SDCARD_PATH 
	    				+ File.separator + strname_forCourse;
		
	    //如果不存在要將path指向資料夾,使用mkdir();而非mkdirs();
	    if (!GolfMenu.SDCARD_FILE.exists()) 
	    {
	    	GolfMenu.SDCARD_FILE.mkdir();
	    }
			
		// The course bytes are written exactly as received, replacing any existing file of the
		// same name.
		FileOutputStream mystream_forCourse = new FileOutputStream(Filename_forCourse);
		mystream_forCourse.write(byteResult_forCourse, 0, byteResult_forCourse.length);
		mystream_forCourse.close(); 
		
	}
	
	
	/**
	 * Rejects any name containing '/' or the platform separator, so every saved file lands
	 * directly in SDCARD_PATH. For example, "123.cos" is returned as is, while "a/b.cos" throws.
	 */
	private static String checkedFileName(String name) throws IOException
	{
		if (name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0)
		{
			throw new IOException("Invalid file name: " + name);
		}
		return name;
	}
	
	/**
	 * Returns true when fewer than 20 course files are stored. For example, 19 files lets the
	 * download run, and 20 posts FileOverDialog.
	 */
	private boolean CheckExistFileIsOver()
	{
		boolean flag = false;
		FilenameFilter select = new ClassFileListFilter("", "cos");
	  	// Counts only files accepted by the "cos" filter in SDCARD_FILE. A missing folder (null)
	  	// holds none; saveCosfile makes it.
	  	File[] imageList = GolfMenu.SDCARD_FILE.listFiles(select);
	  	if (imageList == null || imageList.length < 20)//正常範圍內
	  	{
	  		flag = true;
	  	}
	  	else //超過
	  	{
	  		flag = false;
	  	}

		return flag;
	}
	
	/**
	 * Shows a message with one button that finishes the activity; every outcome except success
	 * goes through here.
	 */
	private void OpenOptionsDialog(String strMsg)
    {
       AlertDialog.Builder ad= new AlertDialog.Builder(this);
       ad.setMessage(strMsg);

       ad.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() 
       {
          public void onClick(DialogInterface dialog, int which) 
          {
        	  finish();
          }
       });
       ad.show();
    }
	/**
	 * Success dialog with three exits, each finishing the activity; the buttons differ only in
	 * what they leave in GolfMenu's static fields.
	 */
	private void DlSuccessDialog()
    {

    	new AlertDialog.Builder(this)
    	.setMessage(getText(R.string.save_success_context))
    	
    	.setPositiveButton(getText(R.string.go_to_play), new DialogInterface.OnClickListener()   //遊戲
    			{
    				public void onClick(DialogInterface dialog, int which)
    				{
    					// Forwarding type 2 is stored with the saved course file name (ID plus
    					// ".cos") and the course name; the back button sets none of these.
    					GolfMenu.iFORWARDING_TYPE=2;
    					GolfMenu.COURSEID=strCourseID+".cos";
    					GolfMenu.COURSESUBNAME=strCourseSubName;
    					finish();		
    				}
    			}
    	)
    	.setNegativeButton(getText(R.string.back), new DialogInterface.OnClickListener()                                                                                                         
    	{
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
							
			}
		}
    	)    		    	    		
		.setNeutralButton(getText(R.string.go_to_menu), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{                                     
					// Forwarding type 1 is stored with no course details.
					GolfMenu.iFORWARDING_TYPE=1;
					finish();
								
				}
			}
		)    		    		
		.show();
		
    
    }
	
	/**
	 * Builds the spinner that onCreate shows with DIALOG2_KEY. It is cancelable, so the user can
	 * dismiss it while the Timer thread and the polling keep running.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    ProgressDialog dialog = null;
	    switch (id) 
	    {
	    case DIALOG1_KEY: // Indeterminate
	      dialog = new ProgressDialog(this);
	      dialog.setTitle("Indeterminate");
	      dialog.setMessage(getText(R.string.SearchCourse_DownloadWait));
	      dialog.setIndeterminate(true);
	      dialog.setCancelable(true);
	      break;        
	    case DIALOG2_KEY: // Normal
	      dialog = new ProgressDialog(this);
	      dialog.setMessage(getText(R.string.SearchCourse_DownloadWait));
	      dialog.setIndeterminate(true);
	      dialog.setCancelable(true);
	      break;
	    default:
	      break;
	    }
	    return dialog;
	}
}
