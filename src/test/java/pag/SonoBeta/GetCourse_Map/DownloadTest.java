/*
 * End-to-end Robolectric tests of downloading a course. A test signs in, opens the main menu, then
 * reaches a course through the search menu's place list or its distance list, says yes, and waits
 * for GetCourse3's result from the stubs WebService. open keeps each screen's controller on a
 * local back stack, and back unwinds that stack as the phone would, restarting the screen below
 * each finished one. After the result, the tests check the files saved in GolfMenu.SDCARD_FILE and
 * the download counter. They open the saved course through MyCourse and SelectHole, and cover
 * error 90 for each member level, the 20-course limit, a deleted course folder and a pause during
 * the download.
 */
package pag.SonoBeta.GetCourse_Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pag.SonoBeta.GetCourse_Map.SearchTest.press;
import static pag.SonoBeta.GetCourse_Map.SearchTest.rows;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.Login;
import pag.SonoBeta.LoginUserInfo;
import pag.SonoBeta.R;
import pag.SonoBeta.actSearch;
import pag.SonoBeta.MyCourse.MyCourse;
import pag.SonoBeta.MyCourse.SelectHole;
import stubs.Device;
import stubs.WebService;

/** Downloading a course from either search list, and opening what was saved. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTest {
  /**
   * The controllers started through open, oldest first; the last entry is the top screen. Screens
   * reached with launch or follow never appear here.
   */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

  /** Starts the screen that {@code from} asked for and keeps it on the back stack. */
  private <T extends Activity> T open(Activity from, Class<T> screen) {
    // Unlike AppTest.follow, there is no null check, so a screen that started nothing fails here
    // with a NullPointerException.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
    stack.add(controller);
    idle(1);
    return controller.get();
  }

  /** Returns down the back stack as the phone does: finished screens go, the one below restarts. */
  private Activity back() {
    // Finished screens are paused, stopped, destroyed and popped. The first screen still running
    // is stopped and restarted, and resumed only if it did not finish during the restart;
    // otherwise the loop pops it too. For example, a finished GetCourse3 is popped, each search
    // screen finishes on restart and is popped, and the menu is returned. An empty stack throws.
    while (true) {
      ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
      if (top.get().isFinishing()) {
        top.pause().stop().destroy();
        stack.remove(stack.size() - 1);
        continue;
      }
      top.pause().stop().restart();
      idle(1);
      if (!top.get().isFinishing()) {
        top.resume();
        return top.get();
      }
    }
  }

  /** The main menu after signing in through Login (mode "0" new account, "1" log in). */
  private GolfMenu menu(String email, String mode) {
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", mode));
    ((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
    ((EditText) login.findViewById(R.id.edtLoginPw)).setText("secret1");
    login.findViewById(R.id.btnLogin1).performClick();
    idle(1);
    LoginUserInfo info = follow(login, LoginUserInfo.class);
    info.findViewById(R.id.btnUserInfoGo).performClick();
    return open(info, GolfMenu.class);
  }

  private <T extends Activity> T tap(Activity screen, String row, Class<T> next) {
    // The row is located by its text among the shown rows; a row that is missing gives index -1.
    shadowOf((ListView) screen.findViewById(R.id.ListView_show)).performItemClick(rows(screen).indexOf(row));
    idle(1);
    // next is null when the tap shows a dialog rather than starting a screen.
    return next == null ? null : open(screen, next);
  }

  /** The search menu's place list, through United States and California to San Jose's courses. */
  private SearchCourse sanJose(actSearch search) {
    // Item 0 of the search menu opens the country list.
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(0);
    Activity state = tap(open(search, CountryListSearch.class), "United States", StateListSearch.class);
    return tap(tap(state, "California", CityListSearch.class), "San Jose", SearchCourse.class);
  }

  /** The search menu's distance list, after a fix near Taoyuan. */
  private DistanceSearch2 nearTaoyuan(actSearch search) {
    // Item 5 opens the distance list; the position fix arrives after the screen is open, and the
    // idle lets the list fill in.
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(5);
    DistanceSearch2 near = open(search, DistanceSearch2.class);
    Device.fix(25.03, 121.36);
    idle(1);
    return near;
  }

  /** Says yes to the download that a list asks about, and waits for GetCourse3's answer. */
  private GetCourse3 download(Activity list) {
    assertEquals(text(R.string.sure_to_download), message());
    press(DialogInterface.BUTTON_POSITIVE);
    // After yes, the list starts GetCourse3, which downloads while showing a progress dialog until
    // its result appears.
    GetCourse3 get = open(list, GetCourse3.class);
    waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    return get;
  }

  private static File saved(String name) {
    return new File(GolfMenu.SDCARD_FILE, name);
  }

  @Test
  public void downloadFromThePlaceListThenPlayOpensTheCourseWithItsColourMap() {
    GolfMenu menu = menu("play+golf@example.com", "0");
    menu.findViewById(R.id.imgbtnSearch1).performClick();
    actSearch search = open(menu, actSearch.class);
    SearchCourse courses = sanJose(search);
    tap(courses, "Oak Creek Golf Club", null);
    // A tap in the place list records the course id in cPREFERENCES.Cos, while the distance list
    // uses DisCos instead.
    assertEquals("US10210030001", GolfMenu.cPREFERENCES.Cos);
    GetCourse3 get = download(courses);

    assertEquals(text(R.string.save_success_context), message());
    assertTrue(saved("US10210030001.cos").isFile());
    assertTrue(saved("US10210030001.colmap").isFile());
    // A new account here has 5 downloads (see the 20-course test), so one download leaves 4.
    assertEquals(4, GolfMenu.USER_INFO3.UserDownload);

    press(DialogInterface.BUTTON_POSITIVE); // go to play
    assertTrue(get.isFinishing());
    // All search screens finish when restarted, so back passes through them down to the menu.
    assertEquals(menu, back()); // every search screen closes on the way back
    MyCourse mine = open(menu, MyCourse.class);
    assertEquals(Arrays.asList("Oak Creek Golf Club"), rows(mine));
    SelectHole hole = open(mine, SelectHole.class);
    assertEquals("US10210030001", SelectHole.CCOURSE.getCourseID);
    assertEquals(18, SelectHole.CCOURSE.getHoleCount);
    // The colour map has loaded: its first header value is 288, hole 18's data starts with the PNG
    // signature, and the play type is ColorMapPlay.
    assertEquals(288, SelectHole.CMAP2.iFileHeadInfo[0][0]);
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'},
        Arrays.copyOf(SelectHole.CMAP2.list_byte_MapData.get(17), 4));
    assertEquals("ColorMapPlay", SelectHole.PLAY_TYPE);
  }

  @Test
  public void downloadFromTheDistanceListGoBackThenPlayTheCopyOnThePhone() {
    GolfMenu menu = menu("near@example.com", "0");
    menu.findViewById(R.id.imgbtnSearch1).performClick();
    actSearch search = open(menu, actSearch.class);
    DistanceSearch2 near = nearTaoyuan(search);
    tap(near, "綠谷高爾夫球場", null);
    assertEquals("TW20320030001", GolfMenu.cPREFERENCES.DisCos);
    GetCourse3 get = download(near);
    assertEquals(text(R.string.save_success_context), message());
    assertTrue(saved("TW20320030001.cos").isFile());
    // This course comes with no colour map, so SelectHole later gets a null CMAP2 and SinglePlay.
    assertFalse(saved("TW20320030001.colmap").exists());

    press(DialogInterface.BUTTON_NEGATIVE); // back
    assertTrue(get.isFinishing());
    assertEquals(near, back());
    tap(near, "綠谷高爾夫球場", null);
    // Tapping a course that is already saved asks a different question, and in it the negative
    // button means play.
    assertEquals(text(R.string.file_exist_sure_to_download), message());
    press(DialogInterface.BUTTON_NEGATIVE); // go to play
    assertEquals(menu, back());
    SelectHole hole = open(open(menu, MyCourse.class), SelectHole.class);
    assertEquals("綠谷高爾夫球場", SelectHole.CCOURSE.getCourseNameSub);
    assertNull(SelectHole.CMAP2);
    assertEquals("SinglePlay", SelectHole.PLAY_TYPE);
  }

  @Test
  public void withTheCourseFolderGoneBothListsStillOfferTheDownloadThatMakesItAgain() {
    GolfMenu menu = menu("new@example.com", "0");
    menu.findViewById(R.id.imgbtnSearch1).performClick();
    actSearch search = open(menu, actSearch.class);
    SearchCourse courses = sanJose(search);
    DistanceSearch2 near = nearTaoyuan(search);
    // The folder is emptied and removed only after both lists are open, so the lists must cope
    // with it being gone and the download must create it again.
    for (File file : GolfMenu.SDCARD_FILE.listFiles()) assertTrue(file.delete());
    assertTrue(GolfMenu.SDCARD_FILE.delete());

    tap(courses, "Oak Creek Golf Club", null);
    assertEquals(text(R.string.sure_to_download), message());
    tap(near, "綠谷高爾夫球場", null);
    download(near);
    assertEquals(text(R.string.save_success_context), message());
    assertTrue(saved("TW20320030001.cos").isFile());
  }

  @Test
  public void aDownloadPausedAndResumedStillShowsItsOutcome() {
    menu("pause@example.com", "0");
    ActivityController<GetCourse3> get = Robolectric.buildActivity(GetCourse3.class,
        new Intent().putExtra("COURSEID", "US10210030001").putExtra("COURSE_NAME", "Oak Creek Golf Club")).setup();
    // The pause and resume happen while the download is running, and the result must still be
    // shown afterwards.
    get.pause().resume();
    waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    assertEquals(text(R.string.save_success_context), message());
  }

  @Test
  public void withNoDownloadsLeftTheServiceAnswers90AndTheMessageFitsTheLevel() {
    // With 1 download left, the first download succeeds and the counter drops to 0. The neutral
    // button then goes back to the menu without starting anything.
    WebService.setUserDownloads("demo@example.com", 1);
    GolfMenu menu = menu("demo@example.com", "1");
    download("US10210030001", "Oak Creek Golf Club");
    assertEquals(text(R.string.save_success_context), message());
    assertEquals(0, GolfMenu.USER_INFO3.UserDownload);
    press(DialogInterface.BUTTON_NEUTRAL); // go to the menu
    assertEquals(menu, back());
    assertNull(shadowOf(menu).getNextStartedActivity());

    int[] levels = {0, 1, 4, 5, 3};
    int[] messages = {R.string.GetCourse_Error90_Trial, R.string.GetCourse_Error90_Basic,
        R.string.GetCourse_Error90_Wal_Mart, R.string.GetCourse_Error90_Best_Buy, R.string.Upgrade_Check};
    // Every later download is answered with error 90, and the message depends on the level: levels
    // 0, 1, 4 and 5 each get their own text, and level 3 gets Upgrade_Check.
    for (int i = 0; i < levels.length; i++) {
      WebService.setUserLevel("demo@example.com", levels[i]);
      menu("demo@example.com", "1");
      download("TW20320030001", "Green Valley Golf Club");
      assertEquals(text(messages[i]), message());
    }
    assertFalse(saved("TW20320030001.cos").exists());
  }

  @Test
  public void twentyCoursesOnThePhoneStopTheDownload() throws Exception {
    menu("full@example.com", "0");
    for (int i = 0; i < 20; i++) {
      // "%02d" pads i, so the files run from US10210030000.cos to US10210030019.cos; i = 1 gives
      // US10210030001.cos, the course about to be downloaded.
      assertTrue(saved(String.format("US102100300%02d.cos", i)).createNewFile());
    }
    download("US10210030001", "Oak Creek Golf Club");
    assertEquals(text(R.string.GetCourse_ExistFileIsOver), message());
    // The refused download leaves the new account's counter at 5.
    assertEquals(5, GolfMenu.USER_INFO3.UserDownload);
  }
}
