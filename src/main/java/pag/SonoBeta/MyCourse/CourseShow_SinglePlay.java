/*
 * Shows one golf hole's course objects in a fixed grid of icons and the live GPS distance from the
 * player to each, with hole paging, a two-point distance marker, and a menu into editing, a green
 * view and scorecards. onCreate, the hole buttons and onResume all run the same pipeline: clear
 * the views, rebuild the object list for SelectHole.HOLE_NUM from SelectHole.CCOSOBJINFO, compute
 * distances, then paint. Location callbacks and the satellite-status listener rerun only the last
 * two steps, after writing the shared static coordinates. Latitude and longitude of 999.0 mean no
 * usable fix, and every display step shows dashes or a blank marker while that holds. The marker's
 * state lives in ClassMarkInfo's static fields rather than in this activity.
 */
package pag.SonoBeta.MyCourse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;
import pag.SonoBeta.Record.RecordShow2;
import pag.SonoBeta.Record.RecordShow4P;

/**
 * The activity registers itself as the LocationListener in onResume and unregisters in onPause, so
 * position updates arrive only while it is in the foreground.
 */
public class CourseShow_SinglePlay extends Activity implements LocationListener{
	/**
	 * Static, so one manager reference is shared by every instance; GPS() assigns it, and
	 * onResume, onPause, onDestroy and the status listener all assume it is set.
	 */
	private static LocationManager mgr;
    private GpsStatus gpsStatus;
	/**
	 * Current fix in degrees; 999.0 in both is the no-fix value written by GPS(), onPause and the
	 * satellite listener, and replaced only by onLocationChanged.
	 */
	private static double dbGPSLatitude;
	private static double dbGPSLongitude;
	private Location location;
	
	/**
	 * Zero-based index of the shown hole; the paging buttons keep it in step with
	 * SelectHole.HOLE_NUM, and onResume reloads it from there.
	 */
	private int iHoleNum;
    /**
     * Hole count of the course, read once in onCreate and used as the wrap-around bound for
     * paging.
     */
    private int iHoleCount;
    
	/**
	 * The launch extras; the menu forwards this same object to the screens it opens, and
	 * MENU_GOTOREC adds record IDs to it, so those IDs also ride along on later intents.
	 */
	private Bundle bundle;
	private String strFileCourseID;
	
	private static List<ClassObjInfoAdd2> lisObjInfoAdd;
	/**
	 * Objects of the current hole in source order, rebuilt by getObjInfo; CalDistanceForSinglePlay
	 * writes each Distance_Obj_GPS and ShowForSinglePlay reads it back.
	 */
	private static List<ClassObjInfoAdd2> lisObjInfoAdd_beforeSort;
	private static int iObjNum;
	/**
	 * Maps an object type code, used directly as the index, to a drawable; with 32 slots, type
	 * codes must stay below 32, and unfilled slots hold 0, which clears a background.
	 */
	private int[] ObjIconCode;
	/**
	 * Nine distance labels: 0 for type 30, 1 for type 31, 2 to 7 for positions 1 to 6, and 8 for
	 * the spacer view that txtnull also holds.
	 */
	private TextView[] txtDisForGpsAndObj;
	private static double[] dbObjLat;
	private static double[] dbObjLong;

	private ImageButton[] imgbtnGreen;
	private ImageButton[] imgbtnGreen2;
	/**
	 * Icon grid indexed [side][position-1]; row 0 holds the views whose ids end in C, row 1 in L
	 * and row 2 in R, each with six positions.
	 */
	private ImageButton[][] imgbtnP_and_LCR ;
	private TextView txtnull;
	private LinearLayout LL_GreenPic;
	private ImageButton imgbtnGofront;
	private ImageButton imgbtnGoNext;
	private TextView txtShowHole;
	private TextView txtTitle;
	private TextView txtMark;
	/**
	 * Satellite count from the last status event; onLocationChanged shows it only when it is at
	 * least 3.
	 */
	private int NumOfSatel;
	
	/**
	 * Menu ids start at Menu.FIRST+3 and stay distinct; onOptionsItemSelected switches on them.
	 */
	protected static final int MENU_EDIT = Menu.FIRST+3;
	protected static final int MENU_GOTOREC = Menu.FIRST+4;
	protected static final int MENU_GREENSHOW = Menu.FIRST+5;
	
	private float fMeasureValue2;
	
//*********************************************************************
	
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, and the custom title layout
        // is set once the content view exists.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//宣告顯示 自定義Title
        
        setContentView(R.layout.courseshow_forsingleplay);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
                
        //*****參數取得*****//
        bundle = this.getIntent().getExtras() ;
        
        strFileCourseID = bundle.getString("FILE_COURSE_ID");
        
        // These reads sit outside the try below, so SelectHole.CCOURSE must already be set before
        // this screen starts.
        iHoleNum = SelectHole.HOLE_NUM;
        iHoleCount = SelectHole.CCOURSE.getHoleCount;
        
    	try
    	{
    		// The order matters: GPS() sets the no-fix coordinates before anything is drawn, views
    		// must be found before listeners are attached or painting starts, and the object list
    		// must exist before distances are computed over it. Any exception stops the remaining
    		// steps and shows the run_failed toast.
    		GPS();
	    	
    		ViewForSinglePlay();
	    	ListenerForSinglePlay();
	    	getObjInfo();
	    	CalDistanceForSinglePlay();
	    	ShowForSinglePlay();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		Toast.makeText(this, (String)this.getText(R.string.run_failed), Toast.LENGTH_LONG).show();
    	}
        
    }
    
