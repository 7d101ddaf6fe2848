/*
 * Callback that receives the single fix LocationHelper delivers for each updateLocation call.
 */
package no.renrolor.mobil.commons.location;

import android.location.Location;

public interface LocationResult {
	public void gotLocation(Location location);
}
