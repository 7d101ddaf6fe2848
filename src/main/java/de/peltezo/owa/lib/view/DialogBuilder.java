/*
 * Shows a survey invitation as an untitled, non-cancelable dialog whose title, text and two button
 * labels come from a SampleConfiguration. The builder itself listens to both buttons. Either click
 * dismisses the dialog and reports a measure point to OWAService, and accepting also opens the
 * survey URL through an ACTION_VIEW intent. createAlertDialog must run before any click, because
 * it stores the sample that onClick reads.
 */
package de.peltezo.owa.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.peltezo.owa.lib.R;
import de.peltezo.owa.lib.model.SampleConfiguration;
import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.utils.OWALogger;

public class DialogBuilder implements View.OnClickListener {

    private static final String TAG = DialogBuilder.class.getCanonicalName();

    private Dialog dialog;
    private final Context context;
    private final OWAService owaService;
    /**
     * Set by createAlertDialog and read by onClick; each new dialog replaces it, so clicks report
     * the latest sample.
     */
    private SampleConfiguration sample;

    private DialogBuilder(Context context, OWAService owaService) {
        this.context = context;
        this.owaService = owaService;
    }

    public static DialogBuilder createInstance(Context context, OWAService owaService) {
        return new DialogBuilder(context, owaService);
    }

    public Dialog createAlertDialog(SampleConfiguration sample) {
        this.sample = sample;

        // Keeps one dialog per builder: an earlier dialog is dismissed before its reference is
        // replaced.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context);
        // Not cancelable, so the back key and outside touches do not close it; the user leaves
        // through the buttons.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(this.buildView(sample));

        return dialog;
    }

    protected View buildView(SampleConfiguration sample) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; createAlertDialog then sets it as the dialog's content.
        View layout = inflater.inflate(R.layout.invitation_dialog, null);

        ((TextView) layout.findViewById(R.id.invitationTitle)).setText(sample.getInvitationTitle());
        ((TextView) layout.findViewById(R.id.invitationText)).setText(sample.getInvitationText());

        Button participateButton = (Button) layout.findViewById(R.id.participateButton);
        participateButton.setText(sample.getParticipateButtonText());
        // Both buttons share this listener, and onClick tells them apart by view id.
        participateButton.setOnClickListener(this);

        Button doNotParticipateButton = (Button) layout.findViewById(R.id.doNotParticipateButton);
        doNotParticipateButton.setText(sample.getDoNotParticipateButtonText());
        doNotParticipateButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Dismissal happens before either branch, so the dialog closes even for a view that
        // matches neither button.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (id == R.id.doNotParticipateButton) {
            owaService.sendMeasurePoint(OWAService.MeasurePointType.DOES_NOT_PARTICIPATE, sample.getTimestamp(), sample.getRole(), sample.getSampleId(), sample.getDisplayname());
        } else if (id == R.id.participateButton) {
            owaService.sendMeasurePoint(OWAService.MeasurePointType.PARTICIPATE, sample.getTimestamp(), sample.getRole(), sample.getSampleId(), sample.getDisplayname());

            OWALogger.logDebugMessage(TAG, "Opening url: " + sample.getSurveyUrl());
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sample.getSurveyUrl()));
            // The system picks the app that handles the URL, and the activity is started from the
            // context the builder was created with.
            context.startActivity(browserIntent);
        }
    }
}
