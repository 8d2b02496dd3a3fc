/*
 * Shows and edits a saved golf scorecard for four players, nine rows at a time, with a par row
 * that takes no input. onCreate and onRestart build the screen in a fixed order: load the record,
 * bind the widgets, attach listeners, pick the page from the saved cell code, fill the rows, then
 * focus the saved cell. Edits flow through per-cell text watchers into the record's arrays and
 * re-total the Out, In and Total columns. Focus listeners keep a shared cell code (hole index
 * times four plus player) current for the Enter key and for restoring focus. onPause writes both
 * the record and the cell code back, and a menu item opens a shot-track screen when two data files
 * exist beside the record.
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

import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassRecordFor4P;
import pag.SonoBeta.MyCourse.ClassRecordPreferencesFor4P;
import pag.SonoBeta.R;

/**
 * Holds one record (cRec4P) and one focus preference (cRecPre), both loaded by the same file id.
 * Every widget array is indexed by row 0..8, and a row's hole index is the row plus 9 whenever
 * RecodePage is 1.
 */
public class RecordShow4P extends Activity {

	/**
	 * Menu item id for the shot-track entry, the only item added in onCreateOptionsMenu and the
	 * only one onOptionsItemSelected acts on.
	 */
	protected static final int MENU_SHOTTRACK = Menu.FIRST + 3;

	private Button btnRecPage0, btnRecPage1;
	private EditText edtHole, edtPar;
	/**
	 * Index 0..3 is player 1..4; each edit is copied into the record's getPlayerName array at the
	 * same index.
	 */
	private EditText[] myEdtRec_PName;// 4
	/**
	 * Par cells, one per row; viewsShow makes them non-focusable, so only the four player columns
	 * take input.
	 */
	private EditText[] myEdtRec_P;// 9
	private EditText[] myEdtRec_1P;// 9
	private EditText[] myEdtRec_2P;// 9
	private EditText[] myEdtRec_3P;// 9
	private EditText[] myEdtRec_4P;// 9

	/**
	 * Row labels holding hole numbers, rewritten on each page change: 1..9 or 10..18.
	 */
	private TextView[] mylabH; // 9
	private TextView labOutOrIn, txtOutOrIn_P, labTotal, txtTotal_P;

	/**
	 * Per-player subtotal and total cells, index 0..3 for players 1..4; txtOutOrIn_P and
	 * txtTotal_P hold the par sums.
	 */
	private TextView[] txtOutOrIn_Player;// 4
	private TextView[] txtTotal_Player;// 4

	private int RecodePage = 0;// 0:out_nine hole 1:in_nine hole
	/**
	 * Number of holes in the loaded record. More than 9 enables the second page; 9 or fewer hides
	 * the page buttons and locks the unused rows.
	 */
	private int iHoleCount;
	/**
	 * Text a score cell held when it last gained focus; a watcher puts it back when an entry falls
	 * outside -3..15. It is shared by all cells, so it only holds for the cell that currently has
	 * focus.
	 */
	private String strTemporary;

	/**
	 * Its PreferenceCode encodes the focused cell as hole index times 4 plus player index 0..3, so
	 * 0 is hole 1 player 1 and 36 is hole 10 player 1. It is read and written here and saved
	 * beside the record.
	 */
	private ClassRecordPreferencesFor4P cRecPre;

	/**
	 * Record file id from the intent extra FILE_RECORD_ID_FOR4P; it is passed to both the record
	 * and the preference loaders.
	 */
	private String strFileRecId;
	/**
	 * Set only by IsHaveShotTrackFile, so that method must run before this is passed on to
	 * ShotTrackShow.
	 */
	private String strFileShotTrackId;
	private ClassRecordFor4P cRec4P;
	/**
	 * The launching intent's extras, reused as the extras of the ShotTrackShow intent so that
	 * screen also receives the original keys.
	 */
	private Bundle bundle;

	/**
	 * loadfile must come first because listener and viewsShow read iHoleCount and cRec4P. listener
	 * runs before viewsShow so that the setText calls there fire the watchers, which store each
	 * value and fill the totals through CountGrade.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras with FILE_RECORD_ID_FOR4P, as the file id is read
		// from them directly.
		bundle = this.getIntent().getExtras();
		strFileRecId = bundle.getString("FILE_RECORD_ID_FOR4P");
		setContentView(R.layout.record_4player);
		loadfile();
		Views();
		listener();
		// loadPreference_before sets RecodePage before viewsShow draws, so the rows and the
		// watchers' hole indices match the page of the saved cell. loadPreference then moves focus
		// there once the cells hold text.
		loadPreference_before();
		viewsShow();
		loadPreference();
	}

	/**
	 * Saves on every pause, so edits are on file before another screen such as ShotTrackShow
	 * starts or the app is left. The record write is skipped when external storage is removed,
	 * while cRecPre.WriteFile is called either way.
	 */
	@Override
	protected void onPause() { // activity跳離
		super.onPause();
		savefile();
		cRecPre.WriteFile(strFileRecId);
	}

