/*
 * Stand-in for the licence check of Akamai's AMP Android SDK. Akamai's licence service can't be had,
 * so every licence is refused: it is expired, and it belongs to no package.
 */
package com.akamai.utils;

import android.content.Context;

import java.util.Date;

public class LicenseManager {

    public LicenseManager(Context context) {
    }

    public boolean checkLicense(String license) {
        return false;
    }

    public String getLicensePackageName() {
        return null;
    }

    public Date getLicenseExpirationDate() {
        return new Date(0);
    }
}
