/*
 * Tests the hole editor on a downloaded course. The green's back and front points (object types 30
 * and 31) are taken only from the current GPS fix. Hazard icons are added, replaced or deleted
 * through CourseShow_IconAdd at a position and side. Every change is written to the course's
 * .objcos file, and a failed write shows a run_failed toast. The objects live in
 * SelectHole.CCOSOBJINFO, so a test clears that field to force a reread from the file.
 */
package pag.SonoBeta.MyCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;
import stubs.Device;

/** Editing a hole: the green's points from the GPS fix, hazard icons, all kept in the course's .objcos. */
@RunWith(RobolectricTestRunner.class)
public class EditTest extends AppTest {
  /**
   * A and B are the fixes used for the green's back and front, and HAZ is the fix at which hazards
   * are placed.
   */
  static final double[] A = {25.0251, 121.3556}, B = {25.0254, 121.3557}, HAZ = {25.0270, 121.3565};

  /**
   * Returns the first object with the given type and position, or null. The GB button writes type
   * 30 and GF writes type 31.
   */
  static ClassCourseObjectForObjectAdd find(List<ClassCourseObjectForObjectAdd> objs, int type, int pos) {
    for (ClassCourseObjectForObjectAdd o : objs) if (o.getType == type && o.getPosition == pos) return o;
    return null;
  }

  /** From the editor, a tap on {@code button} opens the icon chooser, which gets {@code icon} tapped. */
  static void chooseIcon(CourseShow_SinglePlayEdit edit, int button, int icon) {
    edit.findViewById(button).performClick();
    CourseShow_IconAdd add = follow(edit, CourseShow_IconAdd.class);
    add.findViewById(icon).performClick();
    // Choosing an icon closes the chooser and returns to the editor.
    assertTrue(add.isFinishing());
  }

  /** Downloads Green Valley, opens its hole 1 and, from the play screen's menu, the editor. */
  static CourseShow_SinglePlayEdit editHole1(GolfMenu menu) {
    download(MyCourseTest.GREEN, "Green Valley Golf Club");
    SelectHole select = MyCourseTest.openCourse(MyCourseTest.myCourses(menu), MyCourseTest.GREEN);
    select.findViewById(R.id.imgbtnSelectHole01).performClick();
    CourseShow_SinglePlay play = follow(select, CourseShow_SinglePlay.class);
    // The editor opens only from the play screen's menu item.
    shadowOf(play).clickMenuItem(CourseShow_SinglePlay.MENU_EDIT);
    return follow(play, CourseShow_SinglePlayEdit.class);
  }

