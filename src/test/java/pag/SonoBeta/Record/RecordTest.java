/*
 * Checks the record lists, Record2 and the older Record, and the record file classes. The records
 * are those made when a downloaded course is opened from the menu's My course list. A helper
 * writes extra dated copies with ClassWriteRecord so the list holds several rounds. The tests
 * cover newest-first order, opening a card, deleting by long press, by menu and all at once,
 * storage being shared, and round trips of the .rec, .rec2 and _Preferences.set1 files.
 * SelectHole.FILERECORD_ID and FILERECORD_ID_FOR4P are static and set by opening a course, so play
 * must run before they are read.
 */
package pag.SonoBeta.Record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.MyCourse.ClassRecordFor4P;
import pag.SonoBeta.MyCourse.ClassRecordPreferences;
import pag.SonoBeta.MyCourse.ClassWriteRecord;
import pag.SonoBeta.MyCourse.MyCourse;
import pag.SonoBeta.MyCourse.SelectHole;
import pag.SonoBeta.R;

/** The record list and the record files, on records that opening a downloaded course makes. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTest {
  /**
   * The course id and name always travel together into play; ScoreCardTest imports them
   * statically.
   */
  static final String OAK = "US10210030001", OAK_NAME = "Oak Creek Golf Club";
  /**
   * The par of each of the 18 holes, which a fresh record's par array must read back.
   */
  static final byte[] OAK_PARS = {4, 5, 3, 4, 4, 3, 5, 4, 4, 4, 4, 3, 5, 4, 4, 3, 4, 5};

  /** Downloads a course, then opens it from the menu's My course list: SelectHole makes today's records. */
  static SelectHole play(GolfMenu menu, String id, String name) {
    download(id, name);
    menu.findViewById(R.id.btnMyCourse1).performClick();
    MyCourse list = follow(menu, MyCourse.class);
    ListView rows = list.findViewById(R.id.ListView_show);
    // Rows are matched by item equality with the course name, and the first match is clicked. When
    // none matches, the AssertionError names the course.
    for (int i = 0; i < rows.getCount(); i++) {
      if (name.equals(rows.getItemAtPosition(i))) {
        shadowOf(rows).performItemClick(i);
        return follow(list, SelectHole.class);
      }
    }
    throw new AssertionError("no course " + name);
  }

  /** The menu's record button. */
  static Record2 records(GolfMenu menu) {
    menu.findViewById(R.id.imgbtnRecord1).performClick();
    return follow(menu, Record2.class);
  }

  static File file(String name) {
    // Record files are looked up relative to GolfMenu.SDCARD_FILE, the folder the app writes them
    // to.
    return new File(GolfMenu.SDCARD_FILE, name);
  }

  private static String row(ListView rows, int i) {
    @SuppressWarnings("unchecked")
    Map<String, String> r = (Map<String, String>) rows.getItemAtPosition(i);
    // Each row item is a map, and its Time and ItemId joined by one space read like
    // "2011/12/01/08/00 " followed by the course name.
    return r.get("Time") + " " + r.get("ItemId");
  }

  /** An older copy of {@code rec}, dated as given, written by the app's own writer. */
  private static String older(String rec, int year, int month, int day) {
    // Only the date is changed and the time set to 08:00; the scores are kept. The file name is
    // built from the same fields, so 2011, 3, 5 gives 2011_03_05_08_00_ plus the course id plus
    // .rec.
    ClassLoadRecord old = new ClassLoadRecord(rec);
    old.getYear = (short) year;
    old.getMonth = (short) month;
    old.getDay = (short) day;
    old.getHour = 8;
    old.getMinute = 0;
    String name = String.format("%d_%02d_%02d_08_00_%s.rec", year, month, day, OAK);
    new ClassWriteRecord(old, old.getRecordSubName, name, old.getRecord);
    return name;
  }

  private static void longPress(ListView rows, int i) {
    // measure lays out the rows so that getChildAt(i) has a top position. The touch goes 5 pixels
    // into row i.
    rows.measure(0, 0);
    float y = rows.getChildAt(i).getTop() + 5;
    long t = SystemClock.uptimeMillis();
    rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
    // Two idle seconds between down and up are longer than the long-press timeout, so the list
    // reports a long click rather than a tap.
    idle(2);
    t = SystemClock.uptimeMillis();
    rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    idle(1);
  }

  private static void yes() {
    // Confirms the latest dialog and idles so its action runs.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
  }

  /** Confirms a delete, then moves down the list with the keys before it is drawn again. */
  private static void deleteAndMove(ListView rows) {
    // The count taken before the click lets the loop stop at the first looper task that changes
    // the adapter, so the key press is handled right after the delete lands.
    int before = rows.getAdapter().getCount();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    while (rows.getAdapter().getCount() == before) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
    rows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    idle(1);
  }

  @Test
  public void listsRecordsNewestFirstAndOpensTheCard() {
    GolfMenu menu = menu("rec@example.com");
    // FILERECORD_ID is static, so it is read through the returned SelectHole.
    String today = play(menu, OAK, OAK_NAME).FILERECORD_ID;
    play(menu, OAK, OAK_NAME); // the same day's second visit keeps the same record
    // A second visit on the same day must reuse today's record file rather than start a new one.
    assertEquals(today, SelectHole.FILERECORD_ID);
    String march = older(today, 2011, 3, 5), december = older(today, 2011, 12, 1);

    Record2 list = records(menu);
    ListView rows = list.findViewById(R.id.ListView_show3);
    // Today's record and the two older copies.
    assertEquals(3, rows.getCount());
    Calendar c = Calendar.getInstance();
    // The current hour and minute cannot be predicted, so replaceFirst cuts them: only the final
    // "/hh/mm " is followed by a space. That leaves year, month, day and the name to compare with
    // the calendar.
    assertEquals(String.format("%d/%02d/%02d ", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
        c.get(Calendar.DAY_OF_MONTH)) + OAK_NAME, row(rows, 0).replaceFirst("/\\d\\d/\\d\\d ", " "));
    assertEquals("2011/12/01/08/00 " + OAK_NAME, row(rows, 1));
    assertEquals("2011/03/05/08/00 " + OAK_NAME, row(rows, 2));
    // Row 2 is the oldest round, so its card's intent must carry the March file name.
    shadowOf(rows).performItemClick(2);
    Intent card = shadowOf(list).getNextStartedActivity();
    assertEquals(RecordShow2.class.getName(), card.getComponent().getClassName());
    assertEquals(march, card.getStringExtra("FILE_RECORD_ID"));
  }

  @Test
  public void deletesOneByLongPressOrMenuAndAllByMenu() {
    GolfMenu menu = menu("del@example.com");
    String today = play(menu, OAK, OAK_NAME).FILERECORD_ID;
    String march = older(today, 2011, 3, 5), december = older(today, 2011, 12, 1);
    Record2 list = records(menu);
    ListView rows = list.findViewById(R.id.ListView_show3);

    // Row 1 is the December round.
    longPress(rows, 1); // asks first, and opens no card under the question
    assertNull(shadowOf(list).getNextStartedActivity());
    assertEquals(text(R.string.MyCourse_IsDelFile), message());
    deleteAndMove(rows);
    // The confirmed delete removes December's file, leaving two laid-out rows.
    assertFalse(file(december).exists());
    assertEquals(2, rows.getChildCount());

    shadowOf(list).clickMenuItem(Record2.MENU_DELETE);
    // With only today and March left in newest-first order, item 1 of the chooser is March.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    deleteAndMove(rows);
    assertFalse(file(march).exists());
    assertTrue(file(today).exists());
    assertEquals(1, rows.getCount());

    shadowOf(list).clickMenuItem(Record2.MENU_DELETEALL);
    assertEquals(text(R.string.sure_to_delete_all), message());
    deleteAndMove(rows);
    assertEquals(0, rows.getChildCount());
    // No .rec, .rec2, .shttrk or .set1 file with the course id may remain after delete-all.
    assertArrayEquals(new String[0], GolfMenu.SDCARD_FILE.list((d, n) -> n.matches(".*(\\.rec2?|\\.shttrk|\\.set1)") && n.contains(OAK)));

    Record2 empty = records(menu);
    // Opening the list with no records shows this message, and confirming it finishes the screen.
    assertEquals(text(R.string.no_rec_here), message());
    yes();
    assertTrue(empty.isFinishing());
  }

  @Test
  public void theOlderListDeletesLikeRecord2AndNeitherListFailsWhenTheCardIsShared() throws Exception {
    GolfMenu menu = menu("old@example.com");
    String today = play(menu, OAK, OAK_NAME).FILERECORD_ID;
    older(today, 2011, 3, 5);
    older(today, 2011, 12, 1);
    // The older list is launched directly with an empty intent and reads the same folder.
    Record list = launch(Record.class, new Intent());
    ListView rows = list.findViewById(R.id.ListView_show);
    assertEquals(3, rows.getCount());
    longPress(rows, 1); // asks first, and opens no card under the question
    assertNull(shadowOf(list).getNextStartedActivity());
    deleteAndMove(rows);
    assertEquals(2, rows.getChildCount());
    // Record2 is opened while records still exist, so it holds rows when the folder later
    // disappears.
    Record2 newer = records(menu);
    shadowOf(list).clickMenuItem(Record.MENU_DELETEALL);
    deleteAndMove(rows);
    assertEquals(0, rows.getChildCount());

    // the card shared with a computer: its folder can no longer be listed
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
    try (Stream<Path> all = Files.walk(GolfMenu.SDCARD_DIR.toPath())) {
      // Reverse order puts every path after its contents, so each folder is already empty when it
      // is deleted.
      all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    // Nothing is asserted after this: with storage shared and the folder gone, delete-all in both
    // lists must finish without throwing.
    shadowOf(newer).clickMenuItem(Record2.MENU_DELETEALL);
    yes();
    Record none = launch(Record.class, new Intent());
    shadowOf(none).clickMenuItem(Record.MENU_DELETEALL);
    yes();
  }

  @Test
  public void recordFilesReadBackWhatWasWritten() {
    GolfMenu menu = menu("files@example.com");
    play(menu, OAK, OAK_NAME);
    ClassLoadRecord rec = new ClassLoadRecord(SelectHole.FILERECORD_ID);
    Calendar c = Calendar.getInstance();
    assertEquals(OAK, rec.getRecordId);
    assertEquals(OAK_NAME, rec.getRecordSubName);
    assertEquals(18, rec.getHoleCount);
    assertEquals(c.get(Calendar.YEAR), rec.getYear);
    assertEquals(c.get(Calendar.MONTH) + 1, rec.getMonth);
    assertEquals(c.get(Calendar.DAY_OF_MONTH), rec.getDay);
    assertArrayEquals(OAK_PARS, rec.getRecord_P);
    // A fresh record holds 127 for every score and 2 for every fairway and sand entry.
    byte[] none = new byte[18], two = new byte[18];
    java.util.Arrays.fill(none, (byte) 127);
    java.util.Arrays.fill(two, (byte) 2);
    assertArrayEquals(none, rec.getRecord);
    assertArrayEquals(two, rec.getRecord_Fw);
    assertArrayEquals(two, rec.getRecord_Sd);

    byte[] score = none.clone(), putts = none.clone(), fw = two.clone(), sd = two.clone();
    // −3 and 15 are the two ends of the range the cards accept. A putt count of 0 is written too.
    score[0] = -3; score[17] = 15; putts[0] = 0; putts[17] = 3; fw[0] = 1; sd[17] = 0;
    new ClassWriteRecord(rec, rec.getRecordSubName, SelectHole.FILERECORD_ID, score, OAK_PARS, putts, fw, sd);
    ClassLoadRecord back = new ClassLoadRecord(SelectHole.FILERECORD_ID);
    assertArrayEquals(score, back.getRecord);
    assertArrayEquals(putts, back.getRecord_Pt);
    assertArrayEquals(fw, back.getRecord_Fw);
    assertArrayEquals(sd, back.getRecord_Sd);
    ClassLoadRecord head = new ClassLoadRecord();
    // LoadtoTime reads only the header: the name and time come back, and the score array stays
    // empty.
    head.LoadtoTime(SelectHole.FILERECORD_ID);
    assertEquals(OAK_NAME, head.getRecordSubName);
    assertEquals(rec.getHour, head.getHour);
    assertEquals(0, head.getRecord.length);
    // A missing file leaves an empty name and zero holes instead of throwing.
    ClassLoadRecord missing = new ClassLoadRecord("none.rec");
    assertEquals("", missing.getRecordSubName);
    assertEquals(0, missing.getHoleCount);

    // .rec2: four named players, par and 127 for no score; rewritten in place and read back
    ClassRecordFor4P four = new ClassRecordFor4P();
    four.LoadFile(SelectHole.FILERECORD_ID_FOR4P);
    // The four-player file is named by year, month, day, hour and minute, then the course id.
    assertTrue(SelectHole.FILERECORD_ID_FOR4P.matches("\\d{4}(_\\d\\d){4}_" + OAK + "\\.rec2"));
    assertArrayEquals(new String[] {"1P", "2P", "3P", "4P"}, four.getPlayerName);
    assertArrayEquals(OAK_PARS, four.getRecord_P);
    assertArrayEquals(none, four.getRecord_4Player);
    four.getPlayerName[1] = "王小明";
    four.getRecord_2Player[9] = 6;
    // WriteFile with no arguments rewrites the file this object was loaded from.
    four.WriteFile();
    ClassRecordFor4P again = new ClassRecordFor4P();
    again.LoadFile(SelectHole.FILERECORD_ID_FOR4P);
    assertEquals("王小明", again.getPlayerName[1]);
    assertEquals(6, again.getRecord_2Player[9]);
    // Player 3 was never edited, so hole 10 still holds the unplayed 127.
    assertEquals(127, again.getRecord_3Player[9]);
    ClassRecordFor4P time = new ClassRecordFor4P();
    // LoadUntilTime stops after the time fields, so the par array stays empty.
    time.LoadUntilTime(SelectHole.FILERECORD_ID_FOR4P);
    assertEquals(rec.getDay, time.getDay);
    assertEquals(0, time.getRecord_P.length);
    // Loading a missing .rec2 file must not throw.
    new ClassRecordFor4P().LoadFile("none.rec2");

    // the card's focus code, one byte beside the record
    ClassRecordPreferences pre = new ClassRecordPreferences();
    pre.PreferenceCode = 31;
    pre.WriteFile(SelectHole.FILERECORD_ID);
    // The preference file's name is the record's with .rec replaced by _Preferences.set1.
    assertTrue(file(SelectHole.FILERECORD_ID.replace(".rec", "_Preferences.set1")).isFile());
    ClassRecordPreferences read = new ClassRecordPreferences();
    read.LoadFile(SelectHole.FILERECORD_ID);
    assertEquals(31, read.PreferenceCode);
  }
}
