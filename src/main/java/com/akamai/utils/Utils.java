package com.akamai.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.net.InetAddress;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class Utils{
	private static final String TAG ="Utils";
	
	static {
		try {
			// Loading failure is only logged, so the class still loads; getCPUCores and
			// getCPUBogoMips then throw UnsatisfiedLinkError when called.
			System.loadLibrary("android_player");
		} catch(UnsatisfiedLinkError ule) {
			ule.printStackTrace();
		}
	}
	
	/**
	 * Converts a stream URL to a code value (MD5 hex digest)
	 * @param sInUrl
	 * @return
	 */
	public static final String getCodeFromStreamUrl(final String sInUrl) {
		String code = "";
		
 	    try{
	        final MessageDigest oMDescript = MessageDigest.getInstance("MD5");
	        
	        // Bytes use the platform default charset, so a non-ASCII URL can hash differently
	        // across devices. A null URL throws NullPointerException here, which is not caught.
	        oMDescript.update(sInUrl.getBytes());
	        
	        byte messageDigest[] = oMDescript.digest();
	
	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i=0; i<messageDigest.length; i++) {
	        	// Masking with 0xFF maps the signed byte to 0..255 and the loop pads to two
	        	// digits: byte -1 gives "ff" and 5 gives "05". The 16 MD5 bytes give 32 hex
	        	// characters.
	        	String h = Integer.toHexString(0xFF & messageDigest[i]);
	        	while(h.length() < 2){
	        		h = "0"+h;
	        	}
	        	hexString.append(h);
	        }
	        
	        code = hexString.toString();
	        
		}catch(final NoSuchAlgorithmException e){
		    e.printStackTrace();
		}	        
		// This is the empty string only when MD5 is unavailable.
		return code;
    }
	
	/**
	 * Return deviceId
	 * @param oInContext
	 * @return
	 */
	public static final String getDeviceId(Context oInContext)
	{
        String sDeviceId = Settings.Secure.getString(oInContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to the System table when the Secure value is null or empty. "Unknown" is used
		// only when both are null, so an empty second result is returned as it is.
		if ((sDeviceId == null) || (sDeviceId.length() == 0))
			sDeviceId = Settings.System.getString(oInContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				
		if (sDeviceId == null)
			sDeviceId = "Unknown";
		
		return sDeviceId;
	}
	
	/**
	 * Compares to dates to second level
	 */
	public static final boolean equalDatesSecondLevel(Date date1, Date date2){
		// Fields are read in the default time zone and milliseconds are ignored. Either date being
		// null gives false.
		return (
				date1!=null &&
				date2!=null &&
				date1.getYear()==date2.getYear()&&
				date1.getMonth()==date2.getMonth()&&
				date1.getDate()==date2.getDate()&&
				date1.getHours()==date2.getHours()&&
				date1.getMinutes()==date2.getMinutes()&&
				date1.getSeconds()==date2.getSeconds()
				);
	}
	
	/**
	 * Can handle null values in obj comparison
	 * @param o1
	 * @param o2
	 * @return
	 */
	public static boolean areEqual(Object o1, Object o2){
		return o1 == null ? o2 == null : o1.equals(o2);
	}
	
	/**
	 * Returns true if Anroid is version 3 og above
	 * @return
	 */
	public static final boolean isAndroid3OrAbove(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	/**
	 * Returns true if Anroid is version 3.1 og above
	 * @return
	 */
	public static final boolean isAndroid31rAbove(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
	
	/**
	 * Android 4.1 and above
	 * @return
	 */
	public static final boolean isAndroid412rAbove(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	/**
	 * Android 4.0.3 and below
	 * @return
	 */
	public static final boolean isAndrodoi403rBelow(){
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1; //15;
	}
	
	public static final boolean isAndroid40rAbove(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH; // Android 4.0
	}
	
	public static final boolean isAndroid42rAbove(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1; // Android 4.2
	}
	
	/**
	 * If the host contains "_" we have a non standard host and need to use IP address instead
	 * @param url
	 * @return
	 */
	public static final boolean isNonStandardHost(final String url){
		// Matches an underscore anywhere in the string, including the path and query.
		return url.contains("_");
	}
		
	/**
	 * true if https
	 * @param url
	 * @return
	 */
	public static final boolean isHTTPS(final String url){
		return url==null?false: url.startsWith("https");
	}
	
	/**
	 * Byte arrays to hex string (no zero padding)
	 * @param data
	 */
	public static final String byteToHexString(final byte[] data, int length){
		String res = "";
		// Integer.toHexString sign-extends and does not pad: 0x05 gives "5" and -1 gives
		// "ffffffff", so the output cannot be split back into bytes.
		for(int i=0, len = (data.length<length? data.length : length); i<len; ++i){
			res += Integer.toHexString(data[i]);
		}
		return res;
	}
	
	/**
	 * Byte buffer to array and then to hex string
	 * @param data
	 */
	public static final String byteToHexString(final ByteBuffer data, int length){
		// Reads at most min(remaining, length) bytes, then restores the position so the caller's
		// buffer is left where it was. The Buffer cast makes the call link to
		// Buffer.position(int), which every runtime has.
		int oldPos = data.position();
		byte[] byteData = new byte[data.remaining()<length? data.remaining() : length];
		
		data.get(byteData, 0, byteData.length);
		((Buffer) data).position(oldPos);
		
		return byteToHexString(byteData, byteData.length);
	}
	
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }
	
	/**
	 * Resolve the IP from the host and construct a URL with IP as host.
	 * 
	 * @param url The url with hostname that needs to be converted to host ip instead of hostname

	 * @return The new URL with ip as host.
	 * 
	 * @throws Exception if error
	 */
	public static final URL setIPasHost(final URL url) throws Exception{
		try{
			// Replace the host with the resolved ip
			final InetAddress addr	= InetAddress.getByName(url.getHost());
			// String replace swaps every occurrence of the host text in the URL, not only the host
			// part. getByName may do a blocking DNS lookup.
			return new URL(url.toString().replace(url.getHost(),  addr.getHostAddress()));
		}catch(Exception e) {
			Log.e(TAG,"Error resolving IP address from URL: "+url);
			throw e;
		}
	}
	
	// Calling JNI
	public static native int getCPUCores();
	public static native int getCPUBogoMips();
}
