/*
 * Robolectric tests that drive Begin and Login against the stubs WebService and check what sign-up
 * and log-in leave behind. submit fills in the two fields and presses btnLogin1, then runs the
 * looper. stored reads UserInfo.set1 back through ClassUserInfo3, and follow checks which screen
 * comes next. The tests cover the country spinner, the length checks, service errors 50 and 52,
 * the switch between new-account and log-in modes, keeping the password and device id out of
 * request URLs, and how LoginUserInfo shows each member level.
 */
package pag.SonoBeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import pag.SonoBeta.Upgrade.Upgrade3;
import stubs.Device;
import stubs.WebService;

/** Sign-up, log-in and the account summary that follows them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
  /**
   * Resolves names in the app's private files folder, where these tests find Login.set1 and
   * UserInfo.set1.
   */
  private static File file(String name) {
    return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
  }

  /** Begin's first-run dialog, answered with {@code button}: the Login screen it opens. */
  private static Login loginFromStart(int button) {
    Begin begin = Robolectric.buildActivity(Begin.class).setup().get();
    // Two seconds of looper time let Begin show its first-run choice, and the one second after the
    // click lets it start Login.
    idle(2);
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    idle(1);
    return follow(begin, Login.class);
  }

  /**
   * The one second of looper time after the click lets the service reply arrive and any dialog or
   * next screen appear before the test checks.
   */
  private static void submit(Login login, String email, String password) {
    ((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
    ((EditText) login.findViewById(R.id.edtLoginPw)).setText(password);
    login.findViewById(R.id.btnLogin1).performClick();
    idle(1);
  }

  /**
   * A fresh ClassUserInfo3 reads the file again, so the asserts see what was written to disk
   * rather than state held in memory.
   */
  private static ClassUserInfo3 stored() {
    ClassUserInfo3 u = new ClassUserInfo3();
    u.ReadUserInfo(file("UserInfo.set1"));
    return u;
  }

  @Test
  public void signUpRegistersThroughLoginScreen() {
    // The negative button is the new-account choice, which opens Login with LOGIN_TYPE "0".
    Login login = loginFromStart(DialogInterface.BUTTON_NEGATIVE);
    Spinner countries = login.findViewById(R.id.spiLoginCt);
    assertEquals(View.VISIBLE, countries.getVisibility());
    // Without a locale qualifier, United States is both the first item and the default selection.
    assertEquals(3, countries.getAdapter().getCount());
    assertEquals("United States", countries.getAdapter().getItem(0));
    assertEquals("台灣", countries.getAdapter().getItem(1));
    assertEquals("日本", countries.getAdapter().getItem(2));
    assertEquals("United States", countries.getSelectedItem());
    submit(login, "new@example.com", "secret1");
    assertTrue(file("Login.set1").exists());
    // The stored country is the spinner position plus one: United States at position 0 is saved as
    // 1, and Taiwan at position 1 is saved as 2 in the next test.
    assertEquals(1, stored().UserCountry);
    LoginUserInfo info = follow(login, LoginUserInfo.class);
    assertEquals("new@example.com", shown(info, R.id.txtUserInfoEmail));
    assertTrue(login.isFinishing());
  }

  @Test
  @Config(qualifiers = "zh")
  public void chineseLocaleRegistersTaiwan() {
    // Starting Login directly with LOGIN_TYPE "0" skips Begin and opens the sign-up mode.
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "0"));
    assertEquals("台灣", ((Spinner) login.findViewById(R.id.spiLoginCt)).getSelectedItem());
    submit(login, "tw@example.com", "secret1");
    assertEquals(2, stored().UserCountry);
  }

  @Test
  public void signUpChecksEmailAndPassword() {
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "0"));
    // 38 "x" characters plus the 12 of "@example.com" make exactly 50. "y" + fifty is 51 and is
    // rejected, while fifty itself passes at the end. For the password, 3 and 51 characters are
    // rejected and 50 is accepted.
    String fifty = "x".repeat(38) + "@example.com";
    String[][] cases = {
      {"", "secret1", text(R.string.Login_EmailNotFill)},
      {"a@b.c", "", text(R.string.Login_PwNotFill)},
      {"a@b", "secret1", text(R.string.Login_EmailLengthLimit)},
      {"y" + fifty, "secret1", text(R.string.Login_EmailLengthLimit)},
      {"a@b.c", "abc", text(R.string.Login_PwLengthLimit)},
      {"a@b.c", "p".repeat(51), text(R.string.Login_PwLengthLimit)},
    };
    // One Login instance handles every case, and after each rejected case no next screen may have
    // been started.
    for (String[] c : cases) {
      submit(login, c[0], c[1]);
      assertEquals(c[0] + "/" + c[1], c[2], message());
      assertNull(shadowOf(login).getNextStartedActivity());
    }
    // None of the rejected attempts may have written the user file.
    assertEquals(false, file("UserInfo.set1").exists());
    submit(login, fifty, "p".repeat(50));
    follow(login, LoginUserInfo.class);
    assertEquals(fifty, stored().UserEmail);
  }

  @Test
  public void signUpWithRegisteredEmailShowsError52() {
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "0"));
    submit(login, "demo@example.com", "secret1");
    assertEquals(text(R.string.Login_Error52), message());
    assertNull(shadowOf(login).getNextStartedActivity());
    // Pressing the negative button on the error turns the screen into log-in mode: the country
    // spinner is hidden and the detail text changes.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    assertEquals(View.GONE, login.findViewById(R.id.spiLoginCt).getVisibility());
    assertEquals(text(R.string.LoginDetalOld), shown(login, R.id.txtLoginDetal));
  }

  @Test
  public void logInOpensAccountSummary() {
    Login login = loginFromStart(DialogInterface.BUTTON_POSITIVE);
    assertEquals(View.GONE, login.findViewById(R.id.spiLoginCt).getVisibility());
    submit(login, "demo@example.com", "secret1");
    assertTrue(file("Login.set1").exists());
    LoginUserInfo info = follow(login, LoginUserInfo.class);
    assertEquals("demo@example.com", shown(info, R.id.txtUserInfoEmail));
  }

  @Test
  public void logInWithUnknownEmailShowsError50() {
    // LOGIN_TYPE "1" is log-in mode; an email the service does not know is answered with error 50.
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "1"));
    submit(login, "nobody@example.com", "secret1");
    assertEquals(text(R.string.Login_Error50), message());
    assertNull(shadowOf(login).getNextStartedActivity());
    assertEquals(false, file("UserInfo.set1").exists());
    // Here the negative button switches the other way, to sign-up mode, with the spinner shown and
    // the new-account text.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    assertEquals(View.VISIBLE, login.findViewById(R.id.spiLoginCt).getVisibility());
    assertEquals(text(R.string.LoginDetalNew), shown(login, R.id.txtLoginDetal));
  }

  @Test
  public void signUpAndLogInKeepThePasswordAndDeviceIdOutOfTheUrl() {
    signUp("url@example.com");
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "1"));
    submit(login, "url@example.com", "secret1");
    follow(login, LoginUserInfo.class);
    // Every URI the service received, from both the sign-up and the log-in, is checked for the
    // password and Device.DEVICE_ID.
    for (String uri : WebService.requestUris())
      assertTrue(uri, !uri.contains("secret1") && !uri.contains(Device.DEVICE_ID));
  }

  @Test
  public void whenTheServiceFailsSignUpAsksForACountryAndLogInSaysSo() {
    // With the base URL on a path the service does not serve, every call fails: sign-up then
    // reports that no country is chosen, and log-in, reached through btnLogin2, reports
    // run_failed.
    GolfMenu.URL_BASIC = WebService.start() + "missing/";
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "0"));
    submit(login, "new@example.com", "secret1");
    assertEquals(text(R.string.Login_CountryNotFill), message());
    login.findViewById(R.id.btnLogin2).performClick();
    submit(login, "demo@example.com", "secret1");
    assertEquals(text(R.string.run_failed), message());
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void accountSummaryUpgradeOpensMenuThenUpgrade() {
    // A fresh account is level 0, shown as Lite with the upgrade button visible. The button goes
    // through GolfMenu, closes the summary, and the menu then starts Upgrade3.
    LoginUserInfo info = signUp("up@example.com");
    assertEquals(text(R.string.LoginUserInfo_Lv0), shown(info, R.id.txtUserInfoLv));
    assertEquals("Lite", shown(info, R.id.txtUserInfoMember));
    assertEquals(text(R.string.LoginUserInfo_Detal0), shown(info, R.id.txtUserInfoDetal));
    assertEquals(View.VISIBLE, info.findViewById(R.id.btnUserInfoUp).getVisibility());
    info.findViewById(R.id.btnUserInfoUp).performClick();
    GolfMenu menu = follow(info, GolfMenu.class);
    assertTrue(info.isFinishing());
    follow(menu, Upgrade3.class);
  }

  @Test
  public void bestLevelHidesUpgrade() {
    // At level 3 the upgrade button is hidden, Go reads ToMain, and the menu it opens starts no
    // further screen.
    WebService.setUserLevel("demo@example.com", 3);
    Login login = launch(Login.class, new Intent().putExtra("LOGIN_TYPE", "1"));
    submit(login, "demo@example.com", "secret1");
    LoginUserInfo info = follow(login, LoginUserInfo.class);
    assertEquals(View.GONE, info.findViewById(R.id.btnUserInfoUp).getVisibility());
    assertEquals(text(R.string.LoginUserInfo_ToMain), shown(info, R.id.btnUserInfoGo));
    assertEquals("Advanced", shown(info, R.id.txtUserInfoMember));
    assertEquals(text(R.string.LoginUserInfo_Detal3), shown(info, R.id.txtUserInfoDetal));
    info.findViewById(R.id.btnUserInfoGo).performClick();
    assertNull(shadowOf(follow(info, GolfMenu.class)).getNextStartedActivity());
  }
}
