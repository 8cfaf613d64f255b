package ect.emessager.serve.utils;

import android.content.Context;

import ect.emessager.email.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that says where the maker's servers are: the string resource vendor_server
 * (scheme, host and port). Every server address the app names keeps its path and gets this host.
 */
public class ServerSetting {

	private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z]+://[^/]*");

	/**
	 * The address with its scheme, host and port taken from the setting; "" stays "".
	 */
	public static String url(Context context, String address) {
		Matcher m = ORIGIN.matcher(address);
		if (!m.find()) {
			return address;
		}
		String base = context.getString(R.string.vendor_server).trim();
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + address.substring(m.end());
	}
}
