/*
 * Turns a JSON invitation payload into a SampleConfiguration, and returns null when the payload
 * has no url key. Malformed JSON or a missing field makes it throw instead.
 */
package de.peltezo.owa.lib.utils;

import android.content.Context;

import de.peltezo.owa.lib.OWASurveySession;
import de.peltezo.owa.lib.model.SampleConfiguration;

import org.json.JSONObject;

public class JSONParser {

    public static SampleConfiguration parseSamplePayload(Context context, String payload) throws Exception {
        JSONObject json = new JSONObject(payload);
        SampleConfiguration sample = null;
        if (json.has("url")) {
            OWALogger.logDebugMessage(OWASurveySession.class.getCanonicalName(), "URL found in the payload.");

            sample = SampleConfiguration.createInstance();
            sample.setSurveyUrl(json.getString("url"));
            // Once url is present, every other key is required: getString and getLong throw if any
            // key is absent, so a partial payload fails rather than yielding a half-filled sample.
            sample.setInvitationTitle(json.getString("title"));
            sample.setInvitationText(json.getString("text"));
            sample.setParticipateButtonText(json.getString("participateButton"));
            sample.setDoNotParticipateButtonText(json.getString("doNotParticipateButton"));
            sample.setNc(json.getLong("nc"));
            sample.setRole(json.getString("type"));
            sample.setSampleId(json.getString("sid"));

            // The timestamp is the local receipt time in milliseconds, not a value from the
            // payload.
            sample.setTimestamp(Long.toString(System.currentTimeMillis()));
        }
        return sample;
    }
}
