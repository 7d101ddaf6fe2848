/*
 * Runs the survey invitation check as a chain of asynchronous QSI calls: app info is fetched and
 * stored, then the device identifier, then the next check, whose payload becomes a
 * SampleConfiguration. From that configuration it sends INVITATION and SHOW measure points through
 * SpringMobile, reports the next check time back to QSI, builds the survey URL and shows the
 * invitation dialog on the main thread. State is shared through DataStorage string keys, which the
 * later steps read, so app info and device id must be stored before a sample is handled. Two
 * AtomicBoolean flags keep overlapping next-check requests and next-check updates from running at
 * the same time.
 */
package de.peltezo.owa.lib.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import de.peltezo.owa.lib.model.SampleConfiguration;
import de.peltezo.owa.lib.utils.DataStorage;
import de.peltezo.owa.lib.utils.JSONParser;
import de.peltezo.owa.lib.utils.OWALogger;
import de.peltezo.owa.lib.utils.URLBuilder;
import de.peltezo.owa.lib.view.DialogBuilder;
import de.ixravan.mobile.SpringMobile;
import de.ixravan.mobile.qsi.QSIClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class OWAServiceImpl implements OWAService {

    private static final String TAG = OWAServiceImpl.class.getName();

    private final Context context;
    private final QSIClient qsiClient;
    private final SpringMobile springMobile;
    /**
     * Set while a setNextCheck call is pending; its callbacks clear it on success and on error.
     */
    private AtomicBoolean ncBusy;
    /**
     * Set while a getNextCheck response is being handled, so that a second checkUserInvitation
     * during that time returns early.
     */
    private AtomicBoolean gncBusy;

    public OWAServiceImpl(Context context, QSIClient qsiClient, SpringMobile springMobile) {
        this.context = context;
        this.qsiClient = qsiClient;
        this.springMobile = springMobile;
        this.ncBusy = new AtomicBoolean(false);
        this.gncBusy = new AtomicBoolean(false);
    }

    @Override
    public void clear() {
        // Removes the values stored for this context, including deviceId and the app info, so a
        // later check must run the whole chain again to restore them.
        DataStorage.clearData(context);
    }

    @Override
    public void checkUserInvitation() {
        // Only the first link of the chain is started here; the next check is requested only after
        // both app info and device id succeed, and an error in either step is logged and ends the
        // chain.
        requestAppInfo();
    }

    /**
     * QSI Call to the server to get the next up coming request.
     */
    private void requestNextCheck() {
        // The flag is read and then set in two separate steps rather than with compareAndSet.
        if (gncBusy.get()) {
            return;
        }
        gncBusy.set(true);
        qsiClient.getNextCheck(new QSIClient.Callback<QSIClient.Nextcheck>() {

            @Override
            public void success(QSIClient.Nextcheck nextcheck) {
                String payLoad = nextcheck.getPayLoad();
                OWALogger.logDebugMessage(TAG, "Response: " + payLoad);

                // An empty payload or a positive delta ends the check; for example delta 3 stops
                // here, while delta 0 or -5 continues.
                if ((payLoad == null || payLoad.equals("")) || !isAllowedToAsk(nextcheck)) {
                    OWALogger.logDebugMessage(TAG, "User is locked or not in the sample.");
                    gncBusy.set(false);
                    return;
                    
                }

                SampleConfiguration sampleConfiguration = null;
                try {
                    sampleConfiguration = JSONParser.parseSamplePayload(context, payLoad);
                    // The display name is overwritten with the "an" value stored from the product
                    // name in requestAppInfo.
                    sampleConfiguration.setDisplayname(DataStorage.getStringValue(context, "an"));
                } catch (JSONException e) {
                    OWALogger.logErrorMessage(TAG, e.getMessage());
                    gncBusy.set(false);
                    return;
                } catch (Exception e) {
                    // other errors are only logged
                    OWALogger.logErrorMessage(TAG, e.getMessage());
                }

                // The configuration stays null if parsing threw a non-JSON exception; if the
                // exception came after parsing, the parsed configuration is still used.
                if (sampleConfiguration != null) {
                    // While an earlier setNextCheck is still pending, this response is dropped
                    // without sending measure points or showing a dialog.
                    if (ncBusy.get()) {
                        OWALogger.logDebugMessage(TAG, "SetNextcheck is currently busy");
                        return;
                    }
                    ncBusy.set(true);
                    // Send measure points...
                    sendMeasurePoint(MeasurePointType.INVITATION, sampleConfiguration.getTimestamp(), sampleConfiguration.getRole(), sampleConfiguration.getSampleId(), sampleConfiguration.getDisplayname());
                    // The next check time is sent asynchronously; the steps below do not wait for
                    // its result.
                    qsiClient.setNextCheck(sampleConfiguration.getNc(), new QSIClient.Callback<Void>() {

                        @Override
                        public void success(Void aVoid) {
                            ncBusy.set(false);
                            OWALogger.logDebugMessage(TAG, "Success setNextcheck");
                        }

                        @Override
                        public void error(Throwable error) {
                            ncBusy.set(false);
                            OWALogger.logErrorMessage(TAG, "Failed setNextcheck");
                        }

                    });
                    // The parsed survey URL serves as the base, and the full URL, with device,
                    // site, sample, timestamp and display name parameters, replaces it; this must
                    // follow setDisplayname so the URL carries the stored name.
                    sampleConfiguration.setSurveyUrl(buildSurveyURL(sampleConfiguration));
                    sendMeasurePoint(MeasurePointType.SHOW, sampleConfiguration.getTimestamp(), sampleConfiguration.getRole(), sampleConfiguration.getSampleId(), sampleConfiguration.getDisplayname());
                    // The flag is released before the dialog is posted, so a new check may begin
                    // while the dialog is still pending.
                    gncBusy.set(false);
                    // A final copy is needed because the anonymous Runnable cannot capture the
                    // reassigned local variable.
                    final SampleConfiguration uiSample = sampleConfiguration;

                    // Posting to the main Looper runs the dialog code on the UI thread, whichever
                    // thread delivered the QSI callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                // The builder receives this service so that it has access to the
                                // service; any failure building or showing the dialog is only
                                // logged.
                                final Dialog dialog = DialogBuilder.createInstance(context, OWAServiceImpl.this).createAlertDialog(uiSample);
                                OWALogger.logDebugMessage(TAG, "Showing dialogRunnable...");
                                dialog.show();
                            } catch (Exception e) {
                                OWALogger.logErrorMessage(TAG, e.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(Throwable error) {
                OWALogger.logErrorMessage(TAG, "An error occurred while connecting to QSI: " + error.getMessage());
                // Releasing the flag on error lets a later checkUserInvitation try again.
                gncBusy.set(false);
            }

        });
    }

    /**
     * Method to exchange information between client and server.<br>
     * App name as well as library version are exchanged in this method
     */
    private void requestAppInfo() {
        qsiClient.getAppInfo(new QSIClient.Callback<QSIClient.AppInfo>() {

            @Override
            public void success(QSIClient.AppInfo result) {
                OWALogger.logDebugMessage(TAG, "Successfully retrieved app info with identifier: " + result.getAppName()
                    + " - library version: " + result.getLibraryVersion() + " - site: " + result.getSiteName());
                // These keys are read back by buildSurveyURL and sendMeasurePoint, and "an"
                // becomes the sample display name.
                DataStorage.setValue(context, "appIdentifier", result.getAppName());
                DataStorage.setValue(context, "libVersion", result.getLibraryVersion());
                DataStorage.setValue(context, "appVersion", result.getAppVersion());
                DataStorage.setValue(context, "site", result.getSiteName());
                DataStorage.setValue(context, "an", result.getProductName());
                requestDeviceInfo();
            }

            @Override
            public void error(Throwable exception) {
                OWALogger.logErrorMessage(TAG, "An error occured while retrieving application name: " + exception.getMessage());
            }
        });
    }

    /**
     * QSI call to get the unique device ID from the server.
     */
    private void requestDeviceInfo() {
        qsiClient.getDeviceIdentifier(new QSIClient.Callback<String>() {

            @Override
            public void success(String result) {
                OWALogger.logDebugMessage(TAG, "save device identifier: " + result);
                DataStorage.setValue(context, "deviceId", result);
                // The next check is requested only once the device id is stored, because measure
                // points and the survey URL read it.
                requestNextCheck();
            }

            @Override
            public void error(Throwable exception) {
                OWALogger.logErrorMessage(TAG, "An error occured while retrieving device id: " + exception.getMessage());
            }
        });
    }

    /**
     * Helper method to build the survey url.
     *
     * @param sampleConfiguration
     *            holds the information for the parameter
     * @return the survey url
     */
    private String buildSurveyURL(SampleConfiguration sampleConfiguration) {
        String appName = DataStorage.getStringValue(context, "appIdentifier");
        String deviceId = DataStorage.getStringValue(context, "deviceId");
        String libVersion = DataStorage.getStringValue(context, "libVersion");
        String site = DataStorage.getStringValue(context, "site");
        URLBuilder urlBuilder = new URLBuilder().setLibVersion(libVersion).setAppName(appName).setDeviceId(deviceId).setSite(site)
            .setSampleID(sampleConfiguration.getSampleId()).setTimeStamp(sampleConfiguration.getTimestamp())
            .setBaseUrl(sampleConfiguration.getSurveyUrl()).setDisplayname(sampleConfiguration.getDisplayname());

        String backLink = appName.toLowerCase() + "://back";
        // The back link is added only when some installed activity can open it.
        if (backLinkIntentAvailable(backLink)) {
            urlBuilder.setBackLink(backLink);
        }
        return urlBuilder.build();
    }

    /**
     * Helper method to check if the back link url scheme is available for this app.
     *
     * @param backLink
     *            back link url
     * @return <code>true</code> if the backlink is available, otherwise <code>false</code>
     */
    private boolean backLinkIntentAvailable(String backLink) {
        Intent intentJustForTest = new Intent(Intent.ACTION_VIEW, Uri.parse(backLink));
        PackageManager packageManager = context.getPackageManager();
        // A non-empty list of activities resolving the VIEW intent means the scheme has a handler.
        return packageManager.queryIntentActivities(intentJustForTest, 0).size() > 0;
    }

    /**
     * Helper method to check if a user is allowed to receive a request.
     *
     * @param nextcheck
     *            holds the information from the server
     * @return <code>true</code> if a user is allowed to receive a request, otherwise <code>false</code>
     */
    private boolean isAllowedToAsk(QSIClient.Nextcheck nextcheck) {
        // A delta of zero or below counts as due.
        return nextcheck.getDelta() <= 0;
    }

    /**
     * Sends a measure point.
     *
     * @param type the measure point type
     * @param timestamp the sample timestamp
     * @param role the role of the user
     * @param sampleId the sample identifier
     * @param displayname the display name
     */
    @Override
    public void sendMeasurePoint(MeasurePointType type, String timestamp, String role, String sampleId, String displayname) {
        String deviceId = DataStorage.getStringValue(context, "deviceId");
        String libVersion = DataStorage.getStringValue(context, "libVersion");
        String site = DataStorage.getStringValue(context, "site");
        // Only timestamp and deviceId are replaced with empty strings; the other values are
        // concatenated as they are, so a null shows up as "null".
        if (timestamp == null) {
            timestamp = "";
        }
        if (deviceId == null) {
            deviceId = "";
        }
        OWALogger.logInfoMessage(TAG, "Measure Event: " + type.toString(timestamp, deviceId, libVersion, site, role, sampleId, displayname));
        Map<String, Object> properties = new HashMap<>();
        // The same string that was logged is rebuilt and sent as the single "cp" property of the
        // commit.
        properties.put("cp", type.toString(timestamp, deviceId, libVersion, site, role, sampleId, displayname));
        springMobile.commit(properties);
    }
}