//*********************************************************************************************************       
    
//**********各項判斷及動作**********
    private void ShowForSinglePlay()
    {
        //以下這段是 "單人畫面" 中各物件顯示在正確的位置，以及將前景圖加上
        Iterator<ClassObjInfoAdd2> iteratorText = lisObjInfoAdd_beforeSort.iterator();
        // countText1 follows the iterator's position so each element can be re-read with get();
        // the iterator only drives the loop test.
        int countText1 = 0;
        while (iteratorText.hasNext())
        {
        	iteratorText.next();
            
        	//********符號選取*********//
        	if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 30)
        	{
        		//1、若為果嶺中心
        		if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
        		{
        			// DisLimit converts the distance to metres and requires more than 5; a closer
        			// or equal value prints dashes. For example, in yards 5 is about 4.57 m and
        			// shows "-----", while 6 is about 5.49 m and shows 6.
        			if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS, GolfMenu.DIS_UNIT_TYPE, 5d))    
    	            {
        				// The cast truncates, so 142.8 is shown as 142.
        				this.txtDisForGpsAndObj[0].setText((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS+"");
    	            }
        			else
        			{
        				this.txtDisForGpsAndObj[0].setText("-----");
        			}
        		}
        		else
        		{
        			this.txtDisForGpsAndObj[0].setText("-----");
        		}
        	}
        	else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 31)
        	{
        		//2、若為果嶺邊
        		if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
        		{
        			// Same rule as the green-centre label, applied to slot 1.
        			if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS, GolfMenu.DIS_UNIT_TYPE, 5d))    
    	            {
        				this.txtDisForGpsAndObj[1].setText((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS+"");
    	            }
        			else
        			{
        				this.txtDisForGpsAndObj[1].setText("-----");
        			}
        		}
        		else
        		{
        			this.txtDisForGpsAndObj[1].setText("-----");
        		}
        	}
        	else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 29)
        	{
        		//果嶺上的距離標記不顯示
        	}
        	else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && (lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 31 || lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 30 || lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 29) && lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft == 1)
        	{
        		//3、若為果嶺左
        		this.imgbtnGreen[2].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);
        	}
        	else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 && (lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 31 || lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 30 || lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 29) && lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft == 2)
        	{
        		//4、若為果嶺右
        		this.imgbtnGreen[3].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);
        	}
        	else
        	{
        		// A position-0 object that reaches this branch gets nothing drawn; only objects
        		// with a position receive a label and an icon.
        		if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition != 0)
        		{
        			if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
            		{
            			if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS, GolfMenu.DIS_UNIT_TYPE, 5d))    
        	            {
            				// The position must be 1 to 6: p+1 picks label slot 2 to 7 here, and
            				// p-1 picks the grid column below.
            				this.txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS+"");
        	            }
            			else
            			{
            				this.txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText("-----");
            			}
            		}
            		else
            		{
            			this.txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText("-----");
            		}
        			
        			// The side value picks the grid row, so ObjRightLeft must be 0, 1 or 2; when
        			// two objects share a side and a position, the later one in list order wins.
        			this.imgbtnP_and_LCR[lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft][lisObjInfoAdd_beforeSort.get(countText1).ObjPosition-1].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);
        		}
			}
        	
	        // Advances the get() index in step with the iterator.
	        countText1 = countText1+1;
        }
        
        // Holes are zero-based internally, so index 0 is displayed as "Hole1".
        txtShowHole.setText(  ("Hole"+((iHoleNum+1)))  );
	      
        // The marker is drawn only with a fix; without one it falls back to the plain icon and no
        // number, whatever ClassMarkInfo holds.
        if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
        {
	        // MarkHole must equal the current hole, so a marker set on another hole is not shown
	        // here. Types 1 and 2 share one icon, type 3 has its own, and the number is
	        // MarkDistance truncated.
	        if(ClassMarkInfo.MarkType == 1 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
	        {
	        	txtMark.setBackgroundResource( R.drawable.icon_mark_2 );
	        	txtMark.setText(  ((int)ClassMarkInfo.MarkDistance)+""  );
	        }
	        else if(ClassMarkInfo.MarkType == 2 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
	        {
	        	txtMark.setBackgroundResource( R.drawable.icon_mark_2 );
	        	txtMark.setText(  ((int)ClassMarkInfo.MarkDistance)+""  );
	        }
	        else if(ClassMarkInfo.MarkType == 3 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
	        {
	        	txtMark.setBackgroundResource( R.drawable.icon_mark_3 );
	        	txtMark.setText(  ((int)ClassMarkInfo.MarkDistance)+""  );
	        }
	        else
	        {
	        	// Covers type 0 and any marker that belongs to a different hole.
	        	txtMark.setBackgroundResource( R.drawable.icon_mark_1 );
	        	txtMark.setText(  ""  );
	        }
        }
        else
        {
        	txtMark.setBackgroundResource( R.drawable.icon_mark_1 );
        	txtMark.setText(  ""  );
        }
    }
    
    private void CalDistanceForSinglePlay()
    {
    	// Without a fix nothing is recomputed: object distances keep their last values and
    	// MarkDistance stays as it was. ShowForSinglePlay prints dashes in that case, so those
    	// values are not displayed.
    	if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
		{
			
		    //以下這段是計算 各物件與目前GPS 之間的距離
		    Iterator<ClassObjInfoAdd2> iteratorText = lisObjInfoAdd_beforeSort.iterator();
		    int countText1 = 0;
		    while (iteratorText.hasNext())
		    {
		    	iteratorText.next();	
		        
		        // ClassCalDistance returns the distance in the unit selected by
		        // GolfMenu.DIS_UNIT_TYPE; DisLimit later converts it to metres using the same
		        // code.
		        lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS = new ClassCalDistance(dbGPSLatitude,dbGPSLongitude,lisObjInfoAdd_beforeSort.get(countText1).LatAdd,lisObjInfoAdd_beforeSort.get(countText1).LongAdd,GolfMenu.DIS_UNIT_TYPE).getDistance;
		    	// Caps the value at 999, so a label shows at most three digits; 1250 is stored and
		    	// shown as 999.
		    	if(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS>999)
		    		lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS = 999;
		    	
		        countText1 = countText1 + 1;
		    }    
		    
		    
		    //做mark的計算
		    if(ClassMarkInfo.MarkType == 1 || ClassMarkInfo.MarkType == 2)
		    {
			    // Only a started or following marker (type 1 or 2) is recomputed from its start
			    // point to its stop point; a stopped marker (type 3) keeps its last value, which
			    // is what freezes its number.
			    ClassMarkInfo.MarkDistance = 
			    new ClassCalDistance
			    (
			    	ClassMarkInfo.MarkStartLat,
			    	ClassMarkInfo.MarkStartLon,
			    	ClassMarkInfo.MarkStopLat,
			    	ClassMarkInfo.MarkStopLon,
			    	GolfMenu.DIS_UNIT_TYPE
			    ).getDistance;
		    }
		    
		}
    }
    
    private void getObjInfo()
    {
    	// A new list is built on every call, so the previous hole's objects and distances are
    	// dropped; CalDistanceForSinglePlay has to run afterwards to fill the distances in.
    	lisObjInfoAdd_beforeSort = new ArrayList<ClassObjInfoAdd2>( );
    	
	    //以下這段是單純抓出 holeX 中 ObjType與ObjPosition的資訊，並且加以記錄
	    iObjNum = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.size();
	    
	    // The iterator only drives the loop; each field is read with get(countObjNum), so the two
	    // must advance together.
	    Iterator<ClassCourseObjectForObjectAdd> iteratorObjNum = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.iterator();
	    int countObjNum = 0;
	    while (iteratorObjNum.hasNext())
	    {
	    	iteratorObjNum.next();
	    	
	        ClassObjInfoAdd2 cObjInfoAdd = new ClassObjInfoAdd2();
	        // Copies the values of getType, getPosition, getFB, getRL, getLat and getLong for one
	        // object; type and side later index ObjIconCode and the icon grid.
	        cObjInfoAdd.ObjTypeAdd		= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getType;
	        cObjInfoAdd.ObjPosition		= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getPosition;
	        cObjInfoAdd.ObjFrontBlack	= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getFB;
			cObjInfoAdd.ObjRightLeft	= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getRL;
			cObjInfoAdd.LatAdd			= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getLat;
			cObjInfoAdd.LongAdd			= SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(countObjNum).getLong;
			
			lisObjInfoAdd_beforeSort.add(cObjInfoAdd);
			
	        countObjNum = countObjNum + 1;
	    }
    }
    
    
    private void ListenerForSinglePlay()
    {
	    //以下為動作-----------------------
		this.imgbtnGofront.setOnClickListener(new ImageButton.OnClickListener()
        {
			public void onClick(View view)
			{
				// Paging wraps: from hole index 0, the previous button goes to iHoleCount-1, which
				// is 17 on an 18-hole course.
				if(iHoleNum==0)
				{
					iHoleNum = (iHoleCount-1);
					// Written back so onResume, the mark handler and ShowForSinglePlay all read
					// the same hole.
					SelectHole.HOLE_NUM = iHoleNum;
				}
				else
				{
					iHoleNum = (iHoleNum-1);
					SelectHole.HOLE_NUM = iHoleNum;
				}
				//*****以下是控制部份正常運作*****//
				
		    	try
		    	{
		    		// Views are cleared first so the previous hole's icons do not remain where the
		    		// new hole has no object; any exception in the refresh is caught and ignored,
		    		// which leaves the screen partly drawn.
		    		ClearViewForSinglePlay();
			    	getObjInfo();
			    	CalDistanceForSinglePlay();
			    	ShowForSinglePlay();
		    	}
		    	catch(Exception e)
		    	{
		    	}
			}
        });
		this.imgbtnGoNext.setOnClickListener(new ImageButton.OnClickListener()
        {
			public void onClick(View view)
			{
				// At the last index (iHoleCount-1), the next button wraps to hole 0.
				if(iHoleNum==iHoleCount-1)
				{
					iHoleNum = 0;
					SelectHole.HOLE_NUM = iHoleNum;
				}
				else
				{
					iHoleNum = (iHoleNum+1);
					SelectHole.HOLE_NUM = iHoleNum;
				}
				//*****以下是控制部份正常運作*****//
				
		    	try
		    	{
		    		ClearViewForSinglePlay();
			    	getObjInfo();
			    	CalDistanceForSinglePlay();
			    	ShowForSinglePlay();
		    	}
		    	catch(Exception e)
		    	{
		    	}
	        }
        });
		
		this.txtMark.setOnClickListener(new TextView.OnClickListener()
		{
			public void onClick(View view)
			{
				
				// Recording a marker point needs a fix; without one, a dialog reports no provider
				// and the marker state is left unchanged.
				if(dbGPSLatitude != 999.0 && dbGPSLongitude != 999.0)
		    	{
					// Tapping a following marker (type 2) stops it at type 3, keeping its start,
					// stop and distance.
					if(ClassMarkInfo.MarkType == 2 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
    	        	{
    	        		ClassMarkInfo.MarkType = 3;
    	        		Toast.makeText(CourseShow_SinglePlay.this, CourseShow_SinglePlay.this.getText(R.string.CourseShow_stopMark).toString(), Toast.LENGTH_SHORT).show();
    	        	}
    	        	else if(ClassMarkInfo.MarkType == 1 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
    	        	{
    	        		// A marker still at type 1 is stopped with its start and stop both reset
    	        		// to the current fix.
    	        		ClassMarkInfo.MarkType = 3;
    	        		//把終點坐標清空
    	        		ClassMarkInfo.MarkStartLat = dbGPSLatitude;
    	        		ClassMarkInfo.MarkStartLon = dbGPSLongitude;
    	        		
    	        		ClassMarkInfo.MarkStopLat = dbGPSLatitude;
    	        		ClassMarkInfo.MarkStopLon = dbGPSLongitude;
    	        		
    	        		Toast.makeText(CourseShow_SinglePlay.this, CourseShow_SinglePlay.this.getText(R.string.CourseShow_stopMark).toString(), Toast.LENGTH_SHORT).show();
    	        	}
					else if(ClassMarkInfo.MarkType == 3 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
    	        	{
						// Tapping a stopped marker returns it to type 0, which hides the number.
						ClassMarkInfo.MarkType = 0;
    	        	}
    	        	else
    	        	{
    	        		// Any other case, meaning type 0 or a marker on another hole, starts a new
    	        		// marker on this hole at type 1, with start and stop at the same point
    	        		// until onLocationChanged moves the stop.
    	        		ClassMarkInfo.MarkType = 1;
    	        		ClassMarkInfo.MarkHole = SelectHole.HOLE_NUM;
    	        		ClassMarkInfo.MarkStartLat = dbGPSLatitude;
    	        		ClassMarkInfo.MarkStartLon = dbGPSLongitude;
    	        		
    	        		//把終點坐標清空
    	        		ClassMarkInfo.MarkStopLat = dbGPSLatitude;
    	        		ClassMarkInfo.MarkStopLon = dbGPSLongitude;
    	        		
    	        		Toast.makeText(CourseShow_SinglePlay.this, CourseShow_SinglePlay.this.getText(R.string.CourseShow_startMark).toString(), Toast.LENGTH_SHORT).show();
    	        	}
    	        	
					// Redraws immediately so the icon and number reflect the new state without
					// waiting for a location update.
					CalDistanceForSinglePlay();
				    ShowForSinglePlay();
    	        }
				else
        		{
        			CourseShow_SinglePlay.this.openOptionDialog(CourseShow_SinglePlay.this.getText(R.string.CourseShow_nonProvider).toString());
        		}
			}
		});
    }
    
    /**
     * Resets what ShowForSinglePlay writes: the imgbtnGreen backgrounds, the 3×6 grid and all nine
     * labels.
     */
    private void ClearViewForSinglePlay()
    {
    	//PIC CLEAR
	    for(int ii = 0; ii < imgbtnGreen.length; ii++)
    	{
    		this.imgbtnGreen[ii].setBackgroundResource(0);
    	}
	    for(int ii = 0; ii < 3; ii++)
        {
        	for(int jj=0; jj<6; jj++)
        	{
        		this.imgbtnP_and_LCR[ii][jj].setBackgroundResource(0);
        	}
        }
	    
	    
	    //TEXT CLEAR
        for(int ii = 0; ii < this.txtDisForGpsAndObj.length; ii++)
        {
        	this.txtDisForGpsAndObj[ii].setText("");
        }
    }
    
    /**
     * Gets the location manager, registers the satellite-status listener, and offers the settings
     * dialog when the GPS provider is off; position updates themselves are requested later, in
     * onResume. Whether or not setup throws, it ends with the 999.0 no-fix coordinates, so the
     * first paint shows dashes.
     */
    private void GPS()      
    {
    	//得到LocationMananger引用 
        mgr = (LocationManager) this.getSystemService( 
                                   Context.LOCATION_SERVICE); 
        //大致設定下獲取資訊的要求 
        Criteria criteria = new Criteria();
        
        try
        {
        	mgr.getBestProvider(criteria, true); 
            location = mgr.getLastKnownLocation( 
                              LocationManager.GPS_PROVIDER);
            // Added here and removed only in onDestroy, so satellite events keep arriving while
            // the screen is paused.
            mgr.addGpsStatusListener(onGpsStatusChange);
            if(!mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
            {  
            	this.OpenGpsDialog(this.getText(R.string.CourseShow_nonProvider).toString());  
            } 
            dbGPSLatitude = 999.0;
            dbGPSLongitude = 999.0;
        }
        catch(Exception e)
        {
        	Toast.makeText(this, (String)this.getText(R.string.CourseShow_nonProvider), Toast.LENGTH_LONG).show();
        	dbGPSLatitude = 999.0;
            dbGPSLongitude = 999.0;
        }
    }
    
    /**
     * Counts satellites on each status event; when fewer than 3 are reported, it resets the
     * coordinates to 999.0 and redraws, so distances turn to dashes until onLocationChanged writes
     * a new position.
     */
    private GpsStatus.Listener onGpsStatusChange = new GpsStatus.Listener()
    {
    	@Override
    	public void onGpsStatusChanged(int event)
    	{
    		//得到現在的GPS狀態
    		gpsStatus = mgr.getGpsStatus(null);
            switch (event)
            {
            	case  GpsStatus.GPS_EVENT_FIRST_FIX:
            	{
            		gpsStatus.getTimeToFirstFix();
            	}
            	break;
            	case  GpsStatus.GPS_EVENT_SATELLITE_STATUS:
            	{
	            	//取得現在的衛星及其訊號背景
	            	Iterable<GpsSatellite> SatList = gpsStatus.getSatellites();
	            	Iterator<GpsSatellite> ItList=SatList.iterator();
	            	// Reset before counting, so the value reflects only this event's satellite
	            	// list.
	            	NumOfSatel=0;
	                while(ItList.hasNext())
	            	{
	                	ItList.next();
	            		NumOfSatel=NumOfSatel+1;
	            	}
	            	
	            	// With 0 to 2 satellites, the title shows dashes instead of a count.
	            	if(NumOfSatel < 3)
	            	{	
		            	txtTitle.setText(
		            			(CourseShow_SinglePlay.this.getText(R.string.GPS_NumOfSatellites).toString())
		            			+ "---" + "");
		            	dbGPSLatitude = 999.0;
		            	dbGPSLongitude = 999.0;
		            	
		            	CalDistanceForSinglePlay();
		            	ShowForSinglePlay();
	            	}
            	}
            	break;
            }
    			
    	}
    };
    
//********************************************************************************
    private void ViewForSinglePlay()
    {
    	//GPS
    	fMeasureValue2 = (float) ((float)GolfMenu.ACT_WIDTH / 480.0 * 2.0);
        
        // The title starts with dashes; onLocationChanged replaces them with the satellite count
        // once at least 3 are seen.
        txtTitle = (TextView) this.findViewById(R.id.txtTitle);
        txtTitle.setText(
        		(this.getText(R.string.GPS_NumOfSatellites).toString())
        		+ "---");
        txtTitle.setTextSize(20.0f);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.getPaint().setFakeBoldText(true);
    	
    	
    	// Sized to match the view ids below: 4 green buttons, 5 secondary green buttons, a 3×6
    	// grid and 9 labels.
    	imgbtnGreen 			= new ImageButton[4];
		imgbtnGreen2			= new ImageButton[5];
		imgbtnP_and_LCR 		= new ImageButton[3][6];
		// Thirty-two entries, so type codes 0 to 31 can index it directly.
		this.ObjIconCode 		= new int[32];
        txtDisForGpsAndObj = new TextView[9];
		
		txtnull				  	= (TextView) this.findViewById(R.id.txtCourseShow_Single_null);
        LL_GreenPic				= (LinearLayout) this.findViewById(R.id.LLCoureShow_Single_GreenPic);
        
        imgbtnGreen[0]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GB);
		imgbtnGreen[1]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GF);
		imgbtnGreen[2]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GL);
		imgbtnGreen[3]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GR);
		
		imgbtnGreen2[0]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GBL);
		imgbtnGreen2[1]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GFL);
		imgbtnGreen2[2]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GC);
		imgbtnGreen2[3]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GBR);
		imgbtnGreen2[4]			= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_GFR);

		imgbtnP_and_LCR[1][0]	= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P1L);
		imgbtnP_and_LCR[1][1]	= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P2L);
		imgbtnP_and_LCR[1][2]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P3L);
		imgbtnP_and_LCR[1][3]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P4L);
		imgbtnP_and_LCR[1][4]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P5L);
		imgbtnP_and_LCR[1][5]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P6L);
		
		imgbtnP_and_LCR[0][0]	= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P1C);
		imgbtnP_and_LCR[0][1]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P2C);
		imgbtnP_and_LCR[0][2]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P3C);
		imgbtnP_and_LCR[0][3]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P4C);
		imgbtnP_and_LCR[0][4]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P5C);
		imgbtnP_and_LCR[0][5]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P6C);
		
		imgbtnP_and_LCR[2][0]	= (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P1R);
		imgbtnP_and_LCR[2][1]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P2R);
		imgbtnP_and_LCR[2][2]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P3R);
		imgbtnP_and_LCR[2][3]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P4R);
		imgbtnP_and_LCR[2][4]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P5R);
		imgbtnP_and_LCR[2][5]   = (ImageButton) this.findViewById(R.id.imgbtnCourseShow_Single_P6R);
		
		txtDisForGpsAndObj[0]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_GB);
		txtDisForGpsAndObj[1]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_GF);
		txtDisForGpsAndObj[2]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P1);
		txtDisForGpsAndObj[3]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P2);
		txtDisForGpsAndObj[4]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P3);
		txtDisForGpsAndObj[5]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P4);
		txtDisForGpsAndObj[6]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P5);
		txtDisForGpsAndObj[7]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_P6);
		// Slot 8 is the same view as txtnull, so it gets the label styling and height and is also
		// blanked by ClearViewForSinglePlay.
		txtDisForGpsAndObj[8]   = (TextView) this.findViewById(R.id.txtCourseShow_Single_null);
		

		txtMark					= (TextView) this.findViewById(R.id.txtCourseShow_Mark);
		
		txtDisForGpsAndObj[0].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[1].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[2].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[3].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[4].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[5].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[6].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[7].setTextColor(Color.BLACK);
		txtDisForGpsAndObj[8].setTextColor(Color.BLACK);
		
		txtDisForGpsAndObj[0].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[1].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[2].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[3].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[4].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[5].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[6].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[7].getPaint().setFakeBoldText(true);
		txtDisForGpsAndObj[8].getPaint().setFakeBoldText(true);
		
        imgbtnGofront 		= (ImageButton)this.findViewById(R.id.imgbtnCourseShow_Single_GoFront);
        imgbtnGoNext 		= (ImageButton)this.findViewById(R.id.imgbtnCourseShow_Single_GoNext);
        txtShowHole 		= (TextView)this.findViewById(R.id.txtCourseShow_Single_ShowHole);
        txtShowHole.setTextColor(Color.BLACK);
        txtShowHole.getPaint().setFakeBoldText(true);
