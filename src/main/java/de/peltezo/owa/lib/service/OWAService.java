package de.peltezo.owa.lib.service;

/**
 * The {@link de.peltezo.owa.lib.service.OWAService} interface describes the 
 * interface to the implementation that sends request and process valid responses.
 * The implementation is called: {@link de.peltezo.owa.lib.service.OWAServiceImpl}
 */
public interface OWAService {

    /**
     * Enumeration defining Measure Point Types.
     */
    public static enum MeasurePointType {
        /**
         * Declaration order does not affect the output; each constant maps to its own label and
         * code in toString.
         */
        INVITATION, SHOW, DOES_NOT_PARTICIPATE, PARTICIPATE;

        /**
         * Returns human readable string representation of measure point.
         * @return string representation.
         */
        public String toString(String timestamp, String deviceId, String libVersion, String site, String role, String sampleId,
            String displayname) {
            // Values are joined without quoting or escaping, so a null argument appears as "null".
            // For example, SHOW with ts "t" starts "{Show : 3, ts : t, id : ...".
            switch (this) {
                case SHOW:
                    // Codes sent: Deliver 1, Show 3, Close 4, Participate 5.
                    return "{" + "Show" + " : " + "3" + ", ts : " + timestamp + ", id : " + deviceId + ", lib : " + libVersion
                        + ", site : " + site + ", role : " + role + ", sample_id : " + sampleId + ", displayname : "
                        + displayname + "}";
                case DOES_NOT_PARTICIPATE:
                    return "{" + "Close" + " : " + "4" + ", ts : " + timestamp + ", id : " + deviceId + ", lib : " + libVersion
                        + ", site : " + site + ", role : " + role + ", sample_id : " + sampleId + ", displayname : "
                        + displayname + "}";
                case PARTICIPATE:
                    return "{" + "Participate" + " : " + "5" + ", ts : " + timestamp + ", id : " + deviceId + ", lib : "
                        + libVersion + ", site : " + site + ", role : " + role + ", sample_id : " + sampleId + ", displayname : "
                        + displayname + "}";
                case INVITATION:
                // Any constant without its own case is also reported as Deliver 1.
                default:
                    return "{" + "Deliver" + " : " + "1" + ", ts : " + timestamp + ", id : " + deviceId + ", lib : " + libVersion
                        + ", site : " + site + ", role : " + role + ", sample_id : " + sampleId + ", displayname : "
                        + displayname + "}";
            }
        }
    };

    /**
     * Initialises the fetch of the configuration from the target server.
     */
    void checkUserInvitation();

    /**
     * Clears all internal data.
     */
    void clear();
    
    /**
     * Sends a measure point.
     *
     * @param type the measure point type
     * @param timestamp the sample timestamp
     * @param role the role of the user
     * @param sampleId the sample identifier
     * @param displayname the display name
     */
    void sendMeasurePoint(MeasurePointType type, String timestamp, String role, String sampleId, String displayname);

}
