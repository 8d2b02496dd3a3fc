/*
 * Exercises the record cards opened from the record list: the normal and professional layouts of
 * RecordShow2, the four-player RecordShow4P, the older RecordShow, the analysis screen and the
 * shot track. Screens are started from intents caught by Robolectric and built with their
 * controllers kept. That lets leave() pause and stop a card, which writes its scores, before the
 * files are read back with ClassLoadRecord or ClassRecordFor4P. The static GolfMenu.RECORD_TYPE
 * decides which card a list row opens. Fields are found by resource name, so numbered rows such as
 * edtRecShowSingle1 to edtRecShowSingle18 can be built as strings.
 */
package pag.SonoBeta.Record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static pag.SonoBeta.Record.RecordTest.OAK;
import static pag.SonoBeta.Record.RecordTest.OAK_NAME;
import static pag.SonoBeta.Record.RecordTest.play;
import static pag.SonoBeta.Record.RecordTest.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.FileInputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.MyCourse.ClassLoadRecord;
import pag.SonoBeta.MyCourse.ClassRecordFor4P;
import pag.SonoBeta.MyCourse.ClassWriteRecord;
import pag.SonoBeta.MyCourse.CourseShow3;
import pag.SonoBeta.MyCourse.SelectHole;
import pag.SonoBeta.R;
import stubs.Device;

