// Stand-in for the phone's GPS receiver: a Robolectric shadow of LocationManager that keeps the
// app's GpsStatus.Listeners (Robolectric refuses them above SDK 30) and reports the satellites
// that a caller sets, as the GPS chip would. Fixes still go through simulateLocation.
package stubs;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
  private final List<GpsStatus.Listener> listeners = new ArrayList<>();
  private GnssStatus satellites = new GnssStatus.Builder().build();

  @Implementation
  @Override
  protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
    return listeners.add(listener);
  }

  @Implementation
  @Override
  protected void removeGpsStatusListener(GpsStatus.Listener listener) {
    listeners.remove(listener);
  }

  @Implementation
  protected GpsStatus getGpsStatus(GpsStatus status) {
    // The passed status is ignored and a new GpsStatus is always returned, whereas Android's
    // LocationManager fills in and returns the given object when it is not null.
    return GpsStatus.create(satellites, 0);
  }

  /** Sees {@code count} satellites, all used in the fix, and tells the listeners. */
  public void setSatellites(int count) {
    GnssStatus.Builder builder = new GnssStatus.Builder();
    for (int i = 1; i <= count; i++) {
      builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 40f, 45f, 30f * i, true, true, true, false, 0f, false, 0f);
    }
    satellites = builder.build();
    for (GpsStatus.Listener listener : new ArrayList<>(listeners)) {
      listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
    }
  }
}
