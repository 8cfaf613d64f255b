/*
 * Helpers that send text to WeChat and parse what comes back. shareText sends plain text.
 * shareEncryptedText encodes the text with AesCipher, wraps it as mhd=A2&;cnt=<encoded> and passes
 * it to shareAppMessage. extractField splits such a string on &; to recover its fields on the
 * receiving screen. Each share method builds a WXMediaMessage, stores it in a j object together
 * with a time-based string and a 1 or 0 timeline flag, and passes that object to an e instance
 * obtained from n.a with the app id.
 */
package ect.emessager.email.wx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import ect.emessager.email.R;
import ect.emessager.email.util.AesCipher;
import ect.emessager.email.util.LogHelper;

/**
 * 微信分享帮助类
 */
public class WXShareHelper {
	
	/**
	 * 分享加密内容
	 */
	public boolean shareEncryptedText(Context context, String text, boolean timeline, String pwd){
		boolean back = true;
		// Blank text (after trim) gives false and a toast; otherwise the result stays true
		// whatever shareAppMessage returns.
		if(text.trim().equals("")){
			back = false;
			Toast.makeText(context, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
		}else{
			AesCipher cipher;
			cipher = new AesCipher("AES","SHA1PRNG",128);
			// A null pwd falls back to the same key literal that ConfirmDecryptListener decodes
			// with.
			String key = (pwd == null)?"CHANGE_ME_SHARE_KEY":pwd;
			try {
				text = cipher.xorEncodeBase64(key, text);
			} catch (Exception e) {
				LogHelper.error("wx", "加密出现异常");
				e.printStackTrace();
			}
			// The &; separator and the four-character field names are what extractField relies on
			// when the message is read back.
			shareAppMessage(context, "mhd=A2&;cnt=" + text, timeline);
		}
		
		return back;
	}
	
	/**
	 * 检测是否安装了微信
	 */
	public static boolean isWeChatInstalled(Context context){
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// becomes a false result.
			packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if(packageInfo == null){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 文本形式分享
	 */
	public boolean shareText(Context context, String text, boolean timeline){
		boolean back = false;
		if(text.trim().equals("")){
			Toast.makeText(context, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
		}else if(text.length()>4800){
			Toast.makeText(context, R.string.wx_content_too_leng, Toast.LENGTH_LONG).show();
		}else{
			WXTextObject textObject = new WXTextObject();
			textObject.text = text;
			
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = textObject;
			mediaMessage.description = context.getResources().getString(R.string.share_txt_description);
			j req = new j();
			// The time-based string is prefixed with text here but left bare in shareAppMessage.
			req.a = String.valueOf("text"+System.currentTimeMillis());
			req.b = mediaMessage;
			req.c_3 = timeline?1:0;
			e api = n.a(context, "YOUR_WX_APP_ID", false);
			api.a(req);
			back = true;
		}
		return back;
	}
	
	/**
	 * 以应用消息的形式分享
	 */
	public boolean shareAppMessage(Context context, String text, boolean timeline){
		boolean back = false;
		if(text.trim().equals("")){
			Toast.makeText(context, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
		}else{
			WXAppExtendObject appData = new WXAppExtendObject();
			// The whole marker string is stored as the extension object's bytes, encoded with the
			// platform default charset by getBytes().
			appData.fileData = text.getBytes();
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = context.getResources().getString(R.string.share_app_title);
			msg.description = context.getResources().getString(R.string.share_app_description);
			msg.mediaObject = appData;

			j req = new j();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = msg;
			req.c_3 = timeline?1:0;
			e api = n.a(context, "YOUR_WX_APP_ID", false);
			api.a(req);
			back = true;
		}
		return back;
	}
	
	/**
	 * 分析字符串，并提取里面的内容
	 */
	public static String extractField(String msg, String item){
		String back = "";
		if(msg == null){
			
		}else if(msg.contains(item)){
			String[] arrays = msg.split("&;");
			if(arrays != null){
				for(int i=0;i<arrays.length;i++){
					if(arrays[i].contains(item)){
						// substring(4) drops a four-character prefix. For msg mhd=A2&;cnt=abc,
						// item mhd=A2 yields A2 and item cnt= yields abc. If several segments
						// contain item, the last one wins.
						back = arrays[i].substring(4, arrays[i].length());
					}
				}
			}
		}
		return back ;
	}
}
