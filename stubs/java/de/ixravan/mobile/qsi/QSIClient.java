/*
 * Stand-in for the QSI client of Kantar/TNS Gallup's "spring" SDK, which is not served. The real
 * client asks Kantar's sampling server whether this device is in a survey sample. That server can't
 * be had, so the device is in no sample: the next check carries no payload. The app's details, the
 * device's identifier and the time of the next check come from the device itself.
 */
package de.ixravan.mobile.qsi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class QSIClient {

    public interface Callback<T> {
        void success(T result);

        void error(Throwable error);
    }

    public interface AppInfo {
        String getAppName();
        String getLibraryVersion();
        String getAppVersion();
        String getSiteName();
        String getProductName();
    }

    public interface Nextcheck {
        String getPayLoad();
        long getDelta();
    }

    private final Context context;
    private final String siteName;
    private final String productName;
    private final SharedPreferences preferences;

    public QSIClient(Context context, String siteName, String productName) {
        this.context = context.getApplicationContext();
        this.siteName = siteName;
        this.productName = productName;
        this.preferences = this.context.getSharedPreferences("qsi", Context.MODE_PRIVATE);
    }

    public void getAppInfo(Callback<AppInfo> callback) {
        final String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            callback.error(e);
            return;
        }
        callback.success(new AppInfo() {
            public String getAppName() { return context.getPackageName(); }
            public String getLibraryVersion() { return "stand-in"; }
            public String getAppVersion() { return appVersion; }
            public String getSiteName() { return siteName; }
            public String getProductName() { return productName; }
        });
    }

    public void getDeviceIdentifier(Callback<String> callback) {
        callback.success(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void getNextCheck(Callback<Nextcheck> callback) {
        final long delta = preferences.getLong("nextCheck", 0) - System.currentTimeMillis();
        callback.success(new Nextcheck() {
            public String getPayLoad() { return null; }
            public long getDelta() { return delta; }
        });
    }

    public void setNextCheck(long nextCheck, Callback<Void> callback) {
        preferences.edit().putLong("nextCheck", nextCheck).apply();
        callback.success(null);
    }
}
