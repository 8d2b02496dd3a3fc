/*
 * Drives the course-play screens under Robolectric. Each test opens hole 1 of a downloaded course
 * through the menu, the My course list and the hole picker. It then feeds positions through
 * Device.fix and idles the looper so the screen receives them. Shown distances are checked against
 * Location.distanceBetween within a tolerance, reading every string a view draws onto a capturing
 * Canvas. Touches at fixed fractions of the screen drive the mark and the previous and next hole
 * controls, and results are read from static fields such as SelectHole.HOLE_NUM and
 * ClassMarkInfo.MarkType, so every test depends on that shared static state.
 */
package pag.SonoBeta.MyCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;
import pag.SonoBeta.Record.RecordShow2;
import stubs.Device;

/** Playing a course: the colour-map screen, the single-play screen and the green view. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppTest {
  // Hole 1 of each stand-in course: tee, green front (type 31), green back (type 30)
  static final double[] OAK1 = {37.253581, -121.879149, 37.256783, -121.877754, 37.257040, -121.877642};
  /**
   * Same layout as OAK1: indexes 0 and 1 are the tee, 2 and 3 the green front, 4 and 5 the green
   * back, and every test reads the pairs by these fixed offsets.
   */
  static final double[] GREEN1 = {25.028881, 121.357597, 25.025298, 121.355613, 25.025050, 121.355475};

  /** Menu, download, My course, the course's hole 1: the play screen it opens. */
  static Intent playHole(String id, String name) {
    GolfMenu menu = menu("player@example.com");
    download(id, name);
    SelectHole select = MyCourseTest.openCourse(MyCourseTest.myCourses(menu), id);
    select.findViewById(R.id.imgbtnSelectHole01).performClick();
    // The intent is returned rather than launched, so each caller builds whichever play screen it
    // wants from the same extras, as the tests do with both CourseShow3 and CourseShow_SinglePlay.
    return shadowOf(select).getNextStartedActivity();
  }

  /** Distance in {@code unit} (0 yd, 1 mi, 2 km, 3 m) by the WGS84 ellipsoid, independent of the app. */
  static double dist(double lat1, double lon1, double lat2, double lon2, int unit) {
    float[] m = new float[1];
    Location.distanceBetween(lat1, lon1, lat2, lon2, m);
    // The factor array is indexed by unit and scales metres: 300 m with unit 0 gives about 328.1
    // yd, with unit 2 gives 0.3 km. A unit outside 0..3 throws ArrayIndexOutOfBoundsException.
    return m[0] * new double[] {1.09361, 0.000621371, 0.001, 1}[unit];
  }

  static void assertNear(double expected, String shown) {
    // The tolerance is 2 units plus 0.5% of the expected value, so an expected 300 accepts any
    // shown integer from 297 to 303. Integer.parseInt throws on "-----" or any other non-number,
    // which fails the test.
    assertTrue("shown " + shown + ", expected " + expected, Math.abs(Integer.parseInt(shown) - expected) <= 2 + expected * 0.005);
  }

  /** Everything the view writes when drawn now. */
  static List<String> drawn(View view) {
    List<String> texts = new ArrayList<>();
    // Only drawText(String, float, float, Paint) is overridden, so texts are kept in drawing order
    // and text drawn through other overloads is missed. Tests find values by their position next
    // to a label or by a fixed index, which relies on that order. The bitmap has the ACT_WIDTH by
    // ACT_HEIGHT size that the coordinate conversions assume.
    view.draw(new Canvas(Bitmap.createBitmap(GolfMenu.ACT_WIDTH, GolfMenu.ACT_HEIGHT, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
      }
    });
    return texts;
  }

  static void touch(View view, double x, double y) {
    // Only ACTION_DOWN is sent and no ACTION_UP, so the views must act on the down event alone.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0));
  }

  @Test
  public void colourMapShowsDistancesTouchMarkShotsMenuAndHoles() {
    Intent open = playHole(MyCourseTest.OAK, "Oak Creek Golf Club");
    // Both settings are static and read while the screen is created, so they are set before
    // setup(); unit 0 is compared with yards from dist.
    GolfMenu.DIS_UNIT_TYPE = 0;
    GolfMenu.RECORD_TYPE = 0;
    ActivityController<CourseShow3> controller = Robolectric.buildActivity(CourseShow3.class, open).setup();
    CourseShow3 play = controller.get();
    // The colour map is the content frame's first child, a drawn view without widget IDs, so its
    // distances can only be read from what it draws.
    View map = ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
    List<String> texts = drawn(map);
    assertTrue(texts.contains("Hole1"));
    // Each distance is drawn just before its letter, so the green back's value is the text one
    // place before "B".
    assertEquals("-----", texts.get(texts.indexOf("B") - 1)); // no fix yet

    double lat = (OAK1[0] + OAK1[2]) / 2, lon = (OAK1[1] + OAK1[3]) / 2; // mid-fairway
    Device.fix(lat, lon);
    // Idling one second lets the new position reach the screen before it is drawn again.
    idle(1);
    texts = drawn(map);
    assertNear(dist(lat, lon, OAK1[4], OAK1[5], 0), texts.get(texts.indexOf("B") - 1));
    // "C" is the centre, checked against the midpoint of the green front and back coordinates.
    assertNear(dist(lat, lon, (OAK1[2] + OAK1[4]) / 2, (OAK1[3] + OAK1[5]) / 2, 0), texts.get(texts.indexOf("C") - 1));
    assertNear(dist(lat, lon, OAK1[2], OAK1[3], 0), texts.get(texts.indexOf("F") - 1));

    // A touch a third of the way from tee to green: its distances to the green front and to the player
    double tLat = OAK1[0] + (OAK1[2] - OAK1[0]) / 3, tLon = OAK1[1] + (OAK1[3] - OAK1[1]) / 3;
    ClassSonoCourseHole c = SelectHole.CCOURSE.classSonoCosHole[0];
    // ClassGetDstPoint converts the chosen latitude and longitude into screen pixels from hole 1's
    // corners, angle and ratio, so the touch lands on that exact point; it takes the height before
    // the width.
    ClassGetDstPoint tee = new ClassGetDstPoint(c.getLeftUpLatitude, c.getLeftUpLongitude, c.getRightDownLatitude,
        c.getRightDownLongitude, c.getAngle, c.getRatio, 0, tLat, tLon, GolfMenu.ACT_HEIGHT, GolfMenu.ACT_WIDTH);
    touch(map, tee.getPointX, tee.getPointY);
    texts = drawn(map);
    // Once a point is touched, the B, C and F block is replaced by the touched point's own two
    // distances, at indexes 1 and 4.
    assertTrue(!texts.contains("B"));
    assertNear(dist(tLat, tLon, OAK1[2], OAK1[3], 0), texts.get(1));
    assertNear(dist(tLat, tLon, lat, lon, 0), texts.get(4));

    // The mark: started at the fix, follows the next fix, stopped, cleared
    double w = GolfMenu.ACT_WIDTH, h = GolfMenu.ACT_HEIGHT;
    // The lower-right corner steps the mark through 1 on start, 2 once it follows a later
    // position, 3 when stopped and 0 when cleared.
    touch(map, w * 0.9, h * 0.9);
    assertEquals(text(R.string.CourseShow_startMark), ShadowToast.getTextOfLatestToast());
    assertEquals(1, ClassMarkInfo.MarkType);
    Device.fix(OAK1[2], OAK1[3]);
    idle(1);
    // The mark moved to state 2 on the new position, so MarkDistance is measured from its start
    // mid-fairway to the green front.
    assertEquals(2, ClassMarkInfo.MarkType);
    texts = drawn(map);
    assertNear(dist(lat, lon, OAK1[2], OAK1[3], 0), String.valueOf((int) ClassMarkInfo.MarkDistance));
    assertTrue(texts.contains(String.valueOf((int) ClassMarkInfo.MarkDistance)));
    touch(map, w * 0.9, h * 0.9);
    assertEquals(3, ClassMarkInfo.MarkType);
    Device.fix(lat, lon); // a stopped mark stays where it was
    idle(1);
    // MarkStopLat still holds the green front's latitude after the move back mid-fairway, so the
    // stopped mark ignored that position.
    assertEquals(OAK1[2], ClassMarkInfo.MarkStopLat, 1e-9);
    touch(map, w * 0.9, h * 0.9);
    assertEquals(0, ClassMarkInfo.MarkType);

    // Previous from hole 1 wraps to 18; next comes back
    touch(map, w * 0.1, h * 0.9);
    // HOLE_NUM is zero-based: hole 1 is 0, and stepping back from it wraps to 17, which is drawn
    // as Hole18.
    assertEquals(17, SelectHole.HOLE_NUM);
    assertTrue(drawn(map).contains("Hole18"));
    // The touch at 60% of the width is the next-hole control, which wraps 17 back to 0.
    touch(map, w * 0.6, h * 0.9);
    assertEquals(0, SelectHole.HOLE_NUM);
    assertTrue(drawn(map).contains("Hole1"));

    // Menu: the fix as a shot, saved in the shot track
    shadowOf(play).clickMenuItem(CourseShow3.MENU_SHOTTRACK);
    // The last position was mid-fairway, so the single shot stored for hole 1 carries that
    // latitude.
    assertEquals(1, SelectHole.cSHT.cHole[0].ShotCount);
    assertEquals(lat, SelectHole.cSHT.cHole[0].ShotLat.get(0), 1e-9);
    shadowOf(play).clickMenuItem(CourseShow3.MENU_GOTOREC);
    Intent card = shadowOf(play).getNextStartedActivity();
    assertEquals(RecordShow2.class.getName(), card.getComponent().getClassName());
    // The card is opened on the record file that opening the course set in
    // SelectHole.FILERECORD_ID.
    assertEquals(SelectHole.FILERECORD_ID, card.getStringExtra("FILE_RECORD_ID"));
    shadowOf(play).clickMenuItem(CourseShow3.MENU_EDITOBJ);
    assertEquals(CourseShow_SinglePlayEdit.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    shadowOf(play).clickMenuItem(CourseShow3.MENU_GREENSHOW);
    // The activity is paused and stopped before the green view is followed, because the shot track
    // is written on leaving.
    controller.pause().stop(); // leaving for the green view saves the shot track
    follow(play, CourseShow_Green.class);
    // A fresh ClassShotTrack is loaded from storage so the check covers what was written, not the
    // copy in memory.
    ClassShotTrack saved = new ClassShotTrack();
    saved.LoadFile(SelectHole.cSHT.getFileShotTrackId, Device.DEVICE_ID);
    assertEquals(1, saved.cHole[0].ShotCount);

  }

  @Test
  public void singlePlayShowsDistancesMarkAndHoles() {
    Intent open = playHole(MyCourseTest.GREEN, "Green Valley Golf Club");
    // Unit 3 is compared with metres from dist.
    GolfMenu.DIS_UNIT_TYPE = 3;
    CourseShow_SinglePlay play = launch(CourseShow_SinglePlay.class, open);
    TextView back = play.findViewById(R.id.txtCourseShow_Single_GB), front = play.findViewById(R.id.txtCourseShow_Single_GF);
    TextView hole = play.findViewById(R.id.txtCourseShow_Single_ShowHole), mark = play.findViewById(R.id.txtCourseShow_Mark);
    // Before any position arrives, both green distances show dashes.
    assertEquals("-----", back.getText().toString());
    assertEquals("Hole1", hole.getText().toString());
    Device.fix(GREEN1[0], GREEN1[1]);
    idle(1);
    // Measured from the tee, the green back and the green front.
    assertNear(dist(GREEN1[0], GREEN1[1], GREEN1[4], GREEN1[5], 3), back.getText().toString());
    assertNear(dist(GREEN1[0], GREEN1[1], GREEN1[2], GREEN1[3], 3), front.getText().toString());

    mark.performClick();
    assertEquals(1, ClassMarkInfo.MarkType);
    // The start point must be taken from the tee before the green-front position replaces it;
    // otherwise the mark distance would come out near zero.
    idle(2); // the screen takes a fix a second
    Device.fix(GREEN1[2], GREEN1[3]);
    idle(1);
    assertEquals(2, ClassMarkInfo.MarkType);
    // The mark's text is the distance from where it started at the tee to the green front.
    assertNear(dist(GREEN1[0], GREEN1[1], GREEN1[2], GREEN1[3], 3), mark.getText().toString());
    mark.performClick();
    assertEquals(3, ClassMarkInfo.MarkType);
    mark.performClick();
    assertEquals(0, ClassMarkInfo.MarkType);
    // Clearing the mark also empties its text.
    assertEquals("", mark.getText().toString());

    // GoFront steps back from hole 1 to 18, and the two GoNext clicks go 18 to 1 to 2, leaving
    // HOLE_NUM at 1.
    play.findViewById(R.id.imgbtnCourseShow_Single_GoFront).performClick();
    assertEquals("Hole18", hole.getText().toString());
    play.findViewById(R.id.imgbtnCourseShow_Single_GoNext).performClick();
    play.findViewById(R.id.imgbtnCourseShow_Single_GoNext).performClick();
    assertEquals("Hole2", hole.getText().toString());
    assertEquals(1, SelectHole.HOLE_NUM);
  }

  @Test
  public void greenViewShowsBackCentreFrontAndChangesHole() {
    Intent open = playHole(MyCourseTest.GREEN, "Green Valley Golf Club");
    GolfMenu.DIS_UNIT_TYPE = 0;
    CourseShow_SinglePlay play = launch(CourseShow_SinglePlay.class, open);
    // The green view is reached from the single-play screen's menu, not started directly.
    shadowOf(play).clickMenuItem(CourseShow_SinglePlay.MENU_GREENSHOW);
    CourseShow_Green green = follow(play, CourseShow_Green.class);
    View view = ((ViewGroup) green.findViewById(android.R.id.content)).getChildAt(0);
    // With no position the first drawn text is dashes. With one, the back, centre and front values
    // sit at fixed indexes 1, 4 and 7.
    assertEquals("-----", drawn(view).get(0));
    Device.fix(GREEN1[0], GREEN1[1]);
    idle(1);
    List<String> texts = drawn(view);
    assertNear(dist(GREEN1[0], GREEN1[1], GREEN1[4], GREEN1[5], 0), texts.get(1));
    assertNear(dist(GREEN1[0], GREEN1[1], (GREEN1[2] + GREEN1[4]) / 2, (GREEN1[3] + GREEN1[5]) / 2, 0), texts.get(4));
    assertNear(dist(GREEN1[0], GREEN1[1], GREEN1[2], GREEN1[3], 0), texts.get(7));
    assertTrue(texts.contains("Hole1"));
    double w = GolfMenu.ACT_WIDTH, h = GolfMenu.ACT_HEIGHT;
    // Unlike the colour map, the green view's lower-right corner is the next-hole control; two
    // touches from 17 reach 1, shown as Hole2.
    touch(view, w * 0.1, h * 0.9);
    assertEquals(17, SelectHole.HOLE_NUM);
    assertTrue(drawn(view).contains("Hole18"));
    touch(view, w * 0.9, h * 0.9);
    touch(view, w * 0.9, h * 0.9);
    assertEquals(1, SelectHole.HOLE_NUM);
    assertTrue(drawn(view).contains("Hole2"));
  }

  @Test
  public void aHoleWithOneObjectShowsDashesForTheOthers() {
    Intent open = playHole(MyCourseTest.OAK, "Oak Creek Golf Club");
    GolfMenu.DIS_UNIT_TYPE = 0;
    List<ClassCourseObjectForObjectAdd> objs = SelectHole.CCOSOBJINFO.cHole[0].cObjInfo;
    // The list is cleared in place in the static course data, and the screen is launched only
    // after that, so it is built from the shortened object list.
    objs.subList(1, objs.size()).clear(); // hole 1 as a course that holds its green back alone
    CourseShow3 play = launch(CourseShow3.class, open);
    Device.fix(OAK1[0], OAK1[1]);
    idle(1);
    List<String> texts = drawn(((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0));
    assertNear(dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 0), texts.get(texts.indexOf("B") - 1));
    assertEquals("-----", texts.get(texts.indexOf("C") - 1));
    assertEquals("-----", texts.get(texts.indexOf("F") - 1));
    shadowOf(play).clickMenuItem(CourseShow3.MENU_GREENSHOW);
    CourseShow_Green green = follow(play, CourseShow_Green.class);
    // A position is sent again after the green view opens, so the new screen gets one of its own.
    Device.fix(OAK1[0], OAK1[1]);
    idle(1);
    texts = drawn(((ViewGroup) green.findViewById(android.R.id.content)).getChildAt(0));
    assertNear(dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 0), texts.get(1));
    // With the centre and front objects gone, indexes 4 and 7 show dashes while index 1 still has
    // the green back.
    assertEquals("-----", texts.get(4));
    assertEquals("-----", texts.get(7));
  }

  @Test
  public void closedScreensNoLongerFollowTheSatellites() {
    Intent open = playHole(MyCourseTest.GREEN, "Green Valley Golf Club");
    // Each screen gets five satellites and a position, and idling three seconds lets its title
    // show the count. After destroy the count drops to 1, and the title must still read 5, so the
    // closed screen no longer updates. The screen's name is the failure message.
    for (Class<? extends Activity> screen : List.of(CourseShow_SinglePlay.class, CourseShow_SinglePlayEdit.class, CourseShow_Green.class)) {
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, open).setup();
      TextView title = controller.get().findViewById(R.id.txtTitle);
      Device.gps().setSatellites(5);
      Device.fix(GREEN1[0], GREEN1[1]);
      idle(3);
      assertEquals(text(R.string.GPS_NumOfSatellites) + "5", title.getText().toString());
      controller.pause().stop().destroy();
      Device.gps().setSatellites(1);
      assertEquals(screen.getSimpleName(), text(R.string.GPS_NumOfSatellites) + "5", title.getText().toString());
    }
  }

  @Test
  public void screenPointsTurnBackIntoTheSameLatitudeAndLongitude() {
    // Each box is an upper-left then a lower-right latitude and longitude, one west and one east
    // of the prime meridian; the angles cover zero, positive and negative rotation.
    double[][] corners = {{37.258, -121.881, 37.252, -121.876}, {25.030, 121.354, 25.024, 121.359}};
    short[] angles = {0, 35, -120};
    for (double[] c : corners) {
      for (short angle : angles) {
        // The point sits a third of the way down and three quarters across: for the first box the
        // latitude is (2 × 37.258 + 37.252) / 3 = 37.256 and the longitude (−121.881 + 3 ×
        // −121.876) / 4 = −121.87725.
        double lat = (c[0] * 2 + c[2]) / 3, lon = (c[1] + c[3] * 3) / 4;
        // The screen is 700 by 480, height first, with ratio 202. Converting to pixels and back
        // must return within 2e-5 degrees.
        ClassGetDstPoint p = new ClassGetDstPoint(c[0], c[1], c[2], c[3], angle, (short) 202, 0, lat, lon, 700, 480);
        ClassGetLonLatPoint back = new ClassGetLonLatPoint(c[0], c[1], c[2], c[3], angle, (short) 202, 0, p.getPointX, p.getPointY, 700, 480);
        assertEquals(lat, back.getLatitude, 2e-5);
        assertEquals(lon, back.getLongtitude, 2e-5);
      }
    }
  }

  @Test
  public void distancesComeInEachUnit() {
    // The reference distance from tee to green back in all four units, indexed like
    // ClassCalDistance's unit byte.
    double[] expected = {dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 0), dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 1),
        dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 2), dist(OAK1[0], OAK1[1], OAK1[4], OAK1[5], 3)};
    for (byte unit = 0; unit < 4; unit++) {
      double d = new ClassCalDistance(OAK1[0], OAK1[1], OAK1[4], OAK1[5], unit).getDistance;
      // Each unit may differ from the reference by at most 1% of the expected value.
      assertEquals(expected[unit], d, expected[unit] * 0.01);
    }
    // A delta of 0 requires exactly the same double, so an out-of-range unit takes the metre path
    // itself.
    assertEquals(new ClassCalDistance(OAK1[0], OAK1[1], OAK1[4], OAK1[5], (byte) 3).getDistance,
        new ClassCalDistance(OAK1[0], OAK1[1], OAK1[4], OAK1[5], (byte) 9).getDistance, 0); // other units: metres
  }
}
