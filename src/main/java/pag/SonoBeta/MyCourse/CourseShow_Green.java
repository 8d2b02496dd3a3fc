/*
 * Shows a green-distance screen for one hole, built from the selected hole's objects in
 * SelectHole's course data. onCreate sets up GPS, decodes the bitmaps and builds the object list:
 * getObjInfo copies the hole's objects and handleChangeForColorMapPlay filters that copy. DrawView
 * then draws distances from the current fix to the first kept object, to the midpoint of the first
 * two, and to the second. Latitude and longitude live in static fields; 999 in both means "no
 * fix", and every distance then shows as dashes. DrawView repaints every two seconds and on touch,
 * and corner taps step to the previous or next hole.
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
import android.graphics.RectF;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

/**
 * The activity is its own LocationListener: GPS updates are requested in onResume and removed in
 * onPause.
 */
public class CourseShow_Green extends Activity implements LocationListener {
	private View drawView;
	
	private String strFileCourseID;
	
	/**
	 * Static so the GPS status listener and the settings dialog reach the same manager that GPS()
	 * obtains.
	 */
	private static LocationManager mgr;	// 宣告一個 LocationManager 實體
	private Location location;			// 宣告一個 Location 實體
	
	// It is for GPS 
	private static double dbGPSLatitude,dbGPSLongitude;
	/**
	 * Satellites counted at the last satellite-status event; onLocationChanged shows the count in
	 * the title only when it is at least 3.
	 */
	private int NumOfSatel;
	private TextView txtTitle;
	
	/**
	 * Filtered objects drawn by DrawView; elements 0 and 1 are the two reference points for every
	 * distance row.
	 */
	private static List<ClassObjInfoAdd2> lisObjInfoAdd;
	private Bundle bundle;
	private GpsStatus gpsStatus;    
	/**
	 * Every object of the current hole, in course order, before filtering.
	 */
	private static List<ClassObjInfoAdd2> lisObjInfoAdd_beforeSort;
	private static double[] dbObjLat,dbObjLong;
	/**
	 * iHoleNum is the zero-based hole index and iHoleCount the number of holes; touch navigation
	 * keeps iHoleNum within 0..iHoleCount-1.
	 */
	private static int iHoleNum,iHoleCount,iObjNum;
	//設定地圖長寬
	private static float ActHeightForMap = (float)((float)GolfMenu.ACT_HEIGHT*1.0);
	
	// It is for color map icon play
	private static Bitmap bmGreen,bmGreen2,bmGofrontAndNext;
	
	/**
	 * Created in the DrawView constructor and cancelled in onDestroy.
	 */
	private static Timer timer;
	
	/**
	 * Native size of the left/right key icon, read once and used to scale it to the screen width.
	 */
	private static int iGoIconHeight,iGoIconWidth;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Get file ID 
		bundle = this.getIntent().getExtras();
		// The launching intent must carry extras, because this read sits outside the try block.
		strFileCourseID = bundle.getString("FILE_COURSE_ID");
		
		iHoleNum = SelectHole.HOLE_NUM;
        iHoleCount = SelectHole.CCOURSE.getHoleCount;
            
        try
        {
	        // getObjInfo must run before handleChangeForColorMapPlay, which reads the list
	        // getObjInfo fills; any exception in these steps is caught below and shown as a toast.
	        GPS();
	        ViewForColorMapPlay();
			getObjInfo();
			handleChangeForColorMapPlay();
			
			// The custom-title feature must be requested before setContentView, and setFeatureInt
			// can only follow it.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			
			drawView = new DrawView(this);
			setContentView(drawView);
			
			//抬頭.
	    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
			txtTitle = (TextView)findViewById(R.id.txtTitle);
			// The satellite count shows dashes until a fix arrives with at least three satellites.
			txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString() + "---");
			txtTitle.setTextSize(20);
			txtTitle.setTextColor(Color.WHITE);
			txtTitle.getPaint().setFakeBoldText(true); 
										
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, (String)this.getText(R.string.run_failed),
							Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Decodes the three bitmaps once; onDraw rescales them on every frame rather than decoding
	 * again.
	 */
	private void ViewForColorMapPlay()
	{		
		bmGofrontAndNext = BitmapFactory.decodeResource(getResources(), R.drawable.icon_leftrightkey);	
		iGoIconHeight = bmGofrontAndNext.getHeight();
		iGoIconWidth = bmGofrontAndNext.getWidth();
		
		bmGreen = BitmapFactory.decodeResource(getResources(), R.drawable.bk_green_view);
		bmGreen2 = BitmapFactory.decodeResource(getResources(), R.drawable.pic_green_view);
	}
	
