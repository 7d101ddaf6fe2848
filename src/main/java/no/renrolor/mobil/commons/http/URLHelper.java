/*
 * Takes the part of a URL after "url=", cuts it off at "&path" and UTF-8 decodes it. For example,
 * "x?url=a%2Fb&path=c" gives "a/b".
 */
package no.renrolor.mobil.commons.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLHelper {
	public static String decodeAndUnwrapProgramspillerURL(String url) {
		String ret = "";
		try {
			ret = url.substring(url.indexOf("url=")+4);
			if (ret.contains("&path=")) {
				ret = ret.substring(0,ret.indexOf("&path"));
			}
			ret = URLDecoder.decode(ret, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
}
