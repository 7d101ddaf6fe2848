/*
 * Defines the fixed set of regional districts, each with a display name, a number and a web
 * address built from a short slug. It also offers lookups from a number back to a district or its
 * address. Both lookups scan values() in declaration order and return null when no entry has the
 * requested number.
 */
package no.renrolor.mobil.commons.enums;

public enum DKEnum {

    BUSKERUD("Buskerud", "buskerud", 0), HEDMARK_OG_OPPLAND("Hedmark og Oppland", "ho", 1), HORDALAND("Hordaland", "hordaland", 2), 
    MORE_OG_ROMSDAL("Møre og Romsdal", "mr", 3), NORDLAND("Nordland", "nordland", 4),
    ROGALAND("Rogaland", "rogaland", 6),
    SAPMI("Sápmi", "sapmi", 7), SOGN_OG_FJORDANDE("Sogn og Fjordane", "sognogfjordane", 8), SORLANDET("Sørlandet", "sorlandet", 9),
    TELEMARK("Telemark", "telemark", 10), TRONDELAG("Trøndelag", "trondelag", 11), VESTFOLD("Vestfold", "vestfold", 12), 
    OSTFOLD("Østfold", "ostfold", 13), OSTLANDSSENDINGEN("Østlandssendingen", "ostlandssendingen", 14), FINNMARK("Finnmark ", "finnmark", 15), 
    TROMS("Troms", "troms", 16);

    private String URL;
    private int distriktsnummer;
    private String distriktsnavn;

    /**
     * No constant uses 5, so passing this value to getDistrikt or getURLForDistrikt yields null.
     */
    public final static int OLD_DISTRICT_NR_NORDNYTT = 5;
    private DKEnum(String distriktsnavn, String distrikt, int distriktsnummer) {
        // Each address is the fixed site base followed by the slug and a trailing slash, so the
        // Hedmark og Oppland entry ends in /ho/.
        URL = "http://www.renrolor.no/" + distrikt + "/";
        this.distriktsnummer = distriktsnummer;
        this.distriktsnavn = distriktsnavn;
    }

    public String getURL() {
        return URL;
    }

    public int getDistriktsnummer() {
        return distriktsnummer;
    }

    public String getDistriktsnavn() {
        return distriktsnavn;
    }

    public static String getURLForDistrikt(int distriktsnummer) {
        for (DKEnum distrikt : values()) {
            if (distrikt.distriktsnummer == distriktsnummer) {
                return distrikt.URL;
            }
        }
        return null;
    }

    public static DKEnum getDistrikt(int nummer) {
        for (DKEnum dke : DKEnum.values()) {
            if (dke.getDistriktsnummer() == nummer) {
                return dke;
            }
        }

        return null;
    }

    /**
     * Returns 16, the constant count; since numbers run 0 to 16 with 5 skipped, this is not one
     * past the highest number.
     */
    public static int getNumberOfDistricts() {
        return values().length;
    }
}
