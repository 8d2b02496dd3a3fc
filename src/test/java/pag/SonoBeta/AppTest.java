package pag.SonoBeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.Device;
import stubs.WebService;

/** What every screen test shares: the stand-ins in place, and the app's screens started as the app starts them. */
public abstract class AppTest {
  @Before
  public void standIns() {
    GolfMenu.URL_BASIC = WebService.start();
    WebService.reset();
    Device.setUp();
  }

  protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle(1);
    return activity;
  }

  /** Starts the screen that {@code from} asked for, and checks it is {@code screen}. */
  protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
    Intent next = shadowOf(from).getNextStartedActivity();
    org.junit.Assert.assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
    org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
    return launch(screen, next);
  }

  protected static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  protected static String text(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
