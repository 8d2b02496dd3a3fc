/*
 * Covers the main menu and the screens behind its buttons. Startup writes default settings files,
 * reads stored ones back and closes when storage or the device id is missing. Also covered: the
 * info and demo screens, the settings pickers that store unit and record type, and the GPS
 * screen's coordinate text. Settings are both static fields on GolfMenu and one-byte files under
 * GolfMenu.SDCARD_PATH, and tests check both. The press and row helpers click a view or list item
 * and then follow the started screen.
 */
package pag.SonoBeta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import pag.SonoBeta.GetCourse_Map.ClassSearchPreferences;
import pag.SonoBeta.MyCourse.MyCourse;
import pag.SonoBeta.Record.Record2;
import pag.SonoBeta.Upgrade.Upgrade3;
import stubs.Device;

/** The main menu and the screens of its info, demo, settings and GPS buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {
  /**
   * Reads a whole settings file under SDCARD_PATH. A missing file throws, which fails the test.
   */
  private static byte[] bytes(String name) throws Exception {
    return Files.readAllBytes(new File(GolfMenu.SDCARD_PATH, name).toPath());
  }

  private static <T extends Activity> T press(Activity menu, int button, Class<T> screen) {
    menu.findViewById(button).performClick();
    return follow(menu, screen);
  }

  /**
   * A null screen means the click only stores a choice and finishes, with no new screen to follow.
   */
  private static <T extends Activity> T row(Activity list, int position, Class<T> screen) {
    ListView rows = list.findViewById(R.id.ListView_show);
    shadowOf(rows).performItemClick(position);
    return screen == null ? null : follow(list, screen);
  }

  @Test
  public void menuWritesDefaultsAndOpensEachScreen() throws Exception {
    // Out-of-range values set before the menu starts show that the menu resets both settings to 0
    // and writes one-byte default files.
    GolfMenu.RECORD_TYPE = 9;
    GolfMenu.DIS_UNIT_TYPE = 9;
    GolfMenu menu = menu("menu@example.com");
    assertArrayEquals(new byte[] {0}, bytes("RecordType.set1"));
    assertArrayEquals(new byte[] {0}, bytes("DistanceUnitType.set1"));
    assertEquals(0, GolfMenu.RECORD_TYPE);
    assertEquals(0, GolfMenu.DIS_UNIT_TYPE);
    assertEquals("menu@example.com", GolfMenu.USER_INFO3.UserEmail);
    assertEquals(Device.DEVICE_ID, GolfMenu.IMEI);
    assertTrue(GolfMenu.cPREFERENCES.IsFileExist());
    // Each press checks that its button starts the screen of the given class.
    press(menu, R.id.imgbtnSearch1, actSearch.class);
    press(menu, R.id.imgbtnSonoCourse1, Upgrade3.class);
    press(menu, R.id.imgbtnGPS1, actGPS.class);
    press(menu, R.id.imgbtnInfo1, actInfo.class);
    press(menu, R.id.btnMyCourse1, MyCourse.class);
    press(menu, R.id.btnDemo, Info_Demo5.class);
    press(menu, R.id.imgbtnRecord1, Record2.class);
    press(menu, R.id.imgbtnSetting1, actSettings.class);
  }

  @Test
  public void menuLoadsStoredSettingsAndSearchPreferences() throws Exception {
    // A first start creates the settings files. The menu is finished so that the next start goes
    // through Begin and login again.
    menu("again@example.com").finish();
    // The stored files are overwritten with 2 and 3 before the app starts again, so the asserts
    // below show values read from storage and not defaults.
    Files.write(new File(GolfMenu.SDCARD_PATH, "RecordType.set1").toPath(), new byte[] {2});
    Files.write(new File(GolfMenu.SDCARD_PATH, "DistanceUnitType.set1").toPath(), new byte[] {3});
    ClassSearchPreferences chosen = new ClassSearchPreferences();
    chosen.State = "102";
    chosen.DisCos = "US10210030001";
    chosen.WriteFile();
    // Starts like a fresh app launch: Begin leads to LoginUserInfo, whose go button leads to the
    // menu.
    Begin begin = launch(Begin.class, new Intent());
    idle(1);
    LoginUserInfo info = follow(begin, LoginUserInfo.class);
    info.findViewById(R.id.btnUserInfoGo).performClick();
    follow(info, GolfMenu.class);
    assertEquals(2, GolfMenu.RECORD_TYPE);
    assertEquals(3, GolfMenu.DIS_UNIT_TYPE);
    assertEquals("102", GolfMenu.cPREFERENCES.State);
    assertEquals("US10210030001", GolfMenu.cPREFERENCES.DisCos);
    // The stored 3 is a valid unit, so loading keeps it and does not rewrite it as a default.
    assertArrayEquals(new byte[] {3}, bytes("DistanceUnitType.set1"));
  }

  @Test
  public void menuWithoutStorageOrDeviceIdClosesOnYes() {
    LoginUserInfo info = signUp("card@example.com");
    // Storage is removed after sign-up but before the menu opens, so the menu itself must report
    // it.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    info.findViewById(R.id.btnUserInfoGo).performClick();
    GolfMenu menu = follow(info, GolfMenu.class);
    assertEquals(text(R.string.Begin_SDNotMounted),
        message());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertTrue(menu.isFinishing());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Without the phone-state permission, no device id can be read. The menu, launched directly
    // with ISUPGRADE 0, shows run_failed.
    shadowOf((TelephonyManager) info.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
    menu = launch(GolfMenu.class, new Intent().putExtra("ISUPGRADE", 0));
    assertEquals(text(R.string.run_failed), message());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    assertTrue(menu.isFinishing());
  }

  @Test
  public void infoShowsAccountAndOpensPlanAndDemo() {
    actInfo info = press(menu("info@example.com"), R.id.imgbtnInfo1, actInfo.class);
    assertEquals("info@example.com", shown(info, R.id.txtInfoEmail));
    // A new account is shown as the Lite member at level 0.
    assertEquals("Lite", shown(info, R.id.txtInfoMember));
    assertEquals(text(R.string.LoginUserInfo_Lv0), shown(info, R.id.txtInfoLv));
    assertEquals(text(R.string.LoginUserInfo_Detal0), shown(info, R.id.txtInfoDetal));
    Info_MemberShip plan = press(info, R.id.btnInfoMembershipPlan, Info_MemberShip.class);
    assertTrue(((ViewGroup) plan.findViewById(android.R.id.content)).getChildCount() > 0);
    Info_Demo5 demo = press(info, R.id.btnInfoDemo, Info_Demo5.class);
    Gallery gallery = demo.findViewById(R.id.galInfoDemo5);
    // The demo gallery has 10 pages. Each arrow moves by one page and the caption follows the
    // selection.
    assertEquals(10, gallery.getAdapter().getCount());
    assertEquals(text(R.string.demo_main_srep1), shown(demo, R.id.txtInfoDemo5_01));
    demo.findViewById(R.id.imgbtnInfoDemo5_Right).performClick();
    idle(1);
    assertEquals(1, gallery.getSelectedItemPosition());
    assertEquals(text(R.string.demo_search), shown(demo, R.id.txtInfoDemo5_01));
    demo.findViewById(R.id.imgbtnInfoDemo5_left).performClick();
    idle(1);
    assertEquals(text(R.string.demo_main_srep1), shown(demo, R.id.txtInfoDemo5_01));
  }

  @Test
  public void demoArrowsStopAtTheEndsAndTheShowWraps() {
    Info_Demo5 demo = launch(Info_Demo5.class, new Intent());
    Gallery gallery = demo.findViewById(R.id.galInfoDemo5);
    // The left arrow on page 0 stays at 0.
    demo.findViewById(R.id.imgbtnInfoDemo5_left).performClick();
    idle(1);
    assertEquals(0, gallery.getSelectedItemPosition());
    // Twelve right presses on 10 pages stop at the last page, 9, and do not wrap.
    for (int i = 0; i < 12; i++) {
      demo.findViewById(R.id.imgbtnInfoDemo5_Right).performClick();
      idle(1);
    }
    assertEquals(9, gallery.getSelectedItemPosition());
    assertEquals(text(R.string.demo_analysis), shown(demo, R.id.txtInfoDemo5_01));
    // After idle(8) the show moves on by itself, wrapping from page 9 to 0 and then going to 1.
    idle(8);
    assertEquals(0, gallery.getSelectedItemPosition());
    assertEquals(text(R.string.demo_main_srep1), shown(demo, R.id.txtInfoDemo5_01));
    idle(8);
    assertEquals(1, gallery.getSelectedItemPosition());
  }

  @Test
  public void settingsStoreDistanceUnitAndRecordType() throws Exception {
    actSettings settings = press(menu("set@example.com"), R.id.imgbtnSetting1, actSettings.class);
    // The settings list has two rows: 0 opens the distance-unit picker and 1 opens the record-type
    // picker.
    assertEquals(2, ((ListView) settings.findViewById(R.id.ListView_show)).getAdapter().getCount());
    String[] units = {text(R.string.yard), text(R.string.miles), text(R.string.km), text(R.string.m)};
    // Counting down from 3 to 0 picks a different unit each time. Each reopened picker must check
    // the unit stored last, starting from the default 0.
    for (int unit = 3; unit >= 0; unit--) {
      actSettings_DisUnit pick = row(settings, 0, actSettings_DisUnit.class);
      ListView rows = pick.findViewById(R.id.ListView_show);
      assertEquals(GolfMenu.DIS_UNIT_TYPE, rows.getCheckedItemPosition());
      assertEquals(units[unit], rows.getAdapter().getItem(unit));
      // Picking a unit sets DIS_UNIT_TYPE to the row index, writes it as one byte and finishes the
      // picker.
      row(pick, unit, null);
      assertEquals(unit, GolfMenu.DIS_UNIT_TYPE);
      assertArrayEquals(new byte[] {(byte) unit}, bytes("DistanceUnitType.set1"));
      assertTrue(pick.isFinishing());
    }
    actSettings_Record record = row(settings, 1, actSettings_Record.class);
    // Record row 1 stores RECORD_TYPE 2 and row 0 stores 0, so the row is not the stored value.
    row(record, 1, null);
    assertEquals(2, GolfMenu.RECORD_TYPE);
    assertArrayEquals(new byte[] {2}, bytes("RecordType.set1"));
    record = row(settings, 1, actSettings_Record.class);
    // When reopened with type 2 stored, the picker checks row 1.
    assertEquals(1, ((ListView) record.findViewById(R.id.ListView_show)).getCheckedItemPosition());
    row(record, 0, null);
    assertEquals(0, GolfMenu.RECORD_TYPE);
    assertArrayEquals(new byte[] {0}, bytes("RecordType.set1"));
    actSettings_Language language = launch(actSettings_Language.class, new Intent());
    assertEquals(10, ((ListView) language.findViewById(R.id.lisSettings_Language1)).getAdapter().getCount());
  }

  @Test
  public void gpsShowsDateSatellitesAndPosition() {
    actGPS gps = press(menu("gps@example.com"), R.id.imgbtnGPS1, actGPS.class);
    Calendar now = Calendar.getInstance();
    // The date reads the short US month name and the day, a blank line, then the year.
    assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + now.get(Calendar.DAY_OF_MONTH)
        + "\n\n" + now.get(Calendar.YEAR), shown(gps, R.id.txtGps_Date));
    Device.gps().setSatellites(4);
    Device.fix(25.0375, 121.5125);
    idle(1);
    // Degrees become degrees, minutes and seconds: 25.0375 gives 0.0375×60 = 2.25, so 2′, and
    // 0.25×60 = 15.0″. Likewise 121.5125 gives 30′ and 45.0″.
    assertEquals("25°2′15.0\"N\n\n121°30′45.0\"E", shown(gps, R.id.txtGps_Gps));
    // With four satellites the fix is shown as 3D.
    assertEquals("3D Fixed", shown(gps, R.id.txtGps_Detal1));
    assertEquals(text(R.string.GPS_NumOfSatellites) + "4", shown(gps, R.id.txtTitle));
  }

  @Test
  public void gpsMarksSouthAndWestAndClearsWithFewSatellites() {
    actGPS gps = launch(actGPS.class, new Intent());
    Device.gps().setSatellites(4);
    Device.fix(-33.8568, -151.2153);
    idle(1);
    // Negative values show S and W. For example, 33.8568 gives 0.8568×60 = 51.408, so 51′, and
    // 0.408×60 = 24.48″.
    assertEquals("33°51′24.48\"S\n\n151°12′55.08\"W", shown(gps, R.id.txtGps_Gps));
    // Dropping to two satellites blanks the position and detail at once, with no idle.
    Device.gps().setSatellites(2);
    assertEquals("", shown(gps, R.id.txtGps_Gps));
    assertEquals("", shown(gps, R.id.txtGps_Detal1));
    assertEquals(text(R.string.GPS_NumOfSatellites) + "---", shown(gps, R.id.txtTitle));
    // A new fix while only two satellites are seen keeps the position blank.
    Device.fix(-33.8, -151.2);
    idle(1);
    assertEquals("", shown(gps, R.id.txtGps_Gps));
  }
}
