/*
 * Finds golf courses near the device's first GPS fix and lets the user download or open one.
 * onCreate shows a waiting dialog, arms a two-minute timeout and checks that GPS is on. onResume
 * then asks for updates, and the first onLocationChanged cancels the timeout, posts the position
 * and search radius to a web service, parses the reply into three parallel lists (id, name,
 * sub-name) and lists the sub-names. Tapping a row stores the id in the shared preferences, checks
 * free storage and any existing .cos file, then either starts GetCourse3 to download or sets
 * GolfMenu fields and finishes.
 */
package pag.SonoBeta.GetCourse_Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassFileListFilter;
import pag.SonoBeta.R;

public class DistanceSearch2 extends Activity implements LocationListener{

	private String strResult;
	private TextView txtshowinfo2;
	/**
	 * Parallel lists filled by handleresoult: index i in each describes the same course, and the
	 * clicked list position indexes all three.
	 */
	private List<String> listCourseId;
	private List<String> listCourseName;
	private List<String> listCourseSubName;
	/**
	 * Position from the first fix, in whole hundredths of an arc second, sent as query parameters.
	 */
	private int iGPSLatitude_sec;
	private int iGPSLongitude_sec;
	private ListView listview2;
	private LocationManager mgr;
	
	/**
	 * Nonzero until the first fix is handled; it keeps later updates from running a second search
	 * and tells onResume whether to rearm the timeout.
	 */
	private int IsFirstUpdate=1;
	private Bundle bundle;
	/**
	 * Search radius from the launching intent's DIS_UNIT_SEARCH extra, passed unchanged as the
	 * Distance parameter.
	 */
	private int iDisSearch;
	private Handler handler;
	private static final int DIALOG1_KEY = 0;  
	private static final int DIALOG2_KEY = 1;
	/** Called the first time activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread
		setContentView(R.layout.listshow);		
		Log.d ( "開始執行DistanceSearch" , "開始執行DistanceSearch" );
		showDialog(DIALOG1_KEY);
		listview2 = (ListView) findViewById(R.id.ListView_show);
		listCourseId=new ArrayList<String>();
		listCourseName=new ArrayList<String>();
		listCourseSubName=new ArrayList<String>();
	
		bundle=this.getIntent().getExtras(); 
		// getExtras returns null when the launching intent carries no extras, so this screen has
		// to be started with the DIS_UNIT_SEARCH extra.
		iDisSearch=bundle.getInt("DIS_UNIT_SEARCH");
		
		
		
			// Two minutes for a fix; if none arrives, waiting closes the search dialog and offers
			// to leave.
			handler = new Handler();
	        handler.removeCallbacks(waiting); 
	        handler.postDelayed(waiting,120000);
	        
	        try
   		 {
	        	
	        	// getGPS must run before onResume, which uses the mgr it assigns.
	        	getGPS();
   		 }
		catch(Exception e)
		{
			openOptionsDialog2((String) getText(R.string.CourseShow_nonProvider));
			removeDialog(DIALOG1_KEY);
			handler.removeCallbacks(waiting);
			mgr.removeUpdates(DistanceSearch2.this);

			
		}
		
		
		
	}
	

	
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Updates come at most every second or every metre; onLocationChanged removes them after
		// the first fix.
		mgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,
		1000, 1, this);
		// Until the first fix, the timeout that onPause removed starts again.
		if (IsFirstUpdate!=0 && mgr.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			handler.removeCallbacks(waiting);
			handler.postDelayed(waiting,120000);
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Stopping updates and the timeout while paused keeps a fix or a timeout from arriving for
		// a hidden screen.
		mgr.removeUpdates(this);
		removeDialog(DIALOG2_KEY);
		 handler.removeCallbacks(waiting);
	    
	}
	protected void onRestart() 
	{
		super.onRestart();
		removeDialog(DIALOG2_KEY);
		// Type 2 is set by the go-to-play button; with type 1 or 2 this screen closes when the
		// user comes back to it.
		if(GolfMenu.iFORWARDING_TYPE==1 ||GolfMenu.iFORWARDING_TYPE==2)
		{
			

			finish();
			
		}
		
		
	}
    
	
	private void listshow() 
	{
		// Empty results show a message whose button closes the screen.
		if (listCourseSubName.isEmpty())
		{
			openOptionsDialog2(getText(R.string.search_NoCosHere).toString());
		}
		else
		{
			ArrayAdapter<String> adapter_text1 = 	new ArrayAdapter<String>(this,
					R.layout.listshow_text,listCourseSubName);

			listview2.setAdapter(adapter_text1);
			listview2.setOnItemClickListener(ItemClick);
			//preselect the previously chosen course
			int index_pre=listCourseId.indexOf(GolfMenu.cPREFERENCES.DisCos);
			// indexOf gives -1 when the stored id is not among the results, and then no row is
			// selected.
			if(index_pre!=-1)
			{
			listview2.setSelection(index_pre);
			listview2.requestFocus();
			}
		}

	}
	
	private AdapterView.OnItemClickListener ItemClick=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			Log.d ( "CourseSearchbyDis Click" , "true" );
			// The id is saved before the storage check, so it is remembered even when the download
			// is refused for lack of space.
			GolfMenu.cPREFERENCES.DisCos=listCourseId.get(position);
			GolfMenu.cPREFERENCES.WriteFile();
			
			
			
			  StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				  // Bytes that apps may use divided by 1048576 gives whole MiB, and at least 2 are
				  // needed. A 4096-byte block size with 600 available blocks gives 2457600 bytes,
				  // which is 2 MiB and passes.
				  if(((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()/1048576)>=2)
				  {

				  int iCosIsExist=0;
				  FilenameFilter select = new ClassFileListFilter("", "cos");
				//取得同類型的副檔名的清單(Array)
				File[] filelist = GolfMenu.SDCARD_FILE.listFiles(select);

					   // A missing folder (null) holds no course.
					   for ( File filecount : filelist == null ? new File[0] : filelist ) {
						   // Only the first 13 characters of each .cos file name are compared with
						   // the full id, so an id of any other length never matches.
						   String sreExistCosId=filecount.getName().substring(0, 13);
							if(sreExistCosId.equals(listCourseId.get(position)))
							  {
								iCosIsExist=1;
								
								
								break;
								
							  }
					   }
              // iCosIsExist is 1 when a matching file was found, which adds the go-to-play button.
              openOptionsDialog(position,iCosIsExist);
				  }
				  else
				  {
					  openOptionsDialog3((String) getText(R.string.Memory_Out_Msg));
				  }

		}
		private void openOptionsDialog(final int position,int iCosIsExist)
		{
			AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(DistanceSearch2.this);
    
            // Yes always downloads and No only closes the dialog; go-to-play appears only for an
            // existing file.
            if(iCosIsExist==0)
            {
            dialogBuilder.setMessage(getText(R.string.sure_to_download));
            }
            else
            {
            dialogBuilder.setMessage(getText(R.string.file_exist_sure_to_download));
            dialogBuilder.setNegativeButton(getText(R.string.go_to_play),new DialogInterface.OnClickListener(){	
        		public void onClick(DialogInterface dialog, int which) {
        			// The file name is the id plus .cos, the same suffix scanned in onItemClick.
        			GolfMenu.COURSEID=listCourseId.get(position)+".cos";
        			GolfMenu.COURSESUBNAME=listCourseName.get(position);
        			GolfMenu.iFORWARDING_TYPE=2;
        			finish();
        		
        		}

        	});
            }
            
            dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){		

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			

					// Any .objcos file for the first 13 characters of the id is removed before the
					// new download starts.
					String strObjCosID=listCourseId.get(position).substring(0, 13)+".objcos";
					File fileObjCos=new File(GolfMenu.SDCARD_PATH+File.separator+strObjCosID);	

					if(fileObjCos.exists())
					{
							fileObjCos.delete();	
					}
	
				// The download dialog stays until onPause or onRestart removes it.
				showDialog(DIALOG2_KEY);
				Intent intent = new Intent();
				intent.setClass(DistanceSearch2.this, GetCourse3.class);
				// The launching bundle is reused, so GetCourse3 also receives DIS_UNIT_SEARCH
				// along with the course name and id.
				bundle.putString("COURSE_NAME",listCourseName.get(position));	
				bundle.putString("COURSEID",listCourseId.get(position));	

				intent.putExtras(bundle);
			

				startActivity(intent);
			}
		});
		dialogBuilder.setNeutralButton(getText(R.string.no),new DialogInterface.OnClickListener(){		
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		dialogBuilder.show();
		
}
	};
	/**
	 * Message whose only button closes this screen, used when there is nothing to pick.
	 */
	private void openOptionsDialog2(String strMsg) {
		AlertDialog.Builder ad= new AlertDialog.Builder(this);
    	ad.setMessage(strMsg);
    	ad.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){		
		public void onClick(DialogInterface dialog, int which) {
			finish();
			
		

			
		}
	});
		ad.show();
		
		
	}
	/**
	 * Message whose button only dismisses it, leaving the list usable.
	 */
	private void openOptionsDialog3(String strMsg) {
		AlertDialog.Builder ad= new AlertDialog.Builder(this);
    	ad.setMessage(strMsg);
    	ad.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){		
		public void onClick(DialogInterface dialog, int which) {	
		}
	});

		ad.show();
		

	
}

	
	/**
	 * Runs when no fix came within two minutes.
	 */
	private Runnable waiting = new Runnable() {
	    public void run() {
	    	removeDialog(DIALOG1_KEY);
	  
	    	mgr.removeUpdates(DistanceSearch2.this);
			openOptionsDialog2((String) getText(R.string.CourseShow_nonProvider));
			
		
	    }
	};
	@Override
	protected Dialog onCreateDialog(int id) 
	{

		ProgressDialog dialog = null;
		// Both keys give an indeterminate, cancellable progress dialog; any other id returns null.
		switch (id) {
		case DIALOG1_KEY:
			dialog = new ProgressDialog(this);
			dialog.setMessage(getText(R.string.SearchCourse_SearchWait));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		case DIALOG2_KEY:
			dialog = new ProgressDialog(this);
			dialog.setMessage(getText(R.string.SearchCourse_DownloadWait));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;

		}
		return dialog;
	}

	  private void getGPS()
	  {
	      
	      //取得系統定位服務
	      mgr =  (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	     Criteria criteria = new Criteria();
	 	mgr.getBestProvider(criteria, true);
	 
	 	
	 	//GPS開啟
	 		if(!mgr.isProviderEnabled(LocationManager.GPS_PROVIDER))
	 		{
	 			//請使用者設定開啟GPS,並結束APP
	 			OpenGpsDialog((String) getText(R.string.CourseShow_nonProvider));
	 			
	 			removeDialog(DIALOG1_KEY);
	 			handler.removeCallbacks(waiting);
				mgr.removeUpdates(DistanceSearch2.this);
			
	 		}

	      
	  }
	  
	  
	  
	  /**
	   * Both buttons finish this screen; Settings first opens the location settings.
	   */
	  private void OpenGpsDialog(String strMsg) {
		AlertDialog.Builder ad= new AlertDialog.Builder(this);
	 	ad.setMessage(strMsg);
	 	ad.setPositiveButton(getText(R.string.cancel),new DialogInterface.OnClickListener(){			
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

	 	ad.setNeutralButton(getText(R.string.settings),new DialogInterface.OnClickListener(){			
			public void onClick(DialogInterface dialog, int which) {
				
				Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	            mgr.removeUpdates(DistanceSearch2.this);
				startActivity(callGPSSettingIntent);
				finish();
			}
		});
		ad.show();
		
		
	}

	@Override
	public void onLocationChanged(Location locationForChange) 
	{
	
		// Updates stop at the first fix, so one position drives one search.
		mgr.removeUpdates(DistanceSearch2.this);
		if (IsFirstUpdate!=0)
		{
		IsFirstUpdate=0;
	    handler.removeCallbacks(waiting);
	    // coordinates in hundredths of an arc second
	    iGPSLatitude_sec=(int)(locationForChange.getLatitude()*360000.0);
		iGPSLongitude_sec=(int)(locationForChange.getLongitude()*360000.0);

		
		 //判斷是否為英制距離
		int DisUnit = 0;
    	  // Types 2 and 3 send DistanceUnit 0, types 0 and 1 send 1, and any other value keeps the
    	  // default 0.
    	  if(GolfMenu.DIS_UNIT_TYPE == 2 || GolfMenu.DIS_UNIT_TYPE == 3)
    	  {
    		  DisUnit = 0;
    	  }
    	  else if(GolfMenu.DIS_UNIT_TYPE == 0 || GolfMenu.DIS_UNIT_TYPE == 1)
    	  {
    		  DisUnit = 1;
    	  }

 		 
        	try {             

        		 String uriAPI =GolfMenu.URL_BASIC+ "SonocaddieAndroidWebSite/ui_GetCourseByDistance.aspx?Latitude="+
        		              iGPSLatitude_sec+"&Longitude="+iGPSLongitude_sec+"&Distance="+iDisSearch+"&DistanceUnit="+DisUnit ;//取得資料位置
        		        // The request runs on the UI thread, which the lax StrictMode policy set
        		        // in onCreate allows, so the screen blocks until the reply.
        		        HttpPost httpRequest = new HttpPost(uriAPI);   
        		        HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);  
  		        // Only status 200 is parsed; other codes show a message that closes the screen,
  		        // while exceptions only show a toast and leave an empty screen open.
  		        if(httpResponse.getStatusLine().getStatusCode() == 200) 
  		        { 
        		         strResult= EntityUtils.toString(httpResponse.getEntity());
        		        
        		         handleresoult();
        		        listshow();
        		        
          		} 
          		else 
          		{
          			openOptionsDialog2(getText(R.string.run_failed).toString());
          		}     
  		

        		    
        		    } catch (ClientProtocolException e) {  
            			Toast.makeText(this, getText(R.string.run_failed), Toast.LENGTH_LONG).show();
            			e.printStackTrace();
            		
        		    } catch (IOException e) {  
            			Toast.makeText(this, getText(R.string.run_failed), Toast.LENGTH_LONG).show();
            			e.printStackTrace();
            			
        		    }catch (Exception e) {  
            			Toast.makeText(this, getText(R.string.run_failed), Toast.LENGTH_LONG).show();
            			e.printStackTrace();
            	
        		    }
        		    // The search dialog closes on every path, success or failure.
        		    removeDialog(DIALOG1_KEY);
		}
	 	
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	/**
	 * Parses the reply without a JSON library by walking double quotes; each object must hold
	 * exactly three string fields in the order id, name, sub-name, with no quotes inside values.
	 */
	private  void handleresoult()
	{
		
		  int indexstart=strResult.indexOf("[");
		  int indexend=strResult.lastIndexOf("]");
		  // A reply without brackets is not parsed, so the lists stay empty and listshow reports
		  // no courses.
		  if(indexstart!=-1&&indexend!=-1)
		{
		  // This drops the brackets. For [{"a":"b"}] it keeps {"a":"b"}, and an empty "[]" keeps
		  // nothing, so listshow reports no courses.
		  strResult=strResult.substring(indexstart+1, indexend);
		  StringBuffer strbufResult=new StringBuffer(strResult);
		  int index1=-1;
		  int index2=-1;
		  int type=0;
		  
	    // type 0 skips a key; type 1 reads its value as the id and then skips a key before each of
	    // name and sub-name. For {"Id":"7","N":"A","S":"B"} it adds 7, A and B.
	    do
		  {
		   if (type==0)
		   {
			   index1=strbufResult.indexOf("\"", index2+1);
			   index2=strbufResult.indexOf("\"",index1+1);
			   type++;
		   }
		   else if (type==1)
		   {
			   index1=strbufResult.indexOf("\"", index2+1);
			   index2=strbufResult.indexOf("\"",index1+1);
			   listCourseId.add((String) strbufResult.subSequence(index1+1, index2));
			   
			   // The three nested searches pass the next key's opening and closing quotes and land
			   // on its value's opening quote.
			   index1=strbufResult.indexOf("\"",strbufResult.indexOf("\"",strbufResult.indexOf("\"", index2+1)+1)+1);
			   
			   index2=strbufResult.indexOf("\"",index1+1);
			   listCourseName.add((String) strbufResult.subSequence(index1+1, index2));
			   
			   index1=strbufResult.indexOf("\"",strbufResult.indexOf("\"",strbufResult.indexOf("\"", index2+1)+1)+1);
			   
			   index2=strbufResult.indexOf("\"",index1+1);
			   listCourseSubName.add((String) strbufResult.subSequence(index1+1, index2));
			 
				type=0;
				
				
		    }
		 
	  	// The loop ends when the key search in type 0 finds no further quote.
	  	if(index1<0) 
	  	{
	  		break;
	  	}
		
		
	}while (true);
  
}
}
}
