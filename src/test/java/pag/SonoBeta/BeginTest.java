package pag.SonoBeta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BeginTest extends AppTest {
  @Test
  public void firstLaunchOffersLogInOrNewAccount() {
    Begin begin = Robolectric.buildActivity(Begin.class).setup().get();
    idle(2);
    AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(text(R.string.Begin_FirstMsg), shadowOf(choice).getMessage().toString());
    choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    Intent login = shadowOf(begin).getNextStartedActivity();
    assertEquals(Login.class.getName(), login.getComponent().getClassName());
    assertEquals("0", login.getStringExtra("LOGIN_TYPE"));
  }
}
