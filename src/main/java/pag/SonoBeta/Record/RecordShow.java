/*
 * Shows one golf round's record as an editable per-hole grid of score, par, putts, fairway and
 * sand, and writes the grid back when the screen stops or a menu item is chosen. onCreate takes
 * the record file name from the intent extras, loads five byte arrays and the hole count through
 * ClassLoadRecord, binds the views, fits the columns to GolfMenu.RECORD_TYPE, attaches listeners,
 * and then copies the arrays into the views. onRestart repeats the load, type and fill steps, and
 * savefile turns the view texts back into byte arrays for ClassWriteRecord. In both directions the
 * byte 127 stands for an empty entry shown as "-".
 */
package pag.SonoBeta.Record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.MyCourse.ClassWriteRecord;
import pag.SonoBeta.MyCourse.CourseShow3;
import pag.SonoBeta.R;
import pag.SonoBeta.actSettings;

public class RecordShow extends Activity
{
	/**
	 * Per-hole values as loaded, one byte per hole; 127 marks an empty entry, and for fairway and
	 * sand 0 means "N" while any other value means "Y".
	 */
	private byte[] scoreBytes,parBytes,puttBytes,fairwayBytes,sandBytes;
	/**
	 * Number of holes in the loaded record; it bounds the load, fill and save loops and decides
	 * how many rows stay visible, so it must not exceed the 18-entry view arrays.
	 */
	private int holeCount;
	private ClassLoadRecord recordLoader;
	private Button recordShowButton;
	/**
	 * Sized to the 18 fixed rows of the layout; index i holds the view for hole i+1, whatever
	 * holeCount is.
	 */
	private EditText[] scoreEdits=new EditText[18],parEdits=new EditText[18],puttEdits=new EditText[18];
	private Button[] fairwayButtons=new Button[18],sandButtons=new Button[18];
	private TableRow[] holeRows=new TableRow[18];
	private TextView[] titleViews=new TextView[5];
	/**
	 * textBeforeEdit is shared by every score, par and putt field: whichever field last gained
	 * focus overwrites it.
	 */
	private String fileName,recordId,recordSubName,textBeforeEdit;
	private Bundle bundle;
	
	//Menu選項常數
	protected static final int MENU_ANALYSIS=Menu.FIRST,MENU_GOTOCOS=Menu.FIRST+1,
	MENU_SETTINGS=Menu.FIRST+2;
	
	/**
	 * Call order matters: loadfile sets holeCount, which Views needs to hide unused rows; listener
	 * and loadfiletoView dereference the view arrays that Views fills.
	 */
	public void onCreate(Bundle savedInstanceState)
	{   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record); 

		//取得傳過來的值
		bundle=this.getIntent().getExtras();
		// The same Bundle is kept in the field and later reused and changed when starting other
		// screens.
		fileName = bundle.getString("FILE_RECORD_SUBNAME");
		