	/**
	 * Rebuilds the raw list from the current hole. The iterator only drives the loop; fields are
	 * read by index countText1, which advances in step, so each copy matches the element just
	 * passed.
	 */
	private void getObjInfo()
	{
		lisObjInfoAdd_beforeSort = new ArrayList<ClassObjInfoAdd2>();
        int countText1=0;
        
        iObjNum = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.size();
        
		//依序讀完球道上所有物件
        Iterator<ClassCourseObjectForObjectAdd> itText = 
        						SelectHole.CCOSOBJINFO.
        							cHole[iHoleNum].
        								cObjInfo.iterator(); 
		while(itText.hasNext()) 
		{
		    ClassCourseObjectForObjectAdd cITailInfoText = (ClassCourseObjectForObjectAdd)itText.next();
			
			ClassObjInfoAdd2 cObjInfoAdd = new ClassObjInfoAdd2();
			
			
			cObjInfoAdd.ObjTypeAdd = SelectHole.CCOSOBJINFO.
										cHole[iHoleNum].
											cObjInfo.get(countText1).getType;
			
			cObjInfoAdd.ObjPosition = SelectHole.CCOSOBJINFO.
										cHole[iHoleNum].
											cObjInfo.get(countText1).getPosition;
			
			cObjInfoAdd.ObjFrontBlack = SelectHole.CCOSOBJINFO.
			cHole[iHoleNum].
				cObjInfo.get(countText1).getFB;

			cObjInfoAdd.ObjRightLeft = SelectHole.CCOSOBJINFO.
			cHole[iHoleNum].
				cObjInfo.get(countText1).getRL;
			
			cObjInfoAdd.LatAdd = SelectHole.CCOSOBJINFO.
									cHole[iHoleNum].
										cObjInfo.get(countText1).getLat;
			
			cObjInfoAdd.LongAdd = SelectHole.CCOSOBJINFO.
									cHole[iHoleNum].
										cObjInfo.get(countText1).getLong;
												        	
        	lisObjInfoAdd_beforeSort.add(cObjInfoAdd);
        	
        	countText1++;
        }
	}
    
	/**
	 * Obtains the LocationManager, registers the satellite listener, and offers the settings
	 * dialog when the GPS provider is off. Location updates themselves are requested in onResume.
	 */
	private void GPS()
	{
		//取得控制GPS的實體
		mgr = (LocationManager)getSystemService(LOCATION_SERVICE);   
				
		// If GPS is open
        Criteria criteria = new Criteria();//資訊提供者選取標準 
        try 
        {
	        	String strProvider = mgr.getBestProvider(criteria, true); //選擇精準度最高的提供者
	    		List<String> lisAllPro = mgr.getAllProviders();
	    		location = mgr.getLastKnownLocation("gps");
	            mgr.addGpsStatusListener(onGpsStatusChange);	
	            
				if (!mgr.isProviderEnabled(
						LocationManager.GPS_PROVIDER)) {
					OpenGpsDialog(getText(R.string.CourseShow_nonProvider).toString());
				}
				
				// 999 is outside both the latitude range (-90..90) and the longitude range
				// (-180..180), so it cannot match a real fix.
				dbGPSLatitude = 999;
				dbGPSLongitude = 999;
                       
        } 
        catch (Exception e) 
        {
        		// Any failure here falls back to the same no-fix sentinel, so the screen still
        		// opens with dashed distances.
        		Toast.makeText(this, (String)this.getText(R.string.CourseShow_nonProvider),
						Toast.LENGTH_LONG).show();     	         
        		
        		dbGPSLatitude = 999;
				dbGPSLongitude = 999;         	       		
                          
        }
	}