//*********************************************************************************
//這裡是圖片的號碼對應
        ObjIconCode[1]  = R.drawable.objicon_new_01;
        ObjIconCode[2]  = R.drawable.objicon_new_02;
        ObjIconCode[3]  = R.drawable.objicon_new_03;
        ObjIconCode[4]  = R.drawable.objicon_new_04;
        ObjIconCode[5]  = R.drawable.objicon_new_30;	//果嶺中心(果嶺)
        ObjIconCode[6]  = R.drawable.objicon_new_31;	//果嶺邊(果嶺)
        		
        // Indices 0, 7 to 10 and 21 to 27 get no drawable, so objects with those type codes are
        // drawn with no icon.
        ObjIconCode[11] = R.drawable.objicon_new_11;
        ObjIconCode[12] = R.drawable.objicon_new_12;
        ObjIconCode[13] = R.drawable.objicon_new_13;
        ObjIconCode[14] = R.drawable.objicon_new_14;
        ObjIconCode[15] = R.drawable.objicon_new_15;
        // Index 17, like 28 and 29, uses drawable 29.
        ObjIconCode[16] = R.drawable.objicon_new_16;
        ObjIconCode[17] = R.drawable.objicon_new_29;
        
        ObjIconCode[18] = R.drawable.objicon_new_18;
        ObjIconCode[19] = R.drawable.objicon_new_19;
        ObjIconCode[20] = R.drawable.objicon_new_20;
        
        ObjIconCode[28] = R.drawable.objicon_new_29;
        ObjIconCode[29] = R.drawable.objicon_new_29;	//距離(若為果嶺，position不為0)
        ObjIconCode[30] = R.drawable.objicon_new_30;	//果嶺
        ObjIconCode[31] = R.drawable.objicon_new_31;	//果嶺
