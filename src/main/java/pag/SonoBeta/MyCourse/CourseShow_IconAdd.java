/*
 * Shows a 4-row grid of 16 icon buttons for one point on a hole. Fifteen of the buttons set the
 * object type at that point, and the last one deletes the object there. onCreate reads the point's
 * position, side and coordinates from the intent extras, and the hole index from SelectHole. It
 * must call views before Linistener, because the listeners index the button arrays that views
 * fills. Each click edits the hole's list in the shared SelectHole.CCOSOBJINFO, writes the whole
 * course to a file under GolfMenu.SDCARD_PATH using the device ID, and closes the activity.
 */
package pag.SonoBeta.MyCourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

public class CourseShow_IconAdd extends Activity {

	/**
	 * The index order here differs from the resource-id numbering. Index i pairs with
	 * txtObjName[i] and iClickType[i], and index 15 is the delete button.
	 */
	private ImageButton[] imgbtnObj; //Object(16)
	private TextView[] txtObjName; //Object(16)'s text
	private LinearLayout LL1; //Big Background
	private LinearLayout[] LL; //in Big = 4
	private Bundle bundle;
	
	/**
	 * When iObjPos is 0, an entry matches on position 0 plus the same iObj_RL side. Any other
	 * iObjPos matches on position alone.
	 */
	private int iObjPos, iObj_RL, iObj_FB, iHoleNum ,iClickType[];
	