  @Test
  public void greenPointsWaitForAFixAndAFailedSaveIsTold() {
    GolfMenu menu = menu("editor@example.com");
    CourseShow_SinglePlayEdit edit = editHole1(menu);
    List<ClassCourseObjectForObjectAdd> objs = SelectHole.CCOSOBJINFO.cHole[0].cObjInfo;
    // The current back and front latitudes are kept to show that presses without a fix leave them
    // unchanged.
    double back = find(objs, 30, 0).getLat, front = find(objs, 31, 0).getLat;
    edit.findViewById(R.id.imgbtnCourseShow_Single_GB).performClick(); // no fix yet
    assertEquals(text(R.string.CourseShow_nonProvider), message());
    edit.findViewById(R.id.imgbtnCourseShow_Single_GF).performClick();
    assertEquals(back, find(objs, 30, 0).getLat, 0);
    assertEquals(front, find(objs, 31, 0).getLat, 0);

    // The course's object file cannot be written: each change says so
    File objcos = MyCourseTest.file(MyCourseTest.GREEN + ".objcos");
    // Replacing the .objcos file with a directory of the same name makes every later write fail.
    // Both delete and mkdir must succeed.
    assertTrue(objcos.delete() && objcos.mkdir());
    Device.fix(A[0], A[1]);
    idle(1);
    for (int button : new int[] {R.id.imgbtnCourseShow_Single_GB, R.id.imgbtnCourseShow_Single_GF}) {
      // Toasts are reset so that each assert sees only the toast of this click.
      ShadowToast.reset();
      edit.findViewById(button).performClick();
      assertEquals(text(R.string.run_failed), ShadowToast.getTextOfLatestToast());
    }
    for (int icon : new int[] {R.id.imgbtnObjAdd_obj2, R.id.imgbtnObjAdd_Del}) {
      ShadowToast.reset();
      chooseIcon(edit, R.id.imgbtnCourseShow_Single_P1R, icon);
      assertEquals(text(R.string.run_failed), ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void editorChangesAreWrittenAndShownWhenTheCourseOpensAgain() {
    GolfMenu menu = menu("editor@example.com");
    CourseShow_SinglePlayEdit edit = editHole1(menu);
    List<ClassCourseObjectForObjectAdd> objs = SelectHole.CCOSOBJINFO.cHole[0].cObjInfo;
    int count = objs.size();
    assertTrue(find(objs, 4, 3) != null && find(objs, 2, 4) != null && find(objs, 14, 4) != null);

    // The green's back and front from the fix
    Device.fix(A[0], A[1]);
    idle(1);
    edit.findViewById(R.id.imgbtnCourseShow_Single_GB).performClick();
    // Right after the back point is taken at the current fix, its label shows dashes.
    assertEquals("-----", ((TextView) edit.findViewById(R.id.txtCourseShow_Single_GB)).getText().toString());
    idle(2);
    Device.fix(B[0], B[1]);
    idle(1);
    edit.findViewById(R.id.imgbtnCourseShow_Single_GF).performClick();
    idle(2);
    Device.fix(HAZ[0], HAZ[1]);
    idle(1);
    // Water (type 2) at an empty place, position 1 right; a bunker back (type 3) in place of position 3's
    // bunker, on the left; position 4's first hazard deleted
    chooseIcon(edit, R.id.imgbtnCourseShow_Single_P1R, R.id.imgbtnObjAdd_obj2);
    chooseIcon(edit, R.id.imgbtnCourseShow_Single_P3L, R.id.imgbtnObjAdd_obj3);
    chooseIcon(edit, R.id.imgbtnCourseShow_Single_P4C, R.id.imgbtnObjAdd_Del);

    // Opened again: read back from the .objcos file
    SelectHole.CCOSOBJINFO = null;
    SelectHole select = MyCourseTest.openCourse(MyCourseTest.myCourses(menu), MyCourseTest.GREEN);
    objs = SelectHole.CCOSOBJINFO.cHole[0].cObjInfo;
    // The count is unchanged because one water hazard is added, one hazard is deleted and the
    // bunker replacement keeps the count.
    assertEquals(count, objs.size());
    assertEquals(A[0], find(objs, 30, 0).getLat, 1e-5);
    assertEquals(A[1], find(objs, 30, 0).getLong, 1e-5);
    assertEquals(B[0], find(objs, 31, 0).getLat, 1e-5);
    ClassCourseObjectForObjectAdd added = find(objs, 2, 1), replaced = find(objs, 3, 3);
    // The right-side button stores RL 2 and the left-side P3L stores RL 1.
    assertEquals(2, added.getRL);
    assertEquals(HAZ[0], added.getLat, 1e-5);
    assertEquals(1, replaced.getRL);
    assertEquals(null, find(objs, 4, 3));
    // Exactly one of position 4's two hazards is gone, and the test does not fix which one.
    assertTrue(find(objs, 2, 4) == null ^ find(objs, 14, 4) == null); // one of position 4's two hazards

    select.findViewById(R.id.imgbtnSelectHole01).performClick();
    CourseShow_SinglePlay play = follow(select, CourseShow_SinglePlay.class);
    Device.fix(B[0], B[1]);
    idle(1);
    // Standing at B, the front point, shows dashes. The back distance is the ClassCalDistance from
    // B to A in unit 0, cut to an int.
    assertEquals("-----", ((TextView) play.findViewById(R.id.txtCourseShow_Single_GF)).getText().toString());
    assertEquals(String.valueOf((int) new ClassCalDistance(B[0], B[1], A[0], A[1], (byte) 0).getDistance),
        ((TextView) play.findViewById(R.id.txtCourseShow_Single_GB)).getText().toString());
    assertEquals(String.valueOf((int) new ClassCalDistance(B[0], B[1], HAZ[0], HAZ[1], (byte) 0).getDistance),
        ((TextView) play.findViewById(R.id.txtCourseShow_Single_P1)).getText().toString());
  }
}
