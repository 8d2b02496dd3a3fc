/*
 * Shows and edits one golf score record of up to 18 holes. The record is read from the file named
 * by the FILE_RECORD_ID extra and written back on pause, but only when isValid passes. The static
 * GolfMenu.RECORD_TYPE picks the layout: 0 shows one editable column on 18 rows, and 1 shows nine
 * rows per page, paged by RecodePageForProf, with three numeric columns and two Y/N toggles per
 * row. Text watchers parse each field into per-hole byte arrays, where 0x7f means empty, roll back
 * entries outside -3..15 and recompute the out, in and total sums. The focused cell is kept as
 * PreferenceCode = hole*3 + column and saved through ClassRecordPreferences, so the cursor comes
 * back to the same cell. Setup runs loadfile, then the view lookup, then the listeners, then the
 * fill, because each step reads what the one before it set.
 */
package pag.SonoBeta.Record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.MyCourse.ClassRecordPreferences;
import pag.SonoBeta.MyCourse.ClassWriteRecord;
import pag.SonoBeta.R;

public class RecordShow2 extends Activity {

	/**
	 * Option-menu item ids. onCreateOptionsMenu adds MENU_ANALYSIS (professional mode only) and
	 * MENU_SHOTTRACK, and onOptionsItemSelected branches on those two.
	 */
	protected static final int MENU_ANALYSIS = 1;
	protected static final int MENU_GOTOCOS = 2;
	protected static final int MENU_SETTINGS = 3;
	protected static final int MENU_SHOTTRACK = 4;

	protected Menu menu;
	
	/**
	 * Extras of the launching intent. A mode switch passes them unchanged to a restarted copy of
	 * this activity. HOLECOUNT, or RECORDID and FILESHOTTRACKID, are added to this same object
	 * before the analysis or shot-track screen starts.
	 */
	private Bundle bundle;
	/**
	 * Record id from the FILE_RECORD_ID extra. The same string keys the record load and save, the
	 * cursor preferences (cRecPre.LoadFile and WriteFile) and the name of the shot-track file.
	 */
	private String strFileRecId;
	/**
	 * Set only by IsHaveShotTrackFile, so it is current only after that check has run; the
	 * shot-track menu item relies on that order.
	 */
	private String strFileShotTrackId;
	
	/**
	 * Row-indexed views. In the single layout the index is the hole (0..17). In the professional
	 * layout only indexes 0..8 are looked up, and a row maps to hole row + 9 * RecodePageForProf.
	 * ViewsforSingleRec and ViewsforProfRec replace these arrays on every setup.
	 */
	private EditText[] myEdtRecord = new EditText[18];
	private EditText[] myEdtRecord_P = new EditText[18];
	private EditText[] myEdtRecord_Pt = new EditText[18];
	
	//Professional View mode
	private Button btnRecpage0;
	private Button btnRecpage1;
	/**
	 * Hole-number labels of the nine professional rows; ViewShowForProf rewrites them as 1..9 or
	 * 10..18 to match the page.
	 */
	private TextView[] mylabH = new TextView[9];
	private TextView[] mylabH_forSingle = new TextView[18];
	/**
	 * Toggle buttons showing Y, N or "-", backed by byLoadSaveRecord_Fw and byLoadSaveRecord_Sd
	 * holding 1, 0 or 2.
	 */
	private Button[] mybtnRecord_Fw = new Button[18];
	private Button[] mybtnRecord_Sd = new Button[18];

	
	private TextView labOut;
	private TextView labIn;
	private TextView labTotal;
	private Button btnRecNormal;
	private Button btnRecPro;
	private TextView txtOut;
	private TextView txtIn;
	private TextView txtTotal;
	
	/**
	 * Taken from the loaded record and handed back unchanged to ClassWriteRecord when saving.
	 */
	private String strRecordSubName;
	/**
	 * Hole count of the loaded record. Loops stop here, and rows at or past it are locked or
	 * hidden. The arrays are sized 18, so hole indexes run 0..17.
	 */
	private int iHoleCount;
	private String strRecordId;
	/**
	 * Text the focused field held when it gained focus; an out-of-range entry is rolled back to
	 * it. All fields share this one value, so it belongs to whichever field gained focus last.
	 */
	private String strTemporary;
	
	/**
	 * Professional page: 0 shows holes 1..9 and 1 shows holes 10..18. The listeners read it when
	 * they fire to map a row to a hole, so it must be set before any setText that refills the
	 * rows.
	 */
	private int RecodePageForProf = 0;
	
	/**
	 * Per-hole values indexed 0..17, shared by reference with cLRec after loadfile. 127 (0x7f)
	 * marks an empty cell; it is shown as "-" and left out of the sums.
	 */
	private byte[] byLoadSaveRecord;
	private byte[] byLoadSaveRecord_P;
	private byte[] byLoadSaveRecord_Pt;
	/**
	 * Per-hole toggle states: 0 shows N, 1 shows Y and 2 shows "-". savefile sets 2 for holes that
	 * have no main value.
	 */
	private byte[] byLoadSaveRecord_Fw;
	private byte[] byLoadSaveRecord_Sd;
	
	private ClassLoadRecord cLRec;
	/**
	 * Holds PreferenceCode, the focused cell as hole*3 + column. Column 0 is myEdtRecord, 1 is
	 * myEdtRecord_P and 2 is myEdtRecord_Pt. Example: hole index 9 in the _P column gives 9*3+1 =
	 * 28. Codes 27 and up belong to page 1.
	 */
	private ClassRecordPreferences cRecPre;
	
	private String Context_forEdtChg;

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
       
        // getExtras returns null when the intent carries no extras, so this screen has to be
        // started with a FILE_RECORD_ID extra.
        bundle = this.getIntent().getExtras();
        strFileRecId = bundle.getString("FILE_RECORD_ID");
       
