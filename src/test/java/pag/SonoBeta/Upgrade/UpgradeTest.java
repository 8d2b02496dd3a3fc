package pag.SonoBeta.Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.LoginUserInfo;
import pag.SonoBeta.R;
import stubs.Device;
import stubs.WebService;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends AppTest {

  /** The menu's membership button opens Upgrade3, as a signed-up user reaches it. */
  private static Upgrade3 upgradeFromMenu(String email) {
    return upgradeFrom(menu(email));
  }

  /**
   * Takes an existing menu, so a test can reopen the membership screen from the same menu after it
   * has changed the service's data.
   */
  private static Upgrade3 upgradeFrom(GolfMenu menu) {
    menu.findViewById(R.id.imgbtnSonoCourse1).performClick();
    return follow(menu, Upgrade3.class);
  }

  /** Upgrade3 -> Upgrade without a code -> UpgradeToPayPal, as the app opens it. */
  private static UpgradeToPayPal payPal(Upgrade3 upgrade) {
    // The click is followed by idle(1) before the started intent is read, as after every click
    // here that talks to the service.
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    return follow(upgrade, UpgradeToPayPal.class);
  }

  @Test
  public void accountSummaryUpgradeShowsMembershipAndOpensPayPalWithServicePrices() {
    LoginUserInfo info = signUp("ann@example.com");
    // Signing up and pressing btnUserInfoUp leads to GolfMenu, which starts Upgrade3 itself: the
    // menu is followed a second time without any click.
    info.findViewById(R.id.btnUserInfoUp).performClick();
    GolfMenu menu = follow(info, GolfMenu.class);
    Upgrade3 upgrade = follow(menu, Upgrade3.class);

    // A new account is at level 0, shown as the Lv0 text and "Lite", with the upgrade button
    // visible.
    assertEquals(text(R.string.LoginUserInfo_Lv0), shown(upgrade, R.id.txtUpgradeLv));
    assertEquals("Lite", shown(upgrade, R.id.txtUpgradeMember));
    assertEquals("ann@example.com", shown(upgrade, R.id.txtUpgradeEmail));
    assertEquals(View.VISIBLE, upgrade.findViewById(R.id.btnUpgradeUpgrade).getVisibility());

    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    Intent next = shadowOf(upgrade).getNextStartedActivity();
    assertEquals(UpgradeToPayPal.class.getName(), next.getComponent().getClassName());
    // The prices come from the service's TbLevel columns UpToAdvMoney and UpToAdvPlusMoney, and
    // the floats are compared within 0.001. LV_BEFORE_UPGRADE is 0 because the level was 0 when
    // the button was clicked.
    assertEquals("USD", next.getStringExtra("CURRENCYCODE"));
    assertEquals(9.99f, next.getFloatExtra("UP_TO_ADV_MONEY", 0), 0.001);
    assertEquals(19.99f, next.getFloatExtra("UP_TO_ADV_PLUS_MONEY", 0), 0.001);
    assertEquals(0, next.getIntExtra("LV_BEFORE_UPGRADE", -1));
  }

  @Test
  public void theUpgradeRequestKeepsThePasswordAndDeviceIdOutOfTheUrl() {
    payPal(upgradeFromMenu("hal@example.com"));
    // The service records only the path and query, so a value sent in a POST form never shows in
    // these URIs. The URI is the assertion message, so a failure names the request.
    for (String uri : WebService.requestUris())
      if (uri.contains("ui_Register_For")) assertTrue(uri, !uri.contains("UserPassword") && !uri.contains(Device.DEVICE_ID));
  }

  @Test
  public void promoCodeButtonShowsTheFieldAndTheServiceRefusesTheCode() {
    Upgrade3 upgrade = upgradeFromMenu("bob@example.com");
    EditText code = upgrade.findViewById(R.id.edtUpgradePCode);
    assertEquals(View.GONE, code.getVisibility());

    upgrade.findViewById(R.id.btnUpgradePCode).performClick();
    assertEquals(View.VISIBLE, code.getVisibility());
    assertEquals(View.GONE, upgrade.findViewById(R.id.btnUpgradePCode).getVisibility());

    // The service answers code 72 to any non-empty promo code. The app shows the Error72 text
    // followed by CheckOrUp, starts nothing and leaves the level at 0.
    code.setText("FREE-GOLF");
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    assertEquals(text(R.string.Login_Error72) + text(R.string.Upgrade_Detal_CheckOrUp), message());
    assertNull(shadowOf(upgrade).getNextStartedActivity());
    assertEquals(0, GolfMenu.USER_INFO3.UserLevel);
  }

  @Test
  public void atTheBestLevelTheScreenOnlySaysSo() {
    GolfMenu menu = menu("cat@example.com");
    // The level is raised after the menu exists but before Upgrade3 opens, so the screen is built
    // from level 3. The service treats 3 and above as the best level.
    WebService.setUserLevel("cat@example.com", 3);
    Upgrade3 upgrade = upgradeFrom(menu);

    assertEquals(text(R.string.LoginUserInfo_Detal3), shown(upgrade, R.id.txtUpgradeDetal2));
    for (int id : new int[] {R.id.btnUpgradeUpgrade, R.id.btnUpgradePCode, R.id.edtUpgradePCode})
      assertEquals(View.GONE, upgrade.findViewById(id).getVisibility());
    assertNull(shadowOf(upgrade).getNextStartedActivity());
  }

  @Test
  public void buyNowOpensTheCheckoutLinkAndLeavesTheLevelUnchanged() {
    // The service decodes parameters with URLDecoder, so the '+' in this address would arrive as a
    // space unless the app encodes it. The user lookup would then miss.
    GolfMenu menu = menu("dan+golf@example.com");
    UpgradeToPayPal payPal = payPal(upgradeFrom(menu));
    RadioButton adv = payPal.findViewById(R.id.radbtnUpgradeToPaypalAdv);
    // The label is the detail text, the currency, its sign text and the price, with no separator
    // between them.
    assertEquals(text(R.string.UpgradeToPP_RadioDetal1) + "USD" + text(R.string.UpgradeToPP_RadioDetalCtCode_USD) + "9.99",
        adv.getText().toString());

    payPal.findViewById(R.id.btnUpgradeToPaypalBuyNow).performClick();
    idle(1);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(text(R.string.UpgradeToPP_MsgDetalAdv), shadowOf(ask).getMessage().toString());
    // The negative button of the confirmation dialog proceeds. The service builds the https link
    // from level 3 and the Adv price of the user's country.
    ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    Intent browser = shadowOf(payPal).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    String link = browser.getData().toString();
    assertTrue(link, link.startsWith("https://") && link.contains("UserUpgradeLevel=3") && link.contains("Amount=9.99"));
    assertTrue(payPal.isFinishing());

    Upgrade3 again = upgradeFrom(menu);
    assertEquals(0, GolfMenu.USER_INFO3.UserLevel);
    assertEquals(text(R.string.LoginUserInfo_Lv0), shown(again, R.id.txtUpgradeLv));
  }

  @Test
  @Config(qualifiers = "ja")
  public void aJapaneseAccountPaysInYenWithoutFraction() {
    UpgradeToPayPal payPal = payPal(upgradeFromMenu("eri@example.com"));
    // Under the ja qualifier the price is in yen with a thousands separator and no decimal part.
    assertEquals(text(R.string.UpgradeToPP_RadioDetal1) + "JPY" + text(R.string.UpgradeToPP_RadioDetalCtCode_Yen) + "1,200",
        ((TextView) payPal.findViewById(R.id.radbtnUpgradeToPaypalAdv)).getText().toString());
  }

  @Test
  public void aMembershipChangedSinceTheScreenOpenedIsReportedNotSold() {
    GolfMenu menu = menu("fay@example.com");
    Upgrade3 upgrade = upgradeFrom(menu);
    // The level changes after the screen has opened. The click reads level 1, reports IsUpgrade
    // and starts nothing until the dialog's negative button carries level 1 on to PayPal.
    WebService.setUserLevel("fay@example.com", 1);
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    assertEquals(text(R.string.Upgrade_Detal_IsUpgrade), message());
    assertNull(shadowOf(upgrade).getNextStartedActivity());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(1);
    assertEquals(1, shadowOf(upgrade).getNextStartedActivity().getIntExtra("LV_BEFORE_UPGRADE", -1));

    // With the level still at 1, a change in downloads alone is also reported with IsUpgrade and
    // starts nothing.
    WebService.setUserDownloads("fay@example.com", 20);
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    assertEquals(text(R.string.Upgrade_Detal_IsUpgrade), message());
    assertNull(shadowOf(upgrade).getNextStartedActivity());

    // At level 3 the first click shows the Detal3 text. After that dialog is cancelled, the next
    // click must build a new dialog with BestLvAlready, which assertNotSame checks.
    WebService.setUserLevel("fay@example.com", 3);
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    assertEquals(text(R.string.LoginUserInfo_Detal3), message());
    AlertDialog best = ShadowAlertDialog.getLatestAlertDialog();
    best.cancel();
    idle(1);
    upgrade.findViewById(R.id.btnUpgradeUpgrade).performClick();
    idle(1);
    assertNotSame(best, ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(text(R.string.Upgrade_Detal_BestLvAlready), message());
    assertNull(shadowOf(upgrade).getNextStartedActivity());
  }

  @Test
  public void anAccountTheServiceNoLongerKnowsIsTurnedAway() {
    GolfMenu menu = menu("gus@example.com");
    UpgradeToPayPal payPal = payPal(upgradeFrom(menu));
    // reset reloads only the users in the data file, so this signed-up account is gone and the
    // service answers code 50 to every call.
    WebService.reset();
    payPal.findViewById(R.id.btnUpgradeToPaypalBuyNow).performClick();
    idle(1);
    assertEquals(text(R.string.Login_Error50), message());
    assertNull(shadowOf(payPal).getNextStartedActivity());

    // Reopening the screen meets the same Error50 at once, and the positive button closes it.
    Upgrade3 upgrade = upgradeFrom(menu);
    assertEquals(text(R.string.Login_Error50), message());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertTrue(upgrade.isFinishing());
  }
}
