/*
 * Tests My course with downloaded courses. The list shows each course by name, a long press or
 * menu deletes a course's .cos, .colmap and .objcos files, and opening a course in SelectHole
 * creates the day's record files once. Course files live under GolfMenu.SDCARD_FILE as the course
 * id plus an extension. openCourse finds a row by the FILE_COURSE_ID in the intent it starts,
 * because row order is not fixed. Play state is read back from SelectHole's static fields.
 */
package pag.SonoBeta.MyCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;

/** My courses and choosing a hole, on courses downloaded from the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseTest extends AppTest {
  /**
   * Course ids. Their files are the id plus .cos, .colmap or .objcos.
   */
  static final String OAK = "US10210030001", GREEN = "TW20320030001";
  static final String GREEN_SUBNAME = "\u7da0\u8c37\u9ad8\u723e\u592b\u7403\u5834"; // the course's own (sub) name

  /** The menu's My course button, followed to the course list. */
  static MyCourse myCourses(GolfMenu menu) {
    menu.findViewById(R.id.btnMyCourse1).performClick();
    return follow(menu, MyCourse.class);
  }

  /** Opens {@code id}'s row of the course list in SelectHole. */
  static SelectHole openCourse(MyCourse list, String id) {
    ListView rows = list.findViewById(R.id.ListView_show);
    // Clicks each row in turn and reads the intent it starts until FILE_COURSE_ID is id + ".cos".
    // The first matching intent is then launched as SelectHole.
    for (int i = 0; i < rows.getCount(); i++) {
      shadowOf(rows).performItemClick(i);
      Intent next = shadowOf(list).getNextStartedActivity();
      if (next.getStringExtra("FILE_COURSE_ID").equals(id + ".cos")) {
        assertEquals(SelectHole.class.getName(), next.getComponent().getClassName());
        return launch(SelectHole.class, next);
      }
    }
    throw new AssertionError("no row for " + id);
  }

  static File file(String name) {
    return new File(GolfMenu.SDCARD_FILE, name);
  }

  static String[] files(String ext) {
    // list returns null when the folder is missing, and that becomes an empty array so callers can
    // count files.
    String[] names = GolfMenu.SDCARD_FILE.list((d, n) -> n.endsWith("." + ext));
    return names == null ? new String[0] : names;
  }

  @Test
  public void listsCoursesByNameAndDeletesOneOrAll() {
    GolfMenu menu = menu("mine@example.com");
    download(OAK, "Oak Creek Golf Club");
    download(GREEN, "Green Valley Golf Club");
    MyCourse list = myCourses(menu);
    ListView rows = list.findViewById(R.id.ListView_show);
    assertEquals(2, rows.getCount());
    // Compared as sets because row order is not fixed. The second course is shown by its own sub
    // name, not the name given at download.
    assertEquals(new HashSet<>(Arrays.asList("Oak Creek Golf Club", GREEN_SUBNAME)),
        new HashSet<>(Arrays.asList((String) rows.getItemAtPosition(0), (String) rows.getItemAtPosition(1))));
    int oak = rows.getItemAtPosition(0).equals("Oak Creek Golf Club") ? 0 : 1;
    openCourse(list, OAK);
    assertTrue(file(OAK + ".objcos").isFile()); // SelectHole writes the course's objects

    // Long press: asks, then deletes the course with its map and object files
    rows.getOnItemLongClickListener().onItemLongClick(rows, null, oak, oak);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(text(R.string.MyCourse_IsDelFile), shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertFalse(file(OAK + ".cos").exists());
    assertFalse(file(OAK + ".colmap").exists());
    assertFalse(file(OAK + ".objcos").exists());
    assertTrue(file(GREEN + ".cos").exists());
    assertEquals(1, rows.getCount());
    assertEquals(GREEN_SUBNAME, rows.getItemAtPosition(0));

    // Menu, delete all
    shadowOf(list).clickMenuItem(MyCourse.MENU_DELETEALL);
    ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(text(R.string.sure_to_delete_all), shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    // Delete all removes every .cos file and empties the list.
    assertEquals(0, files("cos").length);
    assertEquals(0, rows.getCount());
  }

  @Test
  public void menuDeletesTheChosenCourseAndAnEmptyFolderSaysSo() {
    GolfMenu menu = menu("mine@example.com");
    download(OAK, "Oak Creek Golf Club");
    download(GREEN, "Green Valley Golf Club");
    MyCourse list = myCourses(menu);
    ListView rows = list.findViewById(R.id.ListView_show);
    int green = rows.getItemAtPosition(0).equals(GREEN_SUBNAME) ? 0 : 1;
    shadowOf(list).clickMenuItem(MyCourse.MENU_DELETE);
    AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
    // The choice dialog's item is clicked first, then yes, so only that course is deleted.
    shadowOf(choose).clickOnItem(green);
    choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertFalse(file(GREEN + ".cos").exists());
    assertTrue(file(OAK + ".cos").exists());
    assertEquals("Oak Creek Golf Club", rows.getItemAtPosition(0));

    // The last course file is removed on disk, so opening My course finds none and shows a toast
    // instead of a list.
    file(OAK + ".cos").delete();
    myCourses(menu);
    assertEquals(text(R.string.no_file_here), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void selectHoleMakesTodaysFilesOnceAndOpensThePlayScreenOfTheCourse() {
    GolfMenu menu = menu("mine@example.com");
    download(GREEN, "Green Valley Golf Club");
    download(OAK, "Oak Creek Golf Club");
    // Unit 3 shows the hole screen in meters. Unit 0 later shows yards.
    GolfMenu.DIS_UNIT_TYPE = 3;
    // "Go to play" after the download: back in the menu, My course opens that course at once
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    // On restart the menu opens My course at once, and My course opens that course in SelectHole.
    // COURSEID is then cleared to an empty string.
    menu.onRestart();
    MyCourse list = follow(menu, MyCourse.class);
    assertEquals("", GolfMenu.COURSEID);
    SelectHole oak = follow(list, SelectHole.class);
    assertEquals(OAK + ".cos", oak.getIntent().getStringExtra("FILE_COURSE_ID"));
    assertEquals("UNIT: METER", ((TextView) oak.findViewById(R.id.txtSelectHole_Unit)).getText().toString());
    // The first opening of a course that day makes one record, one four-player record and one
    // shot-track file.
    assertEquals(1, files("rec").length);
    assertEquals(1, files("rec2").length);
    assertEquals(1, files("shttrk").length);
    assertEquals("ColorMapPlay", SelectHole.PLAY_TYPE);
    assertEquals(0, ClassMarkInfo.MarkType);
    oak.findViewById(R.id.imgbtnSelectHole18).performClick();
    Intent play = shadowOf(oak).getNextStartedActivity();
    assertEquals(CourseShow3.class.getName(), play.getComponent().getClassName());
    // The hole 18 button stores the zero-based HOLE_NUM 17 and starts CourseShow3 for colour-map
    // play.
    assertEquals(17, SelectHole.HOLE_NUM);

    // Opened again the same day: the same files
    String rec = SelectHole.FILERECORD_ID, rec2 = SelectHole.FILERECORD_ID_FOR4P;
    openCourse(myCourses(menu), OAK);
    // Opening the same course again on the same day reuses the record ids and makes no new files.
    assertEquals(rec, SelectHole.FILERECORD_ID);
    assertEquals(rec2, SelectHole.FILERECORD_ID_FOR4P);
    assertEquals(1, files("rec").length);
    assertEquals(1, files("shttrk").length);

    // A course without a colour map: single play, a record but no shot track
    GolfMenu.DIS_UNIT_TYPE = 0;
    SelectHole green = openCourse(myCourses(menu), GREEN);
    assertEquals("UNIT: YARD", ((TextView) green.findViewById(R.id.txtSelectHole_Unit)).getText().toString());
    // A second course adds its own record files but no shot track, because it has no colour map.
    assertEquals(2, files("rec").length);
    assertEquals(2, files("rec2").length);
    assertEquals(1, files("shttrk").length);
    green.findViewById(R.id.imgbtnSelectHole01).performClick();
    play = shadowOf(green).getNextStartedActivity();
    assertEquals(CourseShow_SinglePlay.class.getName(), play.getComponent().getClassName());
    assertEquals(GREEN + ".cos", play.getStringExtra("FILE_COURSE_ID"));
  }
}
