/*
 * Shows one golf hole's map scaled to the screen, with course object icons, recorded shots, the
 * player's GPS position and distances in GolfMenu.DIS_UNIT_TYPE. Location and GPS status callbacks
 * write the static latitude and longitude, then call handleChangeForColorMapPlay to reproject
 * every point into screen pixels before DrawView redraws. getObjInfo must run before
 * handleChangeForColorMapPlay, which projects and filters the list getObjInfo builds. DrawView
 * repaints each second and, from count_forTextPint, shows either a right-hand summary panel or
 * measurements from the last touch point. Menu items and the bottom screen strip change hole,
 * record shots, place distance marks or open other screens.
 */
package pag.SonoBeta.MyCourse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;
import pag.SonoBeta.Record.RecordShow2;
import pag.SonoBeta.Record.RecordShow4P;

public class CourseShow3 extends Activity implements LocationListener{

	/**
	 * Item ids for the options menu; onCreateOptionsMenu adds GREENSHOW, GOTOREC, EDITOBJ and
	 * SHOTTRACK, and onOptionsItemSelected branches on those four ids.
	 */
	protected static final int MENU_BEFORE = 1;
	protected static final int MENU_NEXT = 2;
	protected static final int MENU_CHGMAP = 4;
	protected static final int MENU_GOTOREC = 5;
	protected static final int MENU_GREENSHOW = 6;
	protected static final int MENU_EDITOBJ = 7;
	protected static final int MENU_SHOTTRACK = 8;
	
	  /**
	   * Satellite count from the most recent GPS_EVENT_SATELLITE_STATUS event; onLocationChanged
	   * shows it in the title only when it is at least 3.
	   */
	  private int NumOfSatel;
	  private GpsStatus gpsStatus;
	  /**
	   * Drives a DrawView repaint every second. A cancelled java.util.Timer cannot be scheduled
	   * again, so onRestart and each touch replace it with a new Timer instead of rescheduling it;
	   * onPause and onDestroy cancel it. Being static, it is shared by every instance of this
	   * activity.
	   */
	  private static  Timer timer;
	  /**
	   * One-shot timer that puts count_forTextPint back to 150 two seconds after a map touch; each
	   * touch cancels and replaces it, so only the latest touch's countdown runs.
	   */
	  private static  Timer timer2;
	private static LocationManager mgr;
	private Location location;
	/**
	 * Object icons indexed directly by object type code. Only slots 1-6, 11-20 and 28-31 are
	 * loaded and the rest stay null, so drawing an object needs its type to index a loaded slot.
	 */
	private static Bitmap[] bmObjIcon;
	private static Bitmap bmGofrontAndNext;
	private static Bitmap bmTestPoint;
	private static Bitmap bmRadManIcon;
	private static Bitmap bmShotBallIcon;
	private static Bitmap bm; 
	private static Bitmap[] bmMark;
	
	private static int iObjIconHeight;
	private static int iObjIconWidth;
	private static int iGoIconHeight;
	private static int iGoIconWidth;
	private static int iTestPoint_W;
	private static int iTestPoint_H;
	private static int iRadManIconWidth;
	private static int iRadManIconHeight;
	private static int iShotBallIconWidth;
	private static int iShotBallIconHeight;
	
	/**
	 * Zero-based index of the shown hole, kept equal to SelectHole.HOLE_NUM; onDraw labels it as
	 * iHoleNum + 1, so index 0 shows Hole1.
	 */
	private static int iHoleNum;
	private static int iHoleCount;
	private static int iObjNum;
	// 999 marks "no valid GPS position"
	private static double dbGPSLatitude;
	private static double dbGPSLongitude;
	/**
	 * Objects actually drawn: the subset of lisObjInfoAdd_beforeSort kept by
	 * handleChangeForColorMapPlay, each carrying its screen point and latest GPS distance. Its
	 * order follows the hole's object list, and the B, C and F rows read entries 0 and 1 by
	 * position.
	 */
	private static List<ClassObjInfoAdd2> lisObjInfoAdd;
	private static List<ClassObjInfoAdd2> lisObjInfoAdd_beforeSort;
	private static double[] dbObjLat;
	private static double[] dbObjLong;
	/**
	 * Hole geometry copied from SelectHole.CCOURSE for the current hole: left-up and right-down
	 * corner coordinates, angle and ratio. Every ClassGetDstPoint and ClassGetLonLatPoint call
	 * gets these same values, so handleChangeForColorMapPlay must reload them whenever iHoleNum
	 * changes.
	 */
	static double dbLULat;
	static double dbLULong;
	static double dbRDLat;
	static double dbRDLong;
	static short shtAngle;
	static short shtRatio;
	/**
	 * Screen pixel of the GPS position, recomputed by handleChangeForColorMapPlay only when both
	 * coordinates differ from 999; every onDraw use of it sits inside the same fix check.
	 */
	private static int iGPSPointX;
	private static int iGPSPointY;
	private Bundle bundle;
	private String strFileCourseID;
	private View drawView;
	private EditText myDialogEditText1;
	/**
	 * Screen x and y of recorded shots, parallel lists with one entry per shot.
	 * handleChangeForColorMapPlay rebuilds them from SelectHole.cSHT for the hole, and the
	 * shot-track menu item appends to them.
	 */
	private static List<Integer> listShotPx;
	private static List<Integer> listShotPy;
	
	/**
	 * Map source selector: 0 decodes SelectHole.CMAP2 bytes, any other value decodes
	 * SelectHole.CSTLMAP bytes.
	 */
	private int iMapType = 0;
	/**
	 * Map height in pixels, equal to GolfMenu.ACT_HEIGHT as a float. It is the height passed to
	 * every projection and the vertical stretch target for the map bitmap, so screen points and
	 * map pixels line up.
	 */
	private static float ActHeightForMap=(float)(GolfMenu.ACT_HEIGHT*1.0);
	/**
	 * Display mode flag for DrawView: 150 or more gives the summary panel, 0 gives touch-point
	 * measurements. A map touch sets it to 0 and timer2 sets it back to 150 two seconds later;
	 * hole changes and onResume also reset it to 150.
	 */
	private static int count_forTextPint = 0+150;
    @Override
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("start CourseShow","startCourseShow");
		
		// The launching intent must carry extras. strFileCourseID is read from FILE_COURSE_ID, and
		// the whole bundle is later forwarded to the screens opened from the menu. The current
		// hole index and the hole count come from SelectHole static state.
		bundle = this.getIntent().getExtras();  
		strFileCourseID=bundle.getString("FILE_COURSE_ID");
		iHoleNum=SelectHole.HOLE_NUM;
		iHoleCount=SelectHole.CCOURSE.getHoleCount;
		try { 
			
			// Order matters: GPS creates mgr and sets the no-fix sentinel, ViewForColorMapPlay
			// loads the icons, getObjInfo builds the raw object list, and only then can
			// handleChangeForColorMapPlay project it. Any exception in this block leaves the
			// screen partly built and shows the run_failed toast.
			GPS();
				
			ViewForColorMapPlay();
			getObjInfo();
			handleChangeForColorMapPlay();
			// Android requires requestWindowFeature before setContentView and setFeatureInt with
			// the title layout after it. txtTitle exists only once that layout is in place, so it
			// is looked up last, and it shows dashes until enough satellites are counted.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			drawView = new DrawView(this);
			setContentView(drawView);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);	
			txtTitle=(TextView)findViewById(R.id.txtTitle);
			txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
			txtTitle.setTextSize(20);
			txtTitle.setTextColor(Color.WHITE);
			