//*********************************************************************************
        
        
        //以下這段做 動態更換版面大小
        //ACT_WIDTH、ACT_HEIGHT 定義在 GolfMenu.java
        int screenHeight 		= GolfMenu.ACT_HEIGHT;
        // All heights derive from one bar height of GolfMenu.ACT_HEIGHT / 10.5; an 800 px screen
        // gives 76.19, which is truncated to 76 for each view.
        float barHeight = screenHeight/10.5f; //上方功能bar
        
        txtnull.getLayoutParams().height = (int) barHeight;
        txtShowHole.getLayoutParams().height = (int) barHeight;
        
        imgbtnGofront.getLayoutParams().height = (int) barHeight;
        imgbtnGoNext.getLayoutParams().height = (int) barHeight;
        
        // The marker is 1.4 bars tall, which is 106 px on an 800 px screen.
        txtMark.getLayoutParams().height = (int) ( barHeight * 1.4d);
        
        txtMark.setTextColor(Color.BLACK);
        txtMark.getPaint().setFakeBoldText(true);
        
        txtMark.setPadding(1, 1, 1, (int) (barHeight*0.1d) );
        
//**********
        LL_GreenPic.getLayoutParams().height = (int) (barHeight*3.3d);
        // The green panel is 3.3 bars tall with 0.3 bar of bottom padding, which is 251 and 22 px
        // on an 800 px screen.
        LL_GreenPic.setPadding(1, 1, 1, (int) (barHeight*0.3d) );
        
        for(int ii = 0; ii < imgbtnGreen.length; ii++)
    	{
        	this.imgbtnGreen[ii].getLayoutParams().height = (int) barHeight;
    	}

        for(int ii = 0; ii < imgbtnGreen2.length; ii++)
    	{
        	this.imgbtnGreen2[ii].getLayoutParams().height = (int) barHeight;
    	}
        
        for(int ii = 0; ii < this.txtDisForGpsAndObj.length; ii++)
        {
        	this.txtDisForGpsAndObj[ii].getLayoutParams().height = (int) barHeight;
        }
        
        // Label 2, for position 1, is set to 1.3 bars with 0.3 bar of top padding, overriding the
        // loop above, so this must come after that loop.
        txtDisForGpsAndObj[2].getLayoutParams().height = (int) (barHeight * 1.3d);
        txtDisForGpsAndObj[2].setPadding(1, (int) (barHeight * 0.3d), 1, 1);
        
        for(int ii = 0; ii < 3; ii++)
        {
        	for(int jj=0; jj<6; jj++)
        	{
        		this.imgbtnP_and_LCR[ii][jj].getLayoutParams().height = (int) barHeight;
        	}
        }
		
		// A zero colour makes the background transparent, so no button frame shows until
		// ShowForSinglePlay assigns an icon.
		for(int ii = 0; ii < imgbtnGreen.length; ii++)
    	{
    		this.imgbtnGreen[ii].setFocusable(false);
    		 //去除邊框
    		this.imgbtnGreen[ii].setBackgroundColor(0);
    	}
    	for(int ii = 0; ii < imgbtnGreen2.length; ii++)
    	{
    		this.imgbtnGreen2[ii].setFocusable(false);
    		 //去除邊框
    		this.imgbtnGreen2[ii].setBackgroundColor(0);
    	}
    	for(int ii = 0; ii < 3; ii++)
        {
        	for(int jj=0; jj<6; jj++)
        	{
        		this.imgbtnP_and_LCR[ii][jj].setFocusable(false);
        		 //去除邊框
        		this.imgbtnP_and_LCR[ii][jj].setBackgroundColor(0);
        	}
        }
