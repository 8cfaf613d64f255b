package ect.emessager.serve.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.utils.LogHelper;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验签: asks the update server whether the certificate this app is signed with is the genuine one.
 * <p>
 * Request: a form POST with {@code action=verifySign} and {@code info} = JSON
 * {@code {stype:<package>, versionCode, sign:<SHA-1 of the signing certificate, upper-case hex>}}.
 * Reply: plain text {@code <code>|<message>}, code 1 meaning verified and 0, 2 or 3 not.
 * <p>
 * The check fails closed: no certificate, no reply, a reply that does not parse or a code outside
 * 0..3 all give code 0, and only the server's code 1 verifies.
 */
public class SignChecker {

	public VerifyResult checkSign(Context context, String url) {
		if (SignStore.isSkipVerify()) {
			return new VerifyResult(0, "");
		}
		try {
			String sign = getSignFingerprint(context);
			if (sign == null) {
				return new VerifyResult(0, "");
			}
			JSONObject info = new JSONObject();
			info.put("stype", context.getPackageName());
			info.put("versionCode", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
			info.put("sign", sign);
			Map<String, String> form = new HashMap<String, String>();
			form.put("action", "verifySign");
			form.put("info", info.toString());
			byte[] reply = HttpClientUtil.post(url, form, "UTF-8");
			if (reply == null) {
				return new VerifyResult(0, "");
			}
			return parseReply(new String(reply, "UTF-8"));
		} catch (Exception e) {
			LogHelper.logError("verify", "checkSign failed: " + e);
			return new VerifyResult(0, "");
		}
	}

	static VerifyResult parseReply(String reply) {
		String text = reply.trim();
		int bar = text.indexOf('|');
		String codeText = bar < 0 ? text : text.substring(0, bar);
		String message = bar < 0 ? "" : text.substring(bar + 1);
		int code;
		try {
			code = Integer.parseInt(codeText.trim());
		} catch (NumberFormatException e) {
			return new VerifyResult(0, "");
		}
		if (code < 0 || code > 3) {
			return new VerifyResult(0, message);
		}
		return new VerifyResult(code, message);
	}

	/**
	 * SHA-1 of the first signing certificate, or null when the package has none.
	 */
	@SuppressWarnings("deprecation")
	static String getSignFingerprint(Context context) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_SIGNATURES);
		Signature[] signatures = info.signatures;
		if (signatures == null || signatures.length == 0) {
			return null;
		}
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(
				signatures[0].toByteArray());
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
