// Stand-in for the phone itself under Robolectric: mounted storage with free space, a device id (the key of every
// course, map and shot-track file), an enabled GPS provider, and GPS fixes and satellites through
// ShadowGpsLocationManager.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public final class Device {
  public static final String DEVICE_ID = "356938035643809";

  private Device() {}

  /** Mounts the storage card (1 GB free), gives the phone its id and turns the GPS on. */
  public static void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 19, 1 << 18, 1 << 18);
    shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
    gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
  }

  public static ShadowGpsLocationManager gps() {
    Context context = RuntimeEnvironment.getApplication();
    return Shadow.extract(context.getSystemService(Context.LOCATION_SERVICE));
  }

  /** A GPS fix at the given degrees, as the receiver reports it. */
  public static void fix(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    // Every fix reports the same fixed 5 m accuracy, unlike a real GPS receiver, whose accuracy
    // changes from fix to fix.
    location.setAccuracy(5f);
    location.setTime(System.currentTimeMillis());
    location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
    gps().simulateLocation(location);
  }
}
