/*
 * An Android screen that loads one course's data files from the SD card, chooses a play mode from
 * them, finds or creates today's score and shot-track files, and shows a grid of up to 18 hole
 * buttons. onCreate runs loadfile, findView, haandlebtnshow, handleCosShowType,
 * load_or_New_RecordFile, load_or_NewShotTrackFile and listener in that order. Each later step
 * reads fields set by an earlier one: CCOURSE, CMAP2, iHoleCount, PLAY_TYPE and cRecInfo. The
 * public static fields hold the loaded course data, file names and clicked hole as class-wide
 * state for the course screens this one starts.
 */
package pag.SonoBeta.MyCourse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

public class SelectHole extends Activity 
{
	/**
	 * Drawable IDs indexed by hole slot 0–17; haandlebtnshow applies them only to slots past the
	 * course's hole count.
	 */
	private int[] R_Drawabele_HoleGrawIcon;
	/**
	 * The four row containers of the button grid; findView gives each the same vertical padding.
	 */
	private LinearLayout[] LL = new LinearLayout[4];
	/**
	 * One button per hole slot; the layout always supplies 18 whatever the course size.
	 */
	private ImageButton[] imgbtnHole = new ImageButton[18];
	
	/**
	 * Taken from the launching intent's "FILE_COURSE_ID" extra; its first 13 characters are the
	 * prefix of the .colmap, .stlmap and .objcos file names.
	 */
	private String strFileCourseID;

	/**
	 * Kept so that every hole click forwards the same extras to the screen it starts.
	 */
	private Bundle bundle;
	//from other class get value
	public static String FILERECORD_ID;
	/**
	 * Name of the four-player (.rec2) file matched or created for today.
	 */
	public static String FILERECORD_ID_FOR4P;
	public static String COURSE_SUBNAME;
	public static String FILESHOTTRACK_ID;	
	/**
	 * Used only in ColorMapPlay, where it is either loaded from a matching .shttrk file or started
	 * new.
	 */
	public static ClassShotTrack cSHT;
	
	/**
	 * Zero-based index of the hole whose button was clicked, set just before the course screen
	 * starts.
	 */
	public static int HOLE_NUM;
	/**
	 * Either "", "SinglePlay" or "ColorMapPlay", set by handleCosShowType; "" makes record
	 * loading, shot-track loading and hole clicks all do nothing.
	 */
	public static String PLAY_TYPE;
	public static ClassMarkInfo cMarkInfo;
	

	public static ClassSonoCourse CCOURSE; //get file for course
	public static ClassDownloadMap CMAP;
	/**
	 * Null when there is no .colmap file; handleCosShowType then lands in its catch and picks
	 * SinglePlay.
	 */
	public static ClassDownloadMap2 CMAP2; //loaded from .colmap
	public static ClassDownloadMap CSTLMAP; //loaded from .stlmap
	public static ClassCourseForObjectAdd CCOSOBJINFO; 
	/**
	 * Its record ID and date are the key for matching existing record files, and its date and time
	 * seed the shot-track info; it is only set when a play type was chosen.
	 */
	private ClassRecordInfo cRecInfo;
	
	private TextView txtUnit;
	
	//放 file list (file names found by fill)
	private List<String> listFileRecordId;
	private List<String> listFileShotTrackId;
	/**
	 * Set only in loadfile from the course file; it stays 0 when no course loaded, which greys all
	 * 18 buttons and binds no click handlers.
	 */
	private int iHoleCount ;
	
