/*
 * Converts between ISO-style strings (a yyyy-MM-dd date, optionally followed by a time to
 * milliseconds or seconds) and Norwegian day.month.year display strings, and adds a few Calendar
 * helpers. The shared formatters are static SimpleDateFormat instances created once in the default
 * time zone and locale; SimpleDateFormat keeps mutable parse state, so concurrent callers share
 * it. The parse helpers catch ParseException, print it and return null. The two GMT methods build
 * a formatter per call, so their time-zone changes never touch the shared instances.
 */
package no.renrolor.mobil.commons.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	public static final int LAST_MINUTE_IN_AN_HOUR = 59;
	public static final int LAST_HOUR_IN_A_DAY = 23;
	
	/**
	 * "yyyy-MM-dd" is 10 characters, so any string shorter than 11 characters is treated as a bare
	 * date.
	 */
	private static final int ONLY_DATE_LENGTH = 11;
	private static String norwegianDate = "dd.MM.yyyy";
    private static String norwegianDateTime = "dd.MM.yyyy HH:mm";
    private static String norwegianTime = "HH:mm";
    /**
     * The pattern letter S is a plain millisecond number, so ".5" parses as 5 ms, not 500 ms.
     */
    private static String isoTimeStamp = "yyyy-MM-dd HH:mm:ss.S";
    private static String isoTimeStampInSeconds = "yyyy-MM-dd HH:mm:ss";
    private static String isoDate = "yyyy-MM-dd";


    /**
     * Static formatters are created once at class load and reused by every call below.
     */
    private static SimpleDateFormat isoFormat = new SimpleDateFormat(isoDate);
    private static SimpleDateFormat isoDateTimeStampFormat = new SimpleDateFormat(isoTimeStamp);
    private static SimpleDateFormat isoDateTimeStampFormatInSeconds = new SimpleDateFormat(isoTimeStampInSeconds);
    private static SimpleDateFormat norwegianDateFormat = new SimpleDateFormat(norwegianDate);
    private static SimpleDateFormat norwegianDateTimeFormat = new SimpleDateFormat(norwegianDateTime);
    private static SimpleDateFormat norwegianTimeFormat = new SimpleDateFormat(norwegianTime);

    /**
     * Converts an iso8601 date string (yyyy-MM-dd)to a java.util.Date
     * @param dateString
     * @return
     */
	public static Date convertIsoStringToDate(String dateString){
        // Stays null when parsing fails, and callers receive that null.
        Date parsedDate = null;
        try{
            // convert the string date to ts format
            parsedDate = isoFormat.parse(dateString);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return parsedDate;
    }
	
	/**
	 * given an iso8601 string return the Date obj; a date-only string gives time 00:00.
	 * 
	 * @param dateString  as isod8601 string
	 * @return parsed date, or null if it cannot be parsed
     */
	public static Date convertIsoStringToDateTime(String dateString){
		
		Date parsedDate = null;
		try {
            // With a null input, length throws NullPointerException before any parse is tried.
            boolean isOnlyDate = dateString.length() < ONLY_DATE_LENGTH;
            // A bare date goes through convertIsoStringToDate, which swallows its own exception
            // and returns null, so that path never reaches the seconds fallback below.
            parsedDate = isOnlyDate? convertIsoStringToDate(dateString):isoDateTimeStampFormat.parse(dateString);
        } catch (ParseException e) {
            try {
                // Fallback for strings without a fractional part: "yyyy-MM-dd HH:mm:ss" fails the
                // millisecond pattern at the missing dot, then parses here.
                parsedDate = isoDateTimeStampFormatInSeconds.parse(dateString);
            } catch (ParseException e2) {
                // Only the first exception is printed; if both patterns fail, the result is null.
                e.printStackTrace();
            }
        }
        return parsedDate;
		
	}

    public static String getFormattedNorwegianDateTime(Date date){
        return norwegianDateTimeFormat.format(date).toString();
    }

    /**
     * Parses with the same rules as convertIsoStringToDateTime, then renders as dd.MM.yyyy HH:mm.
     */
    public static String getFormattedNorwegianDateTime(String timeStamp){
        Date norwegianDate = convertIsoStringToDateTime(timeStamp);
        return norwegianDateTimeFormat.format(norwegianDate).toString();
    }
    
    public static String getFormattedNorwegianTime(String timeStamp){
        Date norwegianDate = convertIsoStringToDateTime(timeStamp);
        return getFormattedNorwegianTime(norwegianDate);
    }

    public static String getFormattedNorwegianTime(Date date) {
        return norwegianTimeFormat.format(date).toString();
    }

    /**
     * Takes epoch milliseconds and formats them in the default time zone.
     */
    public static String getFormattedNorwegianDateTime(long timeStamp){
        return getFormattedNorwegianDateTime(new Date(timeStamp));
    }

    public static String getFormattedNorwegianDate(Date date){
        return norwegianDateFormat.format(date).toString();
    }

    /**
     * Uses the current time in the default zone.
     */
    public static String getFormattedIsoDateTime(){
        return getFormattedIsoDateTime(new Date());
    }

    public static String getFormattedIsoDate(){
        return getFormattedIsoDate(new Date());
    }

    public static String getFormattedIsoDateTime(Date date){
	    return(isoDateTimeStampFormat.format(date).toString());
    }
    
    public static String getFormattedIsoDateTime(long date){
	    return(isoDateTimeStampFormat.format(new Date(date)).toString());
    }
    
    public static String getFormattedIsoDateTimeInSeconds(Date date){
        return(isoDateTimeStampFormatInSeconds.format(date).toString());
    }

    private static String getFormattedIsoDate(Date date) {
        return(isoFormat.format(date).toString());
    }

    public static String convertIsoDateTimeToNorwegianDateTime(String isoTimeStamp){
        String normalDate = null;
        // A null input returns null without parsing.
        if(isoTimeStamp != null){
            Date isoDate = convertIsoStringToDateTime(isoTimeStamp);
            normalDate = getFormattedNorwegianDateTime(isoDate);
        }
        return normalDate;
    }



    public static Date getYesterDay(){
        Calendar c = Calendar.getInstance();
        // Calendar.add normalizes the result, so subtracting a day from January 1 gives December
        // 31 of the previous year; the time of day is kept.
        c.add(Calendar.DAY_OF_YEAR, -1);
        return c.getTime();
    }

    /**
     * Takes the total number of milliseconds elapsed since January 1. 1970, and
     * returns it as a GMT timestamp.
     */
    public static String convertMillisToGmtDateTime(long millis) {
        // A fresh formatter is created here because the shared ones must keep the default zone;
        // for example, 1500 ms renders with 500 as its fraction.
        SimpleDateFormat sdf = new SimpleDateFormat(isoTimeStamp);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(tz);
        Date myDate = new Date(millis);
        String timeAsString = sdf.format(myDate);
        return timeAsString;
    }

    /**
     * Takes a timestamp, and converts it to localtime instead of GMT
     */
    public static String convertToLocaleDateTime(String string) {
        // The text is read as GMT, then the same formatter is switched to the default zone; the
        // instant is unchanged and only the rendering moves, so 10:00 GMT becomes 11:00 in a GMT+1
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(isoTimeStamp);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(tz);
        Date myDate;
        try {
            myDate = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input returns null instead of a string.
            return null;
        }
        sdf.setTimeZone(TimeZone.getDefault());
        String timeAsString = sdf.format(myDate);
        return timeAsString;
    }



    /**
     * sets the time of day to end of a day ( 23:59, o sec )
     * @param selectedDate selected date
     * @return same date with time changed to 23:59
     */
    public static Date setTimeTheEndOfADay(Date selectedDate) {
        // Works in the default time zone; hour, minute and second are set, while the milliseconds
        // of the input are left as they were.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY,LAST_HOUR_IN_A_DAY);
        calendar.set(Calendar.MINUTE,LAST_MINUTE_IN_AN_HOUR);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

}
