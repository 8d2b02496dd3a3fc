/*
 * Robolectric tests of Begin, the screen that starts the app. Its first run makes the sonocaddie
 * folder on external storage and offers log-in or a new account, which opens Login in mode "1" or
 * "0". After a sign-up it goes straight to LoginUserInfo. The tests also check that a pause and
 * resume during the wait still lead on exactly once, that back asks before leaving, and that
 * removed storage ends the screen without starting another. Begin is built straight through
 * Robolectric here, and two seconds of looper time let its delayed step run.
 */
package pag.SonoBeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeginTest extends AppTest {
  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void firstLaunchOffersLogInOrNewAccount() {
    Begin begin = Robolectric.buildActivity(Begin.class).setup().get();
    // The progress view is visible right after setup, before any looper time has passed.
    assertEquals(View.VISIBLE, begin.findViewById(R.id.proBegin).getVisibility());
    // The folder and the choice dialog exist only after this idle, which shows that Begin does
    // this work after a delay.
    idle(2);
    assertTrue(new File(Environment.getExternalStorageDirectory(), "sonocaddie").isDirectory());
    AlertDialog choice = dialog();
    assertEquals(text(R.string.Begin_FirstMsg), shadowOf(choice).getMessage().toString());
    choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    // Negative means a new account and gives mode "0"; positive gives mode "1" further down. In
    // both cases Begin finishes.
    assertEquals("0", follow(begin, Login.class).getIntent().getStringExtra("LOGIN_TYPE"));
    assertTrue(begin.isFinishing());

    // A second Begin in the same test shows the choice again, because choosing alone stores no
    // account.
    Begin again = Robolectric.buildActivity(Begin.class).setup().get();
    idle(2);
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertEquals("1", follow(again, Login.class).getIntent().getStringExtra("LOGIN_TYPE"));
  }

  @Test
  public void splashLeftAndResumedGoesOnOnce() {
    // The pause comes before the delay has passed; the choice must still appear after the resume.
    ActivityController<Begin> begin = Robolectric.buildActivity(Begin.class).setup();
    begin.pause();
    idle(2);
    begin.resume();
    idle(2);
    AlertDialog choice = dialog();
    assertEquals(text(R.string.Begin_FirstMsg), shadowOf(choice).getMessage().toString());
    begin.pause().resume();
    idle(2);
    // A further pause and resume must not produce another dialog: the latest dialog is still the
    // very same object.
    assertSame(choice, dialog());
  }

  @Test
  public void afterSignUpStartOpensAccountSummary() {
    // Once a sign-up has stored the account, Begin skips the choice and opens the account summary.
    signUp("ann@example.com");
    Begin begin = Robolectric.buildActivity(Begin.class).setup().get();
    idle(2);
    LoginUserInfo info = follow(begin, LoginUserInfo.class);
    assertEquals("ann@example.com", ((TextView) info.findViewById(R.id.txtUserInfoEmail)).getText().toString());
    assertTrue(begin.isFinishing());
  }

  @Test
  public void backAsksBeforeLeaving() {
    Begin begin = launch(Begin.class, new Intent());
    begin.onBackPressed();
    assertEquals(text(R.string.Begin_IsExit), shadowOf(dialog()).getMessage().toString());
    // On the exit question, negative keeps Begin open and positive finishes it.
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    assertFalse(begin.isFinishing());
    begin.onBackPressed();
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertTrue(begin.isFinishing());
  }

  @Test
  public void storageMissingStopsTheStart() {
    // The removed state is set before launch, so Begin sees it from the start.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    Begin begin = launch(Begin.class, new Intent());
    idle(2);
    assertEquals(text(R.string.Begin_SDNotMounted), shadowOf(dialog()).getMessage().toString());
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertTrue(begin.isFinishing());
    // Pressing Yes on the storage message finishes Begin without starting any other screen.
    assertEquals(null, shadowOf(begin).getNextStartedActivity());
  }
}