			TextPaint textpaint= txtTitle.getPaint();
			textpaint.setFakeBoldText(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,(String)getText(R.string.run_failed),Toast.LENGTH_LONG).show();
		}
	}
    
    
	@Override
	public void onPause() {
  	super.onPause();
  	
  	// Stops location updates and the repaint timer, then resets the position to 999 so a stale fix
  	// is not drawn on return. The shot track in SelectHole.cSHT is written under the device ID.
  	// Any exception is swallowed so the pause still completes.
  	try{
  		mgr.removeUpdates(this);
  		timer.cancel();	  		
		dbGPSLatitude=999;
  		dbGPSLongitude=999;
  		drawView.postInvalidate();
  		String IMEI;
  		String FileShotTrackId;
  		TelephonyManager telMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		IMEI = telMgr.getDeviceId();	
		FileShotTrackId=SelectHole.cSHT.getFileShotTrackId;
  		SelectHole.cSHT.WriteFile(FileShotTrackId, IMEI);
  	}
  	catch (Exception e) {
  	}
 	
	}
	@Override
	public void onResume() {
  	super.onResume();
  	
  	// Re-registers for GPS updates at most every 1000 ms or 1 m of movement. It then rereads
  	// SelectHole.HOLE_NUM so the hole index follows the shared state, and rebuilds object and shot
  	// points for that hole. The repaint timer is not restarted here; onRestart does that.
  	try{  	 	
  		mgr.requestLocationUpdates("gps", 1000, (float)1.0, this);
  		iHoleNum=SelectHole.HOLE_NUM;
  		count_forTextPint = 0+150;
		getObjInfo();
		handleChangeForColorMapPlay();		
  	}
  	catch (Exception e) {
  	}
  	
	}
	@Override
	public void onRestart() {
  	super.onRestart();
  	
  	try {
  		// The old timer was cancelled in onPause, and a cancelled Timer cannot take new tasks, so
  		// a new one is created with the same schedule: first repaint after one second, then once a
  		// second.
  		timer.cancel();
  		timer=new Timer();
  		timer.schedule(new TimerTask() {
  				
  			@Override
  			public void run() {
  				drawView.postInvalidate();
  			}
  		},1000, 1000);
  		
  	}
  	catch(Exception e){
  		
  	}
	}
	@Override
	protected void onStop()
	{
		// Writes the shot track again before super.onStop, using the same file id and device ID
		// lookup as onPause.
		String IMEI;
 		String FileShotTrackId;
 		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		IMEI = telMgr.getDeviceId();	
		FileShotTrackId=SelectHole.cSHT.getFileShotTrackId;
		SelectHole.cSHT.WriteFile(FileShotTrackId, IMEI);
		
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both timers and detaches both location listeners so no callback reaches the
		// destroyed view; System.gc is only a request for the VM to collect.
		timer.cancel();
		timer2.cancel();
		mgr.removeUpdates(this);
		mgr.removeGpsStatusListener(onGpsStatusChange);
		System.gc();
	}
	private void GPS()
	  {       
	       mgr = (LocationManager)getSystemService(LOCATION_SERVICE);

	       Criteria criteria = new Criteria();


	       try{
		       // Registers the status listener that counts satellites, and opens the settings
		       // dialog if the GPS provider is off. The last known fix is stored in location, but
		       // the coordinates are set to 999 regardless, so the map shows no position until the
		       // first onLocationChanged; the catch does the same if any call throws.
		       String bestProvider = mgr.getBestProvider(criteria, true);						    					    		
		       mgr.addGpsStatusListener(onGpsStatusChange);
		       location = mgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			   if(mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)==false){
	       	OpenGpsDialog(getText(R.string.CourseShow_nonProvider).toString());
			}
			dbGPSLatitude=999;
			dbGPSLongitude=999;
		   	}
		   	catch (Exception e) {
		   	
		   	dbGPSLatitude=999;
			dbGPSLongitude=999;}
	    }
	 
   private void ViewForColorMapPlay(){

    	
    	// Decodes every bitmap once into static fields. Object icons go into slots by type code;
    	// types 17 and 28 share the type 16 image, and types 5 and 6 use the same images as types
    	// 30 and 31.
    	bmObjIcon=new Bitmap[32];
    	bmObjIcon[1] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_01);
    	bmObjIcon[2] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_02);
    	bmObjIcon[3] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_03);
    	bmObjIcon[4] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_04);
    	bmObjIcon[5] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_30);
    	bmObjIcon[6] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_31);
    	
    	bmObjIcon[11] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_11);
    	bmObjIcon[12] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_12);
    	bmObjIcon[13] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_13);
    	bmObjIcon[14] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_14);
    	bmObjIcon[15] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_15);
    	bmObjIcon[16] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_16);
    	bmObjIcon[17] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_16);
    	bmObjIcon[18] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_18);
    	bmObjIcon[19] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_19);
    	bmObjIcon[20] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_20);

    	bmObjIcon[28] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_16);
    	bmObjIcon[29] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_29);
    	bmObjIcon[30] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_30);
    	bmObjIcon[31] = BitmapFactory.decodeResource(getResources(), R.drawable.objicon_new_31); 	
      	
        // The size of icon 1 is the crop size for every object icon in onDraw, so each other
        // object icon has to be at least this large for Bitmap.createBitmap to accept it.
        iObjIconHeight=bmObjIcon[1].getHeight();
        iObjIconWidth=bmObjIcon[1].getWidth();
        bmGofrontAndNext=BitmapFactory.decodeResource(getResources(), R.drawable.icon_leftrightkey);
        iGoIconHeight=bmGofrontAndNext.getHeight();
        iGoIconWidth=bmGofrontAndNext.getWidth();
        bmTestPoint=BitmapFactory.decodeResource(getResources(), R.drawable.tenword);
        iTestPoint_H=bmTestPoint.getHeight();
        iTestPoint_W=bmTestPoint.getWidth();
        bmRadManIcon=BitmapFactory.decodeResource(getResources(), R.drawable.kid_1);
        iRadManIconHeight=bmRadManIcon.getHeight();
        iRadManIconWidth=bmRadManIcon.getWidth();
        bmShotBallIcon=BitmapFactory.decodeResource(getResources(), R.drawable.ball);
        iShotBallIconHeight=bmShotBallIcon.getHeight();
        iShotBallIconWidth=bmShotBallIcon.getWidth();
        
		// Mark icons: index 0 when no mark applies, 1 while a mark is running (types 1 and 2), 2
		// for a stopped mark (type 3).
		bmMark=new Bitmap[3];
		bmMark[0]=BitmapFactory.decodeResource(getResources(), R.drawable.icon_mark_1);
		bmMark[1]=BitmapFactory.decodeResource(getResources(), R.drawable.icon_mark_2);
		bmMark[2]=BitmapFactory.decodeResource(getResources(), R.drawable.icon_mark_3);
		
    }
	private void getObjInfo() {
		// Copies type, position, front-back, right-left and coordinates of each object of the
		// current hole into fresh ClassObjInfoAdd2 entries, so pixel results written later land on
		// these copies, not on the course data. The iterator only drives the loop count; entries
		// are read by index with get.
		lisObjInfoAdd_beforeSort=new ArrayList();
		iObjNum=SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.size();
		int countText1=0;
		
		 Iterator itText = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.iterator(); 
		 while (itText.hasNext()) { 
			 itText.next();
			 ClassObjInfoAdd2 cObjInfoAdd = new ClassObjInfoAdd2(); 
			    cObjInfoAdd.ObjTypeAdd = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getType;
			    cObjInfoAdd.ObjPosition = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getPosition;
			    cObjInfoAdd.ObjFrontBlack = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getFB;
			    cObjInfoAdd.ObjRightLeft = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getRL;
			    cObjInfoAdd.LatAdd = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getLat;
			    cObjInfoAdd.LongAdd = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countText1).getLong;
			lisObjInfoAdd_beforeSort.add(cObjInfoAdd);
		   countText1++;
		  
	   }
	}
   
   @SuppressWarnings("unchecked")
