/*
 * Fetches the golf courses for the country, state and city picked on earlier screens and parses
 * the reply into an id list and a name list. It then lets the user pick a course to download or,
 * when its course file is already on external storage, to play it. onCreate sends the request
 * synchronously, handleResult fills both lists and listshow builds the view and its click
 * handling. The two lists stay index-aligned because each parsed object adds one entry to each.
 * The incoming extras bundle is extended and forwarded to GetCourse3, while the choice is handed
 * back through shared GolfMenu fields.
 */
package pag.SonoBeta.GetCourse_Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

public class SearchCourse extends Activity{

	private static final int DIALOG1_KEY = 0;
	/**
	 * Progress dialog shown when the download screen is started; onPause and onRestart remove it
	 * so it is not left over the list on return.
	 */
	private static final int DIALOG2_KEY = 1;
    private ListView listview4;
    private TextView txtshowinfo4;
    /**
     * Extras from the previous screen; CT_NUM, SA_NUM and CY_NUM are read from it, and COURSE_NAME
     * and COURSEID are later added to the same bundle, so GetCourse3 receives all five.
     */
    private Bundle bundle;
    /**
     * Raw reply body, which handleResult replaces with the text between the outer square brackets.
     */
    private String strResult;
    /**
     * listCourseId and listCourseName are filled together by handleResult, so the list row at
     * position i maps to entry i in both.
     */
    private List<String> listCourseName,listHoldCount,listCourseId;
    private byte[] byteResult;
    private int iArg2;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);// this screen calls the web service on the UI thread

		setContentView(R.layout.listshow);
		Log.d("開始執行SearchCourse","開始執行SearchCourse");
		listview4 = (ListView)findViewById(R.id.ListView_show);
		listCourseId = new ArrayList<String>();
		listCourseName = new ArrayList<String>();
		listHoldCount = new ArrayList<String>();
		
		bundle = this.getIntent().getExtras();
		String ct_num = bundle.getString("CT_NUM");
		String sa_num = bundle.getString("SA_NUM");

		String cy_num = bundle.getString("CY_NUM");			
		//城市編號	

		//Http連線取得球場資訊
		String uriAPI = GolfMenu.URL_BASIC+"SonocaddieAndroidWebSite/ui_SearchCourse.aspx?CountryID="+ct_num+"&StateID="+sa_num+"&CityID="+cy_num;
		HttpPost httpRequest =new HttpPost(uriAPI);		
		try
		{
			// This blocks until the reply arrives; on any exception or a status other than 200
			// only a toast appears, and the screen stays open with no list.
			HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode()==200)
			{			
				strResult = EntityUtils.toString(httpResponse.getEntity());
				//去除不必要的字元
				handleResult();
				listshow();
			}
			else
			{
				Toast.makeText(SearchCourse.this,getText(R.string.run_failed), Toast.LENGTH_LONG).show();
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			Toast.makeText(SearchCourse.this,getText(R.string.run_failed), Toast.LENGTH_LONG).show();		

		}
		catch (IOException e)
		{			
			Toast.makeText(SearchCourse.this,getText(R.string.run_failed), Toast.LENGTH_LONG).show();
			e.printStackTrace();			
		}catch (Exception e)
		{		
			Toast.makeText(SearchCourse.this,getText(R.string.run_failed), Toast.LENGTH_LONG).show();
			e.printStackTrace();		
		}
	}
	
	@Override
    protected void onRestart() {
		super.onRestart();
		removeDialog(DIALOG2_KEY);
		// A forwarding type of 1 or 2 set while another screen was on top means this screen closes
		// as well, so the user is not returned to the course list.
		if(GolfMenu.iFORWARDING_TYPE ==1 || GolfMenu.iFORWARDING_TYPE ==2)
		{
			finish();
		}
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		removeDialog(DIALOG2_KEY);			
	}	
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch(id) {
	    case DIALOG1_KEY: 
	    {
	        ProgressDialog progDialog1 = new ProgressDialog(SearchCourse.this);
	        progDialog1.setTitle("Indeterminate");
	        progDialog1.setMessage(getText(R.string.SearchCourse_DownloadWait));
	        progDialog1.setIndeterminate(true);
	        progDialog1.setCancelable(true);
	        return progDialog1;
	    }
	    case DIALOG2_KEY: 
	    {
	        //regular progress dialog with message
	    	ProgressDialog progDialog2 = new ProgressDialog(SearchCourse.this); 
	    	progDialog2.setMessage(getText(R.string.SearchCourse_DownloadWait));
	    	progDialog2.setIndeterminate(true);
	    	progDialog2.setCancelable(true);
	        return progDialog2;
	    }
	    default:
	        return null;
	    }
	}
	
	//列出球場列表
    private void listshow ()
    {
		if(listCourseName.isEmpty()== true)
		{
				//alert dialog then close the window 
				
				openOptionsDialog2(getText(R.string.search_NoCosHere).toString());
		}
		else
		{
			ArrayAdapter<String> adapter_text1 =
			new ArrayAdapter<String>(SearchCourse.this,R.layout.listshow_text,listCourseName);
			listview4.setAdapter(adapter_text1);
			listview4.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
		        @Override
		        public void onItemClick(final AdapterView parent, final View v, 
		        		final int position, final long id) {
					
					Log.d("SearchCourseClick","true");
	
					// The pick is saved as the preferred course before the space check, so
					// listshow preselects it next time even if the download is refused.
					GolfMenu.cPREFERENCES.Cos = listCourseId.get(position);
					GolfMenu.cPREFERENCES.WriteFile();
					int iCosIsExist = 0;//0為不存在
					
					StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	        		long blockSize = stat.getBlockSize();
	        		long availableBlocks = stat.getAvailableBlocks();
	        		// Space that apps may use in whole MB, for example 1000 available blocks of 4096 bytes is
	        		// 4,096,000 / 1,048,576, which rounds down to 3 and passes the 2 MB minimum.
	        		long SDCardFreeMemory = availableBlocks*blockSize/(1024*1024);
	        		if(SDCardFreeMemory >= 2)
	        		{
	    				//檢查球場檔案是否已存在
	    				
	    				FilenameFilter select = new ClassFileListFilter("", "cos");
	    				
	    				// listFiles returns null when the folder is missing or unreadable, and such a
	    				// folder holds no course.
	    				File[] filelist = GolfMenu.SDCARD_FILE.listFiles(select);
	    				for (File filecount : filelist == null ? new File[0] : filelist) 
	    		        {
	    		        	// A stored course file matches when its first 13 characters equal the
	    		        	// selected id, and the loop stops at the first match.
	    		        	String sreExistCosId = filecount.getName().substring(0,13);
	    		        	if (sreExistCosId.equals(listCourseId.get(position)))
	    		        	{    		        		
	    		        		iCosIsExist = 1;//檔案已存在
	    		        		break;
	    		        	}
	    		        }
	    				openOptionsDialog(position,iCosIsExist);
	    				
	        		}
	        		else
	        		{
	        			openOptionsDialog3((String)getText(R.string.Memory_Out_Msg));
	        		}
	
				}
				private void openOptionsDialog(final int position,int iCosIsExist) {
					AlertDialog.Builder dialogBulder = 
					new AlertDialog.Builder(SearchCourse.this);
						// With no stored file the dialog offers only Yes and No; an existing file
						// also adds a button that plays that file without downloading.
						if(iCosIsExist == 0)
						{
							dialogBulder.setMessage(getText(R.string.sure_to_download));
						}
						else
						{						
							dialogBulder.setMessage(getText(R.string.file_exist_sure_to_download));
							dialogBulder.setNegativeButton(getText(R.string.go_to_play), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {	
									// The file name, course name and forwarding type 2 are
									// published through GolfMenu; onRestart in this class and in
									// StateListSearch finish on type 2.
									GolfMenu.COURSEID = listCourseId.get(position)+".cos";
									GolfMenu.COURSESUBNAME = listCourseName.get(position);
									GolfMenu.iFORWARDING_TYPE = 2;
									finish();
								}
							});
						}
				  
					  dialogBulder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener(){
						
						@Override
						public void onClick(DialogInterface dialog, int which) {		
							dialog.cancel();						
							// The .objcos file for the course is named from the first 13
							// characters of the id and is deleted before GetCourse3 starts.
							String strObjCosID = listCourseId.get(position).substring(0,13)+".objcos";
							//如果目標檔案存在，就刪除這個檔案
							File fileObjCos = new File(GolfMenu.SDCARD_PATH+File.separator+strObjCosID);
							if(fileObjCos.exists()==true)
							{
								fileObjCos.delete();
							}
							showDialog(DIALOG2_KEY);
							Intent intent=new Intent();
							intent.setClass(SearchCourse.this, GetCourse3.class);
							// The bundle still holds the location ids, so the course name and id
							// are added to them rather than sent alone.
							bundle.putString("COURSE_NAME",listCourseName.get(position));
							bundle.putString("COURSEID",listCourseId.get(position));
							intent.putExtras(bundle);						
							startActivity(intent);
						}
					  });
					  
					  dialogBulder.setNeutralButton(getText(R.string.no), new DialogInterface.OnClickListener(){
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}			
					  });	
					  
					  dialogBulder.show();			
				}
					
			});	
			
			// If the saved preferred course is in this list, its row is scrolled to and focused;
			// otherwise the list opens at the top.
			int index_pre = listCourseId.indexOf(GolfMenu.cPREFERENCES.Cos);
			if(index_pre!=-1)
			{
				listview4.setSelection(index_pre);
				listview4.requestFocus();
			}
		}
	}
    
    //表單資訊為空時的提醒
	private void openOptionsDialog2(String strMsg) {
		// Confirming closes the screen, since there is nothing to choose from.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.yes),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				finish();
		}});
		ad.show();
	}  


	private void openOptionsDialog3(String strMsg) {
		// Unlike openOptionsDialog2, confirming only dismisses the message and the screen stays
		// open for another pick.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.yes),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
	
		}});
		ad.show();
	}  
	
	/**
	 * Reads the reply by the positions of braces and double quotes, not by key names. Each object
	 * must open with "{" and carry the id as its 2nd quoted string and the name as its 6th. For
	 * {"a":"X","b":"c","d":"N"} the strings are a, X, b, c, d and N, which gives id X and name N.
	 */
	private void handleResult()
	{
		
		//去除不必要的字元
		int indexstart = strResult.indexOf("[");
		int indexend = strResult.lastIndexOf("]");
		// Without both brackets the lists stay empty, which listshow reports as no courses here.
		if(indexstart == -1 ||indexend == -1)
		{
			return;
		}
		// Drops the brackets. An empty "[]" leaves nothing, so listshow shows the no-course dialog.
		strResult = strResult.substring(indexstart+1,indexend);
		StringBuffer strbufResult = new StringBuffer(strResult);
		int index1=-1,index2=-1,index3=-1,index7=-1;
		int type1 = 0;
        // Step 0 finds the next "{" and skips the first quoted string after it, and step 1 reads
        // the id and the name. The loop ends after a step 0 finds no further "{", so each complete
        // object adds one id and one name.
        while(true)
        {            	 	
        	if(type1==0)
        	{
        		index3 = strbufResult.indexOf("{",index2+1);        		
        		index7 = strbufResult.indexOf("\"",index3+1);
        		index2 = strbufResult.indexOf("\"",index7+1);
        		type1++;            			
        	}

        	
        	
        	//Course Name
        	else if(type1==1)
        	{
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		listCourseId.add((String)strbufResult.subSequence(index1+1, index2));  
        		
        		// The 3rd, 4th and 5th quoted strings are skipped, and the 6th is taken as the
        		// course name.
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		index1 = strbufResult.indexOf("\"",index2+1);
        		index2 = strbufResult.indexOf("\"",index1+1);
        		listCourseName.add((String)strbufResult.subSequence(index1+1, index2)); 
        		type1=0; 
        		
        	}
        	
        	// index3 is only updated in step 0, so the exit test takes effect just after a search
        	// for "{" fails.
        	if(index3<0 )
        	{
        		break;
        	}
        	
        	

        }
        
	}
}
