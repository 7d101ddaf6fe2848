/*
 * Maps each county name to the regional district that covers it and to an ISO-style number, and
 * resolves a device location to a county or to an address string through the Android Geocoder.
 * Name lookups compare case-insensitively after lowercasing both sides with Locale.US, and
 * getDistrikt(String) chains that lookup to the county's district. The two geocoding methods make
 * a synchronous reverse lookup that asks for at most one result. They catch IOException and return
 * null or an empty string instead.
 */
package no.renrolor.mobil.commons.enums;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum FylkesEnum {
    AKERSHUS("Akershus", DKEnum.OSTLANDSSENDINGEN, 2), AUST_AGDER("Aust-Agder", DKEnum.SORLANDET, 9), BUSKERUD("Buskerud", DKEnum.BUSKERUD, 6), 
    FINNMARK("Finnmark", DKEnum.FINNMARK, 20), HEDMARK("Hedmark", DKEnum.HEDMARK_OG_OPPLAND, 4), HORDALAND("Hordaland", DKEnum.HORDALAND, 12), 
    MØRE_OG_ROMSDAL("Møre og Romsdal", DKEnum.MORE_OG_ROMSDAL, 15), NORD_TRONDELAG("Nord-Trøndelag", DKEnum.TRONDELAG, 17), NORDLAND("Nordland", DKEnum.NORDLAND, 18), 
    OPPLAND("Oppland", DKEnum.HEDMARK_OG_OPPLAND, 5), OSLO("Oslo", DKEnum.OSTLANDSSENDINGEN, 3), ROGALAND("Rogaland", DKEnum.ROGALAND, 11), SOGN_OG_FJORDANDE("Sogn og Fjordane", DKEnum.SOGN_OG_FJORDANDE, 14), 
    SOR_TRONDELAG("Sør-Trøndelag", DKEnum.TRONDELAG, 16), TELEMARK("Telemark", DKEnum.TELEMARK, 8), TROMS("Troms", DKEnum.TROMS, 19), 
    VEST_AGDER("Vest-Agder", DKEnum.SORLANDET, 10), VESTFOLD("Vestfold", DKEnum.VESTFOLD, 7), OSTFOLD("Østfold", DKEnum.OSTFOLD, 1);
    
    
    private static final String TAG = FylkesEnum.class.getCanonicalName();
    
    private String fylkesnavn;
    private DKEnum distrikt;
    /**
     * Numbers run 1 to 20 with 13 absent; getFylkerOrderByISONumber relies on that gap to size and
     * fill its array.
     */
    private int isoNumber;
    
    private FylkesEnum(String fylke, DKEnum distrikt, int isoNumber) {
        this.fylkesnavn = fylke;
        this.distrikt = distrikt;
        this.isoNumber = isoNumber;
    }
    
    public String getFylkesnavn() {
        return this.fylkesnavn;
    }

    public DKEnum getDistrikt() {
        return this.distrikt;
    }

    /**
     * The argument must be non-null, since it is lowercased before any comparison; "oslo" and
     * "OSLO" both return OSLO, and an unknown name returns null.
     */
    public static FylkesEnum getFylke(String fylkesnavn) {
        for (FylkesEnum fe : FylkesEnum.values()) {
            if (fe.getFylkesnavn().toLowerCase(Locale.US).equals(fylkesnavn.toLowerCase(Locale.US))) {
                return fe;
            }
        }
        return null;
    }

    public static DKEnum getDistrikt(String fylkesnavn) {
        FylkesEnum fylke = getFylke(fylkesnavn);
        return fylke != null ? fylke.getDistrikt() : null;
    }

    /**
     * Only the first geocoder result is examined, and its admin area text must equal a county name
     * ignoring case; null is returned when there is no result, no admin area, no match or an
     * IOException.
     */
    public static FylkesEnum lookupAddressForCounty(Context context, Location location) {
        Log.d(TAG, "looking up address from coordinates");
        FylkesEnum ret = null;
        // The default locale decides the language of the returned admin area, which then has to
        // match the names declared above.
        Geocoder myLocation = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = myLocation.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (addresses != null) {
                Iterator<Address> i = addresses.iterator();
                if (i.hasNext()) {
                    Address addr = i.next();
                    Log.d(TAG, addr.toString());

                    Log.i(TAG, "fylke: " + addr.getAdminArea());

                    if (addr.getAdminArea() != null) {
                        ret = getFylke(addr.getAdminArea());
                    }
                }
            }
            else {
                Log.w(TAG, "Couldn't get address");
            }
        }
        catch (IOException e) {
            Log.e(TAG, "IOException", e);
        }
        return ret;
    }

    /**
     * Joins the address lines of each result with ", " and returns the text, or an empty string
     * when the lookup throws or returns null.
     */
    public static String lookupAddresForAddress(Context context, Location location) {
        Log.d(TAG, "looking up address from coordinates");
        String retur = "";
				Geocoder myLocation = new Geocoder(context, Locale.getDefault());
				try {
					List<Address> addresses = myLocation.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

					if (addresses != null) {
						for (Address addr : addresses) {
							Log.d(TAG, addr.toString());

							Log.i(TAG, "fylke: " + addr.getAdminArea());

							// getMaxAddressLineIndex is the last valid index, hence <=, and no
							// separator follows the last line; when it is -1 the loop adds
							// nothing.
							for (int lineIndex = 0; lineIndex <= addr.getMaxAddressLineIndex() ; lineIndex++) {
							  retur += addr.getAddressLine(lineIndex);
							  retur += (lineIndex == addr.getMaxAddressLineIndex() ? "" : ", ");
							}
						}
					}
					else {
						Log.w(TAG, "Couldn't get address");
					}
				}
				catch (IOException e) {
					Log.e(TAG, "IOException", e);
				}
        return retur;
    }

    /**
     * Names come back in the order the constants are declared.
     */
    public static String[] getFylker() {
        String[] fylker = new String[FylkesEnum.values().length];
        for (int i = 0; i < FylkesEnum.values().length; i++) {
            fylker[i] = FylkesEnum.values()[i].fylkesnavn;
        }
        return fylker;
    }
    
    public static String[] getFylkerOrderByISONumber() {
        String[] fylker = new String[FylkesEnum.values().length];
        for (int i = 0; i < FylkesEnum.values().length; i++) {
            FylkesEnum fylke = FylkesEnum.values()[i];
            // ISO number 13 is not used, so numbers above it shift down one more slot
            if (fylke.isoNumber > 13) {
            	// For example Møre og Romsdal, number 15, lands at index 13, and Finnmark, number
            	// 20, at index 18, the last slot of the 19-element array; numbers 1 to 12 take
            	// index number minus one.
            	fylker[fylke.isoNumber-2] = fylke.fylkesnavn;
            } else {
                fylker[fylke.isoNumber-1] = fylke.fylkesnavn;
            }         
        }
        return fylker;
    }
}
