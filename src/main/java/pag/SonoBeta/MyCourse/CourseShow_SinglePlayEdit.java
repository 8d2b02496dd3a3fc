/*
 * Shows one hole of the selected course for single play and lets the player edit it. Each object
 * of the hole is drawn in a grid of buttons with its distance from the current GPS fix. getObjInfo
 * copies the current hole's entries from the shared SelectHole.CCOSOBJINFO into a list,
 * CalDistanceForSinglePlay fills in each distance, and ShowForSinglePlay paints icons and numbers.
 * Location fixes, satellite status events, hole arrows, green buttons and the mark button update
 * the static coordinates or the ClassMarkInfo state, then redraw; grid buttons open
 * CourseShow_IconAdd to add or change objects. A latitude or longitude of 999 means no usable
 * position, and distances then show as dashes.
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
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

public class CourseShow_SinglePlayEdit extends Activity implements LocationListener
{
	
	/**
	 * Shows a message with a single yes button whose handler does nothing, so the dialog only
	 * informs.
	 */
	private void openOptionDialog(String DialogMsg)
	{					
		new AlertDialog.Builder(this)
		.setMessage(DialogMsg)			
		.setPositiveButton(getText(R.string.yes),			
		new DialogInterface.OnClickListener()
		{			
			public void onClick(DialogInterface dialoginterface, int i)
			{			
			}
		})		
		.show();			
    }
	
	
	/**
	 * Wires every click handler. It must run after ViewForSinglePlay has looked up the views,
	 * since each listener is set on an entry filled there. The handlers share iHoleNum, the static
	 * coordinates and the activity's bundle, and most end by recomputing and redrawing.
	 */
	private void ListenerForSinglePlay()
	{
		imgbtnGofront.setOnClickListener(new OnClickListener(){		
			public void onClick(View v)
			{
				// Going back from the first hole wraps to the last: with 18 holes, index 0 becomes
				// 17. SelectHole.HOLE_NUM is kept equal so onResume and other code reading it see
				// the same hole.
				if(iHoleNum == 0)
				{
					iHoleNum = iHoleCount-1;
					SelectHole.HOLE_NUM = iHoleNum;
				}
				else 
				{
					iHoleNum = iHoleNum-1;
					SelectHole.HOLE_NUM = iHoleNum;
				}
				// Clearing first matters because ShowForSinglePlay only paints views that have an
				// object; otherwise the previous hole's icons and distances would stay. Any
				// exception in the redraw is swallowed, and the hole index has already changed.
				try
				{
					ClearViewForSinglePlay();
					getObjInfo();
					CalDistanceForSinglePlay();
					ShowForSinglePlay();
				}
                catch(Exception e){}
			}			
		});
		
		imgbtnGoNext.setOnClickListener(new OnClickListener(){		
			public void onClick(View v)
			{
				// Going forward from the last hole wraps to the first: with 18 holes, index 17
				// becomes 0.
				if(iHoleNum == iHoleCount-1)
				{
					iHoleNum = 0;
					SelectHole.HOLE_NUM = iHoleNum;
				}
				else 
				{
					iHoleNum = iHoleNum+1;
					SelectHole.HOLE_NUM = iHoleNum;
				}
				try
				{
					ClearViewForSinglePlay();
					getObjInfo();
					CalDistanceForSinglePlay();
					ShowForSinglePlay();
				}
                catch(Exception e){}
			}			
		});
		
		// Row ii of the 3x6 grid becomes OBJ_R_L and column jj becomes OBJ_POSITION jj+1, so the
		// button at [1][2] opens the editor for position 3 with side value 1. ShowForSinglePlay
		// uses the same mapping in reverse. The loop values are copied into finals so the
		// anonymous listeners can capture them.
		for(int ii = 0; ii < 3; ii++)
		{
			final int iRL = ii;
			for(int jj = 0; jj < 6; jj++)
			{
				final int iPos = jj+1;
				
				imgbtnP_and_LCR[ii][jj].setOnClickListener(new OnClickListener()
				{
					//進入新增OBJ農場，新增/修改OBJ
					public void onClick(View v)
					{
						// The editor opens only with a usable fix, so the object gets real
						// coordinates; without one the tap does nothing. The extras go into the
						// shared bundle, overwriting the keys from any earlier tap.
						if(dbGPSLatitude != 999 & dbGPSLongitude != 999)
						{
								Intent intent = new Intent();
								bundle.putInt("OBJ_POSITION", iPos);
								bundle.putInt("OBJ_R_L", iRL);
								bundle.putInt("OBJ_F_B", 0);
								bundle.putDouble("OBJ_LATITUDE", dbGPSLatitude);
								bundle.putDouble("OBJ_LONGITUDE", dbGPSLongitude);
								intent.putExtras(bundle);
								intent.setClass(CourseShow_SinglePlayEdit.this, CourseShow_IconAdd.class);
								CourseShow_SinglePlayEdit.this.startActivity(intent);
						}
					}
				});
			}
		}
		// The loop runs once and only binds imgbtnGreen[0].
		for(int i1 = 0; i1 < 1; i1++)
		{
			
			imgbtnGreen[i1].setOnClickListener(new OnClickListener()
			{
				// store the current GPS position as the green's back point
				public void onClick(View v)
				{
					// Without a fix a dialog explains this and nothing is stored.
					if(dbGPSLatitude == 999 || dbGPSLongitude == 999)// 無法使用gps
					{
						openOptionDialog(getText(R.string.CourseShow_nonProvider).toString());
						return;
					}
					// count moves in step with the iterator, so get(count) reads the element just
					// passed. Every entry with type 30, position 0 and FB 2 (the green back, as
					// ShowForSinglePlay labels type 30) gets the current position, and the whole
					// course is written once per match. With no match nothing is saved and only
					// the redraw runs.
					int count = 0;
					Iterator<ClassCourseObjectForObjectAdd> giIn = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.iterator();
					while(giIn.hasNext())
					{
						giIn.next();
						int iTryPos = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getPosition;
						int iTryType = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getType;
						int iTryRL = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getRL;
						int iTryFB = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getFB;
						
						if(iTryType == 30 & iTryPos == 0 & iTryFB == 2)
						{
						 
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLat = dbGPSLatitude;
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLong = dbGPSLongitude;
							
							try
							{
								TelephonyManager telMgr = (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);  
						    	String IMEI = telMgr.getDeviceId() ;
									
						    	// The course is written out under GolfMenu.SDCARD_PATH keyed by
						    	// the device id. A failed write is told; the in-memory change
						    	// stays.
						    	SelectHole.CCOSOBJINFO.WriteCourse(SelectHole.CCOSOBJINFO.getCourseID, GolfMenu.SDCARD_PATH , IMEI );
							}
							catch(Exception e)
							{
								Toast.makeText(CourseShow_SinglePlayEdit.this,(String)getText(R.string.run_failed),Toast.LENGTH_LONG).show();
							}
						
						}
						count++;
					}
					
					// Rebuilds the list from the updated course so the green-back distance
					// reflects the new coordinates at once.
					getObjInfo();
					CalDistanceForSinglePlay();
					ShowForSinglePlay();
																
				}
			});
		}
		
		// Runs once, binding imgbtnGreen[1] the same way as the back point.
		for(int i2 = 1; i2 < 2; i2++)
		{
			
			imgbtnGreen[i2].setOnClickListener(new OnClickListener()
			{
				// store the current GPS position as the green's front point
				public void onClick(View v)
				{
					if(dbGPSLatitude == 999 || dbGPSLongitude == 999)// 無法使用gps
					{
						openOptionDialog(getText(R.string.CourseShow_nonProvider).toString());
						return;
					}
					int count = 0;
					Iterator<ClassCourseObjectForObjectAdd> giIn = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.iterator();
					while(giIn.hasNext())
					{
						giIn.next();
						int iTryPos = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getPosition;
						int iTryType = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getType;
						int iTryRL = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getRL;
						int iTryFB = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getFB;
						
						// Matches type 31, position 0 and FB 1, which ShowForSinglePlay treats as
						// the green front.
						if(iTryType == 31 & iTryPos == 0 & iTryFB == 1)
						{
						 
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLat = dbGPSLatitude;
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLong = dbGPSLongitude;
							
							try
							{
								TelephonyManager telMgr = (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);  
						    	String IMEI = telMgr.getDeviceId() ;
									
						    	SelectHole.CCOSOBJINFO.WriteCourse(SelectHole.CCOSOBJINFO.getCourseID, GolfMenu.SDCARD_PATH , IMEI );
							}
							catch(Exception e)
							{
								Toast.makeText(CourseShow_SinglePlayEdit.this,(String)getText(R.string.run_failed),Toast.LENGTH_LONG).show();
							}
								
						}
						count++;
					}
					
					getObjInfo();
					CalDistanceForSinglePlay();
					ShowForSinglePlay();
					
				}
			});
		}
		// Binds imgbtnGreen[2] and [3] with side values 1 and 2. These are the values
		// ShowForSinglePlay uses to put left and right green objects on those two buttons.
		for(int i3 = 2; i3 < 4; i3++)
		{
			final int iRL = i3-1;
			imgbtnGreen[i3].setOnClickListener(new OnClickListener()
			{
				//進入新增OBJ農場，新增/修改OBJ
				public void onClick(View v)
				{
					// Unlike the grid buttons, this handler makes no GPS check, so the coordinates
					// passed can be the 999 placeholder. Position 0 marks the object as belonging
					// to the green.
					Intent intent = new Intent();
					
							bundle.putInt("OBJ_POSITION", 0);
							bundle.putInt("OBJ_R_L", iRL);
							bundle.putInt("OBJ_F_B", 0);
							bundle.putDouble("OBJ_LATITUDE", dbGPSLatitude);
							bundle.putDouble("OBJ_LONGITUDE", dbGPSLongitude);
							intent.putExtras(bundle);
							intent.setClass(CourseShow_SinglePlayEdit.this, CourseShow_IconAdd.class);
							CourseShow_SinglePlayEdit.this.startActivity(intent);
																
				}
			});
		}
		// Cycles ClassMarkInfo through its states for the current hole. State 0, or a mark on
		// another hole, starts a mark (1); 1 or 2 stops it (3); 3 clears it (0). onLocationChanged
		// turns 1 into 2 and moves the stop point while the player walks.
		txtMark.setOnClickListener(new OnClickListener(){		
			public void onClick(View v)
			{	
				boolean  bUseGPS = (dbGPSLatitude != 999) & (dbGPSLongitude != 999) ;
				
				if(bUseGPS)
				{
						// Stopping from state 2 keeps the start and stop points, so the last
						// computed MarkDistance stays on screen.
						if(ClassMarkInfo.MarkType == 2 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)// 已start mark
						{
							ClassMarkInfo.MarkType = 3;// stop mark
							Toast.makeText(CourseShow_SinglePlayEdit.this
								  ,getText(R.string.CourseShow_stopMark).toString()
								  , Toast.LENGTH_SHORT).show();	
							
						}
						else if(ClassMarkInfo.MarkType == 1 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)
						{
							// Stopping before any new fix arrived resets both ends to the current
							// position.
							ClassMarkInfo.MarkType = 3;// stop mark
							ClassMarkInfo.MarkStartLat = dbGPSLatitude;
							ClassMarkInfo.MarkStartLon = dbGPSLongitude;
							ClassMarkInfo.MarkStopLat = dbGPSLatitude;
							ClassMarkInfo.MarkStopLon = dbGPSLongitude;
							
							Toast.makeText(CourseShow_SinglePlayEdit.this
									  ,getText(R.string.CourseShow_stopMark).toString()
									  , Toast.LENGTH_SHORT).show();	
						}
						else if(ClassMarkInfo.MarkType == 3 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)// clear mark
						{
							// Clearing only resets the type; the stored points remain until the
							// next start overwrites them.
							ClassMarkInfo.MarkType = 0;
							
						}
						else //原本沒值 || mark 別的洞
						{
							// Start and stop both begin at the current position, so the first
							// measured distance is zero.
							ClassMarkInfo.MarkType = 1;// start mark 
							ClassMarkInfo.MarkHole = SelectHole.HOLE_NUM;
							ClassMarkInfo.MarkStartLat = dbGPSLatitude;
							ClassMarkInfo.MarkStartLon = dbGPSLongitude;
							ClassMarkInfo.MarkStopLat = dbGPSLatitude;
							ClassMarkInfo.MarkStopLon = dbGPSLongitude;
							
							Toast.makeText(CourseShow_SinglePlayEdit.this
									  ,getText(R.string.CourseShow_startMark).toString()
									  , Toast.LENGTH_SHORT).show();	
						}
						
						// getObjInfo is not needed here because the hole has not changed; only
						// distances and the mark label need refreshing.
						CalDistanceForSinglePlay();
						ShowForSinglePlay();
						
						
				}
				else
				{// send dialog
					 openOptionDialog(getText(R.string.CourseShow_nonProvider).toString());
				}
			}
		});
		
	}
	
	/**
	 * Replaces the static list with fresh copies of the current hole's objects, so stale entries
	 * from another hole never remain. iObjNum records the entry count. An empty hole gives an
	 * empty list, and the later steps then draw nothing for it.
	 */
	private void getObjInfo()
	{
		lisObjInfoAdd_beforeSort = new ArrayList<ClassObjInfoAdd2>();
		
		iObjNum = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.size();
		Iterator<ClassCourseObjectForObjectAdd> giIn = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.iterator();
		int countText1 = 0;
		while(giIn.hasNext())
		{
			giIn.next();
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
	
	/**
	 * Paints each listed object in one pass. Position 0 holds green objects: type 30 writes text
	 * 0, type 31 writes text 1, type 29 is skipped, and other types go to imgbtnGreen[2] or [3] by
	 * side 1 or 2. Positions 1 to 6 write text position+1 and set the icon at [side][position-1],
	 * so position 3 on side 2 sets text 4 and button [2][2].
	 */
	private void ShowForSinglePlay()
	{
		Iterator<ClassObjInfoAdd2> iteratorText = lisObjInfoAdd_beforeSort.iterator();
		int countText1 = 0;
		while(iteratorText.hasNext())
		{			
			iteratorText.next();

			
			if( lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 &&
		      lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 30)// green back
		    {
				// A value shows only with a fix and when DisLimit finds it above 5 metres; a
				// closer or unknown distance shows dashes. The number is truncated to an int, and
				// CalDistanceForSinglePlay has already capped it at 999.
				if(dbGPSLatitude==999 || dbGPSLongitude==999)
				{
					txtDisForGpsAndObj[0].setText("-----");
				}
				else if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS ,GolfMenu.DIS_UNIT_TYPE ,5))
				{
					txtDisForGpsAndObj[0].setText(String.valueOf((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS));
				}
	    		else
	    			txtDisForGpsAndObj[0].setText("-----");

		    }
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 &&
				lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 31)// green front
			{
				if(dbGPSLatitude==999 || dbGPSLongitude==999)
				{
					txtDisForGpsAndObj[1].setText("-----");
				}
				else if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS ,GolfMenu.DIS_UNIT_TYPE ,5))
				{
					txtDisForGpsAndObj[1].setText(String.valueOf((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS));
				}
				else
					txtDisForGpsAndObj[1].setText("-----");
				
			}
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 &&
					lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd == 29)
				{
					// nothing is shown for this object
				}	
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 &&
				(lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 31 ||
				 lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 30 ||
				 lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 29) &&
				 lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft == 1)// green left
			{
				imgbtnGreen[2].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);					
		    }
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition == 0 &&
					(lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 31 ||
					 lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 30 ||
					 lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd != 29) &&
					 lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft == 2)// green right
			{
				imgbtnGreen[3].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);	
			}	
			else if(lisObjInfoAdd_beforeSort.get(countText1).ObjPosition != 0)// par
			{
				if(dbGPSLatitude==999 || dbGPSLongitude==999)
				{
					txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText("-----");
				}
				else if(DisLimit(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS ,GolfMenu.DIS_UNIT_TYPE ,5))
				{
					txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText(String.valueOf((int)lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS));
				}
				else
					txtDisForGpsAndObj[lisObjInfoAdd_beforeSort.get(countText1).ObjPosition+1].setText("-----");
				
				// ObjIconCode is indexed by object type, so the type must lie within its 32
				// entries.
				imgbtnP_and_LCR[lisObjInfoAdd_beforeSort.get(countText1).ObjRightLeft][lisObjInfoAdd_beforeSort.get(countText1).ObjPosition-1].setBackgroundResource(ObjIconCode[lisObjInfoAdd_beforeSort.get(countText1).ObjTypeAdd]);
			}
			countText1++;
		}
		
		// Holes are shown counted from one: index 0 reads Hole1.
		txtShowHole.setText("Hole"+(iHoleNum+1));
		
		
		// The mark label shows a distance only when the mark belongs to the hole on screen. States
		// 1 and 2 share the active icon, and state 3 uses the finished one.
		if(dbGPSLatitude == 999 || dbGPSLongitude == 999)// 無法使用gps
		{
			txtMark.setBackgroundResource(R.drawable.icon_mark_1);
			txtMark.setText("");
		}
		else
		{
			if(ClassMarkInfo.MarkType == 1 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)// 現在在mark
			{
				txtMark.setBackgroundResource(R.drawable.icon_mark_2);
				txtMark.setText(String.valueOf((int)ClassMarkInfo.MarkDistance));
			}
			else if(ClassMarkInfo.MarkType == 2 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)// 現在在mark
			{
				txtMark.setBackgroundResource(R.drawable.icon_mark_2);
				txtMark.setText(String.valueOf((int)ClassMarkInfo.MarkDistance));
			}
			else if(ClassMarkInfo.MarkType == 3 && ClassMarkInfo.MarkHole == SelectHole.HOLE_NUM)// 完成mark
			{
				txtMark.setBackgroundResource(R.drawable.icon_mark_3);
				txtMark.setText(String.valueOf((int)ClassMarkInfo.MarkDistance));
			}
			else// 現在沒mark
			{
				txtMark.setBackgroundResource(R.drawable.icon_mark_1);
				txtMark.setText("");
			}
		}
		
	}
	
	/**
	 * Does nothing without a fix; old distances stay in the list, but ShowForSinglePlay prints
	 * dashes in that case anyway.
	 */
	private void CalDistanceForSinglePlay()
	{
		if(dbGPSLatitude == 999 || dbGPSLongitude == 999)// 無法使用gps
		{
		}
		else
		{
			Iterator<ClassObjInfoAdd2> iteratorText = lisObjInfoAdd_beforeSort.iterator();
			int countText1 = 0;
			while(iteratorText.hasNext())
			{
				iteratorText.next();
				// ClassCalDistance gets the fix first and the object second, in the unit set by
				// GolfMenu.DIS_UNIT_TYPE.
				lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS = new ClassCalDistance(
		    			 dbGPSLatitude, dbGPSLongitude,
		    			 lisObjInfoAdd_beforeSort.get(countText1).LatAdd, lisObjInfoAdd_beforeSort.get(countText1).LongAdd,
		    			 GolfMenu.DIS_UNIT_TYPE).getDistance;
				
				// Caps each distance at 999, so a result of 1250 is stored as 999.
				if(lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS > 999)
	      	  	{
					lisObjInfoAdd_beforeSort.get(countText1).Distance_Obj_GPS = 999;
	      	  	}
				
				countText1++;
			}
			
			// The mark distance is updated only while marking (state 1 or 2); once stopped, it
			// keeps its last value.
			if(ClassMarkInfo.MarkType == 1 || ClassMarkInfo.MarkType == 2)
			{
				
					ClassMarkInfo.MarkDistance = new ClassCalDistance(
						ClassMarkInfo.MarkStartLat, ClassMarkInfo.MarkStartLon,
						ClassMarkInfo.MarkStopLat, ClassMarkInfo.MarkStopLon,
						GolfMenu.DIS_UNIT_TYPE).getDistance;
					
			}
		}
	}
	
	/**
	 * Converts Distance from the unit code to metres and reports whether it exceeds limit. In
	 * yards, 6 gives about 5.49 m, above 5, so the result is true; 5 yards gives about 4.57 m, so
	 * false. An unknown code leaves the value at 0 and returns false.
	 */
	private boolean DisLimit(double Distance, byte Distype , double limit)
	{
		boolean bo = false;
		double DisforM = 0;
		
		if(Distype == 0)// yard
		{
			DisforM = Distance*0.914402;
		}
		else if(Distype == 1)// mile
		{
			DisforM = Distance*1609.35;
		}
		else if(Distype == 2)// km
		{
			DisforM = Distance*1000;
		}
		else if(Distype == 3)// M
		{
			DisforM = Distance*1;
		}
		
		if(DisforM > limit)
			bo = true;
		
		return bo;
	}
	

	//GPS
	private  void GPS()
	{    
		// Stores the manager in the static mgr, which onPause, onResume, the settings dialog and
		// onDestroy use, so this must run first.
		mgr = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();		
		try
		{
			// The provider chosen here is not kept; onResume requests updates from the gps
			// provider by name.
			mgr.getBestProvider(criteria, true);
			location = mgr.getLastKnownLocation("gps");
			
			mgr.addGpsStatusListener(onGpsStatusChange);
			
			
			if(!mgr.isProviderEnabled("gps"))
			{
				OpenGpsDialog(CourseShow_SinglePlayEdit.this.getText(R.string.CourseShow_nonProvider).toString());
			}
			
			// The coordinates start at the 999 placeholder even if a last known location exists,
			// so distances stay hidden until onLocationChanged delivers a fix.
			dbGPSLatitude = 999;
			dbGPSLongitude = 999;
		}
		catch (Exception e)// user's phone is not support gps
		{
			Toast.makeText(CourseShow_SinglePlayEdit.this,(String)CourseShow_SinglePlayEdit.this.getText(R.string.CourseShow_nonProvider),Toast.LENGTH_LONG).show();	
			dbGPSLatitude = 999;
			dbGPSLongitude = 999;
		}
	}
	
	/**
	 * Offers a cancel button that only closes the dialog and a settings button that opens the
	 * system location settings.
	 */
	private void OpenGpsDialog(String strMsg)
	{
		
		AlertDialog.Builder ad = new AlertDialog.Builder(CourseShow_SinglePlayEdit.this);
		ad.setMessage(strMsg);
		
		ad.setPositiveButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		});
		
		
		
		ad.setNeutralButton(getText(R.string.settings), new DialogInterface.OnClickListener()
		{
											
		    public void onClick(DialogInterface dialog, int which)
		    {
		        	Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

		        	// Updates are dropped before leaving the screen; onResume requests them again
		        	// when the player comes back.
		        	mgr.removeUpdates(CourseShow_SinglePlayEdit.this);
					
					startActivity(callGPSSettingIntent);
			}
		});
		
		ad.show();		
			
			
	}
	
	/**
	 * Extras of the launching intent, reused and extended as the extras of every screen started
	 * from here.
	 */
	private Bundle bundle;
	private TextView txtShowHole;//Hole number
	private TextView txtnull;
	private ImageButton imgbtnGofront,imgbtnGoNext;//go forwardor back Hole
	private ImageButton imgbtnGreen[],imgbtnGreen2[];// front back right left green
	private ImageButton imgbtnP_and_LCR[][];//Obj
	private LinearLayout LL_GreenPic;
	private TextView txtDisForGpsAndObj[];//distance between gps and obj in down LLSinglePlay
	/**
	 * Static, so the values outlive the instance. 999 in either means no usable fix; GPS, onPause
	 * and the satellite listener set this placeholder.
	 */
	private static double dbGPSLatitude,dbGPSLongitude;//record GPS y,x
	private GpsStatus gpsStatus;
	private String strFileCourseID;
	/**
	 * iHoleNum is the zero-based hole on screen, kept equal to SelectHole.HOLE_NUM; NumOfSatel is
	 * the count from the latest satellite status event.
	 */
	private int iHoleNum, iHoleCount,NumOfSatel; //record now hole number ,number of this hole
	/**
	 * Maps object type to drawable; entries left unset hold 0.
	 */
	private int ObjIconCode[];// Match Icon Path	
	private TextView txtMark;
	private TextView txtTitle;
	protected static final int MENU_GOTOREC = Menu.FIRST+4;
	protected static final int MENU_GREENSHOW = Menu.FIRST+5;
	private Location location;
	private float fMeasureValue2;
	
	private static  LocationManager mgr; // gps;
	private static List<ClassObjInfoAdd2> lisObjInfoAdd; // Object
	/**
	 * The current hole's objects as built by getObjInfo, with distances added by
	 * CalDistanceForSinglePlay; both draw steps read it.
	 */
	private static List<ClassObjInfoAdd2> lisObjInfoAdd_beforeSort; // Object
	
	private static int iObjNum;
	private static double[] dbObjLat,dbObjLong;
	
	/**
	 * Reads the course id and the starting hole, then sets up GPS, views and listeners before the
	 * first draw. The order matters: listeners need the views and the draw needs the object list.
	 * Any failure is logged and reported with a toast.
	 */
	@Override
	public void  onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.courseshow_forsingleplay);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		bundle = this.getIntent().getExtras();
		strFileCourseID = bundle.getString("FILE_COURSE_ID");
		
		iHoleNum = SelectHole.HOLE_NUM;
		// The hole count bounds the wrap-around of the arrow buttons.
		iHoleCount = SelectHole.CCOURSE.getHoleCount;
		
		try{
			GPS();
			ViewForSinglePlay();
			ListenerForSinglePlay();
			getObjInfo();
			CalDistanceForSinglePlay();
			ShowForSinglePlay();
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this,(String)getText(R.string.run_failed),Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Counts satellites on every status event. With fewer than 3, the fix is treated as unknown
	 * and the screen is redrawn with dashes until the next onLocationChanged restores the
	 * coordinates.
	 */
	private GpsStatus.Listener onGpsStatusChange =
	new GpsStatus.Listener()
	{
		public void onGpsStatusChanged(int event)
		{
			// A fresh GpsStatus is fetched on each event; passing null lets the manager allocate
			// it.
			gpsStatus = mgr.getGpsStatus(null);
				
			switch (event)
			{
		
				
			case GpsStatus.GPS_EVENT_FIRST_FIX:					
				
				gpsStatus.getTimeToFirstFix();
				break;	
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					
			    Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();
			    Iterator<GpsSatellite> satellites = allSatellites.iterator();
			
			    
			    NumOfSatel = 0 ;
				while (satellites.hasNext())
				{
					satellites.next();
					NumOfSatel = NumOfSatel + 1;
				}
				
				// too few satellites: treat the position as unknown
				if(NumOfSatel < 3 )
				{txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
				dbGPSLatitude = 999;
				dbGPSLongitude = 999;
				CalDistanceForSinglePlay();
				ShowForSinglePlay();
				}
				break;
			
			default:
				break;
		
			}
		}
	};
	
	/**
	 * Adds the green view and switch-to-record entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {// creats interface for menu
		super.onCreateOptionsMenu(menu);

		menu.add(0,MENU_GREENSHOW, 0,getText(R.string.CourseShow_GreenPic)).setIcon(android.R.drawable.ic_menu_view);
		
		menu.add(0,MENU_GOTOREC, 0,getText(R.string.change_to_record)).setIcon(android.R.drawable.ic_menu_upload);
		
		return true;
	}
	
	/**
	 * Both entries pass the shared bundle on; the record entry first adds the record file ids
	 * taken from SelectHole.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {// wtd when pressing menu
		super.onOptionsItemSelected(item);

		switch (item.getItemId())
		{

			case MENU_GOTOREC:

				bundle.putString("FILE_RECORD_ID", SelectHole.FILERECORD_ID);
				bundle.putString("FILE_RECORD_ID_FOR4P", SelectHole.FILERECORD_ID_FOR4P);
				
				final Intent intent = new Intent();
				intent.putExtras(bundle);
				
				// RECORD_TYPE 0 or 1 opens RecordShow2, and 2 opens RecordShow4P.
				if(GolfMenu.RECORD_TYPE == 0 || GolfMenu.RECORD_TYPE == 1)
					intent.setClass(this, RecordShow2.class);
				else if(GolfMenu.RECORD_TYPE == 2)
					intent.setClass(this, RecordShow4P.class);
				
				startActivity(intent);
				
				break;
				
			case MENU_GREENSHOW:
				final Intent intent4 = new Intent();
				intent4.putExtras(bundle);
				intent4.setClass(this, CourseShow_Green.class);
				startActivity(intent4);
				break;
		}

		

		return true;
	}

	
	/**
	 * Stops location updates and turns distances into dashes while the screen is hidden;
	 * exceptions are ignored.
	 */
	public void onPause() 
	{
		super.onPause();		
	   
	   try 
	   {
			mgr.removeUpdates(this);
			
			dbGPSLatitude = 999;
			dbGPSLongitude = 999;
			CalDistanceForSinglePlay();
			ShowForSinglePlay();
	   }
       catch(Exception e){}
	}	
   	
	public void onResume() 
	{
		super.onResume();
	

		try
		{
			// Requests gps fixes at most every 3000 ms or every 1 m of movement. This also runs
			// right after onCreate, so it is where updates first start.
			mgr.requestLocationUpdates("gps", 3000, (float)1 , this);
			
			
			// Re-reads the hole index and its objects, so any change to the shared hole index or
			// course data made while paused is shown.
			iHoleNum = SelectHole.HOLE_NUM;
			ClearViewForSinglePlay();
			getObjInfo();
			CalDistanceForSinglePlay();
			ShowForSinglePlay();
		   }
       catch(Exception e){}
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
	
	//ClearViewForSinglePlay Destroy UI
	private void ClearViewForSinglePlay()
	{
		// Resets every green and grid button to the empty box icon and blanks all nine distance
		// texts, so a redraw starts from a clean screen.
		int ii; 
		
		for(ii = 0; ii < imgbtnGreen.length; ii++)
       	{
       		imgbtnGreen[ii].setBackgroundResource(R.drawable.icon_greenbox);
       	}
		for(ii = 0; ii < 3; ii++)
       	{
			for(int jj = 0; jj < 6; jj++)
			imgbtnP_and_LCR[ii][jj].setBackgroundResource(R.drawable.icon_greenbox);
       	}
		
		for(ii = 0; ii < txtDisForGpsAndObj.length; ii++)
        {
        	txtDisForGpsAndObj[ii].setText("");
        }
	}
	
	//viewforsingleplay Initial UI
	private void ViewForSinglePlay()
	{
		
		// Scales the width against 480 pixels and doubles it: a width of 720 gives 3.0.
		fMeasureValue2 = (float)(((float)GolfMenu.ACT_WIDTH/480.0)*2);
		
		txtTitle = (TextView)findViewById(R.id.txtTitle); 
		txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");
		txtTitle.setTextSize(20);
		txtTitle.setTextColor(Color.WHITE);
		txtTitle.getPaint().setFakeBoldText(true);
		
		// The sizes match the layout: four main green buttons, five extra green images, a 3x6
		// object grid and nine distance texts. The last text is the same view as txtnull.
		imgbtnGreen = new ImageButton[4];
		imgbtnGreen2 = new ImageButton[5];
		imgbtnP_and_LCR = new ImageButton[3][6];
		ObjIconCode = new int[32];
	    txtDisForGpsAndObj = new TextView[9];
	    txtnull = (TextView) findViewById(R.id.txtCourseShow_Single_null);
		LL_GreenPic = (LinearLayout)findViewById(R.id.LLCoureShow_Single_GreenPic);
		imgbtnGreen[0] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GB);
		imgbtnGreen[1] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GF);
		imgbtnGreen[2] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GL);
		imgbtnGreen[3] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GR);
		
		imgbtnGreen2[0] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GBL);
		imgbtnGreen2[1] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GFL);
		imgbtnGreen2[2] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GC);
		imgbtnGreen2[3] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GBR);
		imgbtnGreen2[4] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GFR);
		// Row 1 of the grid takes the buttons whose ids end in L, row 0 those ending in C and row
		// 2 those ending in R. The row is the side value passed to and read from objects.
		imgbtnP_and_LCR[1][0] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P1L);
		imgbtnP_and_LCR[1][1] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P2L);
		imgbtnP_and_LCR[1][2] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P3L);
		imgbtnP_and_LCR[1][3] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P4L);
		imgbtnP_and_LCR[1][4] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P5L);
		imgbtnP_and_LCR[1][5] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P6L);
				
		imgbtnP_and_LCR[0][0] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P1C);
		imgbtnP_and_LCR[0][1] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P2C);
		imgbtnP_and_LCR[0][2] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P3C);
		imgbtnP_and_LCR[0][3] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P4C);
		imgbtnP_and_LCR[0][4] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P5C);
		imgbtnP_and_LCR[0][5] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P6C);
				
		imgbtnP_and_LCR[2][0] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P1R);
		imgbtnP_and_LCR[2][1] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P2R);
		imgbtnP_and_LCR[2][2] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P3R);
		imgbtnP_and_LCR[2][3] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P4R);
		imgbtnP_and_LCR[2][4] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P5R);
		imgbtnP_and_LCR[2][5] = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_P6R);
		                            
	   
	    
		txtDisForGpsAndObj[0] = (TextView) findViewById(R.id.txtCourseShow_Single_GB);
		txtDisForGpsAndObj[1] = (TextView) findViewById(R.id.txtCourseShow_Single_GF);
		txtDisForGpsAndObj[2] = (TextView) findViewById(R.id.txtCourseShow_Single_P1);
		txtDisForGpsAndObj[3] = (TextView) findViewById(R.id.txtCourseShow_Single_P2);
		txtDisForGpsAndObj[4] = (TextView) findViewById(R.id.txtCourseShow_Single_P3);
		txtDisForGpsAndObj[5] = (TextView) findViewById(R.id.txtCourseShow_Single_P4);
		txtDisForGpsAndObj[6] = (TextView) findViewById(R.id.txtCourseShow_Single_P5);
		txtDisForGpsAndObj[7] = (TextView) findViewById(R.id.txtCourseShow_Single_P6);
		txtDisForGpsAndObj[8] = (TextView) findViewById(R.id.txtCourseShow_Single_null);
		
		txtMark = (TextView) findViewById(R.id.txtCourseShow_Mark);
		
		for(int ii = 0; ii < txtDisForGpsAndObj.length; ii++)
		{
			txtDisForGpsAndObj[ii].setTextColor(Color.BLACK);
			txtDisForGpsAndObj[ii].getPaint().setFakeBoldText(true);
		}
		
		imgbtnGofront = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GoFront);
		imgbtnGoNext = (ImageButton) findViewById(R.id.imgbtnCourseShow_Single_GoNext);
		txtShowHole = (TextView) findViewById(R.id.txtCourseShow_Single_ShowHole);
		txtShowHole.setTextColor(Color.BLACK);
		txtShowHole.getPaint().setFakeBoldText(true);

				
		// Indices are object types. Several types share a drawable, such as 5 and 30, and 17, 28
		// and 29.
		ObjIconCode[1] = (R.drawable.objicon_new_01);
		ObjIconCode[2] = (R.drawable.objicon_new_02);
		ObjIconCode[3] = (R.drawable.objicon_new_03);
		ObjIconCode[4] = (R.drawable.objicon_new_04);
		ObjIconCode[5] = (R.drawable.objicon_new_30);
		ObjIconCode[6] = (R.drawable.objicon_new_31);
		ObjIconCode[11] = (R.drawable.objicon_new_11);
		ObjIconCode[12] = (R.drawable.objicon_new_12);
		ObjIconCode[13] = (R.drawable.objicon_new_13);
		ObjIconCode[14] = (R.drawable.objicon_new_14);
		ObjIconCode[15] = (R.drawable.objicon_new_15);
		ObjIconCode[16] = (R.drawable.objicon_new_16);
		ObjIconCode[17] = (R.drawable.objicon_new_29);
		ObjIconCode[18] = (R.drawable.objicon_new_18);
		ObjIconCode[19] = (R.drawable.objicon_new_19);
		ObjIconCode[20] = (R.drawable.objicon_new_20);
		ObjIconCode[28] = (R.drawable.objicon_new_29);
		ObjIconCode[29] = (R.drawable.objicon_new_29);
		ObjIconCode[30] = (R.drawable.objicon_new_30);
		ObjIconCode[31] = (R.drawable.objicon_new_31);
		
	
					
		
		// Every row height derives from the screen height. 800 pixels gives about 76.2, so buttons
		// get 76, the mark label 106 and the green picture 251.
		float floObj_H = GolfMenu.ACT_HEIGHT/10.5f ;
		
		txtnull.getLayoutParams().height = (int)floObj_H;
		txtShowHole.getLayoutParams().height = (int)floObj_H;
		imgbtnGofront.getLayoutParams().height = (int)floObj_H;
		imgbtnGoNext.getLayoutParams().height = (int)floObj_H;
		
		txtMark.getLayoutParams().height = (int)(floObj_H*1.4);
		txtMark.setTextColor(Color.BLACK);
		txtMark.getPaint().setFakeBoldText(true);
		txtMark.setPadding(1, 1, 1, (int)(floObj_H*0.1));
		
		LL_GreenPic.getLayoutParams().height = (int)(floObj_H*3.3);
		LL_GreenPic.setPadding(1, 1, 1, (int)(floObj_H*0.3));
		
		for(int i = 0 ; i < imgbtnGreen.length ; i++)
			imgbtnGreen[i].getLayoutParams().height = (int)floObj_H ;
		for(int i = 0 ; i < imgbtnGreen2.length ; i++)
			imgbtnGreen2[i].getLayoutParams().height = (int)floObj_H ;
		for(int i = 0 ; i < txtDisForGpsAndObj.length; i++)
			txtDisForGpsAndObj[i].getLayoutParams().height = (int)floObj_H ;
		
		// The first position text is taller and padded at the top: with 800 pixels it gets a
		// height of 99 and a padding of 22.
		txtDisForGpsAndObj[2].getLayoutParams().height = (int)(floObj_H*1.3) ;
		txtDisForGpsAndObj[2].setPadding(1, (int)(floObj_H*0.3), 1, 1);
				
		for(int i = 0 ; i < 3 ; i++)
			for(int j = 0 ; j < 6 ; j++)
				imgbtnP_and_LCR[i][j].getLayoutParams().height = (int)(floObj_H) ;
		
		
	}
	
	
	
	//fun loction
    public void onLocationChanged(Location location) 
    {
		// Each fix replaces the static coordinates. The satellite count is shown only when it is 3
		// or more, the same threshold the status listener uses.
		dbGPSLatitude = location.getLatitude();
		dbGPSLongitude = location.getLongitude();
	   
		if(NumOfSatel >= 3 )
		{txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+NumOfSatel);}
		else
		{txtTitle.setText(getText(R.string.GPS_NumOfSatellites).toString()+"---");}
		
		// An active mark follows the player: state 1 becomes 2 on the first fix and the stop point
		// moves with every fix, while states 0 and 3 leave the mark alone.
		if(ClassMarkInfo.MarkType == 0 || ClassMarkInfo.MarkType == 3)
		{
			
		}
		else if(ClassMarkInfo.MarkType == 1)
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
			
			
		CalDistanceForSinglePlay();
		ShowForSinglePlay();
	   
    }
    
    /**
     * The provider callbacks are empty; when there are too few satellites, the status listener
     * hides the position instead.
     */
    @Override
	public void onProviderDisabled(String provider) {
		
	}

	// 當GPS開啟
	@Override
	public void onProviderEnabled(String provider) {
		
	}

	// 當GPS狀態改變
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	

}
