/*
 * Lists the radio streams the app can play, each with a display name, an HLS playlist address, a
 * short program name and a flag marking regional district channels. The list helpers expose every
 * constant in declaration order. getRadioChannelPosition and getRadioKanalAtPosition translate
 * between a constant and its index in that order, so a list built from getRadioAppChannelNames
 * lines up with both. setURL can change the stream address, and since enum constants are
 * singletons, a change is seen by every caller for the rest of the process.
 */
package no.renrolor.mobil.commons.enums;

import java.util.ArrayList;
import java.util.List;

public enum RadioChannelEnum {
    P1("NRK P1", "http://nrkradio-f.akamaihd.net/i/ostlandssendingen_0@4273/master.m3u8","p1", false, true),
    P2("NRK P2", "http://nrkradio-f.akamaihd.net/i/p2_0@4274/master.m3u8", "p2", false, true),
    P3("NRK P3", "http://nrkradio-f.akamaihd.net/i/p3_0@4275/master.m3u8", "p3", false, true),
    MP3("MPetre", "http://nrkradio-f.akamaihd.net/i/mp3_0@4277/master.m3u8", "mp3", false, true),
    ALLTID_NYHETER("NRK Alltid Nyheter", "http://nrkradio-f.akamaihd.net/i/alltidnyheter_0@4276/master.m3u8", "alltid_nyheter", false, true),
    SUPER("NRK Radio Super", "http://nrkradio-f.akamaihd.net/i/super_0@4278/master.m3u8", "radio_super", false, true),
    KLASSISK("NRK Klassisk", "http://nrknisje-f.akamaihd.net/i/klassisk_0@22293/master.m3u8", "klassisk", false, true),
    SAMI("NRK Sápmi", "http://nrknisje-f.akamaihd.net/i/sami_0@37927/master.m3u8", "sapmi", false, true),
    GULL("NRK Gull", "http://nrknisje-f.akamaihd.net/i/gull_0@44759/master.m3u8", "gull", false, true),
    JAZZ("NRK Jazz", "http://nrknisje-f.akamaihd.net/i/jazz_0@43534/master.m3u8", "jazz", false, true),
    FOLKEMUSIKK("NRK Fokemusikk", "http://nrknisje-f.akamaihd.net/i/folkemusikk_0@26569/master.m3u8", "folkemusikk", false, true),
    SPORT("NRK Sport", "http://nrknisje-f.akamaihd.net/i/sport_0@44621/master.m3u8", "sport", false, true),
    URORT("NRK P3 Urørt", "http://nrknisje-f.akamaihd.net/i/urort_0@44774/master.m3u8", "urort", false, true),
    RADIORESEPSJONEN("NRK P3 Radioresepsjonen", "http://nrknisje-f.akamaihd.net/i/radioresepsjonen_0@44767/master.m3u8", "radioresepsjonen", false, true),
    NATIONALRAPSHOW("NRK P3 National Rap Show", "http://nrknisje-f.akamaihd.net/i/nrs_0@44769/master.m3u8", "national_rap_show", false, true),
    PYRO("NRK P3 Pyro", "http://nrknisje-f.akamaihd.net/i/pyro_0@44771/master.m3u8", "pyro", false, true),