	/**
	 * Rebuilds the whole screen from the files that onPause has just written. The new layout gets
	 * fresh widgets, so listeners are attached once to each new view.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		setContentView(R.layout.record_4player);
		loadfile();
		Views();
		listener();
		loadPreference_before();
		viewsShow();
		loadPreference();
	}

	/**
	 * Moves focus on Enter in the order player 1, 2, 3, 4 of a hole, then player 1 of the next
	 * hole, using the cell code the focus listeners keep. A hole index of 9 or more means page 1,
	 * so the row is the index minus 9. Example: code 13 is hole index 3, player 2, so focus goes
	 * to player 3 in row 3.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) { // enter

			int focus_num_Hole;
			focus_num_Hole = cRecPre.PreferenceCode / 4;

			if (focus_num_Hole < 9) {
				if ((cRecPre.PreferenceCode % 4) == 0) {
					myEdtRec_2P[focus_num_Hole].requestFocus();
					myEdtRec_2P[focus_num_Hole].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 1) {
					myEdtRec_3P[focus_num_Hole].requestFocus();
					myEdtRec_3P[focus_num_Hole].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 2) {
					myEdtRec_4P[focus_num_Hole].requestFocus();
					myEdtRec_4P[focus_num_Hole].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 3) {
					// After player 4 the step depends on course length. On more than 9 holes the
					// last row of page 0 (code 35, hole index 8) switches to page 1 and focuses
					// player 1 of hole 10, whose focus listener then sets the code to 36. On 9
					// holes or fewer focus stays on the last hole.
					if (iHoleCount > 9) {
						if (focus_num_Hole != 8) {
							myEdtRec_1P[focus_num_Hole + 1].requestFocus();
							myEdtRec_1P[focus_num_Hole + 1].selectAll();
						} else {
							// RecodePage must be set before viewsShow so the redraw and the
							// watchers it fires use hole indices 9..17.
							RecodePage = 1;
							viewsShow();
							myEdtRec_1P[0].requestFocus();
							myEdtRec_1P[0].selectAll();
						}
					} else {
						// Example: on a 7-hole course code 27 is hole index 6, player 4, equal to
						// iHoleCount - 1, so nothing moves.
						if (focus_num_Hole != (iHoleCount - 1)) {
							myEdtRec_1P[focus_num_Hole + 1].requestFocus();
							myEdtRec_1P[focus_num_Hole + 1].selectAll();
						}
					}
				}
			} else {
				// Page 1 repeats the same steps on rows offset by 9.
				if ((cRecPre.PreferenceCode % 4) == 0) {
					myEdtRec_2P[focus_num_Hole - 9].requestFocus();
					myEdtRec_2P[focus_num_Hole - 9].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 1) {
					myEdtRec_3P[focus_num_Hole - 9].requestFocus();
					myEdtRec_3P[focus_num_Hole - 9].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 2) {
					myEdtRec_4P[focus_num_Hole - 9].requestFocus();
					myEdtRec_4P[focus_num_Hole - 9].selectAll();
				} else if ((cRecPre.PreferenceCode % 4) == 3) {
					// Example: on 18 holes code 71 is hole index 17, player 4, equal to iHoleCount
					// - 1, so focus stays; code 43 (hole index 10, player 4) moves to player 1 in
					// row 2, which is hole 12.
					if (focus_num_Hole != iHoleCount - 1) {
						myEdtRec_1P[focus_num_Hole + 1 - 9].requestFocus();
						myEdtRec_1P[focus_num_Hole + 1 - 9].selectAll();
					}

				}
			}
		}
		// The key is passed on to the superclass on every path, whether or not focus moved.
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Creates a new record object and loads it by file id, replacing cRec4P and iHoleCount each
	 * time, so onRestart works from the file as onPause saved it.
	 */
	private void loadfile() {
		cRec4P = new ClassRecordFor4P();
		cRec4P.LoadFile(strFileRecId);
		iHoleCount = cRec4P.getHoleCount;
	}

