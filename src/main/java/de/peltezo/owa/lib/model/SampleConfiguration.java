package de.peltezo.owa.lib.model;

/**
 * This class holds the main information of a request to the Polling Server
 */
public class SampleConfiguration {

    /**
     * These strings start empty rather than null, so their getters return "" when the payload
     * leaves a field unset.
     */
    private String surveyUrl = "";
    private String invitationTitle = "";
    private String invitationText = "";
    private String participateButtonText = "";
    private String doNotParticipateButtonText = "";
    private String role = "";
    /**
     * Handed unchanged to QSIClient.setNextCheck after the Deliver measure point is sent.
     */
    private long nc = 0L;
    private String displayname = "";

    // Measure Point Vals
    private String sampleId;
    /**
     * Unlike the fields above, sampleId and timestamp stay null until set. sendMeasurePoint turns
     * a null timestamp into "" but passes sampleId as it is.
     */
    private String timestamp;

    /**
     * Default Constructor; sample id and timestamp stay unset, the other strings start empty.
     */
    private SampleConfiguration() {
    }

    /**
     * Creates an instance of the {@link de.peltezo.owa.lib.model.SampleConfiguration} class.  
     * @return new instance.
     */
    public static SampleConfiguration createInstance() {
        // The private constructor makes this the only way to get an instance. Every call returns a
        // new object.
        return new SampleConfiguration();
    }

    /**
     * @return target url to the survey
     */
    public String getSurveyUrl() {
        return surveyUrl;
    }

    /**
     * @param surveyUrl target url to the survey
     */
    public void setSurveyUrl(String surveyUrl) {
        // No null check here or in the other setters, so a null passed in replaces the empty
        // default.
        this.surveyUrl = surveyUrl;
    }

    /**
     * @return the invitation titles, this value can be empty
     */
    public String getInvitationTitle() {
        return invitationTitle;
    }

    /**
     * @param invitationTitle the invitation titles, this value can be empty
     */
    public void setInvitationTitle(String invitationTitle) {
        this.invitationTitle = invitationTitle;
    }

    /**
     * @return the invitation text, this value can be empty
     */
    public String getInvitationText() {
        return invitationText;
    }

    /**
     * @param invitationText the invitation text, this value can be empty
     */
    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    /**
     * @return the text that you want to have on the participation button of the modal
     */
    public String getParticipateButtonText() {
        return participateButtonText;
    }

    /**
     * @param participateButtonText the text that you want to have on the participation button of the modal
     */
    public void setParticipateButtonText(String participateButtonText) {
        this.participateButtonText = participateButtonText;
    }

    /**
     * @return the text that you want to have on the not-participation button of the modal
     */
    public String getDoNotParticipateButtonText() {
        return doNotParticipateButtonText;
    }

    /**
     * @param doNotParticipateButtonText the text that you want to have on the not-participation button of the modal
     */
    public void setDoNotParticipateButtonText(String doNotParticipateButtonText) {
        this.doNotParticipateButtonText = doNotParticipateButtonText;
    }

    /**
     * @return the nc value passed on as the next check
     */
    public long getNc() {
        return nc;
    }

    /**
     * @param nc the nc value passed on as the next check
     */
    public void setNc(long nc) {
        this.nc = nc;
    }

    /**
     * @return the role of the user
     */
    public String getRole() {
        return role;
    }

    /**
     * @param role set the role of the user
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Sets the id of the sample.
     * @param sampleId sample identifier.
     */
    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    /**
     * Returns the identifier of the sample.
     * @return identifier string.
     */
    public String getSampleId() {
        return sampleId;
    }

    /**
     * Returns the timestamp.
     * @return string timestamp.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     * @param timestamp string timestamp.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets the displayname.
     * @param displayname the display name
     */
    public void setDisplayname(String displayname) {
        // OWAServiceImpl overwrites this after parsing with the stored "an" value, the product
        // name from the app info.
        this.displayname = displayname;
    }
    
    /**
     * Returns the displayname.
     * @return the display name
     */
    public String getDisplayname() {
        return displayname;
    }
}