//*****************
        
    }
    
//***Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The three items are added in the order they should appear; returning true lets the menu
		// show.
		super.onCreateOptionsMenu(menu);
   		menu.add(0, MENU_EDIT, 0, this.getText(R.string.Edit))
			.setIcon(android.R.drawable.ic_menu_edit);

		menu.add(0, MENU_GREENSHOW, 0, this.getText(R.string.CourseShow_GreenPic))
			.setIcon(android.R.drawable.ic_menu_view);
		
   		menu.add(0, MENU_GOTOREC, 0, this.getText(R.string.change_to_record))
			.setIcon(android.R.drawable.ic_menu_upload);
   		
   		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every path returns true, including ids not handled in the switch.
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId())
		{		
			case MENU_EDIT:
			{
				//回『球場編輯』頁面
				Intent intent = new Intent();
				
		    	// The same bundle that launched this screen is passed on, so the next screen
		    	// receives FILE_COURSE_ID and anything else added to it.
		    	intent.putExtras(bundle);
		    	
		    	intent.setClass(this, CourseShow_SinglePlayEdit.class);
				startActivity(intent);
			}
			break;
			
			case MENU_GREENSHOW:
			{
				//球洞立體果嶺圖
				Intent intent = new Intent();
				
		    	intent.putExtras(bundle);
		    	
		    	intent.setClass(this, CourseShow_Green.class);
				startActivity(intent);
			}
			break;
			
			case MENU_GOTOREC:
			{
				//轉到打擊記錄程式(單人個人成績看板或四人配對看板)
				
				bundle.putString("FILE_RECORD_ID", SelectHole.FILERECORD_ID);
				// These IDs go into the shared bundle, not a copy, so they remain in it for later
				// edit and green-view intents too.
				bundle.putString("FILE_RECORD_ID_FOR4P", SelectHole.FILERECORD_ID_FOR4P);

				Intent intent = new Intent();
				intent.putExtras(bundle);
				
				// RECORD_TYPE 0 or 1 opens RecordShow2, and 2 opens RecordShow4P.
				if(GolfMenu.RECORD_TYPE == 0 || GolfMenu.RECORD_TYPE == 1)
		    	{
					//單人個人成績看板
					intent.setClass(this, RecordShow2.class);
		    	}
				else if(GolfMenu.RECORD_TYPE == 2)
				{
					//五、四人配對看板
					intent.setClass(this, RecordShow4P.class);
				}
				startActivity(intent);
			}
			break;

		}
		
		
	return true;
	}
	
	