	/**
	 * Binds the widgets of the current layout into fixed arrays of 4 players and 9 rows and sets
	 * their fonts. It must run after each setContentView, because old references would point at
	 * the replaced views.
	 */
	private void Views() {
		btnRecPage0 = (Button) findViewById(R.id.btnRecShow4P_Page1);
		btnRecPage1 = (Button) findViewById(R.id.btnRecShow4P_Page2);

		myEdtRec_PName = new EditText[4];
		myEdtRec_P = new EditText[9];
		myEdtRec_1P = new EditText[9];
		myEdtRec_2P = new EditText[9];
		myEdtRec_3P = new EditText[9];
		myEdtRec_4P = new EditText[9];
		mylabH = new TextView[9];

		edtHole = (EditText) findViewById(R.id.edtRecShow4P_Hole);
		edtPar = (EditText) findViewById(R.id.edtRecShow4P_P);

		myEdtRec_PName[0] = (EditText) findViewById(R.id.edtRecShow4P_1PName);
		myEdtRec_PName[1] = (EditText) findViewById(R.id.edtRecShow4P_2PName);
		myEdtRec_PName[2] = (EditText) findViewById(R.id.edtRecShow4P_3PName);
		myEdtRec_PName[3] = (EditText) findViewById(R.id.edtRecShow4P_4PName);

		myEdtRec_P[0] = (EditText) findViewById(R.id.edtRecShow4P_P_H1);
		myEdtRec_P[1] = (EditText) findViewById(R.id.edtRecShow4P_P_H2);
		myEdtRec_P[2] = (EditText) findViewById(R.id.edtRecShow4P_P_H3);
		myEdtRec_P[3] = (EditText) findViewById(R.id.edtRecShow4P_P_H4);
		myEdtRec_P[4] = (EditText) findViewById(R.id.edtRecShow4P_P_H5);
		myEdtRec_P[5] = (EditText) findViewById(R.id.edtRecShow4P_P_H6);
		myEdtRec_P[6] = (EditText) findViewById(R.id.edtRecShow4P_P_H7);
		myEdtRec_P[7] = (EditText) findViewById(R.id.edtRecShow4P_P_H8);
		myEdtRec_P[8] = (EditText) findViewById(R.id.edtRecShow4P_P_H9);

		myEdtRec_1P[0] = (EditText) findViewById(R.id.edtRecShow4P_play1_H1);
		myEdtRec_1P[1] = (EditText) findViewById(R.id.edtRecShow4P_play1_H2);
		myEdtRec_1P[2] = (EditText) findViewById(R.id.edtRecShow4P_play1_H3);
		myEdtRec_1P[3] = (EditText) findViewById(R.id.edtRecShow4P_play1_H4);
		myEdtRec_1P[4] = (EditText) findViewById(R.id.edtRecShow4P_play1_H5);
		myEdtRec_1P[5] = (EditText) findViewById(R.id.edtRecShow4P_play1_H6);
		myEdtRec_1P[6] = (EditText) findViewById(R.id.edtRecShow4P_play1_H7);
		myEdtRec_1P[7] = (EditText) findViewById(R.id.edtRecShow4P_play1_H8);
		myEdtRec_1P[8] = (EditText) findViewById(R.id.edtRecShow4P_play1_H9);

		myEdtRec_2P[0] = (EditText) findViewById(R.id.edtRecShow4P_play2_H1);
		myEdtRec_2P[1] = (EditText) findViewById(R.id.edtRecShow4P_play2_H2);
		myEdtRec_2P[2] = (EditText) findViewById(R.id.edtRecShow4P_play2_H3);
		myEdtRec_2P[3] = (EditText) findViewById(R.id.edtRecShow4P_play2_H4);
		myEdtRec_2P[4] = (EditText) findViewById(R.id.edtRecShow4P_play2_H5);
		myEdtRec_2P[5] = (EditText) findViewById(R.id.edtRecShow4P_play2_H6);
		myEdtRec_2P[6] = (EditText) findViewById(R.id.edtRecShow4P_play2_H7);
		myEdtRec_2P[7] = (EditText) findViewById(R.id.edtRecShow4P_play2_H8);
		myEdtRec_2P[8] = (EditText) findViewById(R.id.edtRecShow4P_play2_H9);

		myEdtRec_3P[0] = (EditText) findViewById(R.id.edtRecShow4P_play3_H1);
		myEdtRec_3P[1] = (EditText) findViewById(R.id.edtRecShow4P_play3_H2);
		myEdtRec_3P[2] = (EditText) findViewById(R.id.edtRecShow4P_play3_H3);
		myEdtRec_3P[3] = (EditText) findViewById(R.id.edtRecShow4P_play3_H4);
		myEdtRec_3P[4] = (EditText) findViewById(R.id.edtRecShow4P_play3_H5);
		myEdtRec_3P[5] = (EditText) findViewById(R.id.edtRecShow4P_play3_H6);
		myEdtRec_3P[6] = (EditText) findViewById(R.id.edtRecShow4P_play3_H7);
		myEdtRec_3P[7] = (EditText) findViewById(R.id.edtRecShow4P_play3_H8);
		myEdtRec_3P[8] = (EditText) findViewById(R.id.edtRecShow4P_play3_H9);

		myEdtRec_4P[0] = (EditText) findViewById(R.id.edtRecShow4P_play4_H1);
		myEdtRec_4P[1] = (EditText) findViewById(R.id.edtRecShow4P_play4_H2);
		myEdtRec_4P[2] = (EditText) findViewById(R.id.edtRecShow4P_play4_H3);
		myEdtRec_4P[3] = (EditText) findViewById(R.id.edtRecShow4P_play4_H4);
		myEdtRec_4P[4] = (EditText) findViewById(R.id.edtRecShow4P_play4_H5);
		myEdtRec_4P[5] = (EditText) findViewById(R.id.edtRecShow4P_play4_H6);
		myEdtRec_4P[6] = (EditText) findViewById(R.id.edtRecShow4P_play4_H7);
		myEdtRec_4P[7] = (EditText) findViewById(R.id.edtRecShow4P_play4_H8);
		myEdtRec_4P[8] = (EditText) findViewById(R.id.edtRecShow4P_play4_H9);

		mylabH[0] = (TextView) findViewById(R.id.labRecShow4P_H1);
		mylabH[1] = (TextView) findViewById(R.id.labRecShow4P_H2);
		mylabH[2] = (TextView) findViewById(R.id.labRecShow4P_H3);
		mylabH[3] = (TextView) findViewById(R.id.labRecShow4P_H4);
		mylabH[4] = (TextView) findViewById(R.id.labRecShow4P_H5);
		mylabH[5] = (TextView) findViewById(R.id.labRecShow4P_H6);
		mylabH[6] = (TextView) findViewById(R.id.labRecShow4P_H7);
		mylabH[7] = (TextView) findViewById(R.id.labRecShow4P_H8);
		mylabH[8] = (TextView) findViewById(R.id.labRecShow4P_H9);

		labOutOrIn = (TextView) findViewById(R.id.labRecShow4P_OutOrIn);
		txtOutOrIn_P = (TextView) findViewById(R.id.txtRecShow4P_OutOrIn_P);
		txtOutOrIn_Player = new TextView[4];

		txtOutOrIn_Player[0] = (TextView) findViewById(R.id.txtRecShow4P_OutOrIn_1P);
		txtOutOrIn_Player[1] = (TextView) findViewById(R.id.txtRecShow4P_OutOrIn_2P);
		txtOutOrIn_Player[2] = (TextView) findViewById(R.id.txtRecShow4P_OutOrIn_3P);
		txtOutOrIn_Player[3] = (TextView) findViewById(R.id.txtRecShow4P_OutOrIn_4P);

		labTotal = (TextView) findViewById(R.id.labRecShow4P_Total);
		txtTotal_P = (TextView) findViewById(R.id.txtRecShow4P_Total_P);
		txtTotal_Player = new TextView[4];
		txtTotal_Player[0] = (TextView) findViewById(R.id.txtRecShow4P_Total_1P);
		txtTotal_Player[1] = (TextView) findViewById(R.id.txtRecShow4P_Total_2P);
		txtTotal_Player[2] = (TextView) findViewById(R.id.txtRecShow4P_Total_3P);
		txtTotal_Player[3] = (TextView) findViewById(R.id.txtRecShow4P_Total_4P);

		btnRecPage0.getPaint().setFakeBoldText(true); // 設置為粗體
		btnRecPage0.setTextSize(20); // 設置為字型大小
		btnRecPage1.getPaint().setFakeBoldText(true); // 設置為粗體
		btnRecPage1.setTextSize(20); // 設置為字型大小

		// The hole and par header cells are display only.
		edtHole.setFocusable(false);
		edtPar.setFocusable(false);

		int ii;// count
		for (ii = 0; ii < 9; ii++) {
			myEdtRec_P[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			myEdtRec_P[ii].setTextSize(30); // 設置為字型大小
			myEdtRec_1P[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			myEdtRec_1P[ii].setTextSize(30); // 設置為字型大小
			myEdtRec_2P[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			myEdtRec_2P[ii].setTextSize(30); // 設置為字型大小
			myEdtRec_3P[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			myEdtRec_3P[ii].setTextSize(30); // 設置為字型大小
			myEdtRec_4P[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			myEdtRec_4P[ii].setTextSize(30); // 設置為字型大小
			mylabH[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			mylabH[ii].setTextSize(30); // 設置為字型大小
		}

		labOutOrIn.getPaint().setFakeBoldText(true); // 設置為粗體
		labOutOrIn.setTextSize(24); // 設置為字型大小

		labTotal.getPaint().setFakeBoldText(true); // 設置為粗體
		labTotal.setTextSize(24); // 設置為字型大小

		txtOutOrIn_P.getPaint().setFakeBoldText(true); // 設置為粗體
		txtOutOrIn_P.setTextSize(24); // 設置為字型大小
		txtTotal_P.getPaint().setFakeBoldText(true); // 設置為粗體
		txtTotal_P.setTextSize(24); // 設置為字型大小

		for (ii = 0; ii < 4; ii++) {
			txtOutOrIn_Player[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			txtOutOrIn_Player[ii].setTextSize(24); // 設置為字型大小
			txtTotal_Player[ii].getPaint().setFakeBoldText(true); // 設置為粗體
			txtTotal_Player[ii].setTextSize(24); // 設置為字型大小
		}
	}

	/**
	 * Wires the two page buttons, the four name fields and, through handlelistener, the score
	 * cells. Listeners are added, not replaced, so running this twice on the same views would fire
	 * each watcher twice.
	 */
	private void listener() {
		btnRecPage0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecodePage = 0;
				viewsShow();
				myEdtRec_1P[0].requestFocus();
				myEdtRec_1P[0].selectAll();
				// A field that kept focus across the page change would roll back to the other
				// page's text, so the text to roll back to is taken from the new page.
				strTemporary = myEdtRec_1P[0].getText().toString();
				// If this cell already had focus, requestFocus gives no focus event, so the cell
				// code is set here directly: 0 is hole index 0, player 1.
				cRecPre.PreferenceCode = 0;
			}

		});

		btnRecPage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecodePage = 1;
				viewsShow();
				myEdtRec_1P[0].requestFocus();
				myEdtRec_1P[0].selectAll();
				strTemporary = myEdtRec_1P[0].getText().toString();

				// 36 is hole index 9 times 4 plus player 0, the first cell of page 1, which
				// onKeyUp and loadPreference read as page 1.
				cRecPre.PreferenceCode = 36;
			}

		});

		// Copied to a final local so each anonymous watcher keeps its own player index.
		for (int ii = 0; ii < 4; ii++) {
			final int countforPName = ii;
			myEdtRec_PName[countforPName].addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					int countfinal;
					countfinal = countforPName;
					cRec4P.getPlayerName[countfinal] = myEdtRec_PName[countfinal].getText().toString();

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

			});
		}

