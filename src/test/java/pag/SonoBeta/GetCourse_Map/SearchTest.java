/*
 * Drives the main menu's search through Robolectric in two ways: place search walks country,
 * state, city and course lists, and distance search lists courses near a GPS fix. The helpers
 * chain together: search opens actSearch from the menu, rows reads the ListView_show adapter, tap
 * finds a row by its text, clicks it and follows the started screen, and press answers the newest
 * dialog. Choices and units live in GolfMenu's static fields (cPREFERENCES, DIS_UNIT_TYPE). They
 * outlive a screen, so a test sets the unit before it opens search.
 */
package pag.SonoBeta.GetCourse_Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import pag.SonoBeta.AppTest;
import pag.SonoBeta.GolfMenu;
import pag.SonoBeta.R;
import pag.SonoBeta.actSearch;
import stubs.Device;

/** Finding a course by place and by distance, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

  /** The menu's search screen. */
  static actSearch search(GolfMenu menu) {
    menu.findViewById(R.id.imgbtnSearch1).performClick();
    return follow(menu, actSearch.class);
  }

  /** The rows that a list screen shows. */
  static List<String> rows(Activity screen) {
    ListView list = screen.findViewById(R.id.ListView_show);
    List<String> rows = new ArrayList<>();
    // The adapter is checked on every round, so a list with no adapter gives an empty list instead
    // of a NullPointerException.
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
      rows.add((String) list.getAdapter().getItem(i));
    }
    return rows;
  }

  /** Taps the row that reads {@code row} and starts the screen it asks for. */
  static <T extends Activity> T tap(Activity screen, String row, Class<T> next) {
    int position = rows(screen).indexOf(row);
    // indexOf gives -1 for a missing row, and the message prints the rows that are shown.
    assertTrue(row + " not in " + rows(screen), position >= 0);
    // The click goes through the shadow so the list's item-click listener runs and starts the
    // screen that follow then returns.
    shadowOf((ListView) screen.findViewById(R.id.ListView_show)).performItemClick(position);
    return follow(screen, next);
  }

  /** Presses a button of the latest dialog. */
  static void press(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    // idle(1) follows the click so that callers can check isFinishing right away.
    idle(1);
  }

  @Test
  public void placeSearchListsTheCityCoursesAndKeepsEachChoice() {
    actSearch search = search(menu("place@example.com"));
    // Row 0 of the search screen's second list starts the place search at the country list.
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(0);
    CountryListSearch country = follow(search, CountryListSearch.class);
    assertEquals(Arrays.asList("United States", "台灣", "日本"), rows(country));
    StateListSearch state = tap(country, "台灣", StateListSearch.class);
    assertEquals(Arrays.asList("台北市", "新北市", "桃園市"), rows(state));
    CityListSearch city = tap(state, "桃園市", CityListSearch.class);
    assertEquals(Arrays.asList("龜山區", "蘆竹區"), rows(city));
    SearchCourse courses = tap(city, "龜山區", SearchCourse.class);
    assertEquals(Arrays.asList("綠谷高爾夫球場"), rows(courses));

    // Each choice is kept, and a new start of the menu reads it back.
    menu("again@example.com");
    // The second menu start reloads cPREFERENCES from storage and gets back the codes of the
    // country, state and city tapped above.
    assertEquals(Arrays.asList("2", "203", "2003"),
        Arrays.asList(GolfMenu.cPREFERENCES.Country, GolfMenu.cPREFERENCES.State, GolfMenu.cPREFERENCES.City));

    // A city without courses says so, and its button closes the list.
    SearchCourse none = tap(city, "蘆竹區", SearchCourse.class);
    assertEquals(text(R.string.search_NoCosHere), message());
    press(DialogInterface.BUTTON_POSITIVE);
    assertTrue(none.isFinishing());

    // So does a state without cities.
    CityListSearch noCity = tap(tap(country, "日本", StateListSearch.class), "大阪府", CityListSearch.class);
    assertEquals(text(R.string.run_failed), message());
    press(DialogInterface.BUTTON_POSITIVE);
    assertTrue(noCity.isFinishing());
  }

  /** Row {@code row} of the search screen, after a fix at the given place. */
  static DistanceSearch2 nearby(actSearch search, int row, double lat, double lon) {
    // The row chooses the radius, and the fix is delivered only after the distance screen has
    // started.
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(row);
    DistanceSearch2 near = follow(search, DistanceSearch2.class);
    Device.fix(lat, lon);
    idle(1);
    return near;
  }

  @Test
  public void distanceSearchListsTheCoursesWithinTheRadiusInTheChosenUnit() {
    GolfMenu menu = menu("near@example.com");
    // 13 km north of Oak Creek: inside 10 miles, outside 10 km.
    GolfMenu.DIS_UNIT_TYPE = 0;
    actSearch miles = search(menu);
    // Row 1's label joins the radius, the unit text and the search text, so it shows the unit that
    // DIS_UNIT_TYPE picked.
    assertEquals("10" + text(R.string.miles) + " " + text(R.string.search),
        ((ListView) miles.findViewById(R.id.ListView2_show)).getAdapter().getItem(1));
    assertEquals(Arrays.asList("Oak Creek Golf Club"), rows(nearby(miles, 1, 37.371, -121.879)));

    GolfMenu.DIS_UNIT_TYPE = 2;
    actSearch km = search(menu);
    // With DIS_UNIT_TYPE 2, the same row 1 is 10 km, so the course 13 km away is left out and the
    // no-courses message shows.
    DistanceSearch2 none = nearby(km, 1, 37.371, -121.879);
    assertEquals(Arrays.asList(), rows(none));
    assertEquals(text(R.string.search_NoCosHere), message());
    // Row 2 of the km screen has a wider radius that reaches the course again.
    assertEquals(Arrays.asList("Oak Creek Golf Club"), rows(nearby(km, 2, 37.371, -121.879)));
  }

  @Test
  public void distanceSearchWithoutGpsOrWithoutAFixSaysThereIsNoProvider() {
    actSearch search = search(menu("nogps@example.com"));
    // With the provider off, row 3 reports no provider as soon as the screen opens.
    Device.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(3);
    follow(search, DistanceSearch2.class);
    assertEquals(text(R.string.CourseShow_nonProvider), message());

    Device.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf((ListView) search.findViewById(R.id.ListView2_show)).performItemClick(3);
    DistanceSearch2 waiting = follow(search, DistanceSearch2.class);
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    // With GPS on but no fix, a new dialog appears only after idle(121), which is shown by
    // comparing it with the one captured before.
    idle(121);
    assertTrue(before != ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(text(R.string.CourseShow_nonProvider), message());
    press(DialogInterface.BUTTON_POSITIVE);
    assertTrue(waiting.isFinishing());
  }
}