		// Must run before Views, which reads holeCount.
		loadfile();
		Views();
		ViewshandleRecordType();
		listener();
		loadfiletoView();
	}

	/**
	 * Views and listeners survive a stop, so only the data is reloaded; the file was written in
	 * onStop, and the record type may have been changed in the settings screen meanwhile, so the
	 * column layout is applied again.
	 */
	protected void onRestart()
	{
		super.onRestart();
		loadfile();
		ViewshandleRecordType();
		loadfiletoView();
	}
	
	/**
	 * Saves every time the screen leaves view, so edits persist without an explicit save action.
	 */
	protected void onStop()
	{
		super.onStop();
		savefile();
	}
	
	/**
	 * Copies the fields a new ClassLoadRecord exposes for fileName; the loader itself is kept
	 * because savefile passes it to ClassWriteRecord.
	 */
	private void loadfile()
	{
		recordLoader= new ClassLoadRecord(fileName);
		
		scoreBytes=recordLoader.getRecord;
		parBytes=recordLoader.getRecord_P;
		puttBytes=recordLoader.getRecord_Pt;
		fairwayBytes=recordLoader.getRecord_Fw;
		sandBytes=recordLoader.getRecord_Sd;
		holeCount=recordLoader.getHoleCount;
	}

	/**
	 * Attaches the same rules to each of the 18 holes; indexFinal exists because the anonymous
	 * listeners may only capture a final local, not the changing loop counter.
	 */
	private void listener()
	{
		for(int index = 0;index<18;index++)
		{
			final int indexFinal=index;
			// On losing focus, "-" is left as is, empty text becomes "-", and a number is checked
			// against the lower limit; for example "-5" triggers the dialog while "-3" or "4" is
			// accepted.
			scoreEdits[index].setOnFocusChangeListener(new View.OnFocusChangeListener()
			{			//使用OnFocusChangeListener，在focus change的時候存入之前內容值
				public void onFocusChange(View v, boolean hasFocus)
				{
					if(hasFocus)
						textBeforeEdit=scoreEdits[indexFinal].getText().toString();
					else
					{
						if(!scoreEdits[indexFinal].getText().toString().equals("-"))
						{
							if(scoreEdits[indexFinal].getText().toString().equals(""))
								scoreEdits[indexFinal].setText("-");
							else if(Integer.parseInt(scoreEdits[indexFinal].getText().toString())<-3)
							{
								// The field that gains focus next overwrites textBeforeEdit, so this field's
								// own text is kept for the button.
								final String textToRestore=textBeforeEdit;
								AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(RecordShow.this);     
								dialogBuilder.setMessage(getText(R.string.value_limit));             
								// Values below -3 are refused. Pressing the button puts back the
								// text this field held when it gained focus and returns focus to
								// the field, so the user must correct it there.
								dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener()
								{                                       
									public void onClick(DialogInterface dialog, int which)
									{
										scoreEdits[indexFinal].setText(textToRestore);
										scoreEdits[indexFinal].requestFocus();
									}                         
								}).show();
							}
						}
					}
				}
			});		
			// Same rules as the score field; when RECORD_TYPE is 0 the par fields are made
			// unfocusable, so this listener does not fire then.
			parEdits[index].setOnFocusChangeListener(new View.OnFocusChangeListener()
			{			//使用OnFocusChangeListener，在focus change的時候存入之前內容值
				public void onFocusChange(View v, boolean hasFocus)
				{
					if(hasFocus)
						textBeforeEdit=parEdits[indexFinal].getText().toString();
					else
					{
						if(!parEdits[indexFinal].getText().toString().equals("-"))
						{
							if(parEdits[indexFinal].getText().toString().equals(""))
								parEdits[indexFinal].setText("-");
							else if(Integer.parseInt(parEdits[indexFinal].getText().toString())<-3)
							{
								// Copied before the dialog for the same reason as in the score
								// listener.
								final String textToRestore=textBeforeEdit;
								AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(RecordShow.this);     
								dialogBuilder.setMessage(getText(R.string.value_limit));             
								dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener()
								{                                       
									public void onClick(DialogInterface dialog, int which)
									{
										parEdits[indexFinal].setText(textToRestore);
										parEdits[indexFinal].requestFocus();
									}                         
								}).show();
							}
						}
					}
				}
			});		
			// Same rules as the score field, applied to putts.
			puttEdits[index].setOnFocusChangeListener(new View.OnFocusChangeListener()
			{			//使用OnFocusChangeListener，在focus change的時候存入之前內容值
				public void onFocusChange(View v, boolean hasFocus)
				{
					if(hasFocus)
						textBeforeEdit=puttEdits[indexFinal].getText().toString();
					else
					{
						if(!puttEdits[indexFinal].getText().toString().equals("-"))
						{
							if(puttEdits[indexFinal].getText().toString().equals(""))
								puttEdits[indexFinal].setText("-");
							else if(Integer.parseInt(puttEdits[indexFinal].getText().toString())<-3)
							{
								final String textToRestore=textBeforeEdit;
								AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(RecordShow.this);     
								dialogBuilder.setMessage(getText(R.string.value_limit));             
								dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener()
								{                                       
									public void onClick(DialogInterface dialog, int which)
									{
										puttEdits[indexFinal].setText(textToRestore);
										puttEdits[indexFinal].requestFocus();
									}                         
								}).show();
							}
						}
					}
				}
			});		
			// Toggles between "Y" and "N"; any text other than "Y", including an empty label,
			// becomes "Y".
			fairwayButtons[index].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if("Y".equals(fairwayButtons[indexFinal].getText().toString()))
						fairwayButtons[indexFinal].setText("N");
					else
						fairwayButtons[indexFinal].setText("Y");
				}
			});
			// Same toggle as the fairway button, for sand.
			sandButtons[index].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if("Y".equals(sandButtons[indexFinal].getText().toString()))
						sandButtons[indexFinal].setText("N");
					else
						sandButtons[indexFinal].setText("Y");
				}
			});
		}
	}
	
	/**
	 * Shows a message with a single button whose handler is empty, so pressing it only closes the
	 * dialog.
	 */
	private void openOptionsDialog(String DialogMsg)  
    {  
         new AlertDialog.Builder(this)   
        .setMessage(DialogMsg)   
        .setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener()   
        {  
             public void onClick(DialogInterface dialog, int which)   
             {}   
        })   
        .show();  
    }
	
	/**
	 * Adds the analysis and settings items to the options menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0,MENU_ANALYSIS,0,getText(R.string.analysis));
	    menu.add(0,MENU_SETTINGS,0,getText(R.string.settings));
		return true;
	}


	/**
	 * Each handled branch calls savefile before leaving, so the next screen reads the file with
	 * the values currently on screen; true is returned for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
			case MENU_ANALYSIS:
				savefile();
				Intent intent = new Intent();
				intent.setClass(RecordShow.this,RecordAnalysis.class);
				// Passes on the extras this screen received, so the analysis screen gets the same
				// FILE_RECORD_SUBNAME.
				intent.putExtras(bundle);
				RecordShow.this.startActivity(intent);
				break;
			case MENU_GOTOCOS:
				// The course file name is built from the first 13 characters of the record id plus
				// ".cos"; substring throws StringIndexOutOfBoundsException if the id is shorter
				// than 13 characters.
				String strFileCourseID = recordLoader.getRecordId.substring(0,13)+".cos";
				File file_forCourse = new File(GolfMenu.SDCARD_PATH+File.separator+strFileCourseID);
				if (file_forCourse.isFile())
				{
					// These keys are added to the shared Bundle field, so they stay in it for
					// later intents from this screen.
					bundle.putString("FILE_COURSE_ID",strFileCourseID);
					bundle.putString("FILE_RECORD_SUBNAME",recordSubName);
					bundle.putInt("HOLE_COUNT",holeCount);
					savefile();
					Intent intent2 = new Intent();
					intent2.putExtras(bundle);
					intent2.setClass(this, CourseShow3.class);
					startActivity(intent2);
					// Finishes this screen after starting the course screen, so going back does
					// not return here.
					RecordShow.this.finish();
				}
				else
					openOptionsDialog((String)getText(R.string.no_file_here));
				break;
			case MENU_SETTINGS:
				savefile();
				Intent intent1 = new Intent();
				intent1.setClass(RecordShow.this,actSettings.class);
				RecordShow.this.startActivity(intent1);
				break;
		}
		return true;
	}
	
	/**
	 * Looks up every header, row, field and button by id into the arrays, where index i
	 * corresponds to hole i+1.
	 */
	private void Views()
	{
		titleViews[0] = (TextView)findViewById(R.id.txtRecordshow_P);
		titleViews[1] = (TextView)findViewById(R.id.txtRecordshow_S);
		titleViews[2] = (TextView)findViewById(R.id.txtRecordshow_Pt);
		titleViews[3] = (TextView)findViewById(R.id.txtRecordshow_Fw);
		titleViews[4] = (TextView)findViewById(R.id.txtRecordshow_Sd);

		holeRows[0] = (TableRow)findViewById(R.id.tabRecord_h1);
		holeRows[1] = (TableRow)findViewById(R.id.tabRecord_h2);
		holeRows[2] = (TableRow)findViewById(R.id.tabRecord_h3);
		holeRows[3] = (TableRow)findViewById(R.id.tabRecord_h4);
		holeRows[4] = (TableRow)findViewById(R.id.tabRecord_h5);
		holeRows[5] = (TableRow)findViewById(R.id.tabRecord_h6);
		holeRows[6] = (TableRow)findViewById(R.id.tabRecord_h7);
		holeRows[7] = (TableRow)findViewById(R.id.tabRecord8);
		holeRows[8] = (TableRow)findViewById(R.id.tabRecord9);
		holeRows[9] = (TableRow)findViewById(R.id.tabRecord10);
		holeRows[10] = (TableRow)findViewById(R.id.tabRecord11);
		holeRows[11] = (TableRow)findViewById(R.id.tabRecord12);
		holeRows[12] = (TableRow)findViewById(R.id.tabRecord13);
		holeRows[13] = (TableRow)findViewById(R.id.tabRecord14);
		holeRows[14] = (TableRow)findViewById(R.id.tabRecord15);
		holeRows[15] = (TableRow)findViewById(R.id.tabRecord16);
		holeRows[16] = (TableRow)findViewById(R.id.tabRecord17);
		holeRows[17] = (TableRow)findViewById(R.id.tabRecord18);
		scoreEdits[0] = (EditText)findViewById(R.id.edtRecord1);
		scoreEdits[1] = (EditText)findViewById(R.id.edtRecord2);
		scoreEdits[2] = (EditText)findViewById(R.id.edtRecord3);
		scoreEdits[3] = (EditText)findViewById(R.id.edtRecord4);
		scoreEdits[4] = (EditText)findViewById(R.id.edtRecord5);
		scoreEdits[5] = (EditText)findViewById(R.id.edtRecord6);
		scoreEdits[6] = (EditText)findViewById(R.id.edtRecord7);
		scoreEdits[7] = (EditText)findViewById(R.id.edtRecord8);
		scoreEdits[8] = (EditText)findViewById(R.id.edtRecord9);
		scoreEdits[9] = (EditText)findViewById(R.id.edtRecord10);
		scoreEdits[10] = (EditText)findViewById(R.id.edtRecord11);
		scoreEdits[11] = (EditText)findViewById(R.id.edtRecord12);
		scoreEdits[12] = (EditText)findViewById(R.id.edtRecord13);
		scoreEdits[13] = (EditText)findViewById(R.id.edtRecord14);
		scoreEdits[14] = (EditText)findViewById(R.id.edtRecord15);
		scoreEdits[15] = (EditText)findViewById(R.id.edtRecord16);
		scoreEdits[16] = (EditText)findViewById(R.id.edtRecord17);
		scoreEdits[17] = (EditText)findViewById(R.id.edtRecord18);
		
		parEdits[0] = (EditText)findViewById(R.id.edtRecord_P1);
		parEdits[1] = (EditText)findViewById(R.id.edtRecord_P2);
		parEdits[2] = (EditText)findViewById(R.id.edtRecord_P3);
		parEdits[3] = (EditText)findViewById(R.id.edtRecord_P4);
		parEdits[4] = (EditText)findViewById(R.id.edtRecord_P5);
		parEdits[5] = (EditText)findViewById(R.id.edtRecord_P6);
		parEdits[6] = (EditText)findViewById(R.id.edtRecord_P7);
		parEdits[7] = (EditText)findViewById(R.id.edtRecord_P8);
		parEdits[8] = (EditText)findViewById(R.id.edtRecord_P9);
		parEdits[9] = (EditText)findViewById(R.id.edtRecord_P10);
		parEdits[10] = (EditText)findViewById(R.id.edtRecord_P11);
		parEdits[11] = (EditText)findViewById(R.id.edtRecord_P12);
		parEdits[12] = (EditText)findViewById(R.id.edtRecord_P13);
		parEdits[13] = (EditText)findViewById(R.id.edtRecord_P14);
		parEdits[14] = (EditText)findViewById(R.id.edtRecord_P15);
		parEdits[15] = (EditText)findViewById(R.id.edtRecord_P16);
		parEdits[16] = (EditText)findViewById(R.id.edtRecord_P17);
		parEdits[17] = (EditText)findViewById(R.id.edtRecord_P18);
		
		puttEdits[0] = (EditText)findViewById(R.id.edtRecord_Pt1);
		puttEdits[1] = (EditText)findViewById(R.id.edtRecord_Pt2);
		puttEdits[2] = (EditText)findViewById(R.id.edtRecord_Pt3);
		puttEdits[3] = (EditText)findViewById(R.id.edtRecord_Pt4);
		puttEdits[4] = (EditText)findViewById(R.id.edtRecord_Pt5);
		puttEdits[5] = (EditText)findViewById(R.id.edtRecord_Pt6);
		puttEdits[6] = (EditText)findViewById(R.id.edtRecord_Pt7);
		puttEdits[7] = (EditText)findViewById(R.id.edtRecord_Pt8);
		puttEdits[8] = (EditText)findViewById(R.id.edtRecord_Pt9);
		puttEdits[9] = (EditText)findViewById(R.id.edtRecord_Pt10);
		puttEdits[10] = (EditText)findViewById(R.id.edtRecord_Pt11);
		puttEdits[11] = (EditText)findViewById(R.id.edtRecord_Pt12);
		puttEdits[12] = (EditText)findViewById(R.id.edtRecord_Pt13);
		puttEdits[13] = (EditText)findViewById(R.id.edtRecord_Pt14);
		puttEdits[14] = (EditText)findViewById(R.id.edtRecord_Pt15);
		puttEdits[15] = (EditText)findViewById(R.id.edtRecord_Pt16);
		puttEdits[16] = (EditText)findViewById(R.id.edtRecord_Pt17);
		puttEdits[17] = (EditText)findViewById(R.id.edtRecord_Pt18);
		
		fairwayButtons[0] = (Button)findViewById(R.id.btnRecord_Fw1);
		fairwayButtons[1] = (Button)findViewById(R.id.btnRecord_Fw2);
		fairwayButtons[2] = (Button)findViewById(R.id.btnRecord_Fw3);
		fairwayButtons[3] = (Button)findViewById(R.id.btnRecord_Fw4);
		fairwayButtons[4] = (Button)findViewById(R.id.btnRecord_Fw5);
		fairwayButtons[5] = (Button)findViewById(R.id.btnRecord_Fw6);
		fairwayButtons[6] = (Button)findViewById(R.id.btnRecord_Fw7);
		fairwayButtons[7] = (Button)findViewById(R.id.btnRecord_Fw8);
		fairwayButtons[8] = (Button)findViewById(R.id.btnRecord_Fw9);
		fairwayButtons[9] = (Button)findViewById(R.id.btnRecord_Fw10);
		fairwayButtons[10] = (Button)findViewById(R.id.btnRecord_Fw11);
		fairwayButtons[11] = (Button)findViewById(R.id.btnRecord_Fw12);
		fairwayButtons[12] = (Button)findViewById(R.id.btnRecord_Fw13);
		fairwayButtons[13] = (Button)findViewById(R.id.btnRecord_Fw14);
		fairwayButtons[14] = (Button)findViewById(R.id.btnRecord_Fw15);
		fairwayButtons[15] = (Button)findViewById(R.id.btnRecord_Fw16);
		fairwayButtons[16] = (Button)findViewById(R.id.btnRecord_Fw17);
		fairwayButtons[17] = (Button)findViewById(R.id.btnRecord_Fw18);
		
		sandButtons[0] = (Button)findViewById(R.id.btnRecord_Sd1);
		sandButtons[1] = (Button)findViewById(R.id.btnRecord_Sd2);
		sandButtons[2] = (Button)findViewById(R.id.btnRecord_Sd3);
		sandButtons[3] = (Button)findViewById(R.id.btnRecord_Sd4);
		sandButtons[4] = (Button)findViewById(R.id.btnRecord_Sd5);
		sandButtons[5] = (Button)findViewById(R.id.btnRecord_Sd6);
		sandButtons[6] = (Button)findViewById(R.id.btnRecord_Sd7);
		sandButtons[7] = (Button)findViewById(R.id.btnRecord_Sd8);
		sandButtons[8] = (Button)findViewById(R.id.btnRecord_Sd9);
		sandButtons[9] = (Button)findViewById(R.id.btnRecord_Sd10);
		sandButtons[10] = (Button)findViewById(R.id.btnRecord_Sd11);
		sandButtons[11] = (Button)findViewById(R.id.btnRecord_Sd12);
		sandButtons[12] = (Button)findViewById(R.id.btnRecord_Sd13);
		sandButtons[13] = (Button)findViewById(R.id.btnRecord_Sd14);
		sandButtons[14] = (Button)findViewById(R.id.btnRecord_Sd15);
		sandButtons[15] = (Button)findViewById(R.id.btnRecord_Sd16);
		sandButtons[16] = (Button)findViewById(R.id.btnRecord_Sd17);
		sandButtons[17] = (Button)findViewById(R.id.btnRecord_Sd18);
		
		// The arrays always hold 18 entries. For holeCount 9, rows at index 9 to 17 (holes 10 to
		// 18) are set to GONE.
		if(holeCount<18)
			for(int index = holeCount;index<18;index++)
				holeRows[index].setVisibility(View.GONE);
	}
	/**
	 * RECORD_TYPE 0 shows only score and par with par read-only; any other value shows all five
	 * columns with par editable.
	 */
	private void ViewshandleRecordType()
	{
		if(GolfMenu.RECORD_TYPE == 0)
		{
			titleViews[2].setVisibility(View.GONE);
			titleViews[3].setVisibility(View.GONE);
			titleViews[4].setVisibility(View.GONE);
			
			for(int index=0;index<18;index++)
			{
				parEdits[index].setFocusable(false);
				puttEdits[index].setVisibility(View.GONE);
				fairwayButtons[index].setVisibility(View.GONE);
				sandButtons[index].setVisibility(View.GONE);
			}
		}
		else
		{
			// These calls undo the hiding above when the type changes between restarts.
			titleViews[2].setVisibility(View.VISIBLE);
			titleViews[3].setVisibility(View.VISIBLE);
			titleViews[4].setVisibility(View.VISIBLE);
			
			for(int index=0;index<18;index++)
			{
				parEdits[index].setFocusable(true);
				puttEdits[index].setVisibility(View.VISIBLE);
				fairwayButtons[index].setVisibility(View.VISIBLE);
				sandButtons[index].setVisibility(View.VISIBLE);	
			}
		}
	}
	
	/**
	 * Reads the first holeCount rows; each field's text goes to a short and then to a byte, with
	 * empty text or "-" stored as 127.
	 */
	private void savefile()
	{
		//檢查記憶卡是否已拔除
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
		{	
			// Logs when the storage state reports removed media.
			Log.d("DEBUG","The Card is Not Mounted ");
			// The save still continues after the toast.
			Toast.makeText(this,getText(R.string.Begin_SDNotMounted), Toast.LENGTH_LONG).show();		
		}
		
		//暫存holeCount個byte資料陣列
		byte[] byContent_forRecord = new byte[holeCount];
		// The short arrays only hold the parsed value before the byte cast.
		short[] shrContent_forRecord = new short[holeCount];
		byte[] byContent_forRecord_P = new byte[holeCount];
		short[] shrContent_forRecord_P = new short[holeCount];
		
		//將輸入的資料先轉成short型態開始運算，如果原本為空或"-"，指定該資料為127，以區別與真正的數值
		for(int i=0;i<holeCount;i++)
		{
			// Example: "5" is stored as 5 and "-" as 127; a number outside -128 to 127 wraps in
			// the byte cast, so 130 is stored as -126, and an entered 127 reads back as "-".
			if("".equals(scoreEdits[i].getText().toString())||"-".equals(scoreEdits[i].getText().toString()))
				shrContent_forRecord[i]=127;
			else
				shrContent_forRecord[i]=(short)Integer.parseInt(scoreEdits[i].getText().toString());
			byContent_forRecord[i]=(byte)shrContent_forRecord[i];
			
			if("".equals(parEdits[i].getText().toString())||"-".equals(parEdits[i].getText().toString()))
				shrContent_forRecord_P[i]=127;
			else	
				shrContent_forRecord_P[i]=(short)Integer.parseInt(parEdits[i].getText().toString());
			byContent_forRecord_P[i]=(byte)shrContent_forRecord_P[i];
		}
		// Only type 1 builds and writes the putt, fairway and sand arrays; other types call the
		// shorter ClassWriteRecord constructor with the scores only.
		if(GolfMenu.RECORD_TYPE==1)
		{
			byte[] byContent_forRecord_Pt = new byte[holeCount];
			short[] shrContent_forRecord_Pt = new short[holeCount];
			for(int i=0;i<holeCount;i++)
			{
				if("".equals(puttEdits[i].getText().toString())||"-".equals(puttEdits[i].getText().toString()))
					shrContent_forRecord_Pt[i]=127;
				else
					shrContent_forRecord_Pt[i]=(short)Integer.parseInt(puttEdits[i].getText().toString());
				byContent_forRecord_Pt[i]=(byte)shrContent_forRecord_Pt[i];
			}
			
			//分別將Fairway與Sand按鈕中的文字比對是否為N，N會轉為(byte)0，其他為(byte)1
			char[] chrContent_forRecord_Fw = new char[holeCount];
			byte[] byContent_forRecord_Fw = new byte[holeCount];
			char[] chrContent_forRecord_Sd = new char[holeCount];
			byte[] byContent_forRecord_Sd = new byte[holeCount];
			// 'N' is compared by its low byte against each button's first character.
			byte noValue=(byte) 'N';
			for(int i=0;i<holeCount;i++)
			{
				// Reads only the first character of the label; "N" stores 0, while "Y" or any
				// other first character stores 1. An empty label would make charAt throw.
				chrContent_forRecord_Fw[i]=fairwayButtons[i].getText().toString().charAt(0);
				if(noValue==(byte)chrContent_forRecord_Fw[i])
					byContent_forRecord_Fw[i]=0;
				else byContent_forRecord_Fw[i]=1;
				chrContent_forRecord_Sd[i]=sandButtons[i].getText().toString().charAt(0);
				if(noValue==(byte)chrContent_forRecord_Sd[i])
					byContent_forRecord_Sd[i]=0;
				else byContent_forRecord_Sd[i]=1;
			}
			// The write happens by constructing ClassWriteRecord; the created object is not kept.
			new ClassWriteRecord(recordLoader, recordSubName, fileName, byContent_forRecord,
					byContent_forRecord_P, byContent_forRecord_Pt, byContent_forRecord_Fw, byContent_forRecord_Sd);
		}
		else
		{
			new ClassWriteRecord(recordLoader, recordSubName, fileName, byContent_forRecord);
		}
	}

	/**
	 * 直接把讀出來的資料顯示,不做任何檢查
	 * 前提要先呼叫	loadfile();
	 */
	private void loadfiletoView()
	{
		/*
		 * 將Byte陣列中的值轉成String之後存入EdittText
		 */
		for(int i=0;i<holeCount;i++)
		{
			// 127 is shown as "-", and any other byte as its signed decimal text, so -2 shows as
			// "-2".
			if(scoreBytes[i] == 127)
				scoreEdits[i].setText("-");
			else
				scoreEdits[i].setText(scoreBytes[i]+"");
			if(parBytes[i] == 127)
				parEdits[i].setText("-");
			else
				parEdits[i].setText(parBytes[i]+"");
		}
		// Putts, fairway and sand are only filled for type 1; for other types those views are
		// hidden and keep their previous text.
		if(GolfMenu.RECORD_TYPE==1)
		{
			/*
			 * 將Byte陣列中的值轉成String之後存入EdittText
			 */
			for(int i=0;i<holeCount;i++)
			{
				// Putts use the same 127 rule as scores.
				if(puttBytes[i] == 127)
					puttEdits[i].setText("-");
				else
					puttEdits[i].setText(puttBytes[i]+"");
				/*
				 * 將byte型態值換成按鈕文字，0=N，非0=Y
				 */
				if(fairwayBytes[i] == 0)
					fairwayButtons[i].setText("N");
				else
					fairwayButtons[i].setText("Y");
				// As for fairway, 0 shows "N" and any other byte "Y".
				if(sandBytes[i] == 0)
					sandButtons[i].setText("N");
				else	
					sandButtons[i].setText("Y");
			}
		}
	}
}
