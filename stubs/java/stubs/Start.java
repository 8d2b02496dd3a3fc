// The app's host for a run by hand: starts the web-service stand-in, sets up the phone stand-in,
// launches the manifest's launcher activity under Robolectric, lets the splash run, then prints the
// screen it reaches with its texts and saves a picture of it as target/screen.png.
// Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import pag.SonoBeta.GolfMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void run() throws Exception {
    GolfMenu.URL_BASIC = WebService.start();
    Device.setUp();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage("pag.SonoBeta");
    String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launch, 0).get(0).activityInfo.name;
    Activity activity = Robolectric.buildActivity(
        Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent next;
    while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
    System.out.println("Screen: " + activity.getClass().getName());
    View root = activity.getWindow().getDecorView();
    print(root);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog:");
      root = dialog.getWindow().getDecorView();
      print(root);
    }
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: target/screen.png");
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
  }
}