//***以下是GPS的部分
	@Override
	public void onLocationChanged(Location location_update) 
	{
		// A new position replaces the no-fix value whatever the satellite count, so distances
		// become live again from this point.
		dbGPSLatitude = location_update.getLatitude();
		dbGPSLongitude = location_update.getLongitude();
		
		// Shows the count from the last status event, or dashes when it is below 3.
		if(NumOfSatel >= 3)
		{
			txtTitle.setText(
	    			(this.getText(R.string.GPS_NumOfSatellites).toString()) + 
	    			NumOfSatel);
		}
		else
		{
	    	txtTitle.setText(
	    			(this.getText(R.string.GPS_NumOfSatellites).toString())
	    			+ "---" + "");
	    	
	    	
		}
		
		// Only active markers move: type 1 becomes type 2 on the first update, and after that
		// every update moves the stop point to the current fix while the start stays fixed. Types
		// 0 and 3 are left untouched.
		if(ClassMarkInfo.MarkType != 0 && ClassMarkInfo.MarkType != 3)
        {
	        if(ClassMarkInfo.MarkType == 1)
	        {
	        	ClassMarkInfo.MarkType = 2;
	        	
	        	ClassMarkInfo.MarkStopLat = dbGPSLatitude;
	        	ClassMarkInfo.MarkStopLon = dbGPSLongitude;
	        	
	        }
	        else if(ClassMarkInfo.MarkType == 2)
	        {
	        	ClassMarkInfo.MarkStopLat = dbGPSLatitude;
	        	ClassMarkInfo.MarkStopLon = dbGPSLongitude;
	        }
        }
		
		// Recomputes with the new fix and repaints; with the 3-second, 1-metre request from
		// onResume, this keeps the numbers moving while the player walks.
		CalDistanceForSinglePlay();
		ShowForSinglePlay();
	}
	
	/**
	 * Provider enable, disable and status events change nothing here.
	 */
	@Override
	public void onProviderDisabled(String provider) 
	{
	}
	
	@Override
	public void onProviderEnabled(String provider) 
	{
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		
	}
	///////////////////////////////////////////////////////////
	//顯示"無GPS訊號"之AlertDialog
	private void openOptionDialog(String DialogMsg)
	{
	    // A single-button message; the button only dismisses it.
	    AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
	    dialogBuilder.setMessage
	    (
	            DialogMsg
	    );
	    dialogBuilder.setPositiveButton
	    (
	    		this.getText(R.string.yes),
	            new DialogInterface.OnClickListener()
	            {
	    	    	@Override
	    	    	public void onClick(DialogInterface dialog,int which) 
	            	{
	            	}
	            }
	    )
	      .show();
	}
	
	
	
	
	//Dialog: 是否要開啟GPS 
    private void OpenGpsDialog(String strMsg) 
    { 
        // The cancel button only closes the dialog; the settings button stops location updates and
        // opens the system location settings, and onResume requests updates again when the screen
        // returns.
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
        ad.setMessage(strMsg); 
        ad.setPositiveButton(CourseShow_SinglePlay.this.getText(R.string.cancel),new  DialogInterface.OnClickListener()
        { 
                public  void  onClick(DialogInterface dialog,  int  which) 
                { 
                } 
        }); 
        ad.setNeutralButton(CourseShow_SinglePlay.this.getText(R.string.settings),new  DialogInterface.OnClickListener()
        { 
                @Override 
                public  void  onClick(DialogInterface dialog,  int  which) 
                { 
                	Intent callGPSSettingIntent=new
                	Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
                	// Updates are removed before leaving; onPause removes them as well.
                	mgr.removeUpdates(CourseShow_SinglePlay.this);
                	startActivity(callGPSSettingIntent);      //呼叫開啟GPS 
                } 
        }); 
        ad.show(); 
    }
    
    //*********************************************************
    //PauseAndResume
    public void onPause()			
	{
	    super.onPause();
	    // Stops updates, drops to no fix, then redraws, so the screen shows dashes rather than an
	    // old distance when it comes back; any error is ignored.
	    try
	    {
	    	mgr.removeUpdates(this);
		    dbGPSLatitude = 999.0;
	        dbGPSLongitude = 999.0;
	        
		    CalDistanceForSinglePlay();
			ShowForSinglePlay();
	    }
	    catch(Exception e)
	    {
	    	
	    }
	}
    public void onResume()		  
	{
		super.onResume();
		try
		{
			//設定要求更新位址訊息,最短更新時間為3秒,最短位移為1公尺 
	        mgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,3000,1,this);
	        // Reloads the hole from SelectHole.HOLE_NUM and rebuilds the whole screen for it; a
	        // failure, including one from requestLocationUpdates, shows the no-provider toast.
	        iHoleNum = SelectHole.HOLE_NUM;
	        ClearViewForSinglePlay();
	    	getObjInfo();
	    	CalDistanceForSinglePlay();
	    	ShowForSinglePlay();
		}
		catch(Exception e)
		{
			Toast.makeText(this, (String)this.getText(R.string.CourseShow_nonProvider), Toast.LENGTH_LONG).show();
		}
	}
    public void onRestart()
	{
	    super.onRestart();
	}

    // The status listener is added in GPS() at creation, so it goes when the screen does.
    protected void onDestroy()
	{
	    super.onDestroy();
	    mgr.removeGpsStatusListener(onGpsStatusChange);
	}

	
	
	/**
	 * Converts Distance to metres by Distype and reports whether it exceeds limitM. For example,
	 * 0.2 with type 1 is 321.87 m, above 5, so it returns true. An unknown Distype leaves 0 m,
	 * which never exceeds a positive limit, so the caller prints dashes.
	 */
	private boolean DisLimit(double Distance, byte Distype, double limitM)
	{
		//type0:碼		            1:哩		       2:千米	    3:M
		boolean bo = false;
		
		double DisforM = 0;
		
		if(Distype == 0)
		{
			DisforM = Distance*0.914402d;
		}
		else if(Distype == 1)
		{
			DisforM = Distance*1609.35d;
		}
		else if(Distype == 2)
		{
			DisforM = Distance*1000d;
		}
		else if(Distype == 3)
		{
			DisforM = Distance*1d;
		}
		
		// The comparison is strict: exactly 5 m returns false.
		if(DisforM > limitM)
		{
			bo = true;
		}
		
		return bo;
	}
}