/** The score cards, the round's analysis and the shot track, opened from the record list. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest extends AppTest {

  /** Like follow, but keeps the screen's controller so that the test can leave it. */
  private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
    // Checks that the next started activity is the expected class, builds it from that intent, and
    // idles so work the screen posts during setup has run.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started", next);
    assertEquals(screen.getName(), next.getComponent().getClassName());
    ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
    idle(1);
    return c;
  }

  /** The first row of the record list, opened. */
  private static <T extends Activity> ActivityController<T> firstCard(GolfMenu menu, Class<T> screen) {
    Record2 list = records(menu);
    // Row 0 is the newest record.
    shadowOf((ListView) list.findViewById(R.id.ListView_show3)).performItemClick(0);
    return open(list, screen);
  }

  private static TextView view(Activity a, String name) {
    // getIdentifier resolves an id from its name. An unknown name gives 0, findViewById then
    // returns null, and the caller fails with a NullPointerException.
    return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
  }

  private static String shown(Activity a, String name) {
    return view(a, name).getText().toString();
  }

  private static void enter(Activity a, String name, String value) {
    // Focusing first moves focus off the previous field, as a user tapping into this one would,
    // before its text is replaced.
    view(a, name).requestFocus();
    view(a, name).setText(value);
  }

  private static String dialog() {
    String msg = message();
    // The message is read before the dialog is confirmed, and idling lets the card restore its
    // field.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    return msg;
  }

  private static void leave(ActivityController<?> c) {
    // Pausing and stopping the card is what writes its scores; the idle lets that finish before
    // files are read.
    c.pause().stop();
    idle(1);
  }

  @Test
  public void normalCardKeepsTotalsSavesAndSwitchesToProfessional() throws Exception {
    GolfMenu menu = menu("card@example.com");
    play(menu, OAK, OAK_NAME);
    ActivityController<RecordShow2> c = firstCard(menu, RecordShow2.class);
    RecordShow2 card = c.get();
    // Hole 18's par is 5, the last entry of OAK_PARS, and an unscored hole shows "-".
    assertEquals("5", shown(card, "edtRecShowSingle_P18"));
    assertEquals("-", shown(card, "edtRecShowSingle1"));
    enter(card, "edtRecShowSingle1", "4");
    enter(card, "edtRecShowSingle2", "-3");
    enter(card, "edtRecShowSingle10", "15");
    // Out is 4 + (−3) = 1, in is hole 10's 15, total 16.
    assertEquals("1", shown(card, "txtRecShowSingle_Out"));
    assertEquals("15", shown(card, "txtRecShowSingle_In"));
    assertEquals("16", shown(card, "txtRecShowSingle_Total"));

    // the limits: below -3 or above 15 is refused and the field gets back what it held
    enter(card, "edtRecShowSingle3", "16");
    assertEquals(text(R.string.value_limit2), dialog());
    // 16 exceeds the limit of 15, so hole 3 returns to the "-" it held; −4 below −3 returns hole 1
    // to 4, and the total stays 16.
    assertEquals("-", shown(card, "edtRecShowSingle3"));
    view(card, "edtRecShowSingle1").requestFocus();
    view(card, "edtRecShowSingle1").setText("-4");
    assertEquals(text(R.string.value_limit), dialog());
    assertEquals("4", shown(card, "edtRecShowSingle1"));
    assertEquals("16", shown(card, "txtRecShowSingle_Total"));

    leave(c);
    ClassLoadRecord saved = new ClassLoadRecord(SelectHole.FILERECORD_ID);
    assertEquals(4, saved.getRecord[0]);
    assertEquals(-3, saved.getRecord[1]);
    // Hole 3 was refused, so it is saved as the unplayed 127.
    assertEquals(127, saved.getRecord[2]);
    assertEquals(15, saved.getRecord[9]);

    // Restarting and resuming brings the card back to the front so its Pro button can be clicked.
    c.restart().resume();
    card.findViewById(R.id.btnRecShow_Pro).performClick();
    assertEquals(1, GolfMenu.RECORD_TYPE);
    try (FileInputStream type = new FileInputStream(GolfMenu.SDCARD_PATH + "/RecordType.set1")) {
      // The Pro button also stores the choice as a single byte, 1, in RecordType.set1.
      assertEquals(1, type.read());
    }
    RecordShow2 pro = open(card, RecordShow2.class).get();
    // Scores entered on the normal card appear on the professional card, with putts 0, fairway N
    // and the same 16 total.
    assertEquals("4", shown(pro, "edtRecShowProf1"));
    assertEquals("0", shown(pro, "edtRecShowProf_Pt1"));
    assertEquals("N", shown(pro, "btnRecShowProf_Fw1"));
    assertEquals("16", shown(pro, "txtRecShowProf_Total"));
  }

  @Test
  public void professionalCardTakesPuttsFairwaySandAndPageTwo() {
    GolfMenu menu = menu("pro@example.com");
    play(menu, OAK, OAK_NAME);
    RecordShow2 normal = firstCard(menu, RecordShow2.class).get();
    normal.findViewById(R.id.btnRecShow_Pro).performClick();
    ActivityController<RecordShow2> c = open(normal, RecordShow2.class);
    RecordShow2 card = c.get();
    enter(card, "edtRecShowProf1", "5");
    assertEquals("0", shown(card, "edtRecShowProf_Pt1")); // a score fills putts, fairway and sand
    enter(card, "edtRecShowProf_Pt1", "2");
    card.findViewById(R.id.btnRecShowProf_Fw1).performClick();
    // One click each on the fairway and sand buttons sets hole 1's entries to 1.
    card.findViewById(R.id.btnRecShowProf_Sd1).performClick();
    card.findViewById(R.id.btnRecShowProf_Page2).performClick();
    // Page 2 relabels the nine rows as holes 10 to 18, so row 9 is hole 18 and its score lands at
    // index 17.
    assertEquals("10", shown(card, "labRecShowProf_H1"));
    enter(card, "edtRecShowProf9", "7");
    assertEquals("5", shown(card, "txtRecShowProf_Out"));
    assertEquals("7", shown(card, "txtRecShowProf_In"));
    // Out is hole 1's 5, in is hole 18's 7, total 12.
    assertEquals("12", shown(card, "txtRecShowProf_Total"));
    leave(c);

    ClassLoadRecord saved = new ClassLoadRecord(SelectHole.FILERECORD_ID);
    assertEquals(5, saved.getRecord[0]);
    assertEquals(2, saved.getRecord_Pt[0]);
    assertEquals(1, saved.getRecord_Fw[0]);
    assertEquals(1, saved.getRecord_Sd[0]);
    assertEquals(7, saved.getRecord[17]);
    // Scoring hole 18 filled its fairway with 0, while hole 2, never scored, keeps putts at 127.
    assertEquals(0, saved.getRecord_Fw[17]);
    assertEquals(127, saved.getRecord_Pt[1]);

    // opened again, the card comes back on page 2 where it was left
    RecordShow2 again = firstCard(menu, RecordShow2.class).get();
    assertEquals("18", shown(again, "labRecShowProf_H9"));
    assertEquals("7", shown(again, "edtRecShowProf9"));
    again.findViewById(R.id.btnRecShowProf_Normal).performClick();
    // The Normal button sets RECORD_TYPE back to 0, and the normal card it opens shows hole 18's
    // 7.
    assertEquals(0, GolfMenu.RECORD_TYPE);
    assertEquals("7", shown(open(again, RecordShow2.class).get(), "edtRecShowSingle18"));
  }

  @Test
  public void aNineHoleCourseListsNineHolesAndItsCardsLockTheRest() {
    GolfMenu menu = menu("short@example.com");
    SelectHole holes = play(menu, "US10110010001", "Saguaro Wash Golf Club");
    assertEquals(true, holes.findViewById(R.id.imgbtnSelectHole09).isFocusable());
    // On a nine-hole course the button for hole 10 is not focusable, and clicking it starts
    // nothing.
    assertEquals(false, holes.findViewById(R.id.imgbtnSelectHole10).isFocusable());
    holes.findViewById(R.id.imgbtnSelectHole10).performClick();
    assertEquals(null, shadowOf(holes).getNextStartedActivity());
    RecordShow2 normal = firstCard(menu, RecordShow2.class).get();
    assertEquals(true, view(normal, "edtRecShowSingle9").isFocusable());
    // The normal card locks every row past hole 9 against input.
    assertEquals(false, view(normal, "edtRecShowSingle10").isFocusable());
    assertEquals(false, view(normal, "edtRecShowSingle18").isFocusable());
    normal.findViewById(R.id.btnRecShow_Pro).performClick();
    RecordShow2 card = open(normal, RecordShow2.class).get();
    assertEquals("9", shown(card, "labRecShowProf_H9"));
    assertEquals(View.GONE, card.findViewById(R.id.btnRecShowProf_Page2).getVisibility()); // no page 2
  }

  /** A new 12-hole round for both card kinds, written as SelectHole writes one for a 12-hole course. */
  private static void twelveHoleRound() {
    byte[] empty = new byte[12], pars = new byte[12], fairwayAndSand = new byte[12];
    // 127 marks every hole unscored, every par is 4, and fairway and sand start at 2, the values a
    // fresh round holds; both the .rec and the .rec2 files are written.
    java.util.Arrays.fill(empty, (byte) 127);
    java.util.Arrays.fill(pars, (byte) 4);
    java.util.Arrays.fill(fairwayAndSand, (byte) 2);
    new ClassWriteRecord("SH00000000012", "Short Course", (short) 12, empty, pars, empty.clone(),
        fairwayAndSand, fairwayAndSand.clone());
    new ClassRecordFor4P().WriteFile("SH00000000012", "Short Course", (short) 12, new String[] {"1P", "2P", "3P", "4P"},
        pars, empty.clone(), empty.clone(), empty.clone(), empty.clone());
  }

  /**
   * Page 2 of a 12-hole card hides the rows past hole 12; left there and opened again, the card's
   * page 1 shows and takes every row again.
   */
  private static void pageTwoThenRestartAndPageOne(ActivityController<?> c, String page1, String page2,
      String row, String out) {
    Activity card = c.get();
    card.findViewById(card.getResources().getIdentifier(page2, "id", card.getPackageName())).performClick();
    // On page 2 of 12 holes, rows 1 to 3 are holes 10 to 12; row 4 would be hole 13 and is hidden.
    assertEquals(View.VISIBLE, view(card, row + "3").getVisibility());
    assertEquals(View.INVISIBLE, view(card, row + "4").getVisibility());
    leave(c);
    // The card is left and brought back while still on page 2, so page 1 must undo the hidden and
    // locked rows.
    c.restart().resume();
    card.findViewById(card.getResources().getIdentifier(page1, "id", card.getPackageName())).performClick();
    assertEquals(View.VISIBLE, view(card, row + "8").getVisibility());
    assertEquals(true, view(card, row + "8").isFocusable());
    enter(card, row + "8", "6");
    // All other holes are unscored, so entering 6 for hole 8 makes the out total exactly 6.
    assertEquals("6", shown(card, out));
  }

  @Test
  public void cardsOfARoundShorterThan18HolesSwitchPagesAfterARestart() {
    GolfMenu menu = menu("twelve@example.com");
    twelveHoleRound();
    // Setting RECORD_TYPE directly makes the list row open the professional card, and 2 below the
    // four-player card.
    GolfMenu.RECORD_TYPE = 1;
    ActivityController<RecordShow2> pro = firstCard(menu, RecordShow2.class);
    pageTwoThenRestartAndPageOne(pro, "btnRecShowProf_Page1", "btnRecShowProf_Page2", "edtRecShowProf",
        "txtRecShowProf_Out");
    GolfMenu.RECORD_TYPE = 2;
    ActivityController<RecordShow4P> four = firstCard(menu, RecordShow4P.class);
    pageTwoThenRestartAndPageOne(four, "btnRecShow4P_Page1", "btnRecShow4P_Page2", "edtRecShow4P_play1_H",
        "txtRecShow4P_OutOrIn_1P");
  }

  @Test
  public void theOlderCardRollsARefusedScoreBackToItsOwnText() {
    GolfMenu menu = menu("old@example.com");
    twelveHoleRound();
    // The 12-hole round is the only .rec file in the folder.
    String rec = GolfMenu.SDCARD_FILE.list((d, n) -> n.endsWith(".rec"))[0];
    RecordShow card = launch(RecordShow.class, new Intent().putExtra("FILE_RECORD_SUBNAME", rec));
    enter(card, "edtRecord2", "5");
    enter(card, "edtRecord1", "-4");
    view(card, "edtRecord2").requestFocus();
    // The −4 typed into hole 1 is checked only when focus moves back to hole 2. Refused, hole 1
    // returns to its own earlier "-", not to hole 2's 5.
    assertEquals(text(R.string.value_limit), dialog());
    assertEquals("-", shown(card, "edtRecord1"));
  }

  @Test
  public void fourPlayerCardKeepsNamesScoresAndTotals() {
    GolfMenu menu = menu("four@example.com");
    play(menu, OAK, OAK_NAME);
    menu.findViewById(R.id.imgbtnSetting1).performClick();
    pag.SonoBeta.actSettings settings = follow(menu, pag.SonoBeta.actSettings.class);
    // Item 1 of the settings list opens the record settings, and item 1 there chooses the
    // four-player card, giving RECORD_TYPE 2.
    shadowOf((ListView) settings.findViewById(R.id.ListView_show)).performItemClick(1);
    pag.SonoBeta.actSettings_Record type = follow(settings, pag.SonoBeta.actSettings_Record.class);
    shadowOf((ListView) type.findViewById(R.id.ListView_show)).performItemClick(1);
    assertEquals(2, GolfMenu.RECORD_TYPE);

    ActivityController<RecordShow4P> c = firstCard(menu, RecordShow4P.class);
    RecordShow4P card = c.get();
    assertEquals("1P", shown(card, "edtRecShow4P_1PName"));
    // The front nine pars 4+5+3+4+4+3+5+4+4 add to 36, and the back nine to 36 as well, for 72.
    assertEquals("36", shown(card, "txtRecShow4P_OutOrIn_P"));
    assertEquals("72", shown(card, "txtRecShow4P_Total_P"));
    enter(card, "edtRecShow4P_2PName", "Ann");
    enter(card, "edtRecShow4P_play1_H1", "4");
    enter(card, "edtRecShow4P_play2_H1", "6");
    enter(card, "edtRecShow4P_play2_H2", "20");
    // 20 is above 15, so it is refused and player 2's out total stays at hole 1's 6.
    assertEquals(text(R.string.value_limit2), dialog());
    assertEquals("6", shown(card, "txtRecShow4P_OutOrIn_2P"));
    card.findViewById(R.id.btnRecShow4P_Page2).performClick();
    // On page 2 the out column becomes in, and row 9 is hole 18: 5 there gives in 5 and a total of
    // 6 + 5 = 11.
    assertEquals(text(R.string.In), shown(card, "labRecShow4P_OutOrIn"));
    enter(card, "edtRecShow4P_play2_H9", "5");
    assertEquals("5", shown(card, "txtRecShow4P_OutOrIn_2P"));
    assertEquals("11", shown(card, "txtRecShow4P_Total_2P"));
    leave(c);

    ClassRecordFor4P saved = new ClassRecordFor4P();
    saved.LoadFile(SelectHole.FILERECORD_ID_FOR4P);
    assertEquals("Ann", saved.getPlayerName[1]);
    assertEquals(4, saved.getRecord_1Player[0]);
    assertEquals(6, saved.getRecord_2Player[0]);
    assertEquals(5, saved.getRecord_2Player[17]);
  }

  @Test
  public void analysisGivesTheRoundsFigures() {
    GolfMenu menu = menu("stats@example.com");
    play(menu, OAK, OAK_NAME);
    // pars 4 5 3 4 4 3 5 4 4 4 4 ...: double eagle, eagle, birdie, three pars, three bogeys,
    // a double bogey and a triple; seven holes unplayed
    ClassLoadRecord rec = new ClassLoadRecord(SelectHole.FILERECORD_ID);
    byte[] score = new byte[18], putts = new byte[18], fw = new byte[18], sd = new byte[18];
    // Offsets from par for holes 1 to 11. Out is 1+3+2+4+4+3+6+5+5 = 33, in is 6+7 = 13, total 46.
    int[] overPar = {-3, -2, -1, 0, 0, 0, 1, 1, 1, 2, 3};
    for (int i = 0; i < 18; i++) {
      boolean played = i < overPar.length;
      score[i] = (byte) (played ? rec.getRecord_P[i] + overPar[i] : 127);
      putts[i] = (byte) (played ? 2 : 127);
      // Par 4 and 5 holes played are indexes 0, 1, 3, 4, 6, 7, 8, 9 and 10. The fairway is hit on
      // six of them, 0, 1, 3, 4, 6 and 7, giving 67%.
      fw[i] = (byte) (i <= 7 && i != 5 ? 1 : 0); // hole 3 (par 3) takes no part
      sd[i] = (byte) (i == 2 || i == 6 || i == 12 ? 1 : 0);
    }
    new ClassWriteRecord(rec, rec.getRecordSubName, SelectHole.FILERECORD_ID, score, rec.getRecord_P, putts, fw, sd);

    RecordShow2 normal = firstCard(menu, RecordShow2.class).get();
    normal.findViewById(R.id.btnRecShow_Pro).performClick();
    RecordShow2 card = open(normal, RecordShow2.class).get();
    shadowOf(card).clickMenuItem(RecordShow2.MENU_ANALYSIS);
    RecordAnalysis a = open(card, RecordAnalysis.class).get();
    // Each grade is a share of all 18 holes. One double eagle, eagle, birdie or double bogey is
    // 1/18, about 6%. Three pars or bogeys are 17%. The triple plus seven unplayed holes make
    // 8/18, 44%. Eleven holes at 2 putts give 22/18 = 1.22.
    assertEquals(18, a.getIntent().getIntExtra("HOLECOUNT", 0));
    // fairway: 6 of the 9 par 4 and 5 holes played; GIR 6 of 18; 22 putts / 18; sand: a birdie saved, a bogey not
    String[] names = {"FairwayGrade", "GIRGrade", "P_HGrade", "SandSaveGrade", "DbEaglesGrade", "EaglesGrade",
        "BirdiesGrade", "ParGrade", "BogiesGrade", "DbBogiesGrade", "OtherGrade", "Out", "In", "Total"};
    String[] want = {"67%", "33%", "1.22", "50%", "6%", "6%", "6%", "17%", "17%", "6%", "44%", "33", "13", "46"};
    for (int i = 0; i < names.length; i++) assertEquals(names[i], want[i], shown(a, "txtRecordAnalysis_" + names[i]));
  }

  private static void touch(ShotTrackShow show, double x, double y) {
    long t = SystemClock.uptimeMillis();
    // The drawn view is a private field, read by reflection; x and y are fractions of the screen.
    View v = ReflectionHelpers.getField(show, "drawView");
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
        (float) (x * GolfMenu.ACT_WIDTH), (float) (y * GolfMenu.ACT_HEIGHT), 0));
    idle(1);
  }

  @Test
  public void shotTrackShowsEachHolesShots() throws Exception {
    GolfMenu menu = menu("track@example.com");
    SelectHole holes = play(menu, OAK, OAK_NAME);
    holes.findViewById(R.id.imgbtnSelectHole01).performClick();
    ActivityController<CourseShow3> course = open(holes, CourseShow3.class);
    Device.fix(37.2565, -121.8781); // on hole 1's fairway
    idle(2);
    shadowOf(course.get()).clickMenuItem(8); // add shot
    shadowOf(course.get()).clickMenuItem(5); // to the record
    leave(course);
    // Leaving the play screen saved the shot, and the card the menu started is opened afterwards.
    RecordShow2 card = open(course.get(), RecordShow2.class).get();
    shadowOf(card).clickMenuItem(RecordShow2.MENU_SHOTTRACK);
    ShotTrackShow show = open(card, ShotTrackShow.class).get();
    assertEquals(OAK, show.getIntent().getStringExtra("RECORDID"));
    // shotPixelX holds one entry per shot of the shown hole, so its size counts hole 1's shots.
    List<Integer> x = ReflectionHelpers.getField(show, "shotPixelX");
    assertEquals(1, x.size());
    touch(show, 0.1, 0.9); // previous: from hole 1 round to hole 18
    assertEquals(17, (int) ReflectionHelpers.getField(show, "holeIndex"));
    assertEquals(0, ((List<?>) ReflectionHelpers.getField(show, "shotPixelX")).size());
    touch(show, 0.6, 0.9); // next
    assertEquals(0, (int) ReflectionHelpers.getField(show, "holeIndex"));
    assertEquals(1, ((List<?>) ReflectionHelpers.getField(show, "shotPixelX")).size());

    // a map file that cannot be read leaves the screen empty, as no map file does
    new java.io.FileOutputStream(GolfMenu.SDCARD_PATH + "/" + OAK + ".colmap").close();
    ShotTrackShow broken = Robolectric.buildActivity(ShotTrackShow.class, show.getIntent()).setup().get();
    assertEquals(null, ReflectionHelpers.getField(broken, "drawView"));
  }

  @Test
  public void withoutAColourMapTheCardHasNoShotTrack() {
    GolfMenu menu = menu("nomap@example.com");
    play(menu, "TW20320030001", "綠谷高爾夫球場");
    RecordShow2 card = firstCard(menu, RecordShow2.class).get();
    shadowOf(card).clickMenuItem(RecordShow2.MENU_SHOTTRACK);
    // This course has no colour map, so the shot-track menu shows this message instead of opening
    // the track.
    assertEquals(text(R.string.RecordShow_NoColorLayout), dialog());
  }
}