	private double dbObjLat, dbObjLong; //Objects's latitude and longitude
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courseshow_forobjiconadd);
		
		bundle = getIntent().getExtras();
		iObjPos = bundle.getInt("OBJ_POSITION");
		iObj_RL = bundle.getInt("OBJ_R_L");
		iObj_FB = bundle.getInt("OBJ_F_B");
		
		dbObjLat = bundle.getDouble("OBJ_LATITUDE");
		dbObjLong = bundle.getDouble("OBJ_LONGITUDE");
		
		// The hole index is copied once here. Every click then edits cHole[iHoleNum] of the shared
		// course object.
		iHoleNum = SelectHole.HOLE_NUM;

		// Linistener dereferences imgbtnObj and iClickType, so views must run first.
		views();
		Linistener();

	}
	
	private void views(){
		
		LL1 =(LinearLayout)findViewById(R.id.LLObjAddBig);
		LL = new LinearLayout[4];
		LL[0] = (LinearLayout)findViewById(R.id.LL_ObjAdd1);
		LL[1] = (LinearLayout)findViewById(R.id.LL_ObjAdd2);
		LL[2] = (LinearLayout)findViewById(R.id.LL_ObjAdd3);
		LL[3] = (LinearLayout)findViewById(R.id.LL_ObjAdd4);
		
		//views the Icon
		imgbtnObj = new ImageButton[16];
		imgbtnObj[0] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj1);
		imgbtnObj[1] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj2);
		// Slot 2 uses the obj15 view, and iClickType[2] is 15, so the button's id number and its
		// saved type agree.
		imgbtnObj[2] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj15);
		imgbtnObj[3] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj19);
		
		imgbtnObj[4] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj3);
		imgbtnObj[5] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj4);
		imgbtnObj[6] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj14);
		imgbtnObj[7] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj20);
		
		imgbtnObj[8] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj13);
		imgbtnObj[9] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj12);
		imgbtnObj[10] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj11);
		imgbtnObj[11] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj18);
		
		imgbtnObj[12] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj5);
		imgbtnObj[13] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj6);
		imgbtnObj[14] = (ImageButton)findViewById(R.id.imgbtnObjAdd_obj16);
		imgbtnObj[15] = (ImageButton)findViewById(R.id.imgbtnObjAdd_Del);
	
		//views the Icon's name
		txtObjName = new TextView[16];
		txtObjName[0] = (TextView)findViewById(R.id.txtObjAdd_obj1);
		txtObjName[1] = (TextView)findViewById(R.id.txtObjAdd_obj2);
		txtObjName[2] = (TextView)findViewById(R.id.txtObjAdd_obj15);
		txtObjName[3] = (TextView)findViewById(R.id.txtObjAdd_obj19);
		
		txtObjName[4] = (TextView)findViewById(R.id.txtObjAdd_obj3);
		txtObjName[5] = (TextView)findViewById(R.id.txtObjAdd_obj4);
		txtObjName[6] = (TextView)findViewById(R.id.txtObjAdd_obj14);
		txtObjName[7] = (TextView)findViewById(R.id.txtObjAdd_obj20);
		
		txtObjName[8] = (TextView)findViewById(R.id.txtObjAdd_obj13);
		txtObjName[9] = (TextView)findViewById(R.id.txtObjAdd_obj12);
		txtObjName[10] = (TextView)findViewById(R.id.txtObjAdd_obj11);
		txtObjName[11] = (TextView)findViewById(R.id.txtObjAdd_obj18);
		
		txtObjName[12] = (TextView)findViewById(R.id.txtObjAdd_obj5);
		txtObjName[13] = (TextView)findViewById(R.id.txtObjAdd_obj6);
		txtObjName[14] = (TextView)findViewById(R.id.txtObjAdd_obj16);
		txtObjName[15] = (TextView)findViewById(R.id.txtObjAdd_objDel);
		//Icon's name:Text color == BLACK
		for(int ii=0;ii<txtObjName.length;ii++){
			txtObjName[ii].setTextColor(Color.BLACK);
		}
		
		//Icon's Click == Object's Type
		iClickType = new int[] { 1, 2, 15, 19,
								3, 4, 14, 20,
								13, 12, 11, 18,
								5, 6, 16};
		
		int PaddingTop;
		// Narrow screens get vertical padding. For example, 480x800 gives 0.6 < 0.72, so
		// PaddingTop = 800/10 = 80. 600x800 gives 0.75, so PaddingTop = 0.
		if(((float)GolfMenu.ACT_WIDTH / (float)GolfMenu.ACT_HEIGHT) >= 0.72){
			PaddingTop = 0;
		}else{
			PaddingTop = GolfMenu.ACT_HEIGHT/10;
		}
		//Set "Linearlayouts" BackgroundColor and Padding
		LL1.setBackgroundColor(Color.WHITE);
		// The same top and bottom padding goes on all four rows, with 1 px on the left and right.
		LL[0].setPadding(1, PaddingTop, 1, PaddingTop);
		LL[1].setPadding(1, PaddingTop, 1, PaddingTop);
		LL[2].setPadding(1, PaddingTop, 1, PaddingTop);
		LL[3].setPadding(1, PaddingTop, 1, PaddingTop);
	}
	
	private void Linistener(){
		for(int ii=0;ii<15;ii++){
			// The anonymous listener can only capture a final copy of the loop index, so each
			// button keeps its own index.
			final int iObjClickNun = ii;
			imgbtnObj[ii].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//在CourseShow_IconAdd類 重設 CCOSOBJINFO的資料！
					int iTryPos, getType, iTryRL, getFB, count = 0;
					boolean isNew = true;
					// count tracks itr's index so get(count) returns the same element. After a
					// break, count points at the entry that was updated.
					for(ClassCourseObjectForObjectAdd itr : SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo){ //找尋
						iTryPos = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getPosition;
						getType = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getType;
						iTryRL = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getRL;
						getFB = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getFB;
						
						// A point at position 0 is identified by its side, so only an entry at
						// position 0 with the same RL is replaced.
						if(iObjPos == 0){ //無遮蔽物
							if(iObj_RL == iTryRL && iTryPos == 0){
								//替換舊的資料
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getType = iClickType[iObjClickNun];
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLat = dbObjLat;
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLong = dbObjLong;
								isNew = false;
								break;
							}
						}else{ //有遮蔽物
							// For a nonzero position, the position alone identifies the entry. Its
							// RL is overwritten with the new side instead of being compared.
							if(iObjPos == iTryPos){ //只要有對應的遮蔽物 則更新其屬性即可, 因為同一方位是不可能出現兩個遮蔽物的
								//替換舊的資料
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getType = iClickType[iObjClickNun];
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getRL = iObj_RL;
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLat = dbObjLat;
								SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getLong = dbObjLong;
								isNew = false;
								break;
							}
						}
						count++;
					}
					
					// No entry matched, so a new one is appended with the current position, type,
					// side and coordinates.
					if(isNew == true){ //新增一個新的資料
						ClassCourseObjectForObjectAdd NewOneObjInfo = new ClassCourseObjectForObjectAdd();
						NewOneObjInfo.getPosition = iObjPos;
						NewOneObjInfo.getType = iClickType[iObjClickNun];
						NewOneObjInfo.getRL = iObj_RL;
						NewOneObjInfo.getLat = dbObjLat;
						NewOneObjInfo.getLong = dbObjLong;
						SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.add(NewOneObjInfo);
					}
					
					// A failure while getting the device ID or writing the file is told with a
					// message. The activity still closes and the in-memory change stays.
					try {
						// 手機IMEI碼 == UserID
						TelephonyManager telMgr = (TelephonyManager) CourseShow_IconAdd.this
								.getSystemService(Context.TELEPHONY_SERVICE);
						// If reading the device ID or writing the file throws, the catch below
						// shows a message and the file is not rewritten. The list change made
						// above stays in memory.
						String IMEI = telMgr.getDeviceId();
						
						//將座標寫入暫存檔, 每發出一次edit事件, 則掃過所有tree然後全部寫進檔案
						SelectHole.CCOSOBJINFO.WriteCourse(SelectHole.CCOSOBJINFO.getCourseID,
								GolfMenu.SDCARD_PATH, IMEI);

					} catch (Exception e) {
						Toast.makeText(CourseShow_IconAdd.this, (String)getText(R.string.run_failed), Toast.LENGTH_LONG).show();
					}
					// The activity closes whether or not the write succeeded.
					CourseShow_IconAdd.this.finish();
				}
			});
		}
		
		// The delete button uses the same matching rules as the type buttons. If no entry matches,
		// the list is left unchanged but the file is still rewritten.
		imgbtnObj[15].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//在CourseShow_IconAdd類 重設 CCOSOBJINFO的資料！
				int iTryPos, iTryRL, count = 0;
				
				for(ClassCourseObjectForObjectAdd itr : SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo){ //找尋
					iTryPos = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getPosition;
					iTryRL = SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.get(count).getRL;	
					
					if(iObjPos == 0){ //無遮蔽物
						if(iObj_RL == iTryRL && iTryPos == 0){
							//移除舊有資料 Restore其餘為預設值
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.remove(count);
							break;
						}
					}else{ //有遮蔽物
						if(iObjPos == iTryPos){ //只要有對應的遮蔽物 則直接移除掉
							//移除舊有資料 Restore其餘為預設值
							SelectHole.CCOSOBJINFO.cHole[iHoleNum].cObjInfo.remove(count);
							break;
						}
					}
					count++;
				}
				
				try {
					
					// 手機IMEI碼 == UserID
					TelephonyManager telMgr = (TelephonyManager) CourseShow_IconAdd.this
							.getSystemService(Context.TELEPHONY_SERVICE);
					String IMEI = telMgr.getDeviceId();
					
					//將座標寫入暫存檔, 每發出一次edit事件, 則掃過所有tree然後全部寫進檔案
					SelectHole.CCOSOBJINFO.WriteCourse(SelectHole.CCOSOBJINFO.getCourseID,
							GolfMenu.SDCARD_PATH, IMEI);

				} catch (Exception e) {
					Toast.makeText(CourseShow_IconAdd.this, (String)getText(R.string.run_failed), Toast.LENGTH_LONG).show();
				}
				
				// As with the type buttons, the activity closes after the write attempt whatever
				// its outcome.
				CourseShow_IconAdd.this.finish();
			}
		});
	}
}