        // The layout is chosen once per setup from the static mode. Switching mode restarts the
        // activity instead of swapping the layout in place.
        if(GolfMenu.RECORD_TYPE == 0)
        {       	
            setContentView(R.layout.record_single);
            // loadfile must come first: the view setup reads iHoleCount to lock rows, and the fill
            // reads the byte arrays.
            loadfile();  //新式記錄表檔案讀取程式寫法	
            ViewsforSingleRec();
            // Listeners are attached before the fields are filled. The fill's setText calls
            // therefore already run the watchers, which store the same values back and compute the
            // sums.
            listenerforSingleRec();
            // Besides filling the rows, this creates cRecPre and places focus. onPause needs
            // cRecPre before it can save the cursor.
            ViewShowForSingle();
        }
        else if(GolfMenu.RECORD_TYPE == 1)
        {                    	
            setContentView(R.layout.record_professional);          
            loadfile(); //新式記錄表檔案讀取程式寫法	  
            ViewsforProfRec();
            listenerforProfRec();
            // LoadPreferences_before only sets the page from the saved cursor, so that
            // ViewShowForProf fills the right nine holes; LoadPreferences then places focus.
            // Example: a saved code of 31 opens page 1.
            LoadPreferences_before();
            ViewShowForProf();
            LoadPreferences();
        }
        
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// isValid() returns false when a value is out of range, so the dialog is shown in exactly
		// that case.
		if(isValid() == false)
        {    	
        	openOptionsDialog4();
        }
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The record is written only when every field passes isValid(). With an out-of-range value
		// the dialog is shown and nothing is written.
		if(isValid() == false)
        {        	
        	openOptionsDialog4();
        }    
        else
        {
            // savefile writes the arrays and WriteFile writes the cursor code, so the next start
            // returns to the same cell. cRecPre exists here because setup created it in
            // ViewShowForSingle or LoadPreferences_before.
            savefile();
			cRecPre.WriteFile(strFileRecId);        	
        }
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Builds the whole screen again from the file. setContentView makes new views, so the old
		// listeners go away with the old views, and loadfile replaces the arrays with what the
		// record file holds now. RecodePageForProf still holds the previous page until
		// LoadPreferences_before sets it.
		if(GolfMenu.RECORD_TYPE == 0)
        {       	
            setContentView(R.layout.record_single);		
            loadfile();  //新式記錄表檔案讀取程式寫法	
            ViewsforSingleRec();
            listenerforSingleRec();
            ViewShowForSingle();
        }
        else if(GolfMenu.RECORD_TYPE == 1)
        {                   	
            setContentView(R.layout.record_professional);         
            loadfile(); //新式記錄表檔案讀取程式寫法	         
            ViewsforProfRec();
            listenerforProfRec();
            LoadPreferences_before();
            ViewShowForProf();
            LoadPreferences();
        }
        
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Enter moves focus according to the code the focus listeners keep in PreferenceCode. From
		// column 0 it goes to column 2 of the same hole, from column 1 to column 0, and from
		// column 2 to column 0 of the next hole. The key is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_ENTER)  // 當按下OK鍵 
		{
			// Hole index of the focused cell: code 26 gives hole 8, and code 31 gives hole 10.
			int focus_num_Hole = cRecPre.PreferenceCode/3;
			
			if(GolfMenu.RECORD_TYPE == 1)
        	{
				// Holes 0..8 sit on page 0, in the row with the same index.
				if(focus_num_Hole<9)
				{
					if(cRecPre.PreferenceCode%3 == 0)
					{
						myEdtRecord_Pt[focus_num_Hole].requestFocus();
						myEdtRecord_Pt[focus_num_Hole].selectAll();
					}
					else if(cRecPre.PreferenceCode%3 == 1)
					{
						myEdtRecord[focus_num_Hole].requestFocus();
						myEdtRecord[focus_num_Hole].selectAll();
					}
					else if(cRecPre.PreferenceCode%3 == 2)
					{
						if(iHoleCount>9)
						{
							
							// On the ninth hole of a record longer than nine holes, Enter turns to
							// page 1 instead. It only does so when every value passes isValid();
							// otherwise the value-limit dialog is shown.
							if(focus_num_Hole != 8)
							{
								myEdtRecord[focus_num_Hole+1].requestFocus();
								myEdtRecord[focus_num_Hole+1].selectAll();									
							}
							else
							{	
								if(isValid() == false)
					            {    	
					            	openOptionsDialog4();
					            }
								else
								{
									RecodePageForProf=1;							
									ViewShowForProf();
									myEdtRecord[0].requestFocus();
									myEdtRecord[0].selectAll();								
								}
							}
						}
						else
						{
							// With nine holes or fewer, Enter on the last hole's third column
							// leaves focus where it is.
							if(focus_num_Hole != iHoleCount-1)
							{
								myEdtRecord[focus_num_Hole+1].requestFocus();
								myEdtRecord[focus_num_Hole+1].selectAll();									
							}
						}
					}
				}
				else
				{
					// Page 1 rows are hole - 9. Example: code 31 (hole 10, column 1) focuses
					// myEdtRecord[1].
					if(cRecPre.PreferenceCode%3 == 0)
					{
						myEdtRecord_Pt[focus_num_Hole-9].requestFocus();
						myEdtRecord_Pt[focus_num_Hole-9].selectAll();
					}
					else if(cRecPre.PreferenceCode%3 == 1)
					{
						myEdtRecord[focus_num_Hole-9].requestFocus();
						myEdtRecord[focus_num_Hole-9].selectAll();
					}
					else if(cRecPre.PreferenceCode%3 == 2)
					{

							// Stops at the last hole. With 18 holes, hole 17 is the last one, and
							// focus does not wrap back to page 0.
							if(focus_num_Hole != iHoleCount-1)
							{
								myEdtRecord[focus_num_Hole+1-9].requestFocus();
								myEdtRecord[focus_num_Hole+1-9].selectAll();									
							}
					}
				}
        	}
			else
			{
				// In the single layout every code is a multiple of 3, so only the next hole's
				// field is targeted, up to the last hole.
				if(focus_num_Hole != iHoleCount-1)
				{
					myEdtRecord[focus_num_Hole+1].requestFocus();
					myEdtRecord[focus_num_Hole+1].selectAll();
				}
				
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	

    
	private void ViewsforSingleRec()
	{
		btnRecNormal = (Button)findViewById(R.id.btnRecShow_Normal);
		btnRecPro = (Button)findViewById(R.id.btnRecShow_Pro);
		
		// Fresh arrays on each call, so no views from a replaced layout are kept.
		myEdtRecord = new EditText[18];	
		myEdtRecord_P = new EditText[18];
		mylabH_forSingle = new TextView[18];
    	
		myEdtRecord[0] = (EditText)findViewById(R.id.edtRecShowSingle1);
		myEdtRecord[1] = (EditText)findViewById(R.id.edtRecShowSingle2);
		myEdtRecord[2] = (EditText)findViewById(R.id.edtRecShowSingle3);
		myEdtRecord[3] = (EditText)findViewById(R.id.edtRecShowSingle4);
		myEdtRecord[4] = (EditText)findViewById(R.id.edtRecShowSingle5);
		myEdtRecord[5] = (EditText)findViewById(R.id.edtRecShowSingle6);
		myEdtRecord[6] = (EditText)findViewById(R.id.edtRecShowSingle7);
		myEdtRecord[7] = (EditText)findViewById(R.id.edtRecShowSingle8);
		myEdtRecord[8] = (EditText)findViewById(R.id.edtRecShowSingle9);
		myEdtRecord[9] = (EditText)findViewById(R.id.edtRecShowSingle10);
		myEdtRecord[10] = (EditText)findViewById(R.id.edtRecShowSingle11);
		myEdtRecord[11] = (EditText)findViewById(R.id.edtRecShowSingle12);
		myEdtRecord[12] = (EditText)findViewById(R.id.edtRecShowSingle13);
		myEdtRecord[13] = (EditText)findViewById(R.id.edtRecShowSingle14);
		myEdtRecord[14] = (EditText)findViewById(R.id.edtRecShowSingle15);
		myEdtRecord[15] = (EditText)findViewById(R.id.edtRecShowSingle16);
		myEdtRecord[16] = (EditText)findViewById(R.id.edtRecShowSingle17);
		myEdtRecord[17] = (EditText)findViewById(R.id.edtRecShowSingle18);     

		
		myEdtRecord_P[0] = (EditText)findViewById(R.id.edtRecShowSingle_P1);
		myEdtRecord_P[1] = (EditText)findViewById(R.id.edtRecShowSingle_P2);
		myEdtRecord_P[2] = (EditText)findViewById(R.id.edtRecShowSingle_P3);
		myEdtRecord_P[3] = (EditText)findViewById(R.id.edtRecShowSingle_P4);
		myEdtRecord_P[4] = (EditText)findViewById(R.id.edtRecShowSingle_P5);
		myEdtRecord_P[5] = (EditText)findViewById(R.id.edtRecShowSingle_P6);
		myEdtRecord_P[6] = (EditText)findViewById(R.id.edtRecShowSingle_P7);
		myEdtRecord_P[7] = (EditText)findViewById(R.id.edtRecShowSingle_P8);
		myEdtRecord_P[8] = (EditText)findViewById(R.id.edtRecShowSingle_P9);
		myEdtRecord_P[9] = (EditText)findViewById(R.id.edtRecShowSingle_P10);
		myEdtRecord_P[10] = (EditText)findViewById(R.id.edtRecShowSingle_P11);
		myEdtRecord_P[11] = (EditText)findViewById(R.id.edtRecShowSingle_P12);
		myEdtRecord_P[12] = (EditText)findViewById(R.id.edtRecShowSingle_P13);
		myEdtRecord_P[13] = (EditText)findViewById(R.id.edtRecShowSingle_P14);
		myEdtRecord_P[14] = (EditText)findViewById(R.id.edtRecShowSingle_P15);
		myEdtRecord_P[15] = (EditText)findViewById(R.id.edtRecShowSingle_P16);
		myEdtRecord_P[16] = (EditText)findViewById(R.id.edtRecShowSingle_P17);
		myEdtRecord_P[17] = (EditText)findViewById(R.id.edtRecShowSingle_P18);

		mylabH_forSingle[0] = (TextView)findViewById(R.id.labRecShowSingle_H1);
		mylabH_forSingle[1] = (TextView)findViewById(R.id.labRecShowSingle_H2);
		mylabH_forSingle[2] = (TextView)findViewById(R.id.labRecShowSingle_H3);
		mylabH_forSingle[3] = (TextView)findViewById(R.id.labRecShowSingle_H4);
		mylabH_forSingle[4] = (TextView)findViewById(R.id.labRecShowSingle_H5);
		mylabH_forSingle[5] = (TextView)findViewById(R.id.labRecShowSingle_H6);
		mylabH_forSingle[6] = (TextView)findViewById(R.id.labRecShowSingle_H7);
		mylabH_forSingle[7] = (TextView)findViewById(R.id.labRecShowSingle_H8);
		mylabH_forSingle[8] = (TextView)findViewById(R.id.labRecShowSingle_H9);
		mylabH_forSingle[9] = (TextView)findViewById(R.id.labRecShowSingle_H10);
		mylabH_forSingle[10] = (TextView)findViewById(R.id.labRecShowSingle_H11);
		mylabH_forSingle[11] = (TextView)findViewById(R.id.labRecShowSingle_H12);
		mylabH_forSingle[12] = (TextView)findViewById(R.id.labRecShowSingle_H13);
		mylabH_forSingle[13] = (TextView)findViewById(R.id.labRecShowSingle_H14);
		mylabH_forSingle[14] = (TextView)findViewById(R.id.labRecShowSingle_H15);
		mylabH_forSingle[15] = (TextView)findViewById(R.id.labRecShowSingle_H16);
		mylabH_forSingle[16] = (TextView)findViewById(R.id.labRecShowSingle_H17);
		mylabH_forSingle[17] = (TextView)findViewById(R.id.labRecShowSingle_H18);

       
		btnRecNormal.getPaint().setFakeBoldText(true);
		btnRecPro.getPaint().setFakeBoldText(true);
		
		// All 18 rows get the style even when the record has fewer holes; the rows past the last
		// hole are locked below.
		for(int ii=0;ii<18;ii++)
		{
			myEdtRecord[ii].setTextSize(30);
			myEdtRecord[ii].getPaint().setFakeBoldText(true);
			
			myEdtRecord_P[ii].setTextSize(30);
			myEdtRecord_P[ii].getPaint().setFakeBoldText(true);
			
			mylabH_forSingle[ii].setTextSize(30);
			mylabH_forSingle[ii].getPaint().setFakeBoldText(true);
		}
			
		txtOut = (TextView)findViewById(R.id.txtRecShowSingle_Out);
		txtOut.setTextSize(27);
		txtOut.getPaint().setFakeBoldText(true);

		labOut = (TextView)findViewById(R.id.labRecShowSingle_Out);
		labOut.setTextSize(27);
		labOut.getPaint().setFakeBoldText(true);
		
		txtIn = (TextView)findViewById(R.id.txtRecShowSingle_In);		
		txtIn.setTextSize(27);
		txtIn.getPaint().setFakeBoldText(true);
		
		labIn = (TextView)findViewById(R.id.labRecShowSingle_In);
		labIn.setTextSize(27);
		labIn.getPaint().setFakeBoldText(true);
		
		txtTotal = (TextView)findViewById(R.id.txtRecShowSingle_Total);
		txtTotal.setTextSize(27);
		txtTotal.getPaint().setFakeBoldText(true);
		
		labTotal = (TextView)findViewById(R.id.labRecShowSingle_Total);
		labTotal.setTextSize(27);
		labTotal.getPaint().setFakeBoldText(true);
   // EditTEXT編輯框的鎖定
		if(iHoleCount<18)
		{
			// Rows past the last hole cannot take focus, so neither a touch nor onKeyUp lands on
			// them. listenerforSingleRec attaches no watchers to them either.
			for(int count=iHoleCount;count<18;count++)
			{
				myEdtRecord[count].setFocusable(false);
			}
		}
		
		// The _P column is display only in this layout: no row can take focus there, and no
		// watcher is attached to it.
		for(int ii=0;ii<18;ii++)
		{
			myEdtRecord_P[ii].setFocusable(false);
		}
		
	}

	
	private void ViewsforProfRec()
	{
		// The arrays stay sized 18, but only indexes 0..8 are filled. The same nine rows show
		// either page, and indexes 9 and up stay null.
		myEdtRecord = new EditText[18];	
		myEdtRecord_P = new EditText[18];
		myEdtRecord_Pt = new EditText[18];
		mybtnRecord_Fw = new Button[18];
		mybtnRecord_Sd = new Button[18];	
		mylabH = new TextView[9];
   
   
		myEdtRecord[0] = (EditText)findViewById(R.id.edtRecShowProf1);
		myEdtRecord[1] = (EditText)findViewById(R.id.edtRecShowProf2);
		myEdtRecord[2] = (EditText)findViewById(R.id.edtRecShowProf3);
		myEdtRecord[3] = (EditText)findViewById(R.id.edtRecShowProf4);
		myEdtRecord[4] = (EditText)findViewById(R.id.edtRecShowProf5);
		myEdtRecord[5] = (EditText)findViewById(R.id.edtRecShowProf6);
		myEdtRecord[6] = (EditText)findViewById(R.id.edtRecShowProf7);
		myEdtRecord[7] = (EditText)findViewById(R.id.edtRecShowProf8);
		myEdtRecord[8] = (EditText)findViewById(R.id.edtRecShowProf9);
		
		myEdtRecord_P[0] = (EditText)findViewById(R.id.edtRecShowProf_P1);
		myEdtRecord_P[1] = (EditText)findViewById(R.id.edtRecShowProf_P2);
		myEdtRecord_P[2] = (EditText)findViewById(R.id.edtRecShowProf_P3);
		myEdtRecord_P[3] = (EditText)findViewById(R.id.edtRecShowProf_P4);
		myEdtRecord_P[4] = (EditText)findViewById(R.id.edtRecShowProf_P5);
		myEdtRecord_P[5] = (EditText)findViewById(R.id.edtRecShowProf_P6);
		myEdtRecord_P[6] = (EditText)findViewById(R.id.edtRecShowProf_P7);
		myEdtRecord_P[7] = (EditText)findViewById(R.id.edtRecShowProf_P8);
		myEdtRecord_P[8] = (EditText)findViewById(R.id.edtRecShowProf_P9);
		
		myEdtRecord_Pt[0] = (EditText)findViewById(R.id.edtRecShowProf_Pt1);
		myEdtRecord_Pt[1] = (EditText)findViewById(R.id.edtRecShowProf_Pt2);
		myEdtRecord_Pt[2] = (EditText)findViewById(R.id.edtRecShowProf_Pt3);
		myEdtRecord_Pt[3] = (EditText)findViewById(R.id.edtRecShowProf_Pt4);
		myEdtRecord_Pt[4] = (EditText)findViewById(R.id.edtRecShowProf_Pt5);
		myEdtRecord_Pt[5] = (EditText)findViewById(R.id.edtRecShowProf_Pt6);
		myEdtRecord_Pt[6] = (EditText)findViewById(R.id.edtRecShowProf_Pt7);
		myEdtRecord_Pt[7] = (EditText)findViewById(R.id.edtRecShowProf_Pt8);
		myEdtRecord_Pt[8] = (EditText)findViewById(R.id.edtRecShowProf_Pt9);

		mybtnRecord_Fw[0] = (Button)findViewById(R.id.btnRecShowProf_Fw1);
		mybtnRecord_Fw[1] = (Button)findViewById(R.id.btnRecShowProf_Fw2);
		mybtnRecord_Fw[2] = (Button)findViewById(R.id.btnRecShowProf_Fw3);
		mybtnRecord_Fw[3] = (Button)findViewById(R.id.btnRecShowProf_Fw4);
		mybtnRecord_Fw[4] = (Button)findViewById(R.id.btnRecShowProf_Fw5);
		mybtnRecord_Fw[5] = (Button)findViewById(R.id.btnRecShowProf_Fw6);
		mybtnRecord_Fw[6] = (Button)findViewById(R.id.btnRecShowProf_Fw7);
		mybtnRecord_Fw[7] = (Button)findViewById(R.id.btnRecShowProf_Fw8);
		mybtnRecord_Fw[8] = (Button)findViewById(R.id.btnRecShowProf_Fw9);
		
		mybtnRecord_Sd[0] = (Button)findViewById(R.id.btnRecShowProf_Sd1);
		mybtnRecord_Sd[1] = (Button)findViewById(R.id.btnRecShowProf_Sd2);
		mybtnRecord_Sd[2] = (Button)findViewById(R.id.btnRecShowProf_Sd3);
		mybtnRecord_Sd[3] = (Button)findViewById(R.id.btnRecShowProf_Sd4);
		mybtnRecord_Sd[4] = (Button)findViewById(R.id.btnRecShowProf_Sd5);
		mybtnRecord_Sd[5] = (Button)findViewById(R.id.btnRecShowProf_Sd6);
		mybtnRecord_Sd[6] = (Button)findViewById(R.id.btnRecShowProf_Sd7);
		mybtnRecord_Sd[7] = (Button)findViewById(R.id.btnRecShowProf_Sd8);
		mybtnRecord_Sd[8] = (Button)findViewById(R.id.btnRecShowProf_Sd9);
		
		// Page buttons. ViewShowForProf hides both when the record has nine holes or fewer.
		btnRecpage0 = (Button)findViewById(R.id.btnRecShowProf_Page1);
		btnRecpage1 = (Button)findViewById(R.id.btnRecShowProf_Page2);
		
		
		btnRecNormal = (Button)findViewById(R.id.btnRecShowProf_Normal);
		btnRecPro = (Button)findViewById(R.id.btnRecShowProf_Pro);
		
		
		mylabH[0] = (TextView)findViewById(R.id.labRecShowProf_H1);
		mylabH[1] = (TextView)findViewById(R.id.labRecShowProf_H2);
		mylabH[2] = (TextView)findViewById(R.id.labRecShowProf_H3);
		mylabH[3] = (TextView)findViewById(R.id.labRecShowProf_H4);
		mylabH[4] = (TextView)findViewById(R.id.labRecShowProf_H5);
		mylabH[5] = (TextView)findViewById(R.id.labRecShowProf_H6);
		mylabH[6] = (TextView)findViewById(R.id.labRecShowProf_H7);
		mylabH[7] = (TextView)findViewById(R.id.labRecShowProf_H8);
		mylabH[8] = (TextView)findViewById(R.id.labRecShowProf_H9);
		

        
		btnRecpage0.getPaint().setFakeBoldText(true);
		btnRecpage0.setTextSize(24);
		
		btnRecpage1.getPaint().setFakeBoldText(true);
		btnRecpage1.setTextSize(24);
		
		btnRecNormal.getPaint().setFakeBoldText(true);
		btnRecPro.getPaint().setFakeBoldText(true);
		
		for(int ii=0;ii<9;ii++)
		{
			myEdtRecord[ii].getPaint().setFakeBoldText(true);
			myEdtRecord[ii].setTextSize(30);
			
			myEdtRecord_P[ii].getPaint().setFakeBoldText(true);
			myEdtRecord_P[ii].setTextSize(30);
			
			myEdtRecord_Pt[ii].getPaint().setFakeBoldText(true);
			myEdtRecord_Pt[ii].setTextSize(30);
		
			mybtnRecord_Fw[ii].getPaint().setFakeBoldText(true);
			mybtnRecord_Fw[ii].setTextSize(30);
			
			mybtnRecord_Sd[ii].getPaint().setFakeBoldText(true);
			mybtnRecord_Sd[ii].setTextSize(30);
		
			mylabH[ii].getPaint().setFakeBoldText(true);
			mylabH[ii].setTextSize(30);
		}
		   
		
		txtOut = (TextView)findViewById(R.id.txtRecShowProf_Out);
		txtOut.setTextSize(27);
		txtOut.getPaint().setFakeBoldText(true);

		
		txtIn = (TextView)findViewById(R.id.txtRecShowProf_In);
		txtIn.setTextSize(27);
		txtIn.getPaint().setFakeBoldText(true);
		
		txtTotal = (TextView)findViewById(R.id.txtRecShowProf_Total);
		txtTotal.setTextSize(27);
		txtTotal.getPaint().setFakeBoldText(true);
		
		labOut = (TextView)findViewById(R.id.labRecShowProf_Out);
		labOut.setTextSize(27);
		labOut.getPaint().setFakeBoldText(true);
		
		labIn = (TextView)findViewById(R.id.labRecShowProf_In);
		labIn.setTextSize(27);
		labIn.getPaint().setFakeBoldText(true);
		
		labTotal = (TextView)findViewById(R.id.labRecShowProf_Total);
		labTotal.setTextSize(27);
		labTotal.getPaint().setFakeBoldText(true);
		
	}
	
	

    
	private void listenerforSingleRec()
	{
				
		btnRecNormal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the button of the mode already active does nothing.
				if(GolfMenu.RECORD_TYPE != 0)   //防呆
				{
					GolfMenu.RECORD_TYPE = 0;

			        // Stores the new mode as a single byte in RecordType.set1.
			        // FileOutputStream.write(int) keeps only the low eight bits, which is enough
			        // for 0 or 1. A failed write is printed, and the switch carries on.
			        File FileRecordType = new File(GolfMenu.SDCARD_PATH + "/RecordType.set1");
					try {	        
			            FileOutputStream myStream = new FileOutputStream(FileRecordType);
			            myStream.write(GolfMenu.RECORD_TYPE);
			            myStream.close();
			        } catch (Exception e) {
			        	e.printStackTrace();
			        }
					
					// Drops the column so the cursor is valid in both layouts. Example: 29 (hole
					// 9, column 2) becomes 27.
					cRecPre.PreferenceCode = (byte)(cRecPre.PreferenceCode/3*3);

					// RECORD_TYPE was changed above, so savefile writes the record in the format
					// of the mode being switched to.
					savefile();
					cRecPre.WriteFile(strFileRecId);
					
					// Starts a new copy of this activity with the same extras and finishes this
					// one, so onCreate builds the other layout from the file just written.
					Intent intent = new Intent();		
					intent.setClass(RecordShow2.this, RecordShow2.class);
					intent.putExtras(bundle);  //跳轉前 將資料送至下一個頁面
					startActivity(intent); 						
					RecordShow2.this.finish();	
					
				}
		            
			}
		});
				
		
		
