package ect.emessager.email.crypto;

import android.content.Context;

import ect.emessager.email.R;
import ect.emessager.email.helper.StringHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.serve.utils.ServerSetting;

public class MailContentCodec {

	private static MailContentCodec instance = null;

	private MailContentCodec() {
	}

	public static MailContentCodec getInstance() {
		if (instance == null) {
			instance = new MailContentCodec();
		}
		return instance;
	}

	public static String buildDecryptLink(Context context, String receiver,
			String sender, String subject, boolean isForward) {
		String retUrl = "";
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(context.getString(R.string.email_company_encrypt_head_1))
					.append(":\n");
			sb.append("mailapp://");
			sb.append(context.getString(R.string.email_company_encrypt_head_2))
					.append(":");
			sb.append(ServerSetting.url(context, "http://203.0.113.10:8080/enterpriseInfo/enterprise/decry_decrypt.action?"));
			// A null or empty receiver omits the recipients part; that part ends in & so the
			// content part can follow it.
			if (receiver != null && !"".equals(receiver)) {
				sb.append("recipients=" + XorCipher.getInstance().encrypt("PASSPHRASE_PLACEHOLDER", receiver)
						+ "&");
			}
			if (subject != null && !"".equals(subject)) {
				// Forwarded subjects are appended as given; all others go through
				// XorCipher.decrypt.
				sb.append("content="
						+ (isForward ? subject : XorCipher.getInstance().decrypt(
								"PASSPHRASE_PLACEHOLDER", subject)));
			}
			retUrl = sb.toString();
		} catch (Exception e) {
			LogHelper.logStackTrace("EMAIL", e.getStackTrace());
		}
		return retUrl;
	}

	public String decodeContent(String b, boolean status, boolean isForward) {
		// Only the first break kind found is handled, checked in the order <br />, <br/>, CRLF,
		// then LF; it travels through decodeText as an ideographic space and becomes \n
		// afterwards.
		if (b.indexOf("<br />") > -1) {
			b = b.replace("<br />", "　");
		} else if (b.indexOf("<br/>") > -1) {
			b = b.replace("<br/>", "　");
		} else if (b.indexOf("\r\n") > -1) {
			b = b.replace("\r\n", "　");
		} else if (b.indexOf("\n") > -1) {
			b = b.replace("\n", "　");
		}
		b = StringHelper.decodeText(b);
		b = b.replace("　", "\n");
		// Without the marker the whole body is the content; the ciphertext ends with its line.
		int marker = b.indexOf("&content=");
		// Example: for x&content=abc^^\nsig the marker is at 1, start is 10 and end is 15, so
		// subStr is abc^^\nsig and ciphertext is abc^^.
		int start = marker < 0 ? 0 : marker + "&content=".length();
		int end = b.indexOf("\n", start);
		String subStr = b.substring(start, b.length());// 截取到内容
		String ciphertext = b.substring(start, end < 0 ? b.length() : end);
		if (status) {
			try {
				b = subStr.replace(ciphertext, XorCipher.getInstance().decrypt(
						"PASSPHRASE_PLACEHOLDER", ciphertext));
			} catch (Exception e) {
				e.printStackTrace();
			}
			b = StringHelper.encodeText(b);
		} else {
			b = isForward ? subStr : StringHelper.encodeText(subStr);
		}
		return b;
	}
	public String decodeLinkContent(String content) {
		String ret = "";
		try {
			// With no marker, subContent[1] throws and the result is empty. When content has no
			// line break, the ciphertext stays empty and the text after the marker comes back
			// unchanged.
			String[] subContent = content.split("&content=");
			String ciphertext = "";
			if (content.indexOf("\r\n") > -1) {
				ciphertext = subContent[1].substring(0, subContent[1].indexOf("\r\n"));
			} else if (content.indexOf("\n") > -1) {
				ciphertext = subContent[1].substring(0, subContent[1].indexOf("\n"));
			}
			ret = subContent[1].replace(ciphertext, XorCipher.getInstance().decrypt(
					"PASSPHRASE_PLACEHOLDER", ciphertext));
		} catch (Exception e) {
			LogHelper.logStackTrace("EMAIL", e.getStackTrace());
		}
		return ret;
	}
}