		// Each listener works out its hole index from the page current when it fires, so a course
		// of more than 9 holes gets listeners on all nine rows whichever page is shown now.
		if (RecodePage == 0) {

			if (iHoleCount > 9) {

				for (int count = 0; count < 9; count++) {
					handlelistener(count, count);
				}
			} else {

				for (int count = 0; count < iHoleCount; count++) {
					handlelistener(count, count);
				}
			}
		} else {

			for (int count = 9; count < 18; count++) {
				handlelistener(count, count - 9);
			}
		}
	}

	/**
	 * Loads the saved cell code for this record and chooses the page from it alone: codes 36 and
	 * above, hole index 9 onward, are page 1.
	 */
	private void loadPreference_before() {

		cRecPre = new ClassRecordPreferencesFor4P();
		cRecPre.LoadFile(strFileRecId);

		if (cRecPre.PreferenceCode >= 36)
			RecodePage = 1;
		else
			RecodePage = 0;
	}

	/**
	 * Focuses and selects the saved cell, splitting the code into row and player as onKeyUp does.
	 * Example: code 41 gives hole index 10, player 2, row 1 of page 1. The code must lie in 0..71
	 * so the row stays within 0..8. The focus listener that fires records strTemporary and writes
	 * the same code back.
	 */
	private void loadPreference() {

		if (cRecPre.PreferenceCode >= 36) {
			RecodePage = 1;
			if ((cRecPre.PreferenceCode % 4) == 0) {
				myEdtRec_1P[(cRecPre.PreferenceCode / 4) - 9].requestFocus();
				myEdtRec_1P[(cRecPre.PreferenceCode / 4) - 9].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 1) {
				myEdtRec_2P[(cRecPre.PreferenceCode / 4) - 9].requestFocus();
				myEdtRec_2P[(cRecPre.PreferenceCode / 4) - 9].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 2) {
				myEdtRec_3P[(cRecPre.PreferenceCode / 4) - 9].requestFocus();
				myEdtRec_3P[(cRecPre.PreferenceCode / 4) - 9].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 3) {
				myEdtRec_4P[(cRecPre.PreferenceCode / 4) - 9].requestFocus();
				myEdtRec_4P[(cRecPre.PreferenceCode / 4) - 9].selectAll();
			}
		} else {
			RecodePage = 0;
			if ((cRecPre.PreferenceCode % 4) == 0) {
				myEdtRec_1P[cRecPre.PreferenceCode / 4].requestFocus();
				myEdtRec_1P[cRecPre.PreferenceCode / 4].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 1) {
				myEdtRec_2P[cRecPre.PreferenceCode / 4].requestFocus();
				myEdtRec_2P[cRecPre.PreferenceCode / 4].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 2) {
				myEdtRec_3P[cRecPre.PreferenceCode / 4].requestFocus();
				myEdtRec_3P[cRecPre.PreferenceCode / 4].selectAll();
			} else if ((cRecPre.PreferenceCode % 4) == 3) {
				myEdtRec_4P[cRecPre.PreferenceCode / 4].requestFocus();
				myEdtRec_4P[cRecPre.PreferenceCode / 4].selectAll();
			}
		}
	}

	/**
	 * Redraws the visible page from cRec4P: names, button styles, hole labels, visibility, row
	 * heights and scores. Its setText calls fire the watchers attached in listener, which write
	 * the values back and call CountGrade, so this is also where the totals first appear.
	 */
	private void viewsShow() {

		for (int ii = 0; ii < 4; ii++) {
			myEdtRec_PName[ii].setText(cRec4P.getPlayerName[ii]);
		}

		// Page 0 labels the rows 1..9 and the subtotal Out; page 1 labels them 10..18 and In. The
		// active page's button is drawn dark and the other grey.
		if (RecodePage == 0) {
			btnRecPage0.setBackgroundResource(R.drawable.icon_nokey);
			btnRecPage1.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecPage0.setTextColor(Color.BLACK);
			btnRecPage1.setTextColor(Color.LTGRAY);
			for (int ii = 0; ii < 9; ii++) {
				mylabH[ii].setText("" + (ii + 1));
			}
			labOutOrIn.setText(getText(R.string.Out));
		} else {
			btnRecPage1.setBackgroundResource(R.drawable.icon_nokey);
			btnRecPage0.setBackgroundResource(R.drawable.icon_nokey_gray);
			btnRecPage1.setTextColor(Color.BLACK);
			btnRecPage0.setTextColor(Color.LTGRAY);
			for (int ii = 9; ii < 18; ii++) {
				mylabH[ii - 9].setText("" + (ii + 1));
			}
			labOutOrIn.setText(getText(R.string.In));
		}

		// Both page buttons show only when the course has more than 9 holes.
		if (iHoleCount > 9) {
			btnRecPage0.setVisibility(View.VISIBLE);
			btnRecPage1.setVisibility(View.VISIBLE);
			// Rows beyond the course's holes are hidden on the second page, so they show no front-nine
			// scores and take no input; the first page shows them again.
			int iRowVisibility = RecodePage == 1 ? View.INVISIBLE : View.VISIBLE;
			// Example: 12 holes gives ii 12..17, rows 3..8 (holes 13..18), hidden on page 1 and
			// shown again on page 0. With 18 holes the loop does nothing.
			for (int ii = iHoleCount; ii < 18; ii++) {
				myEdtRec_P[ii - 9].setVisibility(iRowVisibility);
				myEdtRec_1P[ii - 9].setVisibility(iRowVisibility);
				myEdtRec_2P[ii - 9].setVisibility(iRowVisibility);
				myEdtRec_3P[ii - 9].setVisibility(iRowVisibility);
				myEdtRec_4P[ii - 9].setVisibility(iRowVisibility);
			}
		} else {
			btnRecPage0.setVisibility(View.GONE);
			btnRecPage1.setVisibility(View.GONE);
			// On 9 holes or fewer the rows past the last hole stay visible but take no focus, so
			// no score can be typed into them.
			for (int ii = iHoleCount; ii < 9; ii++) {
				myEdtRec_1P[ii].setFocusable(false);
				myEdtRec_2P[ii].setFocusable(false);
				myEdtRec_3P[ii].setFocusable(false);
				myEdtRec_4P[ii].setFocusable(false);
			}
		}
		// Row height is a fraction of GolfMenu.ACT_HEIGHT. With a height of 900, more than 9 holes
		// gives 75 per score row and 56 per header or total row (0.75 of it, truncated); 9 holes
		// or fewer give 80 and 60.
		float floUnit_H;
		if (iHoleCount > 9) {
			floUnit_H = GolfMenu.ACT_HEIGHT / 12.0f;
		} else {
			floUnit_H = GolfMenu.ACT_HEIGHT / 11.25f;
		}
		btnRecPage0.getLayoutParams().height = (int) (floUnit_H * 0.75);
		btnRecPage1.getLayoutParams().height = (int) (floUnit_H * 0.75);
		edtHole.getLayoutParams().height = (int) (floUnit_H * 0.75);
		edtPar.getLayoutParams().height = (int) (floUnit_H * 0.75);

		for (int ii = 0; ii < 4; ii++) {
			myEdtRec_PName[ii].getLayoutParams().height = (int) (floUnit_H * 0.75);
		}

		for (int ii = 0; ii < 9; ii++) {
			mylabH[ii].getLayoutParams().height = (int) floUnit_H;
			myEdtRec_P[ii].getLayoutParams().height = (int) floUnit_H;
			myEdtRec_1P[ii].getLayoutParams().height = (int) floUnit_H;
			myEdtRec_2P[ii].getLayoutParams().height = (int) floUnit_H;
			myEdtRec_3P[ii].getLayoutParams().height = (int) floUnit_H;
			myEdtRec_4P[ii].getLayoutParams().height = (int) floUnit_H;
		}

		labOutOrIn.getLayoutParams().height = (int) (floUnit_H * 0.75);
		labTotal.getLayoutParams().height = (int) (floUnit_H * 0.75);
		txtOutOrIn_P.getLayoutParams().height = (int) (floUnit_H * 0.75);
		txtTotal_P.getLayoutParams().height = (int) (floUnit_H * 0.75);

		for (int ii = 0; ii < 4; ii++) {
			txtOutOrIn_Player[ii].getLayoutParams().height = (int) (floUnit_H * 0.75);
			txtTotal_Player[ii].getLayoutParams().height = (int) (floUnit_H * 0.75);
		}

		// The par row is display only on both pages.
		for (int ii = 0; ii < 9; ii++) {
			myEdtRec_P[ii].setFocusable(false);
		}

		// 127 marks a hole without a score, shown as "-"
		if (RecodePage == 0) {
			// On more than 9 holes all nine rows are filled here; on 9 holes or fewer only the
			// first iHoleCount rows are, and the rest keep whatever text they had.
			if (iHoleCount > 9) {

				for (int count = 0; count < 9; count++) {
					if (cRec4P.getRecord_P[count] == 127) {

						myEdtRec_P[count].setText("-");
					} else {
						myEdtRec_P[count].setText("" + cRec4P.getRecord_P[count]);
					}
					if (cRec4P.getRecord_1Player[count] == 127) {
						myEdtRec_1P[count].setText("-");
					} else {
						myEdtRec_1P[count].setText("" + cRec4P.getRecord_1Player[count]);
					}
					if (cRec4P.getRecord_2Player[count] == 127) {
						myEdtRec_2P[count].setText("-");
					} else {
						myEdtRec_2P[count].setText("" + cRec4P.getRecord_2Player[count]);
					}
					if (cRec4P.getRecord_3Player[count] == 127) {
						myEdtRec_3P[count].setText("-");
					} else {
						myEdtRec_3P[count].setText("" + cRec4P.getRecord_3Player[count]);
					}
					if (cRec4P.getRecord_4Player[count] == 127) {
						myEdtRec_4P[count].setText("-");
					} else {
						myEdtRec_4P[count].setText("" + cRec4P.getRecord_4Player[count]);
					}
				}

			} else {

				for (int count = 0; count < iHoleCount; count++) {
					if (cRec4P.getRecord_P[count] == 127) {
						myEdtRec_P[count].setText("-");
					} else {
						myEdtRec_P[count].setText("" + cRec4P.getRecord_P[count]);
					}
					if (cRec4P.getRecord_1Player[count] == 127) {
						myEdtRec_1P[count].setText("-");
					} else {
						myEdtRec_1P[count].setText("" + cRec4P.getRecord_1Player[count]);
					}
					if (cRec4P.getRecord_2Player[count] == 127) {
						myEdtRec_2P[count].setText("-");
					} else {
						myEdtRec_2P[count].setText("" + cRec4P.getRecord_2Player[count]);
					}
					if (cRec4P.getRecord_3Player[count] == 127) {
						myEdtRec_3P[count].setText("-");
					} else {
						myEdtRec_3P[count].setText("" + cRec4P.getRecord_3Player[count]);
					}
					if (cRec4P.getRecord_4Player[count] == 127) {
						myEdtRec_4P[count].setText("-");
					} else {
						myEdtRec_4P[count].setText("" + cRec4P.getRecord_4Player[count]);
					}
				}
			}
		} else {

			// Page 1 fills rows 0 up to iHoleCount - 10 only. Example: 12 holes fills rows 0..2
			// with holes 10..12; the hidden rows get no setText, so their watchers do not fire and
			// nothing is written for holes 13..18.
			for (int count = 9; count < iHoleCount; count++) {

				if (cRec4P.getRecord_P[count] == 127) {
					myEdtRec_P[count - 9].setText("-");
				} else {
					myEdtRec_P[count - 9].setText("" + cRec4P.getRecord_P[count]);
				}
				if (cRec4P.getRecord_1Player[count] == 127) {
					myEdtRec_1P[count - 9].setText("-");
				} else {
					myEdtRec_1P[count - 9].setText("" + cRec4P.getRecord_1Player[count]);
				}
				if (cRec4P.getRecord_2Player[count] == 127) {
					myEdtRec_2P[count - 9].setText("-");
				} else {
					myEdtRec_2P[count - 9].setText("" + cRec4P.getRecord_2Player[count]);
				}
				if (cRec4P.getRecord_3Player[count] == 127) {
					myEdtRec_3P[count - 9].setText("-");
				} else {
					myEdtRec_3P[count - 9].setText("" + cRec4P.getRecord_3Player[count]);
				}
				if (cRec4P.getRecord_4Player[count] == 127) {
					myEdtRec_4P[count - 9].setText("-");
				} else {
					myEdtRec_4P[count - 9].setText("" + cRec4P.getRecord_4Player[count]);
				}
			}

		}
	}

	/**
	 * Attaches, for one row, a text watcher and a focus listener to each of the four player cells.
	 * The four blocks are identical apart from the array they write and the player number (0..3)
	 * in the cell code. Every callback works out the hole index from RecodePage when it fires, so
	 * one set of listeners serves both pages.
	 */
	private void handlelistener(int count, final int countforEdt) {
		myEdtRec_1P[countforEdt].addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Hole index: the row on page 0, the row plus 9 on page 1.
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;

				// "-" and empty text both store 127, the no-score marker that CountGrade skips.
				// Any other text goes through Integer.parseInt, so it must be a decimal integer.
				if (myEdtRec_1P[countforEdt].getText().toString().equals("-")) {
					cRec4P.getRecord_1Player[countfinal] = 127;
					CountGrade();
				}

				else if (myEdtRec_1P[countforEdt].getText().toString().equals("")) { // 避免清空修改時為空值
					cRec4P.getRecord_1Player[countfinal] = 127;
					CountGrade();
				} else if (Integer.parseInt(myEdtRec_1P[countforEdt].getText().toString()) < -3) {

					// Out-of-range entry: the value is stored first, then a dialog is shown and
					// the cell text is reset to strTemporary. That reset fires this watcher again
					// and stores the earlier value in its place. Example: the cell held "4" when
					// focused and "-5" is typed; -5 is stored, then "4" replaces it and is stored
					// and totalled. The dialog's button refocuses and selects the cell.
					cRec4P.getRecord_1Player[countfinal] = (byte) Integer.parseInt(myEdtRec_1P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_1P[countforEdt].requestFocus();
							myEdtRec_1P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_1P[countforEdt].setText(strTemporary);
				} else if (Integer.parseInt(myEdtRec_1P[countforEdt].getText().toString()) > 15) {
					// Values above 15 are handled the same way with their own message; 16 is the
					// first value rejected.
					cRec4P.getRecord_1Player[countfinal] = (byte) Integer.parseInt(myEdtRec_1P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_1P[countforEdt].requestFocus();
							myEdtRec_1P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_1P[countforEdt].setText(strTemporary);
				} else {
					// The accepted range is -3..15 inclusive; the int is narrowed to byte, which
					// these bounds fit.
					cRec4P.getRecord_1Player[countfinal] = (byte) Integer.parseInt(myEdtRec_1P[countforEdt].getText()
							.toString());
					CountGrade();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		// Gaining focus saves the current text as the rollback value. Losing focus with an empty
		// field puts "-" back, whose watcher stores 127. Both directions then set the cell code to
		// hole index times 4 plus 0 for player 1; for example, hole index 10 gives 40.
		myEdtRec_1P[countforEdt].setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;
				if (hasFocus) {
					strTemporary = myEdtRec_1P[countforEdt].getText().toString();
				} else {

					if (myEdtRec_1P[countforEdt].getText().toString().equals("")) {
						myEdtRec_1P[countforEdt].setText("-");
					}

				}
				// Narrowed to byte; the largest code, 17 times 4 plus 3 = 71, fits.
				cRecPre.PreferenceCode = (byte) ((countfinal) * 4);
			}

		});

		// Player 2 column: same rules as player 1, writing getRecord_2Player.
		myEdtRec_2P[countforEdt].addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;

				if (myEdtRec_2P[countforEdt].getText().toString().equals("-")) {
					cRec4P.getRecord_2Player[countfinal] = 127;
					CountGrade();
				}

				else if (myEdtRec_2P[countforEdt].getText().toString().equals("")) { // 避免清空修改時為空值
					cRec4P.getRecord_2Player[countfinal] = 127;
					CountGrade();
				} else if (Integer.parseInt(myEdtRec_2P[countforEdt].getText().toString()) < -3) {

					cRec4P.getRecord_2Player[countfinal] = (byte) Integer.parseInt(myEdtRec_2P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_2P[countforEdt].requestFocus();
							myEdtRec_2P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_2P[countforEdt].setText(strTemporary);
				} else if (Integer.parseInt(myEdtRec_2P[countforEdt].getText().toString()) > 15) {
					cRec4P.getRecord_2Player[countfinal] = (byte) Integer.parseInt(myEdtRec_2P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_2P[countforEdt].requestFocus();
							myEdtRec_2P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_2P[countforEdt].setText(strTemporary);
				} else {
					cRec4P.getRecord_2Player[countfinal] = (byte) Integer.parseInt(myEdtRec_2P[countforEdt].getText()
							.toString());
					CountGrade();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		myEdtRec_2P[countforEdt].setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;
				if (hasFocus) {
					strTemporary = myEdtRec_2P[countforEdt].getText().toString();
				} else {

					if (myEdtRec_2P[countforEdt].getText().toString().equals("")) {
						myEdtRec_2P[countforEdt].setText("-");
					}

				}
				// Player 2 adds 1 to the code; for example, hole index 2 gives 9.
				cRecPre.PreferenceCode = (byte) ((countfinal) * 4 + 1);
			}

		});

		// Player 3 column: same rules, writing getRecord_3Player; its focus listener adds 2 to the
		// code.
		myEdtRec_3P[countforEdt].addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;

				if (myEdtRec_3P[countforEdt].getText().toString().equals("-")) {
					cRec4P.getRecord_3Player[countfinal] = 127;
					CountGrade();
				}

				else if (myEdtRec_3P[countforEdt].getText().toString().equals("")) { // 避免清空修改時為空值
					cRec4P.getRecord_3Player[countfinal] = 127;
					CountGrade();
				} else if (Integer.parseInt(myEdtRec_3P[countforEdt].getText().toString()) < -3) {

					cRec4P.getRecord_3Player[countfinal] = (byte) Integer.parseInt(myEdtRec_3P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_3P[countforEdt].requestFocus();
							myEdtRec_3P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_3P[countforEdt].setText(strTemporary);
				} else if (Integer.parseInt(myEdtRec_3P[countforEdt].getText().toString()) > 15) {
					cRec4P.getRecord_3Player[countfinal] = (byte) Integer.parseInt(myEdtRec_3P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_3P[countforEdt].requestFocus();
							myEdtRec_3P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_3P[countforEdt].setText(strTemporary);
				} else {
					cRec4P.getRecord_3Player[countfinal] = (byte) Integer.parseInt(myEdtRec_3P[countforEdt].getText()
							.toString());
					CountGrade();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		myEdtRec_3P[countforEdt].setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;
				if (hasFocus) {
					strTemporary = myEdtRec_3P[countforEdt].getText().toString();
				} else {

					if (myEdtRec_3P[countforEdt].getText().toString().equals("")) {
						myEdtRec_3P[countforEdt].setText("-");
					}

				}
				cRecPre.PreferenceCode = (byte) ((countfinal) * 4 + 2);
			}

		});

		// Player 4 column: same rules, writing getRecord_4Player; its focus listener adds 3, which
		// onKeyUp treats as the last cell of a hole.
		myEdtRec_4P[countforEdt].addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;

				if (myEdtRec_4P[countforEdt].getText().toString().equals("-")) {
					cRec4P.getRecord_4Player[countfinal] = 127;
					CountGrade();
				}

				else if (myEdtRec_4P[countforEdt].getText().toString().equals("")) { // 避免清空修改時為空值
					cRec4P.getRecord_4Player[countfinal] = 127;
					CountGrade();
				} else if (Integer.parseInt(myEdtRec_4P[countforEdt].getText().toString()) < -3) {

					cRec4P.getRecord_4Player[countfinal] = (byte) Integer.parseInt(myEdtRec_4P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_4P[countforEdt].requestFocus();
							myEdtRec_4P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_4P[countforEdt].setText(strTemporary);
				} else if (Integer.parseInt(myEdtRec_4P[countforEdt].getText().toString()) > 15) {
					cRec4P.getRecord_4Player[countfinal] = (byte) Integer.parseInt(myEdtRec_4P[countforEdt].getText()
							.toString());
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
					dialogBuilder.setMessage(getText(R.string.value_limit2));
					dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							myEdtRec_4P[countforEdt].requestFocus();
							myEdtRec_4P[countforEdt].selectAll();
						}
					}).show();
					myEdtRec_4P[countforEdt].setText(strTemporary);
				} else {
					cRec4P.getRecord_4Player[countfinal] = (byte) Integer.parseInt(myEdtRec_4P[countforEdt].getText()
							.toString());
					CountGrade();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		myEdtRec_4P[countforEdt].setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int countfinal;
				if (RecodePage == 1)
					countfinal = countforEdt + 9;
				else
					countfinal = countforEdt;
				if (hasFocus) {
					strTemporary = myEdtRec_4P[countforEdt].getText().toString();
				} else {

					if (myEdtRec_4P[countforEdt].getText().toString().equals("")) {
						myEdtRec_4P[countforEdt].setText("-");
					}

				}
				cRecPre.PreferenceCode = (byte) ((countfinal) * 4 + 3);
			}

		});
	}

	/**
	 * Recomputes every sum from the whole record each time, not from the changed cell. Index 0 is
	 * par and 1..4 the players, and 127 is skipped as no score. Out covers hole indices 0..8, In
	 * covers 9 up to iHoleCount - 1, and Total covers both.
	 */
	private void CountGrade() {// 計算總分

		int[] Outcount = new int[5];
		int[] Incount = new int[5];
		int[] Totalcount = new int[5];
		int ii;

		// Under 9 holes everything counts as Out; exactly 9 takes the other branch, where the In
		// loop runs zero times. Example: par 4, 3, 5 and player 1 with 5, "-", 4 give Out 12 for
		// par and 9 for player 1.
		if (iHoleCount < 9) {
			for (ii = 0; ii < iHoleCount; ii++) {
				if (cRec4P.getRecord_P[ii] != 127) {

					Outcount[0] = Outcount[0] + cRec4P.getRecord_P[ii];
					Totalcount[0] = Totalcount[0] + cRec4P.getRecord_P[ii];
				}
				if (cRec4P.getRecord_1Player[ii] != 127) {

					Outcount[1] = Outcount[1] + cRec4P.getRecord_1Player[ii];
					Totalcount[1] = Totalcount[1] + cRec4P.getRecord_1Player[ii];
				}
				if (cRec4P.getRecord_2Player[ii] != 127) {

					Outcount[2] = Outcount[2] + cRec4P.getRecord_2Player[ii];
					Totalcount[2] = Totalcount[2] + cRec4P.getRecord_2Player[ii];
				}
				if (cRec4P.getRecord_3Player[ii] != 127) {

					Outcount[3] = Outcount[3] + cRec4P.getRecord_3Player[ii];
					Totalcount[3] = Totalcount[3] + cRec4P.getRecord_3Player[ii];
				}
				if (cRec4P.getRecord_4Player[ii] != 127) {

					Outcount[4] = Outcount[4] + cRec4P.getRecord_4Player[ii];
					Totalcount[4] = Totalcount[4] + cRec4P.getRecord_4Player[ii];
				}
			}
		} else {
			// 計算out

			for (ii = 0; ii < 9; ii++) {
				if (cRec4P.getRecord_P[ii] != 127) {
					Outcount[0] = Outcount[0] + cRec4P.getRecord_P[ii];
					Totalcount[0] = Totalcount[0] + cRec4P.getRecord_P[ii];
				}
				if (cRec4P.getRecord_1Player[ii] != 127) {
					Outcount[1] = Outcount[1] + cRec4P.getRecord_1Player[ii];
					Totalcount[1] = Totalcount[1] + cRec4P.getRecord_1Player[ii];
				}
				if (cRec4P.getRecord_2Player[ii] != 127) {
					Outcount[2] = Outcount[2] + cRec4P.getRecord_2Player[ii];
					Totalcount[2] = Totalcount[2] + cRec4P.getRecord_2Player[ii];
				}
				if (cRec4P.getRecord_3Player[ii] != 127) {
					Outcount[3] = Outcount[3] + cRec4P.getRecord_3Player[ii];
					Totalcount[3] = Totalcount[3] + cRec4P.getRecord_3Player[ii];
				}
				if (cRec4P.getRecord_4Player[ii] != 127) {
					Outcount[4] = Outcount[4] + cRec4P.getRecord_4Player[ii];
					Totalcount[4] = Totalcount[4] + cRec4P.getRecord_4Player[ii];
				}
			}

			// 計算In

			for (ii = 9; ii < iHoleCount; ii++) {
				if (cRec4P.getRecord_P[ii] != 127) {
					Incount[0] = Incount[0] + cRec4P.getRecord_P[ii];
					Totalcount[0] = Totalcount[0] + cRec4P.getRecord_P[ii];

				}
				if (cRec4P.getRecord_1Player[ii] != 127) {
					Incount[1] = Incount[1] + cRec4P.getRecord_1Player[ii];
					Totalcount[1] = Totalcount[1] + cRec4P.getRecord_1Player[ii];
				}
				if (cRec4P.getRecord_2Player[ii] != 127) {
					Incount[2] = Incount[2] + cRec4P.getRecord_2Player[ii];
					Totalcount[2] = Totalcount[2] + cRec4P.getRecord_2Player[ii];
				}
				if (cRec4P.getRecord_3Player[ii] != 127) {
					Incount[3] = Incount[3] + cRec4P.getRecord_3Player[ii];
					Totalcount[3] = Totalcount[3] + cRec4P.getRecord_3Player[ii];
				}
				if (cRec4P.getRecord_4Player[ii] != 127) {
					Incount[4] = Incount[4] + cRec4P.getRecord_4Player[ii];
					Totalcount[4] = Totalcount[4] + cRec4P.getRecord_4Player[ii];
				}
			}
		}

		// Only the subtotal column switches with the page, showing Out on page 0 and In on page 1;
		// Total shows the full sum on both.
		if (RecodePage == 0) {

			txtOutOrIn_P.setText("" + Outcount[0]);
			txtTotal_P.setText("" + Totalcount[0]);
			for (ii = 0; ii < 4; ii++) {
				txtOutOrIn_Player[ii].setText("" + Outcount[ii + 1]);
				txtTotal_Player[ii].setText("" + Totalcount[ii + 1]);
			}
		} else {
			txtOutOrIn_P.setText("" + Incount[0]);
			txtTotal_P.setText("" + Totalcount[0]);
			for (ii = 0; ii < 4; ii++) {
				txtOutOrIn_Player[ii].setText("" + Incount[ii + 1]);
				txtTotal_Player[ii].setText("" + Totalcount[ii + 1]);
			}

		}
	}

	/**
	 * Writes the record unless external storage reports MEDIA_REMOVED; in that case a toast is
	 * shown and the write is skipped. Any other storage state still attempts the write.
	 */
	private void savefile() {

		// Save ==> check sdcard

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {

			Log.d("DEBUG", "The Card is Not Mounted ");

			Toast.makeText(RecordShow4P.this, getText(R.string.Begin_SDNotMounted), Toast.LENGTH_LONG).show();

		} else {
			cRec4P.WriteFile();
		}
	}

	/**
	 * Adds the single shot-track item; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu MyMenu) {
		super.onCreateOptionsMenu(MyMenu);
		MyMenu.add(0, MENU_SHOTTRACK, 0, getText(R.string.ShotTrack)).setIcon(
				android.R.drawable.ic_menu_mylocation);
		return true;

	}

	/**
	 * The shot-track item opens ShotTrackShow only when both the .shttrk and the .colmap file
	 * exist under GolfMenu.SDCARD_PATH. If either is missing, the same message dialog is shown.
	 * Returns true for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent intent;
		switch (item.getItemId()) {

		case MENU_SHOTTRACK:
			// IsHaveShotTrackFile must run first here, since it sets strFileShotTrackId used
			// below; the nested ifs keep that order.
			if (IsHaveShotTrackFile()) {
				if (IsHaveColorMapFile()) {
					// Saves the record and the cell code before leaving, so both files are current
					// when the next screen starts; onPause saves again afterwards.
					savefile();
					cRecPre.WriteFile(strFileRecId);
					intent = new Intent();
					// The bundle received at launch is extended, so FILE_RECORD_ID_FOR4P travels
					// along with the two new keys.
					bundle.putString("RECORDID", cRec4P.getRecordId);
					bundle.putString("FILESHOTTRACKID", strFileShotTrackId);
					intent.putExtras(bundle);
					intent.setClass(this, ShotTrackShow.class);
					startActivity(intent);
				} else {
					openOptionsDialog(getText(R.string.RecordShow_NoColorLayout).toString());
				}

			} else {
				openOptionsDialog(getText(R.string.RecordShow_NoColorLayout).toString());
			}
			break;

		default:
			break;
		}
		
		return true;

	}

	/**
	 * Builds the shot-track file name from the record id by replacing ".rec2" with ".shttrk" and
	 * stores it in strFileShotTrackId as a side effect. Returns true only when that path is an
	 * existing regular file. An id without ".rec2" is used unchanged.
	 */
	private boolean IsHaveShotTrackFile() {

		File file_forShotTrackFile;
		strFileShotTrackId = strFileRecId.replace(".rec2", ".shttrk");
		file_forShotTrackFile = new File(GolfMenu.SDCARD_PATH + File.separator + strFileShotTrackId);
		if (!file_forShotTrackFile.isFile()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks for a regular file named after the record's getRecordId plus ".colmap" in the same
	 * directory.
	 */
	private boolean IsHaveColorMapFile() {

		File file_forMap;
		file_forMap = new File(GolfMenu.SDCARD_PATH + File.separator + cRec4P.getRecordId + ".colmap");
		if (!file_forMap.isFile()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shows the given message with a single button that only closes the dialog.
	 */
	private void openOptionsDialog(String DialogMsg) {
		// 新增一個新增對話盒
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordShow4P.this);
		dialogBuilder.setMessage(DialogMsg);
		dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
	}

}