		btnRecPro.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same steps as the normal-mode button, with mode 1.
				if(GolfMenu.RECORD_TYPE != 1)   //防呆
				{
					GolfMenu.RECORD_TYPE = 1;

			        File FileRecordType = new File(GolfMenu.SDCARD_PATH + "/RecordType.set1");
					try {	        
			            FileOutputStream myStream = new FileOutputStream(FileRecordType);
			            myStream.write(GolfMenu.RECORD_TYPE);
			            myStream.close();
			        } catch (Exception e) {
			        	e.printStackTrace();
			        }
					
					cRecPre.PreferenceCode = (byte)(cRecPre.PreferenceCode/3*3);
					
					
					savefile();
					cRecPre.WriteFile(strFileRecId);
					
					Intent intent = new Intent();		
					intent.setClass(RecordShow2.this, RecordShow2.class);
					intent.putExtras(bundle);  //跳轉前 將資料送至下一個頁面
					startActivity(intent); 						
					RecordShow2.this.finish();	

				}
			}
		});
		
		
				
		// Only rows up to iHoleCount get listeners. countfinal captures the row for the inner
		// classes; in this layout the row is also the hole index.
		for(int count=0;count<iHoleCount;count++)
		{
			final int countfinal = count;
			
			myEdtRecord[count].addTextChangedListener(new TextWatcher(){
            	
				@Override
				public void afterTextChanged(Editable s) {
					// A lone "-" is checked before parsing because a negative number starts as "-"
					// and Integer.parseInt cannot read it alone. Both "-" and empty text store
					// 0x7f.
					if(myEdtRecord[countfinal].getText().toString().equals("-"))
					{
				
						byLoadSaveRecord[countfinal] = 0x7f;
						
						CountGradeForSingleRec();
		     
					}
					else if(myEdtRecord[countfinal].getText().toString().equals(""))
					{
						byLoadSaveRecord[countfinal] = 0x7f;
						
						CountGradeForSingleRec();
						
	
					}
	         
					else if(Integer.parseInt(myEdtRecord[countfinal].getText().toString())<-3) 
					{  
						// The accepted range is -3..15. Out of range, the value is stored for a
						// moment, a dialog is shown, and setText(strTemporary) puts back the text
						// the field had when it gained focus. That setText runs this watcher
						// again, which stores the restored value. Example: "5" edited to "20"
						// stores 20, then 5.
						byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countfinal].getText().toString());
						  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
						  dialogBuilder.setMessage(getText(R.string.value_limit));
						  dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
							   @Override
							   public void onClick(DialogInterface dialog, int which) {   
								   // Focus and selection return to the field when the dialog's
								   // button is pressed, so the next digits replace the restored
								   // value.
								   myEdtRecord[countfinal].requestFocus();									        
								   myEdtRecord[countfinal].selectAll();
								   }      
						     }).show();			    	 
						  myEdtRecord[countfinal].setText(strTemporary);        
					}
					else if(Integer.parseInt(myEdtRecord[countfinal].getText().toString())>15)
					{
						byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countfinal].getText().toString());
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
						dialogBuilder.setMessage(getText(R.string.value_limit2));
						dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {   
								myEdtRecord[countfinal].requestFocus();									        
								myEdtRecord[countfinal].selectAll();
							}      
						}).show();			    	 
						myEdtRecord[countfinal].setText(strTemporary); 
					}
					else
					{
						// In range: store the value and refresh the sums.
						byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countfinal].getText().toString());
						CountGradeForSingleRec();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}    	
            });
            
			myEdtRecord[count].setOnFocusChangeListener(new View.OnFocusChangeListener(){
            	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
						
					if(hasFocus == true)
					{
						// Keeps the text as it was on entry, as the value to roll back to.
						strTemporary = myEdtRecord[countfinal].getText().toString();	
					
					}
					else
					{
						// A field left empty shows "-" when it loses focus; that setText runs the
						// watcher, which stores 0x7f.
						if(myEdtRecord[countfinal].getText().toString().equals(""))
						{
							myEdtRecord[countfinal].setText("-");
						}
					}
					// Set on focus gain and on focus loss alike, always in column 0, since this
					// layout has one editable column.
					cRecPre.PreferenceCode = (byte)(countfinal*3);
				}		   	
            });
			
		}
				
	}
	
	
    
	private void listenerforProfRec()
	{
		
		// Page changes are refused while isValid fails, so the rows are not refilled while a value
		// below -3 is entered.
		btnRecpage0.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		    	
				if(isValid() == false)
                     {    	
                		 openOptionsDialog4();		
                     }
                     else
                     {         	 
                    // The page is set before ViewShowForProf, so the watchers fired by the refill
                    // store each row into the new page's holes. In the other order, page 1 values
                    // would land in holes 0..8.
                    RecodePageForProf = 0;
					ViewShowForProf();
					myEdtRecord[0].requestFocus();
					myEdtRecord[0].selectAll();
					// A field that kept focus across the page change would roll back to the other
					// page's text, so the text to roll back to is taken from the new page.
					strTemporary = myEdtRecord[0].getText().toString();
					// Code 0 is hole 0, column 0, the field focused just above.
					cRecPre.PreferenceCode = 0;
             
                     }
		    
			}
		});
	
	
		btnRecpage1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		    	
				if(isValid() == false)
                     {    	
                		 openOptionsDialog4();
		 	
                     }
                     else
                     {         	 
                    RecodePageForProf = 1;
					ViewShowForProf();
					myEdtRecord[0].requestFocus();
					myEdtRecord[0].selectAll();
					strTemporary = myEdtRecord[0].getText().toString();
					// Code 27 is hole 9, column 0, the first cell of page 1.
					cRecPre.PreferenceCode = 27;
             
                     }
            	 	
			}
        });
				
		
		// Mode switch, with the same steps as in the single layout: store the mode, keep the hole
		// but drop the column from the code, save in the new mode's format and restart this
		// activity.
		btnRecNormal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(GolfMenu.RECORD_TYPE != 0)   //防呆
				{
					GolfMenu.RECORD_TYPE = 0;
					
					File FileRecordType = new File(GolfMenu.SDCARD_PATH + "/RecordType.set1");
					try {	        
						FileOutputStream myStream = new FileOutputStream(FileRecordType);

						myStream.write(GolfMenu.RECORD_TYPE);
						myStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					cRecPre.PreferenceCode = (byte)(cRecPre.PreferenceCode/3*3);
					
				    savefile();
					cRecPre.WriteFile(strFileRecId);
					
				
					Intent intent = new Intent();		
					intent.setClass(RecordShow2.this, RecordShow2.class);
					intent.putExtras(bundle);  //跳轉前 將資料送至下一個頁面
					startActivity(intent); 							
					RecordShow2.this.finish();	

				}
			}
		});
		
		
		
		btnRecPro.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(GolfMenu.RECORD_TYPE != 1)   //防呆
				{
				    GolfMenu.RECORD_TYPE = 1;

					File FileRecordType = new File(GolfMenu.SDCARD_PATH + "/RecordType.set1");
		         
					try {	        
					   FileOutputStream myStream = new FileOutputStream(FileRecordType);
					   myStream.write(GolfMenu.RECORD_TYPE);
					   myStream.close();
	            } catch (Exception e) {
					e.printStackTrace();
				}
					
					cRecPre.PreferenceCode = (byte)(cRecPre.PreferenceCode/3*3);

					savefile();
					cRecPre.WriteFile(strFileRecId);
					
					Intent intent = new Intent();		
					intent.setClass(RecordShow2.this, RecordShow2.class);
					intent.putExtras(bundle);  //跳轉前 將資料送至下一個頁面
					startActivity(intent); 						
					RecordShow2.this.finish();	
				
				}
			}
		});
		
		
		// Each listener resolves its hole index from the page current when it fires, so a record
		// longer than nine holes gets listeners on all nine rows whichever page is shown at setup.
		if (RecodePageForProf == 0)
		{
			// With more than nine holes every row of the page gets listeners; otherwise only the
			// rows that hold a hole do.
			if(iHoleCount > 9)
			{
				for(int count=0;count<9;count++)
				{
					handlelistenerforProfRec(count, count);
	        	}
			}
			else
			{
				for(int count=0;count<iHoleCount;count++)
        		{
					handlelistenerforProfRec(count, count);
	        	}
			} 
		}
		else    //RecodePageForProf == 1
		{
			// Rows 0..8 stand for holes 9..17 here. The callbacks work from the row argument and
			// the page current when they fire.
			for(int count=9;count<18;count++)
    		{
				handlelistenerforProfRec(count, count-9);
        	}
		}

	}
     
	/**
	 * Wires one professional row: watchers and focus listeners for the three numeric fields, and
	 * click toggles for the two buttons. Every callback recomputes the hole as row or row + 9 from
	 * RecodePageForProf when it fires, so the same listeners serve both pages.
	 */
	private void handlelistenerforProfRec(int count, int countforEdtorBtn)
	{
		
		myEdtRecord[countforEdtorBtn].addTextChangedListener(new TextWatcher(){
        	
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				
				// Example: row 2 on page 1 is hole index 11, labelled 12.
				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				
				// "-" and empty text are handled as in the single layout: store 0x7f, then
				// recount.
				if(myEdtRecord[countforEdtorBtn].getText().toString().equals("-"))
				{
					byLoadSaveRecord[countfinal] = 0x7f;
					
					CountGradeForSingleRec();
	     
				}
				else if(myEdtRecord[countforEdtorBtn].getText().toString().equals(""))
				{
					byLoadSaveRecord[countfinal] = 0x7f;
					
					CountGradeForSingleRec();
					

				}
         
				else if(Integer.parseInt(myEdtRecord[countforEdtorBtn].getText().toString())<-3)   
				{  
					// Out-of-range handling as in the single layout: store, warn, roll back to
					// strTemporary, and the watcher fired again stores the rollback value.
					byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countforEdtorBtn].getText().toString());
					
					  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					  dialogBuilder.setMessage(getText(R.string.value_limit));
					  dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						   @Override
						   public void onClick(DialogInterface dialog, int which) {   
							   myEdtRecord[countforEdtorBtn].requestFocus();									        
							   myEdtRecord[countforEdtorBtn].selectAll();
							   
							   }      
					     }).show();			    	 
					  myEdtRecord[countforEdtorBtn].setText(strTemporary);
					  
				}
				else if(Integer.parseInt(myEdtRecord[countforEdtorBtn].getText().toString())>15)
				{
					byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countforEdtorBtn].getText().toString());
					
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {   
							myEdtRecord[countforEdtorBtn].requestFocus();									        
							myEdtRecord[countforEdtorBtn].selectAll();
						
						}      
					}).show();			    	 
					myEdtRecord[countforEdtorBtn].setText(strTemporary);   		    	 
				
				}
				else
				{
					// A valid main value fills in defaults for the same hole: an empty _Pt becomes
					// 0, and "-" toggles become N.
					byLoadSaveRecord[countfinal] = (byte)Integer.parseInt(myEdtRecord[countforEdtorBtn].getText().toString());
					
					if (byLoadSaveRecord_Pt[countfinal] == 0x7f)
					{	
						byLoadSaveRecord_Pt[countfinal] = 0;
						
						// This setText runs the _Pt watcher, which stores 0 again and converts the
						// toggles as well.
						myEdtRecord_Pt[countforEdtorBtn].setText(String.valueOf(byLoadSaveRecord_Pt[countfinal]));
					   
					}
					
					//將Fw和Sd備註原本的(-)改為N!
			
					if (byLoadSaveRecord_Fw[countfinal] == 2)
					{	
						byLoadSaveRecord_Fw[countfinal] = 0;
						mybtnRecord_Fw[countforEdtorBtn].setText("N");
					
					}
					if (byLoadSaveRecord_Sd[countfinal] == 2)
					{	
						byLoadSaveRecord_Sd[countfinal] = 0;
						mybtnRecord_Sd[countforEdtorBtn].setText("N");
					}
					
					// The sums read only byLoadSaveRecord, so among these watchers only main-value
					// changes move the totals.
					CountGradeForSingleRec();

					
				}
	    		

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
        	
        });
        
		myEdtRecord[countforEdtorBtn].setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {	
					
				int countfinal;

				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}	
					
					
				if(hasFocus == true)
				{	
					strTemporary = myEdtRecord[countforEdtorBtn].getText().toString();
				}
				else
				{
					if(myEdtRecord[countforEdtorBtn].getText().toString().equals(""))
					{
						myEdtRecord[countforEdtorBtn].setText("-");
					}
				}
				// Column 0 code for the page-adjusted hole. Example: row 3 on page 1 gives (3+9)*3
				// = 36.
				cRecPre.PreferenceCode = (byte)(countfinal*3);
			}		   	
        });
         	
		myEdtRecord_P[countforEdtorBtn].addTextChangedListener(new TextWatcher(){
        	
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				
				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				
				if(myEdtRecord_P[countforEdtorBtn].getText().toString().equals("-"))
				{
					byLoadSaveRecord_P[countfinal] = 0x7f;
					
					// The sums cover only the main values, so this recount leaves the totals as
					// they were.
					CountGradeForSingleRec();
				}
				else if(myEdtRecord_P[countforEdtorBtn].getText().toString().equals(""))
				{
					byLoadSaveRecord_P[countfinal] = 0x7f;
					
					CountGradeForSingleRec();
					

				}
         
				else if(Integer.parseInt(myEdtRecord_P[countforEdtorBtn].getText().toString())<-3) 
				{  
					byLoadSaveRecord_P[countfinal] = (byte)Integer.parseInt(myEdtRecord_P[countforEdtorBtn].getText().toString());
					  
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					dialogBuilder.setMessage(getText(R.string.value_limit));      
				    dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {   
				    	   
					    	  myEdtRecord_P[countforEdtorBtn].requestFocus();									        
					    	  myEdtRecord_P[countforEdtorBtn].selectAll();
						   }      
				     }).show();
				    
				    	 
				     myEdtRecord_P[countforEdtorBtn].setText(strTemporary); 
			  
				}
				else if(Integer.parseInt(myEdtRecord_P[countforEdtorBtn].getText().toString())>15)
				{
					byLoadSaveRecord_P[countfinal] = (byte)Integer.parseInt(myEdtRecord_P[countforEdtorBtn].getText().toString());
					
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {   
							myEdtRecord_P[countforEdtorBtn].requestFocus();									        
							myEdtRecord_P[countforEdtorBtn].selectAll();
				   
						}      
					}).show();
				    
				    	 
				    myEdtRecord_P[countforEdtorBtn].setText(strTemporary); 
				    		    	 
				}
				else
				{
					byLoadSaveRecord_P[countfinal] = (byte)Integer.parseInt(myEdtRecord_P[countforEdtorBtn].getText().toString());
					
					CountGradeForSingleRec();
				}
	    		 
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
        	
        });
        
		myEdtRecord_P[countforEdtorBtn].setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {	
					
				int countfinal;

				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}		
					
				if(hasFocus == true)
				{
					strTemporary = myEdtRecord_P[countforEdtorBtn].getText().toString();
							
				}
				else
				{
					if(myEdtRecord_P[countforEdtorBtn].getText().toString().equals(""))
					{
						myEdtRecord_P[countforEdtorBtn].setText("-");
					}
				}
				// Column 1. Example: row 0 on page 0 gives 1. onKeyUp sends Enter from here to the
				// main value of the same hole.
				cRecPre.PreferenceCode = (byte)(countfinal*3+1);
			}		   	
        });
        	 
		myEdtRecord_Pt[countforEdtorBtn].addTextChangedListener(new TextWatcher(){
        	
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				
				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				
				if(myEdtRecord_Pt[countforEdtorBtn].getText().toString().equals("-"))
				{
					byLoadSaveRecord_Pt[countfinal] = 0x7f;
								
					CountGradeForSingleRec();	    		     
				}
				else if(myEdtRecord_Pt[countforEdtorBtn].getText().toString().equals(""))
				{
					byLoadSaveRecord_Pt[countfinal] = 0x7f;
					CountGradeForSingleRec();
				}
				else if(Integer.parseInt(myEdtRecord_Pt[countforEdtorBtn].getText().toString())<-3)
				{  
					byLoadSaveRecord_Pt[countfinal] = (byte)Integer.parseInt(myEdtRecord_Pt[countforEdtorBtn].getText().toString());				
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					dialogBuilder.setMessage(getText(R.string.value_limit)); 				    	 		     
					dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {  				    	   
							myEdtRecord_Pt[countforEdtorBtn].requestFocus();									        
							myEdtRecord_Pt[countforEdtorBtn].selectAll();
						}     
					}).show();
					myEdtRecord_Pt[countforEdtorBtn].setText(strTemporary);
				}
				else if(Integer.parseInt(myEdtRecord_Pt[countforEdtorBtn].getText().toString())>15)
				{
					byLoadSaveRecord_Pt[countfinal] = (byte)Integer.parseInt(myEdtRecord_Pt[countforEdtorBtn].getText().toString());
					
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {   
							myEdtRecord_Pt[countforEdtorBtn].requestFocus();									        
							myEdtRecord_Pt[countforEdtorBtn].selectAll();
				   
						}      
					}).show();
				    
				    	 
					myEdtRecord_Pt[countforEdtorBtn].setText(strTemporary);   		    	 
				}
				else
				{
					
					// A valid _Pt also turns the hole's "-" toggles into N, as a valid main value
					// does; it leaves the main value alone.
					byLoadSaveRecord_Pt[countfinal] = (byte)Integer.parseInt(myEdtRecord_Pt[countforEdtorBtn].getText().toString());
					
					//將Fw和Sd備註原本的(-)改為N!
					
					if (byLoadSaveRecord_Fw[countfinal] == 2)
					{	
						byLoadSaveRecord_Fw[countfinal] = 0;
						mybtnRecord_Fw[countforEdtorBtn].setText("N");
					
					}
					if (byLoadSaveRecord_Sd[countfinal] == 2)
					{	
						byLoadSaveRecord_Sd[countfinal] = 0;
						mybtnRecord_Sd[countforEdtorBtn].setText("N");
					
					}
					
					CountGradeForSingleRec();
				}			    		
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
        	 
        });
		
		myEdtRecord_Pt[countforEdtorBtn].setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {	
			
				int countfinal;

				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				if(hasFocus == true)
				{
					strTemporary = myEdtRecord_Pt[countforEdtorBtn].getText().toString();
			
				}
				else
				{
					if(myEdtRecord_Pt[countforEdtorBtn].getText().toString().equals(""))
					{
						myEdtRecord_Pt[countforEdtorBtn].setText("-");
					}
				}
				// Column 2. Enter from here moves to the next hole's main value.
				cRecPre.PreferenceCode = (byte)(countfinal*3+2);
			}		   	
        });
        	 
		mybtnRecord_Fw[countforEdtorBtn].setOnClickListener(new View.OnClickListener(){
            
			@Override
			public void onClick(View v) {	
				
				int countfinal;
				
				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				// Toggles on the text shown: Y becomes N (0), and N or "-" becomes Y (1), so a "-"
				// toggle reads Y after one tap.
				if ("Y".equals(mybtnRecord_Fw[countforEdtorBtn].getText().toString()))
				{  
					 mybtnRecord_Fw[countforEdtorBtn].setText("N");
					 byLoadSaveRecord_Fw[countfinal] = 0;  //只要是N就代表沒有按過
				}
				else
				{
						mybtnRecord_Fw[countforEdtorBtn].setText("Y");
						byLoadSaveRecord_Fw[countfinal] = 1;
				}   		    		  
			}
		});
        	 
		mybtnRecord_Sd[countforEdtorBtn].setOnClickListener(new View.OnClickListener(){
            
			@Override
			public void onClick(View v) {
				
				int countfinal;
				
				if(RecodePageForProf == 1)
				{
					countfinal = countforEdtorBtn+9;
				}
				else
				{
					countfinal = countforEdtorBtn;
				}
				
				// Same toggle as the Fw button, for the Sd state.
				if ("Y".equals(mybtnRecord_Sd[countforEdtorBtn].getText().toString()))
				{  
					  mybtnRecord_Sd[countforEdtorBtn].setText("N");
					  byLoadSaveRecord_Sd[countfinal] = 0; //只要是N就代表還沒按過
				}
				else
				{
					mybtnRecord_Sd[countforEdtorBtn].setText("Y");
					byLoadSaveRecord_Sd[countfinal] = 1;
				}
	    		
			}
		});
    	
	}    	
          

	/**
	 * Sums the main values, skipping 0x7f: holes 0..8 go into Out, 9 and up into In, and both into
	 * Total. Example: 12 holes with 4,5,-,3,4,5,3,4,4 on the front and 5,-,4 on the back give Out
	 * 32, In 9 and Total 41. Both layouts use it.
	 */
	private void CountGradeForSingleRec()
	{
		int Outcount=0;
		int Incount=0;
		int Totalcount=0;
		
		// Below nine holes only the first iHoleCount values are read, and In stays 0.
		if (iHoleCount < 9)
		{
			for(int ii=0; ii < iHoleCount; ii++)
			{
				if (byLoadSaveRecord[ii] != 0x7f)
				{		
					Outcount += byLoadSaveRecord[ii];
					Totalcount += byLoadSaveRecord[ii];
				}
			}
			
		}
		else
		{
			for(int ii=0; ii < 9; ii++)
			{
				if (byLoadSaveRecord[ii] != 0x7f)
				{		
					Outcount += byLoadSaveRecord[ii];
					Totalcount += byLoadSaveRecord[ii];
				}
			}
			// The back loop runs from 9 up to the hole count, so a nine-hole record adds nothing
			// to In.
			for(int ii=9; ii < iHoleCount; ii++)
			{
				if (byLoadSaveRecord[ii] != 0x7f)
				{		
					Incount += byLoadSaveRecord[ii];
					Totalcount += byLoadSaveRecord[ii];
				}
			}
		}
		
		
		txtOut.setText(new StringBuilder().append(Outcount).toString());
		txtIn.setText(new StringBuilder().append(Incount).toString());
		txtTotal.setText(new StringBuilder().append(Totalcount).toString());

	}
	
	private void ViewShowForSingle()
	{
		// Marks the active mode's button black on the normal background and greys the other one.
		if(GolfMenu.RECORD_TYPE == 0)
    	{
			btnRecNormal.setBackgroundResource(R.drawable.icon_nokey);
			btnRecPro.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecNormal.setTextColor(Color.BLACK);
			btnRecPro.setTextColor(Color.LTGRAY);
			
    	}
    	else if(GolfMenu.RECORD_TYPE == 1)
    	{
    		btnRecNormal.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecPro.setBackgroundResource(R.drawable.icon_nokey);
			btnRecNormal.setTextColor(Color.LTGRAY);
			btnRecPro.setTextColor(Color.BLACK);
    	}
		
		// Filling runs the watchers attached by listenerforSingleRec, which store each value back
		// unchanged; 0x7f becomes "-", which is stored as 0x7f again.
		for(int count=0;count<iHoleCount;count++)
		{
			if (byLoadSaveRecord[count] == 0x7f)
				myEdtRecord[count].setText("-");
			else
				myEdtRecord[count].setText(String.valueOf(byLoadSaveRecord[count]));

			if (byLoadSaveRecord_P[count] == 0x7f)
				myEdtRecord_P[count].setText("-");
			else
				myEdtRecord_P[count].setText(String.valueOf(byLoadSaveRecord_P[count]));
		}
		
		// In the single layout cRecPre is first created here; onPause, onKeyUp and the mode
		// buttons use it afterwards.
		cRecPre = new ClassRecordPreferences();
        cRecPre.LoadFile(strFileRecId);
        
        // Rounds the saved code down to column 0, as only one column is editable here. Example:
        // code 25 (hole 8, column 1) becomes 24, so the ninth hole's field gets focus.
        int PreForS = cRecPre.PreferenceCode/3*3;
        cRecPre.PreferenceCode = (byte)PreForS;
		
		myEdtRecord[PreForS/3].selectAll();  //反白 
	    myEdtRecord[PreForS/3].requestFocus();  //讓編輯框拿到焦點
	    
	    CountGradeForSingleRec();
		
	}
	
	
	private void LoadPreferences()
	{    
        // Reads the saved cursor again into a new ClassRecordPreferences, replacing the one made
        // by LoadPreferences_before.
        cRecPre = new ClassRecordPreferences();
        cRecPre.LoadFile(strFileRecId);
        
        // Codes 27 and up are on page 1, and their row is hole - 9. Example: 34 gives hole 11,
        // column 1, so myEdtRecord_P[2] gets focus.
        if(cRecPre.PreferenceCode >= 27)
        {
        	RecodePageForProf = 1;
        	
        	// Focusing the saved column makes that field's focus listener write the same code
        	// back.
        	if(cRecPre.PreferenceCode%3 == 0)
        	{
        		myEdtRecord[cRecPre.PreferenceCode/3-9].requestFocus();
        		myEdtRecord[cRecPre.PreferenceCode/3-9].selectAll();
        	}
        	else if(cRecPre.PreferenceCode%3 == 1)
        	{
        		myEdtRecord_P[cRecPre.PreferenceCode/3-9].requestFocus();
        		myEdtRecord_P[cRecPre.PreferenceCode/3-9].selectAll();
        	}
        	else if(cRecPre.PreferenceCode%3 == 2)
        	{
        		myEdtRecord_Pt[cRecPre.PreferenceCode/3-9].requestFocus();
        		myEdtRecord_Pt[cRecPre.PreferenceCode/3-9].selectAll();
        	}
        }
        else
        {
        	// Below 27 the row is the hole itself. Example: 14 is hole 4, column 2, so
        	// myEdtRecord_Pt[4] gets focus.
        	RecodePageForProf = 0;
        	
        	if(cRecPre.PreferenceCode%3 == 0)
        	{
        		myEdtRecord[cRecPre.PreferenceCode/3].requestFocus();
        		myEdtRecord[cRecPre.PreferenceCode/3].selectAll();
        	}
        	else if(cRecPre.PreferenceCode%3 == 1)
        	{
        		myEdtRecord_P[cRecPre.PreferenceCode/3].requestFocus();
        		myEdtRecord_P[cRecPre.PreferenceCode/3].selectAll();
        	}
        	else if(cRecPre.PreferenceCode%3 == 2)
        	{
        		myEdtRecord_Pt[cRecPre.PreferenceCode/3].requestFocus();
        		myEdtRecord_Pt[cRecPre.PreferenceCode/3].selectAll();
        	}
        }
	}
	
	private void LoadPreferences_before()
	{		
        cRecPre = new ClassRecordPreferences();
        cRecPre.LoadFile(strFileRecId);
        
        // Only the page is taken from the code here, because ViewShowForProf needs it before it
        // fills the rows; focus is placed later by LoadPreferences.
        if(cRecPre.PreferenceCode >= 27)
        {
        	RecodePageForProf = 1;
        }
        else
        {
        	RecodePageForProf = 0;
        }
	}
	
	
	private void ViewShowForProf()
	{
		if(GolfMenu.RECORD_TYPE == 0)
    	{
			btnRecNormal.setBackgroundResource(R.drawable.icon_nokey);
			btnRecPro.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecNormal.setTextColor(Color.BLACK);
			btnRecPro.setTextColor(Color.LTGRAY);
    	}
    	else if(GolfMenu.RECORD_TYPE == 1)
    	{
    		btnRecNormal.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecPro.setBackgroundResource(R.drawable.icon_nokey);
			btnRecNormal.setTextColor(Color.LTGRAY);
			btnRecPro.setTextColor(Color.BLACK);
    	}
		
    	// The page buttons and hole labels follow the page: the labels read 1..9 on page 0 and
    	// 10..18 on page 1.
    	if(RecodePageForProf == 0)
    	{
    		btnRecpage0.setBackgroundResource(R.drawable.icon_nokey);
			btnRecpage1.setBackgroundResource(R.drawable.icon_nokey_gray); 
			btnRecpage0.setTextColor(Color.BLACK); 
			btnRecpage1.setTextColor(Color.LTGRAY); 
			
			for(int ii=0;ii<9;ii++)
			{
				mylabH[ii].setText(new StringBuilder().append(ii+1).toString());
			}
    	}
    	else   //RecodePageForProf == 1
    	{
    		btnRecpage1.setBackgroundResource(R.drawable.icon_nokey);  
    		btnRecpage0.setBackgroundResource(R.drawable.icon_nokey_gray);
    		btnRecpage1.setTextColor(Color.BLACK);
    		btnRecpage0.setTextColor(Color.LTGRAY);
    		
    		for(int ii=9;ii<18;ii++)
    		{
    			mylabH[ii-9].setText(new StringBuilder().append(ii+1).toString());
    		}  		
    	}
		
    	if(iHoleCount>9)
    	{			
    		btnRecpage0.setVisibility(View.VISIBLE);   
    		btnRecpage1.setVisibility(View.VISIBLE);
    		
    		// On page 1 the rows past the last hole are hidden, so they show no front-nine values and
    		// take no input; page 0 shows them again.
    		int iRowVisibility = RecodePageForProf == 1 ? View.INVISIBLE : View.VISIBLE;
    		// Example: with 12 holes, ii runs 12..17, so rows 3..8 are hidden on page 1 and shown
    		// again on page 0.
    		for(int ii=iHoleCount;ii<18;ii++)
    		{
    			myEdtRecord[ii-9].setVisibility(iRowVisibility);
    			myEdtRecord_P[ii-9].setVisibility(iRowVisibility);
    			myEdtRecord_Pt[ii-9].setVisibility(iRowVisibility);
    			mybtnRecord_Fw[ii-9].setVisibility(iRowVisibility);
    			mybtnRecord_Sd[ii-9].setVisibility(iRowVisibility);
    		}
       	}
    	else
    	{
    		 // With nine holes or fewer there is one page. Rows past the last hole stay visible
    		 // but cannot take focus.
    		 btnRecpage0.setVisibility(View.GONE);   
    		 btnRecpage1.setVisibility(View.GONE);
    		 
    		 for(int ii=iHoleCount;ii<9;ii++)
    		 {
    			myEdtRecord[ii].setFocusable(false);
  				myEdtRecord_P[ii].setFocusable(false);
  				myEdtRecord_Pt[ii].setFocusable(false);
  				mybtnRecord_Fw[ii].setFocusable(false);
  				mybtnRecord_Sd[ii].setFocusable(false);
    		 }
    	}
			
		// Rows are filled from the page's holes. Each setText runs that row's watcher, which
		// resolves the hole from RecodePageForProf, so the page must already be set when this
		// runs.
		if (RecodePageForProf == 0)
		{
			if(iHoleCount > 9)
			{			
						for(int count=0;count<9;count++)
	        		{
	        			if (byLoadSaveRecord[count] == 127)
	        				myEdtRecord[count].setText("-");
	        			else
	        				myEdtRecord[count].setText(String.valueOf(byLoadSaveRecord[count]));
	        			if (byLoadSaveRecord_P[count] == 127)
	        				myEdtRecord_P[count].setText("-");
	        			else
	        				myEdtRecord_P[count].setText(String.valueOf(byLoadSaveRecord_P[count]));
	        		}
						
						// The _Pt column and the toggles are filled only in professional mode.
						// Toggle values other than 0 and 1 show "-".
						if(GolfMenu.RECORD_TYPE == 1)
		        		{
		        			for(int count=0;count<9;count++)
		        			{
		        				if (byLoadSaveRecord_Pt[count] == 127)
			        				myEdtRecord_Pt[count].setText("-");
			        			else
			        				myEdtRecord_Pt[count].setText(String.valueOf(byLoadSaveRecord_Pt[count]));
		        		
		        			if(byLoadSaveRecord_Fw[count] == 0)
			        			mybtnRecord_Fw[count].setText("N");
			        			
			        			else if(byLoadSaveRecord_Fw[count] == 1)
			        			{
			        				mybtnRecord_Fw[count].setText("Y");	       				
			        			}
			        			else
			        			{
			        				mybtnRecord_Fw[count].setText("-");	       				
			        			}
			        			
			        			if(byLoadSaveRecord_Sd[count] == 0)
			        			{
			        				mybtnRecord_Sd[count].setText("N");	      				
			        			}
			        			else if(byLoadSaveRecord_Sd[count] == 1)
			        			{
			        				mybtnRecord_Sd[count].setText("Y");       				
			        			}
			        			else
			        			{
			        				mybtnRecord_Sd[count].setText("-");       				
			        			}
		        			} 			        			
		        		}			        		
					}
			else   //iHoleCount <= 9
				     {
							// Only iHoleCount rows are written; the rows after them are left as
							// they are.
							for(int count=0;count<iHoleCount;count++)
			        		{
			        			if (byLoadSaveRecord[count] == 127)
			        				myEdtRecord[count].setText("-");
			        			else
			        				myEdtRecord[count].setText(String.valueOf(byLoadSaveRecord[count]));
			        			if (byLoadSaveRecord_P[count] == 127)
			        				myEdtRecord_P[count].setText("-");
			        			else
			        				myEdtRecord_P[count].setText(String.valueOf(byLoadSaveRecord_P[count]));
			        		}
							
							if(GolfMenu.RECORD_TYPE == 1)
			        		{
			        			for(int count=0;count<iHoleCount;count++)
			        			{
			        				if (byLoadSaveRecord_Pt[count] == 127)
				        				myEdtRecord_Pt[count].setText("-");
				        			else
				        				myEdtRecord_Pt[count].setText(String.valueOf(byLoadSaveRecord_Pt[count]));
			        		
				        			if(byLoadSaveRecord_Fw[count] == 0)
						        		mybtnRecord_Fw[count].setText("N");
						        		else if(byLoadSaveRecord_Fw[count] == 1)
						        		{
						        			mybtnRecord_Fw[count].setText("Y");	       				
						        		}
						        		else
						        		{
						        			mybtnRecord_Fw[count].setText("-");	       				
						        		}
						        			
						        		if(byLoadSaveRecord_Sd[count] == 0)
						        		{
						        			mybtnRecord_Sd[count].setText("N");	      				
						        		}
						        		else if(byLoadSaveRecord_Sd[count] == 1)
						        		{
						        			mybtnRecord_Sd[count].setText("Y");       				
						        		}
						        		else 
						        		{
						        			mybtnRecord_Sd[count].setText("-");       				
						        		}    
				        		} 			        			
			        		}			        								
				     }			   
			}
			else  //RecodePageForProf == 1
			{
				    // Page 1: hole count maps to row count - 9. Rows past the last hole are not
				    // written and were hidden above.
				    for(int count=9;count<iHoleCount;count++)
	        		{
	        			if (byLoadSaveRecord[count] == 127)
	        				myEdtRecord[count-9].setText("-");
	        			else
	        				myEdtRecord[count-9].setText(String.valueOf(byLoadSaveRecord[count]));
	        			if (byLoadSaveRecord_P[count] == 127)
	        				myEdtRecord_P[count-9].setText("-");
	        			else
	        				myEdtRecord_P[count-9].setText(String.valueOf(byLoadSaveRecord_P[count]));
	        		}
					
					if(GolfMenu.RECORD_TYPE == 1)
					{
	        			for(int count=9;count<iHoleCount;count++)
	        			{
	        				if (byLoadSaveRecord_Pt[count] == 127)
	        					myEdtRecord_Pt[count-9].setText("-");
		        			else
		        				myEdtRecord_Pt[count-9].setText(String.valueOf(byLoadSaveRecord_Pt[count]));
		        			
		        			// On this page only 0, 1 and 2 are mapped to text; any other value
		        			// leaves the button's previous text.
		        			if(byLoadSaveRecord_Fw[count] == 0)
				        		mybtnRecord_Fw[count-9].setText("N");
				        			else if(byLoadSaveRecord_Fw[count] == 1)
				        			{
				        				mybtnRecord_Fw[count-9].setText("Y");	       				
				        			}
				        				else if(byLoadSaveRecord_Fw[count] == 2)
				        			{
				        				mybtnRecord_Fw[count-9].setText("-");	       				
				        		     }
				        			
			        			
				        	if(byLoadSaveRecord_Sd[count] == 0)
				        			mybtnRecord_Sd[count-9].setText("N");	      				
				        				else if(byLoadSaveRecord_Sd[count] == 1)
					        			{
					        				mybtnRecord_Sd[count-9].setText("Y");       				
					        			}
					        				else if(byLoadSaveRecord_Sd[count] == 2)
						        			{
						        				mybtnRecord_Sd[count-9].setText("-");       				
						        			}		
				        		  
				        	}
						}  
				    
				    }	
		}
	

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);


        // The analysis item exists only in professional mode.
        if(GolfMenu.RECORD_TYPE == 1)
        {
        	menu.add(0, MENU_ANALYSIS, 0, getText(R.string.analysis)).setIcon(android.R.drawable.ic_menu_search);
        }
        // Shot track is offered in both modes.
        menu.add(0, MENU_SHOTTRACK, 0, getText(R.string.ShotTrack)).setIcon(android.R.drawable.ic_menu_mylocation);

        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        Intent intent = null;

        switch (item.getItemId()) {
        
            case MENU_ANALYSIS:
            	// Analysis is refused while a value is below -3. Otherwise the record and cursor
            	// are saved first, and then the analysis screen starts with the hole count added
            	// to the extras.
            	if(isValid() == false)
                {    	
                	openOptionsDialog4();
                }
                else
                { 
                	 savefile();
           			  
             		cRecPre.WriteFile(strFileRecId);
             		
             		
             		intent = new Intent();                 	
         			
         			// bundle is this activity's extras object, so HOLECOUNT stays in it for any
         			// later intent built from it.
         			bundle.putInt("HOLECOUNT", iHoleCount);
         			
         			intent.putExtras(bundle);
         			                       	
             		intent.setClass(RecordShow2.this, RecordAnalysis.class);

         			startActivity(intent); //轉場動作                  
                 
                }
            
                
            	break;

            case MENU_SHOTTRACK:
            	
            	// The shot-track screen needs both the .shttrk file and the strRecordId.colmap
            	// file. If either is missing, the same RecordShow_NoColorLayout message is shown.
            	if(IsHaveShotTrackFile() == true)    //1 有shttrk檔 而且有colmap檔 => 啟動ShotTrackShow.class
                {
                	// IsHaveShotTrackFile has just set strFileShotTrackId, which goes into the
                	// extras below.
                	if(IsHaveColorMapFile() == true)
                    {
                    	savefile(); 
                    	cRecPre.WriteFile(strFileRecId);
               		
                    	intent = new Intent();
                        
                        // The extras gain the record id and the shot-track file name.
                        bundle.putString("RECORDID", strRecordId);
	                    bundle.putString("FILESHOTTRACKID", strFileShotTrackId);
	           		 
	           		    intent.putExtras(bundle);  //跳轉前 將資料送至下一個頁面		
	           		                		
	           		    intent.setClass(RecordShow2.this, ShotTrackShow.class );
	           		        
	           		    startActivity(intent);
	
                    }
                    else
                    {
                    	 String DialogMsg = getText(R.string.RecordShow_NoColorLayout).toString();
  	          		
                    	 openOptionsDialog(DialogMsg);
	          		
                    }                	
                
                 
                }
                else    //無shttrk檔
                {
                	String DialogMsg = getText(R.string.RecordShow_NoColorLayout).toString();
                	openOptionsDialog(DialogMsg);
            	                	 
                }
            	
                
            	break;

        }
        return true;
    }
        
        private boolean IsHaveShotTrackFile()   //判斷有無shttrk檔
        {    	
        		// The name is derived from the record file name, e.g. "abc.rec" becomes
        		// "abc.shttrk". It also sets strFileShotTrackId, which the shot-track item passes on.
        		strFileShotTrackId = strFileRecId.replace(".rec", ".shttrk");
        		
                // String.replace changes every ".rec" in the name, not only the ending. A name
                // without ".rec" is looked up unchanged.
                File file_forShotTrackFile = new File(GolfMenu.SDCARD_PATH + File.separator + strFileShotTrackId);
                // isFile is false for a missing path and for a directory.
                if(file_forShotTrackFile.isFile() == true)
                {	
                	return true;
                }
                else
                {                 
                    return false;
                }
            
        }
        
        private boolean IsHaveColorMapFile()   //判斷有無colmap檔
        {    	
                // The map file is named from the record id of the loaded record. Example: id "R1"
                // looks for R1.colmap under SDCARD_PATH.
                File file_forMap = new File(GolfMenu.SDCARD_PATH + File.separator + strRecordId + ".colmap");
                if(file_forMap.isFile() == true)
                {	
                	return true;
                }
                else
                {                 
                    return false;
                }
            
        }
        
        
        
	    private void openOptionsDialog(String DialogMsg){    	    

	        // Message dialog with one button. The handler is empty because AlertDialog closes
	        // itself when a button is pressed.
	        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
	        dialogBuilder.setMessage(DialogMsg);
	        dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
	     
	         @Override
	         public void onClick(DialogInterface dialog, int which) {      
	         }      
	        }).show();
	  
	        
	    }
        
	    /**
	     * Shows the value_limit message whenever an action is refused because isValid() found a
	     * value below -3.
	     */
	    private void openOptionsDialog4(){    	    

	        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
	        dialogBuilder.setMessage(getText(R.string.value_limit));
	        dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
	     
	         @Override
	         public void onClick(DialogInterface dialog, int which) { 
	         }      
	        }).show();
  
	        
	    }
	    
	    
	    private void openOptionsDialog5(){    	    

	        // Same dialog with the value_limit2 message, which the watchers show for values above
	        // 15.
	        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow2.this);
	        dialogBuilder.setMessage(getText(R.string.value_limit2));
	        dialogBuilder.setPositiveButton(getText(R.string.yes),new DialogInterface.OnClickListener(){
	     
	         @Override
	         public void onClick(DialogInterface dialog, int which) { 
	         }      
	        }).show();
  
	        
	    }
	    
	    
	    // false when any entered value is below -3
		private boolean isValid()
		{
			 // Tests the three columns of holes 0..iHoleCount-1 against the lower bound only. Each
			 // parse has its own try, so "-", empty text, or a row index with no view throws and
			 // is passed over as valid. In the professional layout indexes 9 and up hold no views,
			 // so only the nine rows on screen are tested.
			 boolean boValid = true;
			 for(int ii=0;ii<iHoleCount;ii++)
			 {   
				    try
				      {
					 if(Integer.parseInt(myEdtRecord[ii].getText().toString())<-3)
					 { 
						 boValid = false;
				
						 // break leaves the for loop, not just the try, so no later hole is tested
						 // once one fails.
						 break;
					 }			      
				      }
				      catch(Exception e)
				      {			     
				      }
				 try
				   {      
					   if(Integer.parseInt(myEdtRecord_P[ii].getText().toString())<-3)
					   {
						   boValid = false;
					
						break;
					   }
			    	
				   }
				   catch(Exception e)
				   { 
				   }
			  try
			    {          
				  if(Integer.parseInt(myEdtRecord_Pt[ii].getText().toString())<-3)
				  {
					  boValid = false;
					
					  break;
				
				  }      	
			    }
			    
			    catch(Exception e)
			    {
			    }
			 }
		  return boValid;
	
		}
	    
		
		
	    private void loadfile()
	    {
	    	// The fields of cLRec are read right after it is constructed. The byte arrays here are
	    	// the same objects as cLRec's, and cLRec is handed back to ClassWriteRecord on save.
	    	cLRec = new ClassLoadRecord(strFileRecId);
	        byLoadSaveRecord = cLRec.getRecord;  
	        byLoadSaveRecord_P = cLRec.getRecord_P; 
	        byLoadSaveRecord_Pt = cLRec.getRecord_Pt;
	        byLoadSaveRecord_Fw = cLRec.getRecord_Fw;
	  	    byLoadSaveRecord_Sd = cLRec.getRecord_Sd;
	  	    strRecordSubName = cLRec.getRecordSubName;   //存檔用
	  	    // iHoleCount bounds every later loop and row lock, so no view setup may run before
	  	    // this.
	  	    iHoleCount = cLRec.getHoleCount;
	  	    strRecordId = cLRec.getRecordId;
	  	    
	    }
	    
	    
	    private void savefile()
	    {
	    	// A removed card only logs and shows a toast; the write below still runs.
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
	    	{ 
	    		Log.d("DEBUG", "The Card is Not Mounted ");
			  
	    		Toast.makeText(RecordShow2.this, this.getText(R.string.Begin_SDNotMounted), Toast.LENGTH_LONG).show();
	    	} 
	    	
	    	if(GolfMenu.RECORD_TYPE == 1)
	    	{
	    		// Holes with no main value get _Pt cleared to 0x7f and both toggles set to 2.
	    		// Example: a hole left as "-" is saved with _Pt and both toggles showing "-"; _P
	    		// is left as entered.
	    		for(int ii=0;ii<iHoleCount;ii++){
		    		if(byLoadSaveRecord[ii] == 0x7f){
		    			byLoadSaveRecord_Pt[ii] = 0x7f;
		    			byLoadSaveRecord_Fw[ii] = 2;
		    			byLoadSaveRecord_Sd[ii] = 2;
		    		}
		    	}
	    		// All five arrays go to ClassWriteRecord, together with cLRec, the sub name and
	    		// the record id; the object is not kept.
	    		new ClassWriteRecord(cLRec,strRecordSubName, strFileRecId, byLoadSaveRecord, byLoadSaveRecord_P, byLoadSaveRecord_Pt, byLoadSaveRecord_Fw, byLoadSaveRecord_Sd);
	    		
	    	}
	    	else if(GolfMenu.RECORD_TYPE == 0)
	    	{
	    		// Single mode passes only the main values.
	    		new ClassWriteRecord(cLRec, strRecordSubName, strFileRecId, byLoadSaveRecord);
	    		
	    	}
	    
	    }
	
}
