/*
 * Builds the app's main menu and, on each creation, loads the shared runtime state that the other
 * screens can read through public static fields. onCreate first warns if external storage is
 * unusable. It then runs Global_Variable, findViews and setListensers in that order.
 * Global_Variable creates the sonocaddie folder, reads or creates the one-byte settings files,
 * loads search preferences and user info, and measures the screen. Each menu button starts one
 * activity. The back key asks before closing. onRestart either forwards to MyCourse once, when
 * iFORWARDING_TYPE is 2, or clears the chosen course.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import pag.SonoBeta.GetCourse_Map.ClassSearchPreferences;
import pag.SonoBeta.MyCourse.MyCourse;
import pag.SonoBeta.Record.Record2;
import pag.SonoBeta.Upgrade.Upgrade3;

public class GolfMenu extends Activity {
	private static final int DIALOG1_KEY = 0;
	private static final int DIALOG2_KEY = 1;
	private static final String TAG ="crt_Text";
	private ImageButton imgbtn_search,imgbtn_register,imgbtn_gps,imgbtn_info,
			imgbtn_demo,imgbtn_download,imgbtn_record,imgbtn_settings;
	private Button btn_demo, btn_my_course;
	private  LinearLayout LL;
	
	private Handler handler;
	

	/**
	 * Storage locations are public static, so they outlive this instance; Global_Variable
	 * reassigns them on every onCreate.
	 */
	public static File SDCARD_DIR;
	public static String SDCARD_PATH;
	public static File SDCARD_FILE;
	
	public static String IMEI;
	
	public static File FILE_DIR;
	public static String FILE_PATH;
	public static File FILE;
	
	public static ClassUserInfo3 USER_INFO3; 
	public static ClassSearchPreferences cPREFERENCES;
	public static ClassErrorMassage cER_MSG;
	
	/**
	 * Each holds the single byte stored in its settings file, 0 when the file is first created.
	 */
	public static byte RECORD_TYPE;
	public static byte DIS_UNIT_TYPE;
	
	/**
	 * Usable screen size in pixels, first estimated in Global_Variable and then replaced 100 ms
	 * later by a measured value.
	 */
	public static int ACT_WIDTH;
	public static int ACT_HEIGHT;
	
	public static String COURSEID;
	public static String COURSESUBNAME;
	
	public static String URL_BASIC = "http://203.0.113.193/webservice/";
	
	
	public static int iFORWARDING_TYPE; // 2: open MyCourse when this activity restarts
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_menu2);
		
		// Read here and checked after setup for the ISUPGRADE flag.
		Bundle bExtras = getIntent().getExtras();
		
		// Removed, badly removed or shared storage cannot be written, so the user is warned. Setup
		// below still runs, and the dialog closes the screen only when its button is tapped.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)||
				Environment.getExternalStorageState().equals(Environment.MEDIA_BAD_REMOVAL)||
				Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)){
				openOptionsDialog2((String)getText(R.string.Begin_SDNotMounted));
		}
		// Any exception during setup leaves the later steps undone, so it shows a failure message
		// whose only button closes this screen.
		try
		{
			Global_Variable();
			
			findViews();
			setListensers();
			// A value of 1 sends the user straight on to Upgrade3 once the menu is set up.
			if (bExtras.getInt("ISUPGRADE") == 1){
				Intent intent=new Intent(); 
				intent.setClass(GolfMenu.this,Upgrade3.class);
				startActivity(intent);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			openOptionsDialog2((String)getText(R.string.run_failed));
		}	
		
	}
	
	/**
	 * Shows a message whose single button finishes this activity, used for conditions the menu
	 * cannot run under.
	 */
	private void openOptionsDialog2(String msg){
		new AlertDialog.Builder(GolfMenu.this)
			.setMessage(msg)
			.setPositiveButton((String) getText(R.string.yes),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialoginterface, int i)
					{
						GolfMenu.this.finish();
					}
				}) 
			.show();
	}
	
	/**
	 * Asks before leaving. The negative button does nothing, so the dialog just closes and the
	 * menu stays open.
	 */
	private void exitDialog(){
		new AlertDialog.Builder(GolfMenu.this)
		.setMessage(getText(R.string.Begin_IsExit))
		.setPositiveButton((String) getText(R.string.yes),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialoginterface, int i)
				{
					GolfMenu.this.finish();
				}
			})
		.setNegativeButton((String) getText(R.string.no),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialoginterface, int i)
				{
					
				}
			}) 
		.show();
}
	/**
	 * super.onBackPressed is not called, so the back key only ever shows the confirmation and
	 * never finishes the activity by itself.
	 */
	public void onBackPressed() {
		exitDialog() ;
	}

	@Override
	protected void onPause(){
	  super.onPause();

	  // DIALOG2_KEY is the progress dialog shown by the register button; removing it dismisses
	  // it on leaving and makes onCreateDialog build it afresh next time.
	  removeDialog(DIALOG2_KEY);
	}

	/**
	 * Runs when the user returns to this stopped menu. A value of 2 reopens MyCourse, and any
	 * other value discards the selected course.
	 */
	@Override
	public void onRestart(){
		super.onRestart();
		
		if(iFORWARDING_TYPE==2) {
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,MyCourse.class);
			startActivity(intent);
		}
		else {
			COURSEID = "";
			COURSESUBNAME = "";
		}
		
		// Resetting here makes the MyCourse forward happen once per request, not on every later
		// return.
		iFORWARDING_TYPE=0;
	}
	
	/**
	 * Its steps must run before findViews, and any IO failure propagates to onCreate's catch. The
	 * sonocaddie folder is created before the settings files inside it are opened.
	 */
	private void Global_Variable() throws Exception{
		
		SDCARD_DIR = Environment.getExternalStorageDirectory(); 
		SDCARD_PATH = SDCARD_DIR.toString() + "/sonocaddie";
		SDCARD_FILE = new File(SDCARD_PATH);
		FILE_DIR = getFilesDir();
		// Rebuilds the internal files directory's own path from its parent and name.
		FILE_PATH = FILE_DIR.getParent()+File.separator+FILE_DIR.getName();
		FILE = new File(FILE_PATH);
		
		// Creates only the last folder level, under the external storage root.
		if(!SDCARD_FILE.exists()){
			SDCARD_FILE.mkdir();
		}
		
		iFORWARDING_TYPE=0;
		
		File FileRecordType = new File(SDCARD_PATH+ "/RecordType.set1");
		File FileDisUnitType = new File(SDCARD_PATH+ "/DistanceUnitType.set1");
		FileOutputStream myStream;
		// On first run each settings file is created holding one 0 byte. Later runs read that byte
		// back.
		if(!FileRecordType.exists()){
			myStream = new FileOutputStream(FileRecordType);
			RECORD_TYPE = 0; 
			myStream.write(RECORD_TYPE);
			myStream.close();
		}
		else{
			FileInputStream myStream2 = new FileInputStream(FileRecordType);
			// read returns -1 for an empty file, which the cast keeps as byte -1.
			RECORD_TYPE=(byte) myStream2.read();
			myStream2.close();	
		}
		
		if(!FileDisUnitType.exists()){
			myStream = new FileOutputStream(FileDisUnitType);
			DIS_UNIT_TYPE = 0; 
			myStream.write(DIS_UNIT_TYPE);
			myStream.close();
		}
		else{
			FileInputStream myStream2 = new FileInputStream(FileDisUnitType);
			DIS_UNIT_TYPE=(byte) myStream2.read();
			myStream2.close();
		}
		
		
		// Writes a default preferences file the first time, otherwise loads the saved one.
		cPREFERENCES = new ClassSearchPreferences();
		if(!cPREFERENCES.IsFileExist()) cPREFERENCES.WriteFile();
		else cPREFERENCES.LoadFile();
		
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
		
	    // A first guess that removes roughly a status bar's share, for example 800 px high gives
	    // 725.
	    ACT_HEIGHT = (int)((float)dm.heightPixels*(float)0.90625); //重點其實還是要扣掉status bar
	    ACT_WIDTH = dm.widthPixels;
	    
	    handler = new Handler();
		// After 100 ms the layout exists, so the content view's top offset gives the real status
		// bar height. For example, 800 minus a top of 38 gives 762.
		handler.postDelayed(new Runnable (){

			public void run() {
				int contentViewTop =
		        	getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop(); //重點就是要扣掉status bar, getWindow()是一個Activity下面的method
		       
		        DisplayMetrics dm = new DisplayMetrics();
			    getWindowManager().getDefaultDisplay().getMetrics(dm);
			    ACT_HEIGHT = dm.heightPixels-contentViewTop;
			    ACT_WIDTH = dm.widthPixels;
			}
		
		    
		}, 100);
		
					
		//手機基本資料
		TelephonyManager telMgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE); 
	    // The device identifier from the telephony service is kept for the rest of the app.
	    IMEI = telMgr.getDeviceId();
	    
	    //登入基本資料
	    File fileUserInfo = new File(FILE_PATH+"/UserInfo.set1");
		// User info is read from UserInfo.set1 in the app's internal files directory.
		USER_INFO3 = new ClassUserInfo3();
		USER_INFO3.ReadUserInfo(fileUserInfo);
		
		
		cER_MSG = new ClassErrorMassage();
		
		// Starts with no course selected; onRestart clears these again the same way.
		COURSEID = "";
		COURSESUBNAME = "";
	}
	
	/**
	 * Must run before setListensers, which calls methods on these fields.
	 */
	private void findViews() {
		imgbtn_search = (ImageButton)findViewById(R.id.imgbtnSearch1);
		imgbtn_register = (ImageButton)findViewById(R.id.imgbtnSonoCourse1);
		imgbtn_gps = (ImageButton)findViewById(R.id.imgbtnGPS1);
		imgbtn_info = (ImageButton)findViewById(R.id.imgbtnInfo1);
		btn_my_course = (Button)findViewById(R.id.btnMyCourse1);
		btn_demo = (Button)findViewById(R.id.btnDemo);
		imgbtn_record = (ImageButton)findViewById(R.id.imgbtnRecord1);
		imgbtn_settings = (ImageButton)findViewById(R.id.imgbtnSetting1);
		LL = (LinearLayout)findViewById(R.id.LLgolfMenu1);
		
	}
	
	private void setListensers() {
		imgbtn_search.setOnClickListener(clkimgbtn_search);
		imgbtn_register.setOnClickListener(clkimgbtn_register);
		imgbtn_gps.setOnClickListener(clkimgbtn_gps);
		imgbtn_info.setOnClickListener(clkimgbtn_info);
		btn_my_course.setOnClickListener(clkimgbtn_my_course);
		btn_demo.setOnClickListener(clkbtn_demo);
		imgbtn_record.setOnClickListener(clkimgbtn_record);		
		imgbtn_settings.setOnClickListener(clkimgbtn_settings);
	}
	
	private View.OnClickListener clkimgbtn_search = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,actSearch.class);
			startActivity(intent);
		}	
	};
	
	/**
	 * Shows progress dialog DIALOG2_KEY while Upgrade3 starts; onPause removes it when this screen
	 * is left.
	 */
	private View.OnClickListener clkimgbtn_register = new View.OnClickListener(){
		public void onClick(View v) {
			showDialog(DIALOG2_KEY);
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,Upgrade3.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkimgbtn_gps = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,actGPS.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkimgbtn_info = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,actInfo.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkimgbtn_my_course = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,MyCourse.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkbtn_demo = new View.OnClickListener(){
		public void onClick(View v) {				
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,Info_Demo5.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkimgbtn_record = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,Record2.class);
			startActivity(intent);
		}	
	};
	
	private View.OnClickListener clkimgbtn_settings = new View.OnClickListener(){
		public void onClick(View v) {		
			Intent intent=new Intent(); 
			intent.setClass(GolfMenu.this,actSettings.class);
			startActivity(intent);
		}	
	};
	
	/**
	 * Called by showDialog the first time an id is used. An unknown id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		ProgressDialog progressDialog = null;
		switch (id) {
	    case DIALOG1_KEY:
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setTitle("Indeterminate");
	        progressDialog.setMessage(getText(R.string.SearchCourse_SearchWait));
	        progressDialog.setIndeterminate(true);
	        progressDialog.setCancelable(true);
	        dialog = progressDialog;
	        break;
	    case DIALOG2_KEY:
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setMessage(getText(R.string.SearchCourse_SearchWait));
	        progressDialog.setIndeterminate(true);
	        progressDialog.setCancelable(true);	        
	        dialog = progressDialog;
	        break;
	    default:
	        dialog = null;
	    }
		return dialog;
	}
}