    /**
     * Shares its stream address with P1 but has its own display name and program name, so position
     * lookups still tell the two apart.
     */
    P1_OSLO_OG_AKERSHUS("NRK P1 Oslo og Akershus", "http://nrkradio-f.akamaihd.net/i/ostlandssendingen_0@4273/master.m3u8", "p1_oslo_akershus", true, true),
    P1_OSTFOLD("NRK P1 Østfold", "http://nrkdk-f.akamaihd.net/i/ostfold_0@44606/master.m3u8", "p1_ostfold", true, true),
    P1_VESTFOLD("NRK P1 Vestfold", "http://nrkdk-f.akamaihd.net/i/vestfold_0@44114/master.m3u8", "p1_vestfold", true, true),
    P1_BUSKERUD("NRK P1 Buskerud", "http://nrkdk-f.akamaihd.net/i/buskerud_0@4287/master.m3u8", "p1_buskerud", true, true),
    P1_TELEMARK("NRK P1 Telemark", "http://nrkdk-f.akamaihd.net/i/telemark_0@44109/master.m3u8", "p1_telemark", true, true),
    P1_HEDMARKOPPLAND("NRK P1 Hedmark og Oppland", "http://nrkdk-f.akamaihd.net/i/hedmarkoppland_0@43809/master.m3u8", "p1_hedmark_oppland", true, true),
    P1_SORLANDET("NRK P1 Sørlandet", "http://nrkdk-f.akamaihd.net/i/sorlandet_0@44604/master.m3u8", "p1_sorlandet", true, true),
    P1_ROGALAND("NRK P1 Rogaland", "http://nrkdk-f.akamaihd.net/i/rogaland_0@43808/master.m3u8", "p1_rogaland", true, true),
    P1_HORDALAND("NRK P1 Hordaland", "http://nrkdk-f.akamaihd.net/i/hordaland_0@43807/master.m3u8", "p1_hordaland",  true, true),
    P1_SOGNOGFJORDANE("NRKP1 Sogn og Fjordane", "http://nrkdk-f.akamaihd.net/i/sognogfjordane_0@44115/master.m3u8", "p1_sogn_fjordane", true, true),
    P1_MOREOGROMSDAL("NRK P1 Møre og Romsdal", "http://nrkdk-f.akamaihd.net/i/moreogromsdal_0@43806/master.m3u8", "p1_more_romsdal", true, true),
    P1_TRONDELAG("NRK P1 Trøndelag", "http://nrkdk-f.akamaihd.net/i/trondelag_0@44596/master.m3u8", "p1_trondelag", true, true),
    P1_NORDLAND("NRK P1 Nordland", "http://nrkdk-f.akamaihd.net/i/nordland_0@44113/master.m3u8", "p1_nordland", true, true),
    P1_TROMS("NRK P1 Troms", "http://nrkdk-f.akamaihd.net/i/troms_0@4285/master.m3u8", "p1_troms", true, true),
    P1_FINNMARK("NRK P1 Finnmark", "http://nrkdk-f.akamaihd.net/i/finnmark_0@4286/master.m3u8", "p1_finnmark", true, true);

    /**
     * Display name shown to users, unlike Enum.name(), which returns the constant identifier such
     * as P1_TROMS.
     */
    private String name;
    private String url;
    /**
     * Short identifier used to build the live path suffix, for example p1 for P1.
     */
    private String psName;
    /**
     * True only for the regional P1 entries; this is the value isDK returns.
     */
    private boolean dkKanal;


    private RadioChannelEnum(String name, String url, String psName, boolean dkKanal, boolean inRadioApp) {
        this.name = name;
        this.url = url;
        this.psName = psName;
        this.dkKanal = dkKanal;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDK() {
        return this.dkKanal;
    }

    public String getPsName() {
        return psName;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /**
     * Builds a fresh list holding every constant in declaration order, so callers may modify it
     * without affecting the enum.
     */
    public static List<RadioChannelEnum> getRadioAppChannels() {
        List<RadioChannelEnum> returnList = new ArrayList<RadioChannelEnum>();
        for (RadioChannelEnum radioKanalEnum : RadioChannelEnum.values()) {
            returnList.add(radioKanalEnum);
        }
        return returnList;
    }

    public static List<String> getRadioAppChannelNames() {
        List<String> returnList = new ArrayList<String>();
        for (RadioChannelEnum radioKanalEnum : RadioChannelEnum.values()) {
            returnList.add(radioKanalEnum.getName());
        }
        return returnList;
    }

    /**
     * Walks the constants comparing display names, which differ across all entries, and returns
     * the index of the match; P2 gives 1. A null argument throws NullPointerException. The final
     * return 0 is reached only if no display name matches, and it equals P1's index.
     */
    public static int getRadioChannelPosition(RadioChannelEnum radioChannelEnumToGetPosition) {

        int position = 0;

        for (RadioChannelEnum radioKanalEnum : RadioChannelEnum.values()) {
            if (radioKanalEnum.name.equals(radioChannelEnumToGetPosition.name)) {
                return position;
            }

            position++;
        }
        return 0;
    }

    /**
     * Inverse of getRadioChannelPosition; a position outside 0 to values().length - 1 throws
     * IndexOutOfBoundsException from the list.
     */
    public static RadioChannelEnum getRadioKanalAtPosition(int position) {
        List<RadioChannelEnum> kanalList = getRadioAppChannels();
        return kanalList.get(position);
    }

    public String getLiveUrlPostFix() {
        // For P1 this gives /direkte/p1, and for P1_TROMS it gives /direkte/p1_troms.
        return String.format("/direkte/%s", psName);
    }

    /**
     * Checks a constant identifier such as P1_TROMS, not a display name; valueOf throws for
     * unknown names and for null, and either exception is caught and reported as false.
     */
    public static boolean contains(final String enumName) {
      try {
          valueOf(enumName);
      } catch (Exception e) {
          return false;
      }
      return true;
  }
}