	/**
	 * Rebuilds lisObjInfoAdd from the raw list, keeping order and the same object references. It
	 * keeps any object with a nonzero position, any type 31, and types 29 or 30 at position 0. For
	 * example, position 0 with type 12 is dropped, position 0 with type 30 is kept, and position 3
	 * with type 12 is kept.
	 */
	private void handleChangeForColorMapPlay()
	{
		lisObjInfoAdd = new ArrayList<ClassObjInfoAdd2>();
		
		int countText1=0;
		
		//依序讀完球道上所有物件
        Iterator<ClassObjInfoAdd2> itText = lisObjInfoAdd_beforeSort.iterator(); 
        
        while(itText.hasNext()) 
        {		    
        	itText.next();
        	//保留有位置的物件，以及位置為0的類型29、30與類型31的物件
        	if((lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && 
          		(lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 29 || 
					lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 30)) || 
					lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 31)
        	{
         		
        		lisObjInfoAdd.add(lisObjInfoAdd_beforeSort.get(countText1));
        	}
        	else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition != 0)
        	{
        		       		
        		lisObjInfoAdd.add(lisObjInfoAdd_beforeSort.get(countText1));			
        	}
        	
	        countText1++;
	        
        }
        
	}
	
	/**
	 * On each satellite-status event the listener recounts the visible satellites. Below three, it
	 * resets the title and the coordinates to the no-fix sentinel, so distances show dashes until
	 * onLocationChanged writes a new fix.
	 */
	private GpsStatus.Listener onGpsStatusChange = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
                // The status is re-queried on every event so that the satellite list reflects this
                // event.
                gpsStatus = mgr.getGpsStatus(null);
                switch(event) {
                        case GpsStatus.GPS_EVENT_FIRST_FIX:
                                gpsStatus.getTimeToFirstFix();
                        		break;
                        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                                Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();    
                                Iterator<GpsSatellite> it = allSatellites.iterator();
                                NumOfSatel = 0;
                                while (it.hasNext()) 
                                {
                                    it.next();
                                    NumOfSatel++;
                                }
                                if(NumOfSatel<3)
                                {
                                	
                                	txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString() + "---");
                                	
                                	dbGPSLatitude = 999;
    		                        dbGPSLongitude = 999;     
    		                        handleChangeForColorMapPlay();
                                }
                                break;
                        default:
                                break;
                }
        };
	};

	
    /**
     * Stops location updates and sets the no-fix sentinel, then asks for a repaint so stale
     * distances are replaced by dashes. Exceptions are swallowed, for example when drawView was
     * never created because onCreate failed.
     */
    @Override
	public void onPause()
	{
    	super.onPause();
    	
    	try 
        {
    		//程式離開時，取消定位控制
	        mgr.removeUpdates(this);
	        dbGPSLatitude = 999;
	        dbGPSLongitude = 999;     
	        drawView.postInvalidate();     
        }
    	catch(Exception e)
    	{
    		
    	}   		
	}
	
	@Override 
	public void onResume() 
	{ 
		super.onResume();
		
		try 
        {
			//程式重新執行時，進行定位控制
			mgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3 * 1000, 1, this);               
        } 
    	catch (Exception e) 
    	{
    	
    	} 
		
	}
    
	@Override
	protected void onStop() 
	{
		super.onStop();
		
	}

	
	// 當 activity 被清除時
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Stops the two-second repaint and the satellite listener; location updates were already
		// removed in onPause.
		timer.cancel();
		mgr.removeGpsStatusListener(onGpsStatusChange);
	}
	
    /**
     * Custom view that paints the green screen and handles hole navigation. All sizes scale from a
     * 480-pixel-wide reference.
     */
    public class DrawView extends View
    {
        private float mX = 0, mY = 0;
        private float mX_dely = 0,mY_dely = 0;
        private int count_forTextPint = 150;
        private Paint mPaints = new Paint();
        private double dbGPSP_GreenP_Distance;
        private double[] dbGPSP_ObjP_Distance;
        private RectF mOvals = new RectF();
        private Matrix matrix_forIcon;
        
    	/**
    	 * Text sizes scale with the screen width: at ACT_WIDTH 720, iTextSize1 = 60*720/480 = 90
    	 * and iTextSize3 = 144.
    	 */
    	private int iTextSize1 = 
    		(int)((float)60*(float)GolfMenu.ACT_WIDTH/480.0);
    	private int iTextSize2 = 
    		(int)((float)72*(float)GolfMenu.ACT_WIDTH/480.0);
    	private int iTextSize3 = 
    		(int)((float)96*(float)GolfMenu.ACT_WIDTH/480.0);
		
		private float fMeasureValue1 = 
			(float)((float)GolfMenu.ACT_WIDTH/480.0*3.0);
		private float fMeasureValue2 = 
			(float)((float)GolfMenu.ACT_WIDTH/480.0*2.0);
		/**
		 * Pixel offset for the outlined text copies: 5 px at width 480 and 7.5 px at width 720.
		 */
		private float fMeasureValue3 = 
			(float)((float)GolfMenu.ACT_WIDTH/480.0*5.0);
		
    	private Paint mTextPaint = new Paint();
    	private float fMeasureH1,fMeasureH2,fMeasureH3,
    		fMeasureW1,fMeasureW2,fMeasureW3,fMeasureW4;
        
    	private Paint mLinePaint;
    	
    	
        public DrawView(Context context) 
        { 
          super(context);
          mTextPaint.setTextSize(iTextSize1);
          mTextPaint.setFakeBoldText(true); 
          mTextPaint.setColor(Color.BLACK); 
        
          mLinePaint = new Paint();
          mLinePaint.setStrokeWidth(fMeasureValue1);        	
          mLinePaint.setFakeBoldText(true);
          mLinePaint.setColor(Color.BLACK);
         
    	  fMeasureH1 = (float)(iTextSize1*0.8333333333333334);
    	  fMeasureH2 = (float)(iTextSize2*0.8333333333333334);
    	  // The three distance rows sit at fMeasureH3, 2*fMeasureH3 and 3*fMeasureH3; at width 480
    	  // that is 144, 288 and 432 px.
    	  fMeasureH3 = (float)(iTextSize3*1.5);
    	  
    	  fMeasureW1 = (float)(iTextSize1*1.875);
    	  fMeasureW2 = (float)(iTextSize2*2.3333333333333335);
    	  fMeasureW3 = (float)(iTextSize3*2.6);
          
          //It is for Icon Image
          matrix_forIcon = new Matrix();    
        
          
          // It is for GPS Scheduler
          timer = new Timer(); 
          
          // TimerTask runs on a background thread, so it must use postInvalidate rather than
          // invalidate. The first repaint comes after 2 s, then one every 2 s.
          timer.schedule( 
      		new TimerTask() 
      		{                                                                           
      			@Override
      			public void run() 
      			{ 
      				postInvalidate(); 
      			} 
      		}, 
      		2000, 2000);	//延遲的時間 2秒，每 2秒執行一次  schedule(task, when, period)  
          }
        
        /**
         * First refreshes each kept object's distance from the fix, capped at 999. It then draws
         * the background, the green picture, three outlined distance rows, the navigation icon and
         * the hole label. Without a fix the stored distances keep their last values, but every row
         * shows dashes.
         */
        @Override
        protected void onDraw(Canvas canvas) 
        {
        
        	
        	mTextPaint.setTextSize(iTextSize1);  
        	mTextPaint.setColor(Color.BLACK);   
        	
        	Iterator itText = lisObjInfoAdd.iterator(); 
        	int countText1 = 0; 
        	
	        while(itText.hasNext()) 
	        {
	        	itText.next();
		        	if(dbGPSLatitude != 999 && dbGPSLongitude != 999)
		        	{
			        	// Caculate distance from GPS / Obj;
			        	ClassCalDistance classCalDisObj = new ClassCalDistance(
			        			dbGPSLatitude,dbGPSLongitude,
			        				lisObjInfoAdd.get(countText1).LatAdd,
			        					lisObjInfoAdd.get(countText1).LongAdd,
			        						GolfMenu.DIS_UNIT_TYPE); // 英哩/km/m/碼
			        	
			        	lisObjInfoAdd.get(countText1).Distance_Obj_GPS =
			        										classCalDisObj.getDistance;
		        	}
		        	
		        	//carry
		        	if(lisObjInfoAdd.get(countText1).Distance_Obj_GPS > 999)
		        		lisObjInfoAdd.get(countText1).Distance_Obj_GPS = 999;
			        
			        countText1++;
	        }//while(itText.hasNext()) 
	        
	        //前兩個物件的中點; with fewer than two objects it is 0, shown as dashes
	        dbGPSP_GreenP_Distance = 0;
	        // Needs at least two kept objects; otherwise the distance stays 0, which DisLimit
	        // rejects, so the middle row shows dashes.
	        if(dbGPSLatitude != 999 && dbGPSLongitude != 999 && lisObjInfoAdd.size() > 1)
	        {
	        double LatP = lisObjInfoAdd.get(0).LatAdd;
	        double LatA = lisObjInfoAdd.get(1).LatAdd;
	        double LongP = lisObjInfoAdd.get(0).LongAdd;
	      	double LongA = lisObjInfoAdd.get(1).LongAdd;
		        
	        //It is for P to GPS  
        	ClassCalDistance classCalDisGP = new ClassCalDistance(
        			(LatP+LatA)/2.0,(LongP+LongA)/2.0,
    				dbGPSLatitude,dbGPSLongitude,
    						GolfMenu.DIS_UNIT_TYPE); // 英哩/km/m/碼
            
        	dbGPSP_GreenP_Distance = classCalDisGP.getDistance;
        	
        	//carry
        	if(dbGPSP_GreenP_Distance > 999)
        		dbGPSP_GreenP_Distance = 999;
	        }
	        
	        // The background is stretched independently in each axis to fill the screen width and
	        // ActHeightForMap.
	        Matrix matrix = new Matrix();
            int bmHeight = bmGreen.getHeight();
            int bmWidth = bmGreen.getWidth();
            //因為圖形太大所以縮小,圖形太小所以放大
            matrix.setScale((float)GolfMenu.ACT_WIDTH/bmWidth, 
            		(float)ActHeightForMap/bmHeight);
            Bitmap rotatedBitmap = bmGreen;
            canvas.drawBitmap(rotatedBitmap, matrix, mPaints);
            
            // Green picture, scaled to the screen width
            Matrix matrixforGreen = new Matrix();
            int bmHeight_forGreen = bmGreen2.getHeight();
            int bmWidth_forGreen = bmGreen2.getWidth();
            // Uniform scale is ACT_WIDTH/bmWidth*0.6520833*1.5, which makes the green picture
            // about 97.8% of the screen width. It is centred horizontally, with its vertical
            // centre at 1.8*fMeasureH3.
            matrixforGreen.setScale((float)((float)GolfMenu.ACT_WIDTH/bmWidth_forGreen*0.6520833333333333*1.5), 
            		(float)((float)GolfMenu.ACT_WIDTH/bmWidth_forGreen*0.6520833333333333*1.5));
            Bitmap bmGreen2_2 = Bitmap.createBitmap(bmGreen2, 0, 0, 
            		bmWidth_forGreen, bmHeight_forGreen, matrixforGreen, true);
            canvas.drawBitmap(bmGreen2_2, GolfMenu.ACT_WIDTH/2.0f-bmGreen2_2.getWidth()/2.0f, 
            		(float)(fMeasureH3*1.8-bmGreen2_2.getHeight()/2.0f), mPaints);
            
	        //It is for GPS Obj Distance
            mTextPaint.setTextSize(iTextSize3);
		    
		    // Row one is the distance to kept object 0.
		    String strObj_Gps_Dis = "";
		    
		    if(dbGPSLatitude != 999 && dbGPSLongitude != 999 && lisObjInfoAdd.size() > 0)
     		{
		    	//Distances of 5 m or less are not shown
  		  		if(!DisLimit(lisObjInfoAdd.get(0).Distance_Obj_GPS,GolfMenu.DIS_UNIT_TYPE,5))
  		  		{
  		  			strObj_Gps_Dis = "-----";
  		  			
  		  		}
  		  		else
  		  		{
  		  		strObj_Gps_Dis = String.valueOf((int)lisObjInfoAdd.get(0).Distance_Obj_GPS);
  		  		}
     		}
    		else
  		  		strObj_Gps_Dis = "-----";
		    						
            // Each row is drawn three times: a black copy shifted right and down by
            // fMeasureValue3, then white at the anchor and shifted left, giving a thick outlined
            // look. Text is right-aligned 0.1*fMeasureW3 from the right edge.
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(Color.BLACK);       
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)+fMeasureValue3, 
			        fMeasureH3+fMeasureValue3, mTextPaint);
            mTextPaint.setColor(Color.WHITE);                                       
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1), fMeasureH3, 
            			mTextPaint);                                    
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)-fMeasureValue3, 
            			fMeasureH3, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
		    
		  //It is for P to GPS
		    if(dbGPSLatitude != 999 && dbGPSLongitude != 999)
     		{
		    	//Distances of 5 m or less are not shown
		    	if(!DisLimit(dbGPSP_GreenP_Distance,GolfMenu.DIS_UNIT_TYPE,5))
	  		  	{
	  		  		strObj_Gps_Dis = "-----";
	  		  	}
	  		  	else
	  		  	{
	  		  		strObj_Gps_Dis = String.valueOf((int)dbGPSP_GreenP_Distance);
	  		  	}
     		}
    		else
    			strObj_Gps_Dis = "-----";
		    mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(Color.BLACK);       
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)+fMeasureValue3, 
			        fMeasureH3*2+fMeasureValue3, mTextPaint);
            mTextPaint.setColor(Color.WHITE);                                       
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1), fMeasureH3*2, 
            			mTextPaint);                                    
            canvas.drawText(strObj_Gps_Dis, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)-fMeasureValue3, 
            			fMeasureH3*2, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            
            //It is for A to GPS; distances of 5 m or less are not shown
            String strObj_Gps_Dis3 = "";
            // Row three is the distance to kept object 1, so it needs at least two kept objects.
            if(dbGPSLatitude != 999 && dbGPSLongitude != 999 && lisObjInfoAdd.size() > 1)
     		{
            	
      		  	strObj_Gps_Dis3 = String.valueOf((int)lisObjInfoAdd.get(1).Distance_Obj_GPS);
      		  	
      		  	if(!DisLimit(lisObjInfoAdd.get(1).Distance_Obj_GPS,GolfMenu.DIS_UNIT_TYPE,5))
      		  	{
      		  		strObj_Gps_Dis3 = "-----";
      		  	}
      		  	else
      		  	{
      		  		strObj_Gps_Dis3 = String.valueOf((int)lisObjInfoAdd.get(1).Distance_Obj_GPS);
      		  	}
     		}
    		else
    			strObj_Gps_Dis3 = "-----";
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(Color.BLACK);       
            canvas.drawText(strObj_Gps_Dis3, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)+fMeasureValue3, 
	        fMeasureH3*3+fMeasureValue3, mTextPaint);
            mTextPaint.setColor(Color.WHITE);                                       
            canvas.drawText(strObj_Gps_Dis3, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1), fMeasureH3*3, 
            			mTextPaint);                                    
            // Shadow settings persist on mTextPaint into later drawText calls and into the next
            // frame, because onDraw resets only size and colour at its start.
            mTextPaint.setShadowLayer(0, (float)2*fMeasureValue3, 
            		(float)2*fMeasureValue3, Color.BLACK);                    
            canvas.drawText(strObj_Gps_Dis3, 
            		(float)(GolfMenu.ACT_WIDTH-fMeasureW3*0.1)-fMeasureValue3, 
            			fMeasureH3*3, mTextPaint);

            mTextPaint.setTextSize(iTextSize1);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            
            // It is for --- Left/Right
	        matrix_forIcon.setScale((float)GolfMenu.ACT_WIDTH/iGoIconWidth, 
            		(float)(GolfMenu.ACT_WIDTH)/iGoIconWidth);
            Bitmap rotbmObjIcon1 = Bitmap.createBitmap(bmGofrontAndNext, 0, 0, 
            		iGoIconWidth, iGoIconHeight, matrix_forIcon, true);    
            canvas.drawBitmap(rotbmObjIcon1, 0.0f, 
            		(float)GolfMenu.ACT_HEIGHT-fMeasureH2*2.0f, mPaints);
            
            //It is for Back and Next
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(iTextSize1);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setShadowLayer((float)2*fMeasureValue3, 
        	    		(float)0*fMeasureValue3, (float)0*fMeasureValue3,Color.BLACK);
            // The hole label is one-based and drawn twice with different shadows, for a glow plus
            // a drop shadow.
            canvas.drawText("Hole"+(iHoleNum+1), 
            		(float)((float)GolfMenu.ACT_WIDTH*0.5),
            		(float)(GolfMenu.ACT_HEIGHT-fMeasureH2), mTextPaint);                  
            mTextPaint.setColor(Color.WHITE);     
            mTextPaint.setShadowLayer((float)0, (float)2*fMeasureValue3, 
            		(float)2*fMeasureValue3, Color.BLACK);                    
            canvas.drawText("Hole"+(iHoleNum+1), 
            		(float)((float)GolfMenu.ACT_WIDTH*0.5)-fMeasureValue2, 
            		(float)(GolfMenu.ACT_HEIGHT-fMeasureH2), mTextPaint);                     
            mTextPaint.setTextAlign(Paint.Align.LEFT);        
            mTextPaint.setTextSize(iTextSize1);
	        
          }
        
          /**
           * A press in the bottom fifth of the screen, left quarter, selects the previous hole;
           * the right quarter selects the next. Both wrap around, e.g. with 18 holes, index 17
           * goes to 0. The new index is written back to SelectHole.HOLE_NUM, and any other press
           * stores its coordinates. Returning true keeps the rest of the gesture coming.
           */
          @Override
          public boolean onTouchEvent(MotionEvent event) 
          {
		  float x = event.getX();
		  float y = event.getY();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					
					if(y >= GolfMenu.ACT_HEIGHT*0.8 && y <= GolfMenu.ACT_HEIGHT && 
							x <= GolfMenu.ACT_WIDTH*0.25 && x >= 0)
					{
						if(iHoleNum == 0)
		        		{
							iHoleNum = iHoleCount - 1;
							SelectHole.HOLE_NUM = iHoleNum;
		        		}
						else
						{
							iHoleNum -= 1;
							SelectHole.HOLE_NUM = iHoleNum;
						}	
		        		
						// Both lists are rebuilt for the new hole in the required order before the
						// repaint below.
						getObjInfo();
						handleChangeForColorMapPlay();
					}
					else if(y >= GolfMenu.ACT_HEIGHT*0.8 && y <= GolfMenu.ACT_HEIGHT && 
							x >= GolfMenu.ACT_WIDTH*0.75 && x <= GolfMenu.ACT_WIDTH)
					{
						
						if(iHoleNum == iHoleCount - 1)
		        		{
							iHoleNum = 0;
							SelectHole.HOLE_NUM = iHoleNum;
		        		}
						else
						{
							iHoleNum += 1;
							SelectHole.HOLE_NUM = iHoleNum;
						}
		        		
						getObjInfo();
						handleChangeForColorMapPlay();
					}
		        
					else
					{
					mX = x;
					mY = y;	
					}
					invalidate();
					break;
							
				case MotionEvent.ACTION_MOVE:
					break;
							
				case MotionEvent.ACTION_UP:
					break;
			}
				
			return true;
          }
    }
    
    
    /**
     * Converts the distance to metres by unit code (0 yards, 1 miles, 2 km, 3 m) and reports
     * whether it exceeds limit. For example, 6 yards is 5.49 m, which returns true, while 5 yards
     * is 4.57 m, which returns false. An unrecognised code leaves 0 and always returns false.
     */
    private boolean DisLimit(double Distance, byte Distype, double limit)
    {
    double DisforM = 0;
	
	boolean bo = false;	
		//碼/英哩/km/m
	
	if(Distype == 0)
		//碼
		DisforM = Distance*0.914402;
	else if(Distype == 1)
		//英哩
		DisforM = Distance*1609.35;
	else if(Distype == 2)
		//公里
		DisforM = Distance*1000;
	else if(Distype == 3)
		//m
		DisforM = Distance*1;
		
	if(DisforM > limit)
		bo = true;

	return bo;
    }//DisLimit
    
    /**
     * Stores the new fix, refreshes the satellite count in the title and refilters the objects.
     * Distances are recomputed on the next repaint.
     */
    @Override
    public void onLocationChanged(Location location_update)
    {
    	dbGPSLatitude = location_update.getLatitude(); 
        dbGPSLongitude = location_update.getLongitude(); 
        
        if(NumOfSatel >= 3)
        {
        	txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+NumOfSatel);
        }
        else
        	txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
		
		handleChangeForColorMapPlay();
        
    }

    @Override
    public void onProviderDisabled(String provider) 
    {
    	//The method is called when a provider is disabled

    }

	@Override
	public void onProviderEnabled(String provider) 
	{
		//The method is called when a provider is enabled
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		//The method is called when a provider’s status changes.
	}

	/**
	 * The cancel button only closes the dialog. The settings button removes location updates
	 * before opening the system location settings, and onResume registers them again on return.
	 */
	private void OpenGpsDialog(String strMsg) 
	{
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setMessage(strMsg);
		ad.setPositiveButton(getText(R.string.cancel),
						new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int arg1) 
							{
							}
						});				
		ad.setNeutralButton(getText(R.string.settings),
						new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int arg1) 
							{
								Intent callGPSSettingIntent = 
									new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								
								mgr.removeUpdates(CourseShow_Green.this); 
								
								startActivity(callGPSSettingIntent);
							}
						});
		ad.show();
	}
    
}