private void handleChangeForColorMapPlay() {
		
		// Rebuilds everything that depends on the hole and the position: map bitmap, hole
		// geometry, GPS pixel, object pixels, the filtered object list and the shot pixels. It
		// requires getObjInfo to have filled lisObjInfoAdd_beforeSort for the same iHoleNum.
		lisObjInfoAdd=new ArrayList();
		if(iMapType==0){
			byte[] byMapData=SelectHole.CMAP2.list_byte_MapData.get(iHoleNum);
	 		bm= BitmapFactory.decodeByteArray(byMapData, 0, byMapData.length);
		}
		else{
			byte[] byStlMapData=SelectHole.CSTLMAP.list_byte_MapData.get(iHoleNum);
			bm=BitmapFactory.decodeByteArray(byStlMapData, 0, byStlMapData.length);
		}

	    dbLULat=SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getLeftUpLatitude;
	    dbLULong=SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getLeftUpLongitude;
	    dbRDLat=SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getRightDownLatitude;
	    dbRDLong=SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getRightDownLongitude;
	    shtAngle = SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getAngle;
	    shtRatio = SelectHole.CCOURSE.classSonoCosHole[iHoleNum].getRatio;
	
	    // The GPS pixel is projected only with a real fix. ClassGetDstPoint takes the hole
	    // corners, angle, ratio and index, the point's latitude and longitude, and the map height
	    // and width, and yields the screen coordinates.
	    if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
	    ClassGetDstPoint cGetDstPoint_GPS = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,dbGPSLatitude,dbGPSLongitude,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
	    iGPSPointX=cGetDstPoint_GPS.getPointX;
		iGPSPointY=cGetDstPoint_GPS.getPointY;
	    }

		ClassGetDstPoint cGetDstPoint_T1 = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,dbLULat,dbLULong,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
		ClassGetDstPoint cGetDstPoint_T2 = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,dbRDLat,dbRDLong,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
		Iterator itText = lisObjInfoAdd_beforeSort.iterator(); 
		int countText1=0;
		while (itText.hasNext()) { 
			 itText.next();
			 // Each object's pixel coordinates are stored on the object itself; the filtered list
			 // built next holds the same objects, so the points carry over.
			 ClassGetDstPoint cGetDstPoint_Obj = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,lisObjInfoAdd_beforeSort.get(countText1).LatAdd,lisObjInfoAdd_beforeSort.get(countText1).LongAdd,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
			 lisObjInfoAdd_beforeSort.get(countText1).PointXAdd=cGetDstPoint_Obj.getPointX;
			 lisObjInfoAdd_beforeSort.get(countText1).PointYAdd=cGetDstPoint_Obj.getPointY;		  		    
			countText1++;
	   }
		// Keep objects with a position, plus tee and green points (29, 30, 31) without one
		itText = lisObjInfoAdd_beforeSort.iterator(); 
		countText1=0;
		while (itText.hasNext()) { 
			itText.next();
			// An object with ObjPosition 0 survives only when its type is 29, 30 or 31. So a type
			// 6 object with position 0 is dropped, while the same object with position 2 is kept.
			// Relative order is preserved.
			if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition==0&&
			   (lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd==29||
				lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd==30||
				lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd==31)) 
			{lisObjInfoAdd.add(lisObjInfoAdd_beforeSort.get(countText1));
			}
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition!=0)
			{lisObjInfoAdd.add(lisObjInfoAdd_beforeSort.get(countText1));
			}
			countText1++;
			
		}
		
		listShotPx=new ArrayList();
		listShotPy=new ArrayList();
		int shotCount;
		// Shot pixels come from SelectHole.cSHT for this hole; ShotLon and ShotLat are read at the
		// same index, so they must be the same length. With ShotCount 0 both pixel lists stay
		// empty.
		shotCount=SelectHole.cSHT.cHole[iHoleNum].ShotCount;		
		if(shotCount!=0){
			double shotLon=0,shotLat=0;
			 int count=0;
			 Iterator it_forShotLon = SelectHole.cSHT.cHole[iHoleNum].ShotLon.iterator(); 
			 while (it_forShotLon.hasNext()) { 
				 it_forShotLon.next();
				shotLon=SelectHole.cSHT.cHole[iHoleNum].ShotLon.get(count);
				shotLat=SelectHole.cSHT.cHole[iHoleNum].ShotLat.get(count);
				ClassGetDstPoint cGetDstPoint_shot = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,shotLat,shotLon,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
				listShotPx.add(cGetDstPoint_shot.getPointX);
				listShotPy.add(cGetDstPoint_shot.getPointY);
				count++;
			 }
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		
		super.onCreateOptionsMenu(menu);
		// Adds four items; each id matches a MENU_ constant handled in onOptionsItemSelected.
		menu.add(0,MENU_GREENSHOW,0,getText(R.string.CourseShow_GreenPic)).setIcon(android.R.drawable.ic_menu_view);
		menu.add(0,MENU_GOTOREC,0,getText(R.string.change_to_record)).setIcon(android.R.drawable.ic_menu_upload);
		menu.add(0,MENU_EDITOBJ,0,getText(R.string.Edit)).setIcon(android.R.drawable.ic_menu_edit);
		menu.add(0,MENU_SHOTTRACK,0,getText(R.string.ShotTrack)).setIcon(android.R.drawable.ic_menu_mylocation);		
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		super.onOptionsItemSelected(item);
		Intent intent = new Intent();
		switch(item.getItemId()){
		case MENU_GOTOREC:
			{
				// Puts both record file ids into the bundle received at start and forwards it.
				// RECORD_TYPE 0 or 1 opens RecordShow2, and 2 opens RecordShow4P.
				bundle.putString("FILE_RECORD_ID",SelectHole.FILERECORD_ID);
				bundle.putString("FILE_RECORD_ID_FOR4P",SelectHole.FILERECORD_ID_FOR4P);
	       	    intent.putExtras(bundle);
	       	    if(GolfMenu.RECORD_TYPE==0||GolfMenu.RECORD_TYPE==1)
	       	    {
	       	    	intent.setClass(CourseShow3.this, RecordShow2.class);
	       	    }
	       	    else if(GolfMenu.RECORD_TYPE==2)
	       	    {	intent.setClass(CourseShow3.this, RecordShow4P.class);
	       	    } 
				startActivity(intent);
				
				break;
			}
		case MENU_GREENSHOW:
			{
				intent.putExtras(bundle);
	       		intent.setClass(CourseShow3.this, CourseShow_Green.class);
		
				startActivity(intent);
				break;
			}
		case MENU_EDITOBJ:
			{
				intent.putExtras(bundle);
	       		 intent.setClass(CourseShow3.this, CourseShow_SinglePlayEdit.class);
				
				startActivity(intent);
				break;
			}
		case MENU_SHOTTRACK:
			{
				// Recording a shot needs a fix and a type 31 object in the drawn list; the first
				// type 31 found is the reference point. Without such an object the item does
				// nothing.
				if(dbGPSLatitude==999&&dbGPSLongitude==999){
					openOptionDialog(getText(R.string.CourseShow_nonProvider).toString());
				}
				else{
					Iterator it = lisObjInfoAdd.iterator();
					boolean IsHaveGreenfront = false;
					double greenfrontLon=0,greenfrontLat=0;
					ClassObjInfoAdd2 objAdd;
					while(it.hasNext()){
						objAdd=(ClassObjInfoAdd2)it.next();
						if(objAdd.ObjTypeAdd==31){
							greenfrontLon=objAdd.LongAdd;
							greenfrontLat=objAdd.LatAdd;
							IsHaveGreenfront = true;
							break;
						}
					}
					
					if(IsHaveGreenfront){
						ClassCalDistance cDis_ShotToGreenFront;
						double Distance_shot_greenfront;								
						// Example with DIS_UNIT_TYPE 0: a distance of 650 converts to about 594 m,
						// within 600, so the shot is stored; 700 converts to about 640 m, and the
						// out-of-range dialog appears instead.
						cDis_ShotToGreenFront = new ClassCalDistance(dbGPSLatitude,dbGPSLongitude,greenfrontLat,greenfrontLon,GolfMenu.DIS_UNIT_TYPE);
						Distance_shot_greenfront=cDis_ShotToGreenFront.getDistance;
						// Only record shots within 600 m of the green front
						if(DisLimit(Distance_shot_greenfront,GolfMenu.DIS_UNIT_TYPE,600)==false)
						{
							int Hour,Minute;
							// Longitude, latitude, hour and minute are appended together and
							// ShotCount is raised, keeping the four per-hole lists aligned by
							// index. The new pixel is appended directly, so the ball appears
							// without a full reprojection.
							SelectHole.cSHT.cHole[iHoleNum].ShotLon.add(dbGPSLongitude);
							SelectHole.cSHT.cHole[iHoleNum].ShotLat.add(dbGPSLatitude);
							Calendar c = Calendar.getInstance();
							Hour = c.get(Calendar.HOUR_OF_DAY);
							Minute = c.get(Calendar.MINUTE);
							SelectHole.cSHT.cHole[iHoleNum].getHour.add((short)Hour);
							SelectHole.cSHT.cHole[iHoleNum].getMinute.add((short)Minute);
							SelectHole.cSHT.cHole[iHoleNum].ShotCount++;
							ClassGetDstPoint cGetDstPoint_GPS = new ClassGetDstPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,dbGPSLatitude,dbGPSLongitude,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
							listShotPx.add(cGetDstPoint_GPS.getPointX);
							listShotPy.add(cGetDstPoint_GPS.getPointY);
							drawView.postInvalidate();
						}
						else{
							openOptionDialog(getText(R.string.CourseShow_OutOfRange).toString());
						}
					}												
				}
				break;
			}
		}
		return true;
	}
	private void openOptionDialog(String DialogMsg){
		// Message dialog with a single button that only closes it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(DialogMsg);
		dialogBuilder.setPositiveButton(getText(R.string.yes), 
				new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
		
		}).show();					
    }
    
    
    
    
    
	  /**
	   * Custom view that paints the whole screen. Its constructor sizes fonts and spacing from the
	   * screen width and starts the repaint timer. onDraw reads the activity's static state each
	   * time, and onTouchEvent updates the touch point, hole or mark state and forces a repaint.
	   */
	  public class DrawView extends View {
	 	 private double dbTextP_GPSP_Distance,dbGPSP_GreenP_Distance,dbTextP_GPSP_Distance999;
	 	 private double dbTextP_Green_Distance,dbTextP_Tee_Distance,dbTextP_2Green_Distance;
	 	 private double[] dbGPSP_ObjP_Distance;
	 	 /**
	 	  * Last map touch point in screen pixels; it starts at 0,0 and keeps its value across hole
	 	  * changes.
	 	  */
	 	 private float mX=0;
	 	 private float mY=0;
	 	 /**
	 	  * Copies of mX and mY taken at the start of each onDraw. onTouchEvent and onDraw both run
	 	  * on the UI thread, so at the mode test they equal mX and mY, and count_forTextPint alone
	 	  * decides the mode.
	 	  */
	 	 private float mX_dely=0;
	 	 private float mY_dely=0;
	 	 private Paint mPaints = new Paint();
		 private RectF mOvals = new RectF(); 
		 private Matrix matrix_forIcon;
		 
		 /**
		  * Sizes scale linearly from a 480 px wide layout: on a 720 px screen iTextSize1 is 90,
		  * iTextSize2 108 and iTextSize4 54.
		  */
		 private int iTextSize1=(int)(60*(float)GolfMenu.ACT_WIDTH/(float)480);
		 private int iTextSize2=(int)(72*(float)GolfMenu.ACT_WIDTH/(float)480);
		 private int iTextSize4=(int)(36*(float)GolfMenu.ACT_WIDTH/(float)480);
		 
		 private float fMeasureH1,fMeasureH2_2,fMeasureH2;
		 private float fMeasureW1,fMeasureW2,fMeasureW3;
		 /**
		  * fMeasureValue1 is the line stroke width (6 px at 480 wide), and fMeasureValue2 is the 2
		  * px shadow offset used for every outlined text and line.
		  */
		 private float fMeasureValue1=(float)(6 *(float)GolfMenu.ACT_WIDTH/(float)480);
		 private float fMeasureValue2=(float)(2 *(float)GolfMenu.ACT_WIDTH/(float)480);
	
	    private Paint mLinePaint,mTextPaint;
	    public DrawView(Context context) {
	    	
	        super(context);
	        
	        TextPaint mTPaint = new TextPaint();
	        mTextPaint=new Paint();        
	        mTextPaint.setFakeBoldText(true);
	        mTextPaint.setColor(Color.BLACK);
	        mLinePaint=new Paint();
	        mLinePaint.setStrokeWidth(fMeasureValue1);
	        mLinePaint.setFakeBoldText(true);
	        mLinePaint.setColor(Color.BLACK);
	        mTextPaint.setTextSize(iTextSize1);
	        Rect bounds=new Rect();
	        mTextPaint.getTextBounds("999", 0, "999".length(),bounds);
	        
        	// Row heights are the measured height of "999" times 1.1 at each text size, and label
        	// columns sit one measured "9999" width times 1.1 from the right edge, so rows and
        	// columns follow the actual font. fMeasureW1 is a scaled 6 px right margin for
        	// right-aligned numbers.
        	fMeasureH1=(float)((float)bounds.height()*1.1);        	
        	fMeasureH2_2=(float)(iTextSize2*0.5);
        	
        	mTextPaint.setTextSize(iTextSize2);
	        mTextPaint.getTextBounds("999", 0, "999".length(),bounds);
        	fMeasureH2=(float)((float)bounds.height()*1.1);     	
        	fMeasureW1=(float)((float)GolfMenu.ACT_WIDTH/(float)480 *6);        	
        	mTextPaint.setTextSize(iTextSize1);        	
        	fMeasureW2=(float)(mTextPaint.measureText("9999",0,"9999".length())*1.1);
        	mTextPaint.setTextSize(iTextSize2);        	
        	fMeasureW3=(float)(mTextPaint.measureText("9999",0,"9999".length())*1.1);
	        
	        matrix_forIcon = new Matrix(); 
	        
	        // Both timers are created here, before onDraw or onTouchEvent can use them. timer
	        // fires on a background thread, so its task calls postInvalidate rather than
	        // invalidate.
	        timer=new Timer();
	        timer2=new Timer();
	        timer.schedule(new TimerTask() {
			
					@Override
					public void run() {
						DrawView.this.postInvalidate();
					}
				},1000,1000);
	    }

	    
	    @Override
	    protected void onDraw(Canvas canvas) {
	        ClassGetLonLatPoint cGetLonLatPoint;
	        double dbTextLong,dbTextLat;


	        		// Converts the touch point back to latitude and longitude with the same hole
	        		// geometry, so touch distances are computed from real coordinates.
	        		mTextPaint.setTextSize(iTextSize1);  
	        		mTextPaint.setColor(Color.BLACK);
	        		mX_dely=mX;
	        		mY_dely=mY;	        		
	        		 cGetLonLatPoint = new ClassGetLonLatPoint(dbLULat,dbLULong,dbRDLat,dbRDLong,shtAngle,shtRatio,iHoleNum,mX,mY,(int)ActHeightForMap,GolfMenu.ACT_WIDTH);
	    			 dbTextLong=cGetLonLatPoint.getLongtitude;
	    			 dbTextLat=cGetLonLatPoint.getLatitude;

	    				    	    
			    // For each drawn object: with a fix, its GPS distance is stored. Distances from
			    // the touch point to the green (31), tee (29) and type 6 objects are kept, and
			    // when a type appears twice the last object wins. Stored GPS distances above 999
			    // are capped, so 1250 becomes 999.
			    Iterator itText = lisObjInfoAdd.iterator(); 
				 int countText1=0;
				 while (itText.hasNext()) { 
			     	itText.next();
					 if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
				    	 ClassCalDistance cDis = new ClassCalDistance(dbGPSLatitude,dbGPSLongitude,lisObjInfoAdd.get(countText1).LatAdd,lisObjInfoAdd.get(countText1).LongAdd,GolfMenu.DIS_UNIT_TYPE);						    	
						 lisObjInfoAdd.get(countText1).Distance_Obj_GPS=cDis.getDistance;
						}
					 
					 if(lisObjInfoAdd.get(countText1).ObjTypeAdd==31)
					 { ClassCalDistance cDis2 = new ClassCalDistance(dbTextLat,dbTextLong,lisObjInfoAdd.get(countText1).LatAdd,lisObjInfoAdd.get(countText1).LongAdd,GolfMenu.DIS_UNIT_TYPE);
					    dbTextP_Green_Distance=cDis2.getDistance;
					 }
					 else if(lisObjInfoAdd.get(countText1).ObjTypeAdd==29)
					 {
						 ClassCalDistance cDis2 = new ClassCalDistance(dbTextLat,dbTextLong,lisObjInfoAdd.get(countText1).LatAdd,lisObjInfoAdd.get(countText1).LongAdd,GolfMenu.DIS_UNIT_TYPE);
						    dbTextP_Tee_Distance=cDis2.getDistance;
					 }
					 else if(lisObjInfoAdd.get(countText1).ObjTypeAdd==6)
					 {
						 ClassCalDistance cDis2 = new ClassCalDistance(dbTextLat,dbTextLong,lisObjInfoAdd.get(countText1).LatAdd,lisObjInfoAdd.get(countText1).LongAdd,GolfMenu.DIS_UNIT_TYPE);
						    dbTextP_2Green_Distance=cDis2.getDistance;
					 }
					 if(lisObjInfoAdd.get(countText1).Distance_Obj_GPS>999)
					 {
					 	lisObjInfoAdd.get(countText1).Distance_Obj_GPS=999;
					 }
					 countText1++;
				 }
				 if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
				    	 // The C value is the distance from the GPS position to the midpoint
				    	 // between the first two objects: with latitudes 10.0 and 10.2, the
				    	 // midpoint latitude is 10.1. With fewer than two objects it is 0, shown
				    	 // as dashes.
				    	 ClassCalDistance cDis;
				    	 dbGPSP_GreenP_Distance=0;
				    	 if(lisObjInfoAdd.size()>1){
				    	 cDis = new ClassCalDistance((lisObjInfoAdd.get(0).LatAdd+lisObjInfoAdd.get(1).LatAdd)/2,(lisObjInfoAdd.get(0).LongAdd+lisObjInfoAdd.get(1).LongAdd)/2,dbGPSLatitude,dbGPSLongitude,GolfMenu.DIS_UNIT_TYPE);						    	
						 dbGPSP_GreenP_Distance=cDis.getDistance;
				    	 }
					if(dbGPSP_GreenP_Distance>999)
					 {
					 	dbGPSP_GreenP_Distance=999;
					 }
					ClassCalDistance cDis2 = new ClassCalDistance(dbTextLat,dbTextLong,dbGPSLatitude,dbGPSLongitude,GolfMenu.DIS_UNIT_TYPE);
					    dbTextP_GPSP_Distance=cDis2.getDistance;
					    // dbTextP_GPSP_Distance keeps the real value for the 5000 m tests, while
					    // the capped copy is the one printed.
					    if(dbTextP_GPSP_Distance>999)
					    {
					    	dbTextP_GPSP_Distance999=999;
					    }else 
					    {
					    	dbTextP_GPSP_Distance999=dbTextP_GPSP_Distance;
					    }
					    // A running mark (type 1 or 2) has its distance recomputed every frame
					    // from its start and stop points; a stopped mark (type 3) keeps its last
					    // distance.
					    if(ClassMarkInfo.MarkType==1 || ClassMarkInfo.MarkType==2)
					    {
					    	cDis = new ClassCalDistance(ClassMarkInfo.MarkStartLat,ClassMarkInfo.MarkStartLon,ClassMarkInfo.MarkStopLat,ClassMarkInfo.MarkStopLon,GolfMenu.DIS_UNIT_TYPE);
					    	ClassMarkInfo.MarkDistance=cDis.getDistance;
					    }
					
						}
				 
				 
				    Matrix matrix = new Matrix(); 
				    		
	
				    // Stretches the map independently in x and y to the screen width and map
				    // height; a 600 x 800 bitmap on a 480 x 800 screen gets scales 0.8 and 1.0.
				    // The map is drawn first so everything else lands on top.
				    int bmH=bm.getHeight();
				    int bmW=bm.getWidth();
				    try{
				    	bmH=bm.getHeight();
				    	bmW=bm.getWidth();
				    }
				    catch (Exception e) {
				    	bmH=0;
				    	bmW=0;
				    }
				    
				    matrix.setScale((float)GolfMenu.ACT_WIDTH / bmW,(float)ActHeightForMap / bmH);	
				 
			        canvas.drawBitmap(bm, matrix, mPaints);
				 

				        // No recent touch: show the object list with GPS distances
				        if(mX_dely==mX&&mY_dely==mY&&count_forTextPint>=150){
				        	// Leader lines from each ordinary object (not 29, 30 or 31) to its row
				        	// in the right-hand list. Row y is fMeasureH2*3 + (index -
				        	// 1)*fMeasureH1, where the index counts all drawn objects, so index 2
				        	// sits one row below the F row. Each line is drawn white, then black
				        	// shifted by the shadow offset.
				        	itText = lisObjInfoAdd.iterator(); 
							 countText1=0;
							 while (itText.hasNext()) { 
								 itText.next();
								
								 if(lisObjInfoAdd.get(countText1).ObjTypeAdd!=31&&
								lisObjInfoAdd.get(countText1).ObjTypeAdd!=30&&
								lisObjInfoAdd.get(countText1).ObjTypeAdd!=29)
								 {
									 mLinePaint.setColor(Color.WHITE);
									 mLinePaint.setStrokeWidth(fMeasureValue1/2);
										 canvas.drawLine(GolfMenu.ACT_WIDTH-fMeasureW2, (fMeasureH2*3)+(countText1-1)*fMeasureH1,lisObjInfoAdd.get(countText1).PointXAdd,lisObjInfoAdd.get(countText1).PointYAdd,mLinePaint);
										 canvas.drawLine(GolfMenu.ACT_WIDTH-fMeasureW2, (fMeasureH2*3)+(countText1-1)*fMeasureH1,GolfMenu.ACT_WIDTH-(fMeasureW2*3/4),(fMeasureH2*3)+(countText1-1)*fMeasureH1,mLinePaint);
										 mLinePaint.setColor(Color.BLACK);
										 canvas.drawLine((GolfMenu.ACT_WIDTH-fMeasureW2)+fMeasureValue2, (fMeasureH2*3)+(countText1-1)*fMeasureH1+fMeasureValue2,lisObjInfoAdd.get(countText1).PointXAdd+fMeasureValue2,lisObjInfoAdd.get(countText1).PointYAdd+fMeasureValue2,mLinePaint);
										 canvas.drawLine((GolfMenu.ACT_WIDTH-fMeasureW2)+fMeasureValue2, (fMeasureH2*3)+(countText1-1)*fMeasureH1+fMeasureValue2,GolfMenu.ACT_WIDTH-(fMeasureW2*(float)3/(float)4)+fMeasureValue2,(fMeasureH2*3)+(countText1-1)*fMeasureH1+fMeasureValue2,mLinePaint);
								 }
								 countText1++;
								 
							 }
							 itText = lisObjInfoAdd.iterator(); 
							 countText1=0;
							 while (itText.hasNext()) { 
								 itText.next();
								
								
								 if(lisObjInfoAdd.get(countText1).ObjTypeAdd!=31&&
								lisObjInfoAdd.get(countText1).ObjTypeAdd!=30&&
								lisObjInfoAdd.get(countText1).ObjTypeAdd!=29)
								 {
									 
									 // Icons are scaled to 0.1354 of the screen width, 65 px on a
									 // 480 px screen, and centred on the object's pixel.
									 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)iObjIconWidth*0.13541666666666666*1), (float)((float)GolfMenu.ACT_WIDTH/(float)iObjIconWidth*0.13541666666666666*1));
										 Bitmap bmObjIcon1 = Bitmap.createBitmap(bmObjIcon[lisObjInfoAdd.get(countText1).ObjTypeAdd],0,0, iObjIconWidth, iObjIconHeight,matrix_forIcon, true); 	 
										 canvas.drawBitmap(bmObjIcon1,lisObjInfoAdd.get(countText1).PointXAdd-(bmObjIcon1.getWidth()/(float)2),lisObjInfoAdd.get(countText1).PointYAdd-(bmObjIcon1.getHeight()/(float)2), mPaints);
										 String strObj_Gps_Dis="";
										 	// Shows "-----" without a fix or when the distance is
										 	// 5 m or less after unit conversion; otherwise it
										 	// shows the distance truncated to an integer.
										 	if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
										 
							    			 if(DisLimit(lisObjInfoAdd.get(countText1).Distance_Obj_GPS,GolfMenu.DIS_UNIT_TYPE,5)==false)
							    			 {strObj_Gps_Dis="-----";}
							    			 else
							    			 {strObj_Gps_Dis=""+(int)lisObjInfoAdd.get(countText1).Distance_Obj_GPS;}
							    			 }else
							    			 {strObj_Gps_Dis="-----";}
										 
										 mTextPaint.setTextAlign(Align.RIGHT);
										 mTextPaint.setColor(Color.WHITE);
										 // Every label is drawn three times: white, offset
										 // down-right by fMeasureValue2, then black at the base
										 // position and again shifted left. This gives a white
										 // outline and a thicker black face.
										 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)+fMeasureValue2, (fMeasureH2*3)+(countText1-1)*fMeasureH1+fMeasureValue2,mTextPaint);
										 mTextPaint.setColor(Color.BLACK);
										 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1), (fMeasureH2*3)+(countText1-1)*fMeasureH1,mTextPaint);
										 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)-fMeasureValue2, (fMeasureH2*3)+(countText1-1)*fMeasureH1,mTextPaint);
										 
										 mTextPaint.setTextAlign(Align.LEFT);
								 }
								 countText1++;
							 }	 
							 countText1=0;
							 itText = listShotPx.iterator(); 							
							 while (itText.hasNext()) { 
								 itText.next();

								 // Shot balls use two thirds of the object icon size, about 43 px
								 // wide on a 480 px screen.
								 float scale=(float)((float)GolfMenu.ACT_WIDTH/(float)iShotBallIconWidth*0.13541666666666666*0.6666666666666666);
										 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)iShotBallIconWidth*0.13541666666666666*0.6666666666666666), (float)((float)GolfMenu.ACT_WIDTH/(float)iShotBallIconWidth*0.13541666666666666*0.6666666666666666));
										 Bitmap bmRadManIcon2 = Bitmap.createBitmap(bmShotBallIcon,0,0, iShotBallIconWidth, iShotBallIconHeight,matrix_forIcon, true); 
										 canvas.drawBitmap(bmRadManIcon2, listShotPx.get(countText1)-(bmRadManIcon2.getWidth()/(float)2), listShotPy.get(countText1)-(bmRadManIcon2.getHeight()/(float)2), mPaints);
										 countText1++;
							 }
							 
							 // Header rows use the larger font: B at row 1, C at row 2 and F at
							 // row 3, spaced fMeasureH2 apart. Each letter is left-aligned at
							 // fMeasureW3 from the right edge, and each number is right-aligned at
							 // fMeasureW1.
							 mTextPaint.setTextSize(iTextSize2); 
							 String strObj_Gps_Dis;
							 if(dbGPSLatitude!=999&&dbGPSLongitude!=999&&lisObjInfoAdd.size()>0){
												    			 
							 // B is the GPS distance of the first object in the filtered list, and
							 // F (below) is that of the second, so the list order decides what
							 // these rows show; a missing object shows dashes.
							 if(DisLimit(lisObjInfoAdd.get(0).Distance_Obj_GPS,GolfMenu.DIS_UNIT_TYPE,5)==false)
			    			 {strObj_Gps_Dis="-----";
			    			 }
			    			 else{strObj_Gps_Dis=""+(int)lisObjInfoAdd.get(0).Distance_Obj_GPS;}
				    				    	 
				    		 }else
			    			 {strObj_Gps_Dis="-----";}
							  mTextPaint.setTextAlign(Align.RIGHT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)+fMeasureValue2, (fMeasureH2)+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1), (fMeasureH2),mTextPaint);		
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)-fMeasureValue2, (fMeasureH2),mTextPaint);
	
							  mTextPaint.setTextAlign(Align.LEFT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText("B", (GolfMenu.ACT_WIDTH-fMeasureW3)+fMeasureValue2, fMeasureH2+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText("B", (GolfMenu.ACT_WIDTH-fMeasureW3), fMeasureH2,mTextPaint);
							 canvas.drawText("B", (GolfMenu.ACT_WIDTH-fMeasureW3)-fMeasureValue2, fMeasureH2,mTextPaint);
							 
							 
							 if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
								 
				    			
				    			if(DisLimit(dbGPSP_GreenP_Distance,GolfMenu.DIS_UNIT_TYPE,5)==false)
				    			{
				    				strObj_Gps_Dis="-----";
				    			}
				    			else
				    			{				    				
								strObj_Gps_Dis=""+(int)dbGPSP_GreenP_Distance;
				    			}
				    		 }else{strObj_Gps_Dis="-----";} 
							  mTextPaint.setTextAlign(Align.RIGHT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)+fMeasureValue2, (fMeasureH2*2)+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1), (fMeasureH2*2),mTextPaint);		
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)-fMeasureValue2, (fMeasureH2*2),mTextPaint);
							 
							  mTextPaint.setTextAlign(Align.LEFT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText("C", (GolfMenu.ACT_WIDTH-fMeasureW3)+fMeasureValue2, (fMeasureH2*2)+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText("C", (GolfMenu.ACT_WIDTH-fMeasureW3), (fMeasureH2*2),mTextPaint);		
							 canvas.drawText("C", (GolfMenu.ACT_WIDTH-fMeasureW3)-fMeasureValue2, (fMeasureH2*2),mTextPaint);
							  mTextPaint.setTextAlign(Align.LEFT);
							 
							 if(dbGPSLatitude!=999&&dbGPSLongitude!=999&&lisObjInfoAdd.size()>1){
								 
								 if(DisLimit(lisObjInfoAdd.get(1).Distance_Obj_GPS,GolfMenu.DIS_UNIT_TYPE,5)==false)
								 {strObj_Gps_Dis="-----";
								 }
								 else{strObj_Gps_Dis=""+(int)lisObjInfoAdd.get(1).Distance_Obj_GPS;}
								 
							 }else
							 {strObj_Gps_Dis="-----";}
							  mTextPaint.setTextAlign(Align.RIGHT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)+fMeasureValue2, (fMeasureH2*3)+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1)-fMeasureValue2, (fMeasureH2*3),mTextPaint);
							 canvas.drawText(strObj_Gps_Dis, (GolfMenu.ACT_WIDTH-fMeasureW1), (fMeasureH2*3),mTextPaint);
							 
							  mTextPaint.setTextAlign(Align.LEFT);
							  mTextPaint.setColor(Color.WHITE);
							 canvas.drawText("F", (GolfMenu.ACT_WIDTH-fMeasureW3)+fMeasureValue2, (fMeasureH2*3)+fMeasureValue2,mTextPaint);
							  mTextPaint.setColor(Color.BLACK);
							 canvas.drawText("F", (GolfMenu.ACT_WIDTH-fMeasureW3)-fMeasureValue2, (fMeasureH2*3),mTextPaint);
							 canvas.drawText("F", (GolfMenu.ACT_WIDTH-fMeasureW3), (fMeasureH2*3),mTextPaint);
							 
							 mTextPaint.setTextSize(iTextSize1);  
							 mTextPaint.setTextAlign(Align.LEFT);
				        }else{
				        	
				        	 // Touch mode draws red lines from the touch point to the green (31)
				        	 // and to type 6 objects. The tee (29) gets a line only when there is
				        	 // no fix or the touch point is more than 5000 m from the player;
				        	 // otherwise the line to the player drawn below takes its place.
				        	 itText = lisObjInfoAdd.iterator(); 
							 countText1=0;
							 while (itText.hasNext()) { 
								 itText.next();
								 if(lisObjInfoAdd.get(countText1).ObjTypeAdd==31)
								 {
									 
									 mLinePaint.setColor(Color.RED);
									 mLinePaint.setStrokeWidth(fMeasureValue1);
									 canvas.drawLine(mX, mY,lisObjInfoAdd.get(countText1).PointXAdd,lisObjInfoAdd.get(countText1).PointYAdd,mLinePaint);
									 mLinePaint.setColor(Color.BLACK);
								 }
								 else if(lisObjInfoAdd.get(countText1).ObjTypeAdd==6)
								 {
									 
									 mLinePaint.setColor(Color.RED);
									 mLinePaint.setStrokeWidth(fMeasureValue1);
									 canvas.drawLine(mX, mY,lisObjInfoAdd.get(countText1).PointXAdd,lisObjInfoAdd.get(countText1).PointYAdd,mLinePaint);
								 }
								 if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
											
								    		if(DisLimit(dbTextP_GPSP_Distance,GolfMenu.DIS_UNIT_TYPE,5000)&&lisObjInfoAdd.get(countText1).ObjTypeAdd==29)
								    		{
												mLinePaint.setColor(Color.RED);
									    		mLinePaint.setStrokeWidth(fMeasureValue1);
										    	canvas.drawLine(mX, mY,lisObjInfoAdd.get(countText1).PointXAdd,lisObjInfoAdd.get(countText1).PointYAdd,mLinePaint);
												
												mLinePaint.setColor(Color.BLACK);
								    		}
							    	 }
								 else	
								    	{
								    		if(lisObjInfoAdd.get(countText1).ObjTypeAdd==29){
						    					mLinePaint.setColor(Color.RED);
							    				mLinePaint.setStrokeWidth(fMeasureValue1);
								    			canvas.drawLine(mX, mY,lisObjInfoAdd.get(countText1).PointXAdd,lisObjInfoAdd.get(countText1).PointYAdd,mLinePaint);
						    				
								    			mLinePaint.setColor(Color.BLACK);
						    				}
								    	}
								 
								 countText1++;	 
							 }
				        	
							 
							 
							 // Touch point within 5000 m of the player: line to the GPS position
							 if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
								 if(DisLimit(dbTextP_GPSP_Distance,GolfMenu.DIS_UNIT_TYPE,5000)==false){
									
				    				mLinePaint.setColor(Color.RED);
				    				mLinePaint.setStrokeWidth(fMeasureValue1);
				    				canvas.drawLine(mX, mY,iGPSPointX,iGPSPointY,mLinePaint);
				    				mLinePaint.setColor(Color.BLACK);
								}
				    		 }

							 
							 
							
				        	// The touch marker uses the same sizing as object icons, 65 px at 480
				        	// width, and is centred on the touch point.
				        	matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)iTestPoint_W*0.13541666666666666*1), (float)((float)GolfMenu.ACT_WIDTH/(float)iTestPoint_W*0.13541666666666666*1));
							 Bitmap bmTestPoint = Bitmap.createBitmap(CourseShow3.bmTestPoint,0,0, iTestPoint_W, iTestPoint_H,matrix_forIcon, true); 	
							 canvas.drawBitmap(bmTestPoint, mX-(bmTestPoint.getWidth()/(float)2), mY-(bmTestPoint.getHeight()/(float)2), mPaints);
			
								
							 itText = lisObjInfoAdd.iterator(); 
							 countText1=0;
							 while (itText.hasNext()) { 
						     	itText.next();
						     	 // The green and type 6 distances are printed at those objects'
						     	 // pixels, and the tee distance at the midpoint between touch
						     	 // point and tee, under the same condition as the tee line. Any of
						     	 // these distances of 5 m or less reads "--".
						     	 if(lisObjInfoAdd.get(countText1).ObjTypeAdd==31)
								 {
									 if(DisLimit(dbTextP_Green_Distance,GolfMenu.DIS_UNIT_TYPE,5)==false)
									 {mTextPaint.setColor(Color.WHITE);
									 canvas.drawText("--", (int)lisObjInfoAdd.get(countText1).PointXAdd+fMeasureValue2, (int)lisObjInfoAdd.get(countText1).PointYAdd+fMeasureValue2,mTextPaint);
									 mTextPaint.setColor(Color.BLACK);									 
									 canvas.drawText("--", (int)lisObjInfoAdd.get(countText1).PointXAdd, (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 canvas.drawText("--", (int)(lisObjInfoAdd.get(countText1).PointXAdd-fMeasureValue2), (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 
									 
									 mTextPaint.setColor(Color.BLACK);
									}
									 else{
									 mTextPaint.setColor(Color.WHITE);
									 canvas.drawText(""+(int)dbTextP_Green_Distance, (int)lisObjInfoAdd.get(countText1).PointXAdd+fMeasureValue2, (int)lisObjInfoAdd.get(countText1).PointYAdd+fMeasureValue2,mTextPaint);
									 mTextPaint.setColor(Color.BLACK);									 
									 canvas.drawText(""+(int)dbTextP_Green_Distance, (int)lisObjInfoAdd.get(countText1).PointXAdd, (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 canvas.drawText(""+(int)dbTextP_Green_Distance, (int)(lisObjInfoAdd.get(countText1).PointXAdd-fMeasureValue2), (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 
									 
									 mTextPaint.setColor(Color.BLACK);
									}
								 }
								 else if(lisObjInfoAdd.get(countText1).ObjTypeAdd==6)
								 {							 
									 if(DisLimit(dbTextP_2Green_Distance,GolfMenu.DIS_UNIT_TYPE,5)==false)
									 {mTextPaint.setColor(Color.WHITE);
									 canvas.drawText("--", (int)lisObjInfoAdd.get(countText1).PointXAdd+fMeasureValue2, (int)lisObjInfoAdd.get(countText1).PointYAdd+fMeasureValue2,mTextPaint);
									 mTextPaint.setColor(Color.BLACK);									 
									 canvas.drawText("--", (int)lisObjInfoAdd.get(countText1).PointXAdd, (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 canvas.drawText("--", (int)(lisObjInfoAdd.get(countText1).PointXAdd-fMeasureValue2), (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 
									 
									 mTextPaint.setColor(Color.BLACK);
									}
									 else{
									 mTextPaint.setColor(Color.WHITE);
									 canvas.drawText(""+(int)dbTextP_2Green_Distance, (int)lisObjInfoAdd.get(countText1).PointXAdd+fMeasureValue2, (int)lisObjInfoAdd.get(countText1).PointYAdd+fMeasureValue2,mTextPaint);
									 mTextPaint.setColor(Color.BLACK);									 
									 canvas.drawText(""+(int)dbTextP_2Green_Distance, (int)lisObjInfoAdd.get(countText1).PointXAdd, (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 canvas.drawText(""+(int)dbTextP_2Green_Distance, (int)lisObjInfoAdd.get(countText1).PointXAdd-fMeasureValue2, (int)lisObjInfoAdd.get(countText1).PointYAdd,mTextPaint);
									 
									 
									 mTextPaint.setColor(Color.BLACK);
									}
								 }
						     	if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
						    		if(DisLimit(dbTextP_GPSP_Distance,GolfMenu.DIS_UNIT_TYPE,5000))
						    		{
						     		if(lisObjInfoAdd.get(countText1).ObjTypeAdd==29){
						    			if(DisLimit(dbTextP_Tee_Distance,GolfMenu.DIS_UNIT_TYPE,5)==false)
						    			 {
											 mTextPaint.setColor(Color.WHITE);
											 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)+fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2)+fMeasureValue2,mTextPaint);
											 mTextPaint.setColor(Color.BLACK);									 
											 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
											 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)-fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
											
											 
											 mTextPaint.setColor(Color.BLACK); 
										 }
										 else
										 {
										 
								    		
									    	 mTextPaint.setColor(Color.WHITE);
									    	 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)+fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2)+fMeasureValue2,mTextPaint);
									    	 mTextPaint.setColor(Color.BLACK);								 
									    	 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
									    	 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2-fMeasureValue2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
									    	 
									    	 
									    	 mTextPaint.setColor(Color.BLACK);  
										 }
						    		}
						    		
						    	}
						     	}
						     	else
						     	{
						     		if(lisObjInfoAdd.get(countText1).ObjTypeAdd==29){
						     	if(DisLimit(dbTextP_Tee_Distance,GolfMenu.DIS_UNIT_TYPE,5)==false)
				    			 {
									 mTextPaint.setColor(Color.WHITE);
									 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)+fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2)+fMeasureValue2,mTextPaint);
									 mTextPaint.setColor(Color.BLACK);									 
									 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
									 canvas.drawText("--", (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)-fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
									
									 
									 mTextPaint.setColor(Color.BLACK); 
				    			 }
						     	else
						     	{
						     		
						     	 mTextPaint.setColor(Color.WHITE);
								 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2)+fMeasureValue2, (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2)+fMeasureValue2,mTextPaint);
								 mTextPaint.setColor(Color.BLACK);									 
								 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
								 canvas.drawText(""+(int)dbTextP_Tee_Distance, (int)((mX+lisObjInfoAdd.get(countText1).PointXAdd)/2-fMeasureValue2), (int)((mY+lisObjInfoAdd.get(countText1).PointYAdd)/2),mTextPaint);
								 
								 
								 mTextPaint.setColor(Color.BLACK);
				    			 }
						     		}
						     	}
						     	 
						     	countText1++;
							 }

						     	if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
						     		if(DisLimit(dbTextP_GPSP_Distance,GolfMenu.DIS_UNIT_TYPE,5000)==false)
									{
										 // GPS position off screen: show the distance at the bottom right
										 if(!(( iGPSPointX <= GolfMenu.ACT_WIDTH )&&( iGPSPointX >= 0))||!((iGPSPointY <= GolfMenu.ACT_HEIGHT )&&( iGPSPointY >= 0)))
										   {
		
									    	String strObj_Gps_Dis_999=""+(int)dbTextP_GPSP_Distance999;
								    		mTextPaint.setColor(Color.WHITE);
						    			    mTextPaint.setTextAlign(Align.RIGHT);
					    			        canvas.drawText(strObj_Gps_Dis_999, (GolfMenu.ACT_WIDTH-fMeasureW1)+fMeasureValue2, GolfMenu.ACT_HEIGHT-fMeasureH1*4+fMeasureValue2,mTextPaint);
					    			        mTextPaint.setColor(Color.BLACK);
						    			    canvas.drawText(strObj_Gps_Dis_999, (GolfMenu.ACT_WIDTH-fMeasureW1), GolfMenu.ACT_HEIGHT-fMeasureH1*4,mTextPaint);
						    			    
						    			    canvas.drawText(strObj_Gps_Dis_999, (GolfMenu.ACT_WIDTH-fMeasureW1)-fMeasureValue2, GolfMenu.ACT_HEIGHT-fMeasureH1*4,mTextPaint);
						    			    mTextPaint.setTextAlign(Align.LEFT);
						    			    
					    			    
					    			    }
										 else{
									    					
										     	// With the player on screen, the capped
										     	// touch-to-player distance is printed halfway along
										     	// the line: touch at (100, 200) and player at (300,
										     	// 600) puts it at (200, 400).
										     	if(DisLimit(dbTextP_GPSP_Distance999,GolfMenu.DIS_UNIT_TYPE,5)==false)
						    			 {
											 	 mTextPaint.setColor(Color.WHITE);
											 	 canvas.drawText("--", (int)((iGPSPointX+mX)/2)+fMeasureValue2, (int)((iGPSPointY+mY)/2)+fMeasureValue2,mTextPaint);
												 mTextPaint.setColor(Color.BLACK);									 
												 canvas.drawText("--", (int)((iGPSPointX+mX)/2), (int)((iGPSPointY+mY)/2),mTextPaint);
												 canvas.drawText("--", (int)((iGPSPointX+mX)/2)-fMeasureValue2, (int)((iGPSPointY+mY)/2),mTextPaint);
				    			 }
										 else
										 {
							    		
											 	 mTextPaint.setColor(Color.WHITE);
							    			     canvas.drawText(""+(int)dbTextP_GPSP_Distance999, (int)((iGPSPointX+mX)/2)+fMeasureValue2, (int)((iGPSPointY+mY)/2)+fMeasureValue2,mTextPaint);
							    				 mTextPaint.setColor(Color.BLACK);									 
							    				 canvas.drawText(""+(int)dbTextP_GPSP_Distance999, (int)((iGPSPointX+mX)/2), (int)((iGPSPointY+mY)/2),mTextPaint);
							    				 canvas.drawText(""+(int)dbTextP_GPSP_Distance999, (int)((iGPSPointX+mX)/2)-fMeasureValue2, (int)((iGPSPointY+mY)/2),mTextPaint);
										 
				    			  }
										 }
								    }
						     	}
				        }
					
					
					
				if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
						// The player icon is drawn after the other overlays so it stays visible,
						// at two thirds of object icon size.
						float scale=(float)((float)GolfMenu.ACT_WIDTH/(float)iRadManIconWidth*0.13541666666666666*0.6666666666666666);
						matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)iRadManIconWidth*0.13541666666666666*0.6666666666666666), (float)((float)GolfMenu.ACT_WIDTH/(float)iRadManIconWidth*0.13541666666666666*0.6666666666666666));
										 Bitmap bmRadManIcon2 = Bitmap.createBitmap(bmRadManIcon,0,0, iRadManIconWidth, iRadManIconHeight,matrix_forIcon, true); 
										 canvas.drawBitmap(bmRadManIcon2, iGPSPointX-(bmRadManIcon2.getWidth()/(float)2), iGPSPointY-(bmRadManIcon2.getHeight()/(float)2), mPaints);
				}


				mTextPaint.setTextSize(iTextSize1);  
				mTextPaint.setTextAlign(Align.RIGHT);
				mTextPaint.setColor(Color.WHITE);
				// Bottom-right mark area: a mark made on this hole shows the running or stopped
				// icon and its distance. With no fix, or with a mark from another hole, only the
				// idle icon appears. The icon is 2.25 times object icon size, about 146 px on a
				// 480 px screen.
				if(dbGPSLatitude!=999&&dbGPSLongitude!=999){
					if(ClassMarkInfo.MarkType==1 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM)
					{
						 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)bmMark[1].getWidth()*0.13541666666666666*2.25),(float) ((float)GolfMenu.ACT_WIDTH/(float)bmMark[1].getWidth()*0.13541666666666666*2.25));
						 Bitmap bmMark1 = Bitmap.createBitmap(bmMark[1],0,0, bmMark[1].getWidth(), bmMark[1].getHeight(),matrix_forIcon, true);
						 canvas.drawBitmap(bmMark1, (GolfMenu.ACT_WIDTH-fMeasureW1)-bmMark1.getWidth(),GolfMenu.ACT_HEIGHT-bmMark1.getHeight()+fMeasureValue2, mPaints);
					
						mTextPaint.setColor(Color.WHITE);
						// The mark distance is printed right-aligned three fMeasureW1 margins from
						// the right edge, truncated to an integer in the chosen unit.
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))+fMeasureValue2,mTextPaint);
						mTextPaint.setColor(Color.BLACK);	
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45)),mTextPaint);
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))-fMeasureValue2,mTextPaint);
					}else if(ClassMarkInfo.MarkType==2 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM){
						 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)bmMark[1].getWidth()*0.13541666666666666*2.25),(float) ((float)GolfMenu.ACT_WIDTH/(float)bmMark[1].getWidth()*0.13541666666666666*2.25));
						 Bitmap bmMark1 = Bitmap.createBitmap(bmMark[1],0,0, bmMark[1].getWidth(), bmMark[1].getHeight(),matrix_forIcon, true);
						 canvas.drawBitmap(bmMark1, (GolfMenu.ACT_WIDTH-fMeasureW1)-bmMark1.getWidth(),GolfMenu.ACT_HEIGHT-bmMark1.getHeight()+fMeasureValue2, mPaints);
						mTextPaint.setColor(Color.WHITE);
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))+fMeasureValue2,mTextPaint);
						mTextPaint.setColor(Color.BLACK);	
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45)),mTextPaint);
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))-fMeasureValue2,mTextPaint);
					}else if(ClassMarkInfo.MarkType==3 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM){
						 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)bmMark[2].getWidth()*0.13541666666666666*2.25),(float) ((float)GolfMenu.ACT_WIDTH/(float)bmMark[2].getWidth()*0.13541666666666666*2.25));
						 Bitmap bmMark1 = Bitmap.createBitmap(bmMark[2],0,0, bmMark[2].getWidth(), bmMark[2].getHeight(),matrix_forIcon, true);
						 canvas.drawBitmap(bmMark1, (GolfMenu.ACT_WIDTH-fMeasureW1)-bmMark1.getWidth(),GolfMenu.ACT_HEIGHT-bmMark1.getHeight()+fMeasureValue2, mPaints);
						mTextPaint.setColor(Color.WHITE);
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))+fMeasureValue2,mTextPaint);
						mTextPaint.setColor(Color.BLACK);	
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45)),mTextPaint);
						canvas.drawText(""+(int)ClassMarkInfo.MarkDistance, (GolfMenu.ACT_WIDTH-fMeasureW1*3), (float)(GolfMenu.ACT_HEIGHT-(fMeasureH2_2*0.45))-fMeasureValue2,mTextPaint);
					}else{
						 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)bmMark[0].getWidth()*0.13541666666666666*2.25),(float) ((float)GolfMenu.ACT_WIDTH/(float)bmMark[0].getWidth()*0.13541666666666666*2.25));
						 Bitmap bmMark1 = Bitmap.createBitmap(bmMark[0],0,0, bmMark[0].getWidth(), bmMark[0].getHeight(),matrix_forIcon, true);
						 canvas.drawBitmap(bmMark1, (GolfMenu.ACT_WIDTH-fMeasureW1)-bmMark1.getWidth(),GolfMenu.ACT_HEIGHT-bmMark1.getHeight()+fMeasureValue2, mPaints);
					}
				}else{
					 matrix_forIcon.setScale((float)((float)GolfMenu.ACT_WIDTH/(float)bmMark[0].getWidth()*0.13541666666666666*2.25),(float) ((float)GolfMenu.ACT_WIDTH/(float)bmMark[0].getWidth()*0.13541666666666666*2.25));
					 Bitmap bmMark1 = Bitmap.createBitmap(bmMark[0],0,0, bmMark[0].getWidth(), bmMark[0].getHeight(),matrix_forIcon, true);
					 canvas.drawBitmap(bmMark1, (GolfMenu.ACT_WIDTH-fMeasureW1)-bmMark1.getWidth(),GolfMenu.ACT_HEIGHT-bmMark1.getHeight()+fMeasureValue2, mPaints);
				}
				mTextPaint.setTextAlign(Align.LEFT);
				 mTextPaint.setTextSize(iTextSize1);
				
					
					// Hole label centred at 37.5% of the width near the bottom, with the shadow
					// colours reversed: black offset, white face.
					mTextPaint.setTextAlign(Align.CENTER);
					mTextPaint.setColor(Color.BLACK);					
					canvas.drawText("Hole"+(iHoleNum+1), (float)((float)GolfMenu.ACT_WIDTH*0.375)+fMeasureValue2, GolfMenu.ACT_HEIGHT-fMeasureH2_2+fMeasureValue2,mTextPaint);
					mTextPaint.setColor(Color.WHITE);
					canvas.drawText("Hole"+(iHoleNum+1), (float)((float)GolfMenu.ACT_WIDTH*0.375), GolfMenu.ACT_HEIGHT-fMeasureH2_2,mTextPaint);
					canvas.drawText("Hole"+(iHoleNum+1), (float)((float)GolfMenu.ACT_WIDTH*0.375)-fMeasureValue2, GolfMenu.ACT_HEIGHT-fMeasureH2_2,mTextPaint);
					mTextPaint.setTextSize(iTextSize1);
				    mTextPaint.setTextAlign(Align.LEFT);	    
	    }

	    
		@Override
		public boolean onTouchEvent(MotionEvent event) {
					        float x = event.getX();
					        float y = event.getY();


					        // Only ACTION_DOWN is handled. The bottom 20% of the screen is a
					        // button strip split by width: up to 25% is previous hole, 50-75% is
					        // next hole and 75-100% is the mark button. The 25-50% part and the
					        // rest of the screen set the touch point. On 480 x 800 that means y of
					        // 640 or more with x 0-120, 240-360 and 360-480.
					        switch (event.getAction()) 
					        {
					            case MotionEvent.ACTION_DOWN:
					            	{
					            		
					            		
										 // Bottom left: previous hole
										 if(y>=GolfMenu.ACT_HEIGHT*0.8&&y<=GolfMenu.ACT_HEIGHT&&x<=GolfMenu.ACT_WIDTH*0.25&&x>=0){	
											// Hole changes wrap: going back from hole 0 reaches
											// the last hole, and going forward from the last
											// reaches 0. SelectHole.HOLE_NUM is updated too, then
											// the object list is rebuilt before reprojection and
											// summary mode is restored.
											if(iHoleNum==0){iHoleNum=(iHoleCount-1);SelectHole.HOLE_NUM=iHoleNum;}
											 else{iHoleNum=iHoleNum-1; SelectHole.HOLE_NUM=iHoleNum;}
											 getObjInfo();
											 handleChangeForColorMapPlay();
											 count_forTextPint = 0+150;
										}
										// Bottom middle right: next hole
										else if(y>=GolfMenu.ACT_HEIGHT*0.8&&y<=GolfMenu.ACT_HEIGHT&&x>=GolfMenu.ACT_WIDTH*0.5&&x<=GolfMenu.ACT_WIDTH*0.75){
											if(iHoleNum==(iHoleCount-1)){iHoleNum=0;SelectHole.HOLE_NUM=iHoleNum;}
											 else{iHoleNum=iHoleNum+1; SelectHole.HOLE_NUM=iHoleNum;}
											 getObjInfo();
											 handleChangeForColorMapPlay();
											 count_forTextPint = 0+150;
											}
										// Bottom right: start / stop / clear distance mark
										else if(y>=GolfMenu.ACT_HEIGHT*0.8&&y<=GolfMenu.ACT_HEIGHT&&x>=GolfMenu.ACT_WIDTH*0.75&&x<=GolfMenu.ACT_WIDTH*1){
												// Mark button cycle for the current hole: a press
												// with no mark starts one at the player (type 1),
												// and GPS updates turn it into 2 and move its stop
												// point. A press on 2 stops it (3); a press on 1
												// stops it with start and stop both at the player; a
												// press on 3 clears it (0). A mark from another hole
												// is replaced by a new one. Without a fix only the
												// dialog shows.
												if(dbGPSLatitude != 999 && dbGPSLongitude != 999 ){
													if(ClassMarkInfo.MarkType==2 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM){
														ClassMarkInfo.MarkType=3;
														Toast.makeText(CourseShow3.this,getText(R.string.CourseShow_stopMark).toString(),Toast.LENGTH_SHORT).show();
													}else if(ClassMarkInfo.MarkType==1 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM){
														ClassMarkInfo.MarkType=3;
														ClassMarkInfo.MarkStartLat=dbGPSLatitude;
														ClassMarkInfo.MarkStartLon=dbGPSLongitude;
														ClassMarkInfo.MarkStopLat=dbGPSLatitude;
														ClassMarkInfo.MarkStopLon=dbGPSLongitude;
														Toast.makeText(CourseShow3.this,getText(R.string.CourseShow_stopMark).toString(),Toast.LENGTH_SHORT).show();
													}else if(ClassMarkInfo.MarkType==3 && ClassMarkInfo.MarkHole==SelectHole.HOLE_NUM){
														ClassMarkInfo.MarkType=0;
													}else{
														ClassMarkInfo.MarkType=1;
														ClassMarkInfo.MarkHole=SelectHole.HOLE_NUM;
														ClassMarkInfo.MarkStartLat=dbGPSLatitude;
														ClassMarkInfo.MarkStartLon=dbGPSLongitude;
														ClassMarkInfo.MarkStopLat=dbGPSLatitude;
														ClassMarkInfo.MarkStopLon=dbGPSLongitude;
														Toast.makeText(CourseShow3.this,getText(R.string.CourseShow_startMark).toString(),Toast.LENGTH_SHORT).show();
													}
												}else{
													openOptionDialog(getText(R.string.CourseShow_nonProvider).toString());
												}
											}
					                
							
							else
							{ 
								mX = x;
	                            mY = y;
	                            
	                            // Show the touch point distances for 2 seconds
	                            count_forTextPint = 0;
	                            timer2.cancel();
	                            timer2=new Timer();
	                            timer2.schedule(new TimerTask() {
								@Override
								public void run() {
									count_forTextPint = 0+150;
								}
	                            },2000);
							}
			                       

					                    
					                    // Repaints at once and restarts the one-second timer, so
					                    // the next periodic repaint comes a full second after the
					                    // touch. Returning true keeps later events of the gesture
					                    // coming to this view.
					                    invalidate();
					                    timer.cancel();
					                    timer=new Timer();
					            		timer.schedule(new TimerTask() {
					           			
					           			@Override
					           			public void run() {
					           				DrawView.this.postInvalidate();
					           			}
					           		},1000, 1000);
					            	}
					            	break;            	

					        }
					        return true;
			    }

	    
	}
	
	@Override
	public void onLocationChanged(Location location) {
		int iGPSNumOfSatellites;
		// Stores the new fix whatever the satellite count, updates the title, and advances a
		// running mark's stop point (type 1 becomes 2), then reprojects and repaints. The title
		// shows the count only from 3 satellites, the same threshold the status listener uses.
		iGPSNumOfSatellites=NumOfSatel;
		
		dbGPSLatitude=location.getLatitude();
		dbGPSLongitude=location.getLongitude();
		
		if(iGPSNumOfSatellites >=3){
			txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+iGPSNumOfSatellites);
		}else{
			txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
		}
		
		if(ClassMarkInfo.MarkType!=0 && ClassMarkInfo.MarkType!=3){
			if(ClassMarkInfo.MarkType==1){
				
				ClassMarkInfo.MarkType=2;
				ClassMarkInfo.MarkStopLat=dbGPSLatitude;
				ClassMarkInfo.MarkStopLon=dbGPSLongitude;
			}else if(ClassMarkInfo.MarkType==2){
				
				ClassMarkInfo.MarkStopLat=dbGPSLatitude;
				ClassMarkInfo.MarkStopLon=dbGPSLongitude;
			}
		}
		handleChangeForColorMapPlay();
		drawView.postInvalidate();
		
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
	 * Cancel only closes the dialog. Settings stops location updates and opens the system location
	 * settings; onResume registers updates again when the screen comes back.
	 */
	private void OpenGpsDialog(String strMsg){
		AlertDialog.Builder  ad= new AlertDialog.Builder (this); 
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.cancel),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		 ad.setNeutralButton(getText(R.string.settings),new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
		
				Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mgr.removeUpdates(CourseShow3.this);
	        	startActivity(callGPSSettingIntent);
			}
		});	
		ad.show();      
	}
	 /**
	  * Registered in GPS and removed in onDestroy. On each satellite status event it counts the
	  * satellites reported; below 3 it clears the position to 999 and reprojects, though the next
	  * onLocationChanged sets the position again.
	  */
	 private GpsStatus.Listener onGpsStatusChange     
	   = new GpsStatus.Listener()     
	   {     
	    @Override
		public void onGpsStatusChanged(int event)     
	    {    
	     gpsStatus = mgr.getGpsStatus(null);
	     switch(event)     
	     {     
	      case GpsStatus.GPS_EVENT_FIRST_FIX:   
	                   
	       int timetofix = gpsStatus.getTimeToFirstFix();     
	                    
	      break;     
	      case GpsStatus.GPS_EVENT_SATELLITE_STATUS:     
	                   
	       Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();     
	 
	       Iterator<GpsSatellite > it = allSatellites.iterator();   
	       NumOfSatel=0;
	       while(it.hasNext())     
	       {   
	        it.next();
	        NumOfSatel++; 
	       }     
	
	       // Fewer than 3 satellites: treat the position as unknown
	       if(NumOfSatel<3)
	       {
	    	   txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
	    	   dbGPSLatitude=999;
	    	   dbGPSLongitude=999;
	    	   handleChangeForColorMapPlay();
	       }
	       
	      break;     
	     }     
	    }     
	 
	   };     

	 // Converts the distance from the given unit type to meters and checks whether it exceeds m
	 private boolean DisLimit(double Distance,byte Distype,double m){
			double DisforM;
			boolean bo;
			
			DisforM=0;
			bo=false;
			// Worked example: Distype 1 with 0.4 gives 643.74 m, so a limit of 600 returns true. A
			// Distype outside 0-3 leaves 0 m and returns false for any non-negative limit. Callers
			// test for false to mean within the limit.
			if(Distype==0){
				DisforM=Distance*0.914402;
			}else if(Distype==1){
				DisforM=Distance*1609.35;
			}else if(Distype==2){
				DisforM=Distance*1000;
			}else if(Distype==3){
				DisforM=Distance*1;
			}
			
			if(DisforM>m)bo=true;
			
			return bo;
		}
	    /**
	     * Title text view, set once in onCreate; both GPS callbacks write the satellite count into
	     * it.
	     */
	    private TextView txtTitle;
}
