/*
 * Finds the device location once and hands it to a LocationResult callback. updateLocation stores
 * the callback and then takes the newest last known fix across every provider. A fix under ten
 * minutes old is delivered at once through onLocationChanged. Otherwise updates are requested from
 * a provider chosen by mobile network state. The first fix that arrives goes to the callback and
 * updates are removed, so each updateLocation call yields at most one delivery. checkForGPS
 * separately offers to open location settings when GPS is off.
 */
package no.renrolor.mobil.commons.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

public class LocationHelper implements LocationListener {
	private Context context;
	private LocationManager locationManager;
	
	private LocationResult locationResult;
	
	private static final String TAG = "LocationHelper";
	public LocationHelper(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String p : locationManager.getAllProviders()) {
			Log.w(TAG,"provider: " + p);
		}
	}
	 
    @Override public void onLocationChanged(Location location) {
        Log.i(TAG,"onLocationChanged: " + location.getLatitude() + ", " + location.getLongitude());
        // locationResult must already be set by updateLocation before any fix reaches this method.
        locationResult.gotLocation(location);
        // Unregistering after the first fix makes each request one-shot, so later provider updates
        // no longer reach the callback.
        locationManager.removeUpdates(this);
    }
 
    @Override public void onProviderDisabled(String provider) {
        Log.w(TAG,provider + " disabled"); 
    }
 
    @Override public void onProviderEnabled(String provider) {
    	Log.w(TAG,provider + " enabled");
    }
 
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG,provider + " fikk ny status " + status);
    }

    public void updateLocation(LocationResult aLocationResult) {
    	// The callback is stored before any request is made, so a fix arriving later has a target.
    	locationResult = aLocationResult;
    	
        Location bestLastKnown = getBestLastKnownLocation();
        
        if (bestLastKnown == null) {
        	requestLocationUpdates();
        } else {
            if (!timeIsLastTenMinutes(bestLastKnown.getTime())) {
            	// The age in minutes is the milliseconds elapsed since the fix divided by 60000,
            	// truncated.
            	Log.d(TAG,"Siste kjente posisjon var fra " + bestLastKnown.getProvider() + " og er " + ((System.currentTimeMillis() - bestLastKnown.getTime())/60000) + " minutter gammel.");
                requestLocationUpdates();
            } else {
                onLocationChanged(bestLastKnown);
            }
        }
    }

	
	public void removeUpdates() {
		Log.d(TAG, "Removing location updates");
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
    
	// ------------------------
	// PRIVAT
	// ------------------------

	private void requestLocationUpdates()
    {
		// This is the minimum interval between updates in milliseconds; the distance argument 0
		// means any movement qualifies.
		final int FIVE_MINUTES = 5 * 60 * 1000;
		
		String provider = getPositionProviderBasedOnNetworkState();
		
        // With no enabled provider nothing is requested, and the callback is never called.
        if (provider != null) {
        	locationManager.requestLocationUpdates(provider, FIVE_MINUTES, 0, this);
        	Log.d(TAG, "Requesting location updates...");
        }
    }
	 
	private String getPositionProviderBasedOnNetworkState()
    {
        String provider = null;
        
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // A mobile network in UNKNOWN state gets a fine-accuracy provider and a toast warning that
        // GPS may be slow. A missing mobile network, or any other state, gets coarse accuracy.
        if (ni != null && ni.getState() == NetworkInfo.State.UNKNOWN) {
        	String text = "Bruker GPS for lokasjonsoppslag. Dette kan ta noe tid";
        	Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        	provider = getBestProvider(true);
        } else {
            provider = getBestProvider(false);
        }
        
        return provider;
    }
    
	private Location getBestLastKnownLocation() {
        Location bestResult = null;
        for (String p : locationManager.getAllProviders()) {
            Location l = locationManager.getLastKnownLocation(p);
            if (l == null) {
                continue;
            }
            // Keeps the fix with the largest timestamp and skips providers with no fix; null is
            // returned when no provider has one.
            if (bestResult == null || bestResult.getTime() < l.getTime()) {
                bestResult = l;
            }
        }
        return bestResult;
    }
    
	private String getBestProvider(boolean useHighAccuracy) {
    	Log.i(TAG,"getBestProvider(highAccuracy=" + useHighAccuracy);
        Criteria criteria = new Criteria();
        if (useHighAccuracy) {
        	criteria.setAccuracy(Criteria.ACCURACY_FINE);
        } else {
        	criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        }
        // true limits the choice to enabled providers, so the result can be null.
        String provider = locationManager.getBestProvider(criteria, true);
        Log.i(TAG,"Found provider="+provider);
        return provider;
    }
	
	private boolean timeIsLastTenMinutes(long timestamp) {
        long nowMinusOneMin = System.currentTimeMillis() - timestamp;
        // Integer division by 600000 ms (ten minutes) turns the age into whole ten-minute blocks:
        // 599000 ms gives 0 and counts as recent, 600000 gives 1 and counts as stale. A timestamp
        // in the future gives a negative age, which also counts as recent.
        nowMinusOneMin /= 600000;
        return nowMinusOneMin < 1;
    }
	
	public void checkForGPS() {
		// The dialog appears only when the GPS provider is disabled; "Ja" opens the system
		// location settings and "Nei" just closes it.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Du må tillate posisjonstjenester for applikasjonen. Vil du endre innstillingene?");
			builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(i);
				}
			});
			builder.setNegativeButton("Nei", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}
	}
}
