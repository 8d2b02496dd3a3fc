/*
 * A base class for the screen tests. Before each test it points GolfMenu.URL_BASIC at the stubs
 * WebService, resets that service and sets up Device. Its helpers start screens through
 * Robolectric, then move the main looper on by simulated seconds so that posted work and dialogs
 * happen. follow takes the intent that a screen started, checks its target class and launches it.
 * signUp and menu chain these helpers to reach the account summary and the main menu. waitFor
 * mixes real sleeps with looper time, so that worker threads and the main thread both advance.
 */
package pag.SonoBeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import pag.SonoBeta.GetCourse_Map.GetCourse3;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.Device;
import stubs.WebService;

/** What every screen test shares: the stand-ins in place, and the app's screens started as the app starts them. */
public abstract class AppTest {
  @Before
  public void standIns() {
    // This runs before every test, so a base URL that an earlier test changed, such as the
    // "missing/" one in AccountTest, does not carry over.
    GolfMenu.URL_BASIC = WebService.start();
    WebService.reset();
    Device.setUp();
  }

  protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
    // setup takes the activity through create, start and resume; the idle that follows runs work
    // it posted in the first second.
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle(1);
    return activity;
  }

  /** Starts the screen that {@code from} asked for, and checks it is {@code screen}. */
  protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
    // Reading the next started intent consumes it, so a second call returns the following intent
    // or null.
    Intent next = shadowOf(from).getNextStartedActivity();
    org.junit.Assert.assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
    org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
    return launch(screen, next);
  }

  /** Registers {@code email} through Login's own screen, as a first run does; returns the account summary it opens. */
  protected static LoginUserInfo signUp(String email) {
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "0"));
    ((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
    ((EditText) login.findViewById(R.id.edtLoginPw)).setText("secret1");
    login.findViewById(R.id.btnLogin1).performClick();
    idle(1);
    return follow(login, LoginUserInfo.class);
  }

  /** A signed-up user's main menu, reached through the account summary's Go on. */
  protected static GolfMenu menu(String email) {
    // The email is signed up with password "secret1", then Go on the summary leads to the menu.
    LoginUserInfo info = signUp(email);
    info.findViewById(R.id.btnUserInfoGo).performClick();
    return follow(info, GolfMenu.class);
  }

  /** Downloads a course through GetCourse3 (the menu must have run) and waits for its answer. */
  protected static GetCourse3 download(String courseId, String courseName) {
    GetCourse3 get = launch(GetCourse3.class,
        new Intent().putExtra("COURSEID", courseId).putExtra("COURSE_NAME", courseName));
    // The download counts as answered once the latest dialog is no longer the progress dialog,
    // that is, once the result dialog has replaced it.
    waitFor(() -> !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
    return get;
  }

  /** Lets the main thread and the app's own worker threads run until {@code done}, for up to 20 s. */
  protected static void waitFor(BooleanSupplier done) {
    // There are at most 100 rounds of 200 ms real sleep, about 20 s in all, each followed by 500
    // ms of looper time. The condition is checked before every round, so a condition that already
    // holds costs nothing.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        // An interrupted sleep becomes a test failure rather than being ignored.
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
    // The condition is checked once more after the loop, so a condition still false after 100
    // rounds fails with "timed out".
    org.junit.Assert.assertTrue("timed out", done.getAsBoolean());
  }

  protected static void idle(int seconds) {
    // This advances the looper's clock, running every delayed post that falls due within the given
    // number of seconds.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  protected static String shown(Activity screen, int id) {
    return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
  }

  /** The message of the dialog shown last. */
  protected static String message() {
    return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  protected static String text(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