	/**
	 * Every static field is reset before loading so that values from an earlier visit are not
	 * reused for this course.
	 */
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_hole);
	    
        Log.d("開始執行SelectHole", "開始執行SelectHole");
        
        bundle = this.getIntent().getExtras();
		
        strFileCourseID = bundle.getString("FILE_COURSE_ID");
        FILERECORD_ID = "";
        FILERECORD_ID_FOR4P = "";
        COURSE_SUBNAME = "";
        FILESHOTTRACK_ID = "";
        cSHT = new ClassShotTrack();
        HOLE_NUM = 0;
        cMarkInfo = new ClassMarkInfo();
        
        CCOURSE = null;
        CMAP = null;
        CMAP2 = null;
        CSTLMAP = null;
        CCOSOBJINFO = null;
        PLAY_TYPE = "";
        try
    	{
	    	loadfile();
	    	findView();
	    	
	    	haandlebtnshow();
	    	handleCosShowType();// FOR NEW COURSE PLAY METHOD
	    	
	    	load_or_New_RecordFile();
	    	load_or_NewShotTrackFile();
	    	
	    	listener();	
    	}
    	catch(Exception e)
    	{
    		// An exception in any step ends the sequence here, so later steps, including listener,
    		// never run and the buttons get no handlers.
    		Toast.makeText( this, (String)getText(R.string.run_failed), Toast.LENGTH_LONG).show(); 
    	}   
        
        
    }

    /**
     * A file matches when its record ID equals cRecInfo's and its year, month and day are equal;
     * the first match wins and its name is kept. If none matches, a new file is written, so a
     * same-ID .rec from yesterday still leads to a new file today. The .rec and .rec2 checks are
     * independent, so either, both or neither may be created.
     */
    private void load_or_New_RecordFile()
    {
    	// With no play type, cRecInfo stays null and no record file is touched.
    	if (!PLAY_TYPE.equals(""))
    	{
	    	COURSE_SUBNAME = CCOURSE.getCourseNameSub;
	    	cRecInfo = new ClassRecordInfo(COURSE_SUBNAME, strFileCourseID, GolfMenu.RECORD_TYPE);
	        fill(GolfMenu.SDCARD_FILE,"rec");//find rec files
	        
	        if(listFileRecordId.iterator().hasNext())//有rec files
	        {		        	
	        	int counttext1=0;
	        	Iterator<String> it = listFileRecordId.iterator();
				  while(it.hasNext())
				  {
					  String strFileRecordId1 = it.next();
					  ClassLoadRecord cLRec1 = new ClassLoadRecord(strFileRecordId1);
					  // Each candidate file is opened and parsed just to compare its ID and date.
					  if(cLRec1.getRecordId.equals(cRecInfo.getRecordId) && cLRec1.getYear==cRecInfo.getYear && cLRec1.getMonth==cRecInfo.getMonth && cLRec1.getDay==cRecInfo.getDay)
					  {
						  FILERECORD_ID = strFileRecordId1;
						  counttext1 = counttext1 + 1;
						  break;
					  }
				  }		
				  if(counttext1==0)
				  {
					  newRecord();
				  }
	        }
	        else
	        { 	
	        	newRecord();
	        }
	        
	        // This replaces the .rec names in listFileRecordId with the .rec2 names.
	        fill(GolfMenu.SDCARD_FILE,"rec2");//find rec2 files
	        Iterator<String> it_for4P = listFileRecordId.iterator();
			  if(it_for4P.hasNext())
			  {
				  int counttext1=0;
				  while(it_for4P.hasNext())
				  {
					  String strFileRecordId1 = it_for4P.next();
					  ClassRecordFor4P cRec4P = new ClassRecordFor4P();
					  cRec4P.LoadFile(strFileRecordId1);
					  if(cRec4P.getRecordId.equals(cRecInfo.getRecordId) && cRec4P.getYear==cRecInfo.getYear && cRec4P.getMonth==cRecInfo.getMonth && cRec4P.getDay==cRecInfo.getDay)
					  {
						  FILERECORD_ID_FOR4P = strFileRecordId1;
						  counttext1 = counttext1 + 1;
						  break;
					  }
				  }		
				  if(counttext1==0)
				  {
					  newRecord_for4P();
				  }
				  
				  
			  }
			  else
	   		  { 
	   			newRecord_for4P();
	   		  }
    	}
    	
    }
    
    /**
     * Only in ColorMapPlay: it scans for .shttrk files and loads the first whose ID, year, month
     * and day match a ClassShotTrackInfo built from cRecInfo; otherwise cSHT starts a new track
     * for the course.
     */
    private void load_or_NewShotTrackFile()
    {
    	// The device ID from TelephonyManager is passed to every shot-track load and create call.
    	TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = telMgr.getDeviceId();
    	
    	if (PLAY_TYPE.equals("ColorMapPlay"))
    	{
    		try 
	        {
	        	fill_forShotTrack(GolfMenu.SDCARD_FILE);
	        } 
	        catch (Exception e) 
	        {
	        	e.printStackTrace();
	        }
    		
	    	COURSE_SUBNAME = CCOURSE.getCourseNameSub;
			// Uses cRecInfo's date and time, so load_or_New_RecordFile must have run first.
			ClassShotTrackInfo cShtInfo = new ClassShotTrackInfo(COURSE_SUBNAME,strFileCourseID,cRecInfo.getYear,cRecInfo.getMonth,cRecInfo.getDay,cRecInfo.getHour,cRecInfo.getMinute);
			Iterator<String> it = listFileShotTrackId.iterator();
	        if(it.hasNext())
	        {		        	
	        	int counttext1 = 0;
				  while(it.hasNext())
				  {
					  String strFileShotTrackId1 = it.next();
					  ClassShotTrack cSht1 = new ClassShotTrack();
					  cSht1.LoadFile(strFileShotTrackId1,IMEI);
					  // Hour and minute are not compared, so any track with the same ID from the
					  // same day is reused.
					  if(cSht1.getShotTrackId.equals(cShtInfo.getShotTrackId) && cSht1.getYear==cShtInfo.getYear && cSht1.getMonth==cShtInfo.getMonth && cSht1.getDay==cShtInfo.getDay)
					  {
						  // The matching file is loaded again into the static cSHT created in
						  // onCreate; cSht1 was only for the comparison.
						  cSHT.LoadFile(strFileShotTrackId1,IMEI);
						  counttext1 = counttext1 + 1;
						  break;
					  }
				  }		
	        
	        	if (counttext1 == 0)
	        	{
	        		cSHT.NewFile(CCOURSE,IMEI);
	        	}
	        }
	        else
	        { 	
	        	cSHT.NewFile(CCOURSE,IMEI);
	        }
    	}
    }
    
    /**
     * Builds five per-hole byte arrays and writes them with ClassWriteRecord; the new file's name
     * becomes FILERECORD_ID and keys a new preferences file. Par comes from each course hole, with
     * 0 replaced by 4, e.g. pars {4,3,0} give {4,3,4}.
     */
    private void newRecord()
    {
         byte byNewRecord_P[] = new byte[iHoleCount];
         byte byNewRecord[] = new byte[iHoleCount];
         byte byNewRecord_Pt[] = new byte[iHoleCount];
         byte byNewRecord_Fw[] = new byte[iHoleCount];
         byte byNewRecord_Sd[] = new byte[iHoleCount];
         int count = 0;
         while(count<iHoleCount)
         {
        	 byNewRecord[count] = 127;
        	 // The course par is cast to byte.
        	 if(CCOURSE.classSonoCosHole[count].getPar1==0)
        		 byNewRecord_P[count] = 4;
        	 else
        	 byNewRecord_P[count] = (byte) CCOURSE.classSonoCosHole[count].getPar1;
        	 byNewRecord_Pt[count] = 127;
        	 byNewRecord_Fw[count] = 2;
        	 byNewRecord_Sd[count] = 2;
        	 count = count + 1;
         }            
         ClassWriteRecord cWRec=new ClassWriteRecord(CCOURSE.getCourseID, COURSE_SUBNAME, (short) iHoleCount, byNewRecord, byNewRecord_P, byNewRecord_Pt, byNewRecord_Fw, byNewRecord_Sd);			
		 FILERECORD_ID = cWRec.getFileRecordId;
	        
	     ClassRecordPreferences cRecPre = new ClassRecordPreferences();   //紀錄實際上改變的紀錄個人偏好設定
		 cRecPre.WriteFile(FILERECORD_ID);  
    }
    /**
     * Uses the same par rule as newRecord and gives each of the four player arrays 127 per hole.
     * The players are named "1P" to "4P", and the resulting file name keys a four-player
     * preferences file.
     */
    private void newRecord_for4P()
    {
    	byte byNewRecord_P[] = new byte[iHoleCount];
        byte byNewRecord_1P[] = new byte[iHoleCount];
        byte byNewRecord_2P[] = new byte[iHoleCount];
        byte byNewRecord_3P[] = new byte[iHoleCount];
        byte byNewRecord_4P[] = new byte[iHoleCount];
        String strPlayerName[] = new String[4];
  		 strPlayerName[0] = "1P";
  		 strPlayerName[1] = "2P";
  		 strPlayerName[2] = "3P";
  		 strPlayerName[3] = "4P";
  		 
  		 int count = 0;
         while(count<iHoleCount)
         {
        	 if(CCOURSE.classSonoCosHole[count].getPar1==0)
        		 byNewRecord_P[count] = 4;
        	 else
        	 byNewRecord_P[count] = (byte) CCOURSE.classSonoCosHole[count].getPar1;
        	 byNewRecord_1P[count] = 127;
        	 byNewRecord_2P[count] = 127;
        	 byNewRecord_3P[count] = 127;
        	 byNewRecord_4P[count] = 127;
        	 count = count + 1;
         }
         ClassRecordFor4P cRec4P = new ClassRecordFor4P();
         cRec4P.WriteFile(CCOURSE.getCourseID, COURSE_SUBNAME, (short) iHoleCount, strPlayerName, byNewRecord_P, byNewRecord_1P, byNewRecord_2P, byNewRecord_3P, byNewRecord_4P);
         FILERECORD_ID_FOR4P = cRec4P.getFileRecordId;
		 ClassRecordPreferencesFor4P cRecPre4P = new ClassRecordPreferencesFor4P();  
		 cRecPre4P.WriteFile(FILERECORD_ID_FOR4P);
         
    }
    
    /**
     * Collects the names of files in the directory that pass ClassFileListFilter for the given
     * extension. The list is created first, so any later exception, including listFiles returning
     * null, is swallowed and leaves an empty or partial list.
     */
    private void fill(File file, String Subsidiary_FileName)
    {
      try 
      {
    	 listFileRecordId = new ArrayList<String>();//放 ID
	  	if (file != null) 
	  	{		  		
	  		FilenameFilter select = new ClassFileListFilter("", Subsidiary_FileName);
	  		File[] filelist = file.listFiles(select);	//select從file list discriminate out
	  		for (File file1 : filelist)	
	  		{
	  			listFileRecordId.add(file1.getName());
	  		}
	  	}  	
      } 
      catch (Exception e) 
      {
      }        
    }
    
    /**
     * Like fill but fixed to "shttrk", and without its own catch, so exceptions reach the caller's
     * try.
     */
    private void fill_forShotTrack(File file)
    {	
    	listFileShotTrackId = new ArrayList<String>();//放 ID
		if (file != null) 
	  	{		  		
	  		FilenameFilter select = new ClassFileListFilter("", "shttrk");					
	  		File[] filelist = file.listFiles(select);	//select從file list discriminate out
	  		for (File file1 : filelist)	
	  		{
	  			listFileShotTrackId.add(file1.getName());
	  		}
	  	}  	
      
    }
    
    /**
     * If the first hole's LeftUpLatitude is 0, SinglePlay is chosen only when that hole's first
     * object has a nonzero ObjectLatitude3; otherwise PLAY_TYPE stays "". If the latitude is
     * nonzero, the color map header value [0][0] decides: 0 gives SinglePlay and anything else
     * ColorMapPlay.
     */
    private void handleCosShowType()
    {
    	//判別課程檔形式
    	if(CCOURSE != null)
    	{
    		if(CCOURSE.classSonoCosHole[0].getLeftUpLatitude==0)
    		{	
    			// An empty object list makes get(0) throw out to onCreate's catch, since this
    			// branch has no try.
    			if(CCOURSE.classSonoCosHole[0].classSonoCosObject.get(0).getObjectLatitude3!=0) 
    			{	
    				PLAY_TYPE = "SinglePlay";  //單點式
    			} 
    		}
    		else
    		{
    			try
    			{
    				int i=CMAP2.iFileHeadInfo[0][0];
    				if(CMAP2.iFileHeadInfo[0][0]==0)
        			{	
        				
        					PLAY_TYPE = "SinglePlay";  //單點式
        			        				
        			}
        			else
        			{
        				PLAY_TYPE = "ColorMapPlay";  //單圖式
        			}
    			}
    			catch(Exception e)
    			{
    				// Reached when CMAP2 is null because no .colmap file was read.
    				PLAY_TYPE = "SinglePlay";
    			}
    		}
    			
    		}
    }
    

    
    
    /**
     * Three separate try blocks, so a failure reading one file leaves the others to load. Only the
     * course file sets iHoleCount and CCOURSE, which every later step depends on.
     */
    private void loadfile()
    {
    	// This call is outside the try blocks, so a file ID under 13 characters throws out to
    	// onCreate.
    	String strCourseID = strFileCourseID.substring(0, 13);
    	
    	    	
		File file_forCourse = new File(GolfMenu.SDCARD_PATH + File.separator + strFileCourseID);
	         
		File file_forMap = new File(GolfMenu.SDCARD_PATH + File.separator + strCourseID + ".colmap");
		
		
		File file_forStlMap = new File(GolfMenu.SDCARD_PATH + File.separator + strCourseID + ".stlmap");
	
		
		FileInputStream stream_forGetCourse = null;
		try
        {
			 
			   
			 
			 if(file_forCourse.isFile())
			 {
				 
				 stream_forGetCourse = new FileInputStream(file_forCourse) ;  
        		
        		 TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
     			 String IMEI = telMgr.getDeviceId();  
        		 
         		 CCOURSE = new ClassSonoCourse(stream_forGetCourse,IMEI);//get file for course
         		 CCOSOBJINFO = new ClassCourseForObjectAdd();
         		 File FileName_forCosObj = new File(GolfMenu.SDCARD_PATH + File.separator + strCourseID + ".objcos");
         		//此檔儲存使用者目前物件的類別與體積(若已存在代表已整理過,讀取最後一次修改的紀錄即可)
         		 if(FileName_forCosObj.isFile())
         		 {
         			CCOSOBJINFO.ReadCourse(strCourseID, GolfMenu.SDCARD_PATH, IMEI);
         		 }
         		 else
         		 {
         			CCOSOBJINFO.NewCourse(CCOURSE);
        			CCOSOBJINFO.WriteCourse(strCourseID, GolfMenu.SDCARD_PATH, IMEI);
         		 }         			 
         		 // If reading fails before this point, iHoleCount keeps its previous value.
         		 iHoleCount = CCOURSE.getHoleCount;
	        	
				stream_forGetCourse.close(); 
			}
			else
			{
				CCOURSE=null;
			}
             
        }
        catch(Exception e)
        { 
        	e.printStackTrace();
        	// The stream is closed here as well so that a parse failure does not leave it open.
        	if(stream_forGetCourse != null) try { stream_forGetCourse.close(); } catch(Exception e2) {}
        }
		/////////////////////////////////get file for map
		FileInputStream stream_forGetMap = null;
		try
        {   
			if(file_forMap.isFile())
			{

				stream_forGetMap = new FileInputStream(file_forMap) ;  
				
					TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	     			String IMEI = telMgr.getDeviceId();   
				CMAP2 = new ClassDownloadMap2(stream_forGetMap, IMEI);//get file for map(color image map)
			 
				stream_forGetMap.close(); 
				
			}
			else
			{
				CMAP2 = null;
			}
         
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	if(stream_forGetMap != null) try { stream_forGetMap.close(); } catch(Exception e2) {}
        }
        /////////////////////////////////////.stlmap file
        FileInputStream stream_forGetStlMap = null;
        try
        {   
			if(file_forStlMap.isFile())
			{

				stream_forGetStlMap = new FileInputStream(file_forStlMap) ;   
				
					TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	     			String IMEI = telMgr.getDeviceId();   
				CSTLMAP = new ClassDownloadMap(stream_forGetStlMap, IMEI);
			 
				 stream_forGetStlMap.close();
      	   
			}
			
         
        }
        catch(Exception e)
        { 
        	e.printStackTrace();
        	if(stream_forGetStlMap != null) try { stream_forGetStlMap.close(); } catch(Exception e2) {}
        }  
    }
    
    private void findView()
    {
    	R_Drawabele_HoleGrawIcon = new int[18];
        R_Drawabele_HoleGrawIcon[0]  = R.drawable.hole_b01;
        R_Drawabele_HoleGrawIcon[1]  = R.drawable.hole_b02;
        R_Drawabele_HoleGrawIcon[2]  = R.drawable.hole_b03;
        R_Drawabele_HoleGrawIcon[3]  = R.drawable.hole_b04;
        R_Drawabele_HoleGrawIcon[4]  = R.drawable.hole_b05;
        R_Drawabele_HoleGrawIcon[5]  = R.drawable.hole_b06;
        R_Drawabele_HoleGrawIcon[6]  = R.drawable.hole_b07;
        R_Drawabele_HoleGrawIcon[7]  = R.drawable.hole_b08;
        R_Drawabele_HoleGrawIcon[8]  = R.drawable.hole_b09;    
        R_Drawabele_HoleGrawIcon[9]  = R.drawable.hole_b10;
        R_Drawabele_HoleGrawIcon[10] = R.drawable.hole_b11;
        R_Drawabele_HoleGrawIcon[11] = R.drawable.hole_b12;
        R_Drawabele_HoleGrawIcon[12] = R.drawable.hole_b13;
        R_Drawabele_HoleGrawIcon[13] = R.drawable.hole_b14;
        R_Drawabele_HoleGrawIcon[14] = R.drawable.hole_b15;
        R_Drawabele_HoleGrawIcon[15] = R.drawable.hole_b16;
        R_Drawabele_HoleGrawIcon[16] = R.drawable.hole_b17;
        R_Drawabele_HoleGrawIcon[17] = R.drawable.hole_b18;
        
        
        imgbtnHole[0] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole01);
        imgbtnHole[1] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole02);
        imgbtnHole[2] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole03);
        imgbtnHole[3] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole04);
        imgbtnHole[4] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole05);
        imgbtnHole[5] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole06);
        imgbtnHole[6] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole07);
        imgbtnHole[7] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole08);
        imgbtnHole[8] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole09);
        imgbtnHole[9] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole10);
        imgbtnHole[10] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole11);
        imgbtnHole[11] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole12);
        imgbtnHole[12] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole13);
        imgbtnHole[13] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole14);
        imgbtnHole[14] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole15);
        imgbtnHole[15] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole16);
        imgbtnHole[16] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole17);
        imgbtnHole[17] = (ImageButton)this.findViewById(R.id.imgbtnSelectHole18);
        
        
        LL[0] = (LinearLayout)this.findViewById(R.id.LLselect_hole01);
        LL[1] = (LinearLayout)this.findViewById(R.id.LLselect_hole02);
        LL[2] = (LinearLayout)this.findViewById(R.id.LLselect_hole03);
        LL[3] = (LinearLayout)this.findViewById(R.id.LLselect_hole04);
        
        int PaddingTop;
        // Example: 480×800 gives 0.6, below 0.72, so the padding is 80; 600×800 gives 0.75, so the
        // padding is 0.
        if( (float) GolfMenu.ACT_WIDTH / (float) GolfMenu.ACT_HEIGHT >= 0.72)
    	{
        	PaddingTop = 0;	
    	}
    	else
    	{
    		PaddingTop = (int)GolfMenu.ACT_HEIGHT / 10;
    	}
        LL[0].setPadding(1,PaddingTop,1,PaddingTop);
        LL[1].setPadding(1,PaddingTop,1,PaddingTop);
        LL[2].setPadding(1,PaddingTop,1,PaddingTop);
        LL[3].setPadding(1,PaddingTop,1,PaddingTop);
        
        
        txtUnit = (TextView)this.findViewById(R.id.txtSelectHole_Unit);
        txtUnit.getPaint().setFakeBoldText(true);
        // Values 0 to 3 pick a label, and any other value shows METER, the same as 3.
        if(GolfMenu.DIS_UNIT_TYPE==0)
        {
        	txtUnit.setText("UNIT: YARD");
        }
        else if(GolfMenu.DIS_UNIT_TYPE==1)
        {
        	txtUnit.setText("UNIT: MILE");
        }
        else if(GolfMenu.DIS_UNIT_TYPE==2)
        {
        	txtUnit.setText("UNIT: KILOMETER");
        }
        else if(GolfMenu.DIS_UNIT_TYPE==3)
        {
        	txtUnit.setText("UNIT: METER");
        }
        else
        {
        	txtUnit.setText("UNIT: METER");
        }
        
    }
    /**
     * Only the first iHoleCount buttons get a handler, and each captures its own index in
     * iHoleNum. PLAY_TYPE is read at click time, so with "" a click does nothing.
     */
    private void listener()
    {
    	for(int count=0;count<iHoleCount;count++)
    	{
    		final int iHoleNum = count;
    		imgbtnHole[count].setOnClickListener(new ImageButton.OnClickListener()
   	        {
   	      @Override
   	      public void onClick(View v)
   	  	{
   	    	  
   	    	  
   	    	  if(PLAY_TYPE.equals("SinglePlay"))
   	    	  {
   	    		  Intent intent = new Intent();
   	    		  intent.setClass(SelectHole.this, CourseShow_SinglePlay.class);
   	    		  // HOLE_NUM is static, so it must be set before startActivity for the new screen
   	    		  // to see the clicked hole.
   	    		  HOLE_NUM = iHoleNum;
   	    		  
   	    		  intent.putExtras(bundle);
   	    		  startActivity(intent);
   	    	  }
   	    	  else if (PLAY_TYPE.equals("ColorMapPlay"))
   	    	  {
   	    		  Intent intent = new Intent();
	 	      intent.setClass(SelectHole.this, CourseShow3.class);
	 	      HOLE_NUM = iHoleNum;
	 	      
	 	      intent.putExtras(bundle);
	 	      startActivity(intent);
   	    	  }
   	
   		} 
   	        });
    	}
    	
    }
    /**
     * Buttons from iHoleCount up to 17 get the grey icon and lose focus, e.g. a 9-hole course
     * greys slots 9–17, that is holes 10–18.
     */
    private void haandlebtnshow()
    {
    	for(int count=iHoleCount;count<18;count++)
    	{
    		
        imgbtnHole[count].setBackgroundResource(R_Drawabele_HoleGrawIcon[count]);
        imgbtnHole[count].setFocusable(false);
    	}
    }
}
