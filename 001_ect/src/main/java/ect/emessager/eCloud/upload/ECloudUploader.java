package ect.emessager.eCloud.upload;

import android.content.Context;

import ect.emessager.eCloud.EnumType;
import ect.emessager.eCloud.YunStoreConfig;
import ect.emessager.eCloud.dataobj.ECloudResult;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.utils.JsonUtil;
import ect.emessager.serve.utils.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a backup file to the eCloud store (YunStoreConfig.getYunStoreUrl).
 * <p>
 * Request: a form POST with {@code uidType, uid, account, eadType, contentForm, packetNum,
 * contentType} (the EnumType names) and {@code content} = the file's text processed by the EAD
 * type. Reply: JSON {@code {state, eCloudBody}}; state 0 is a failure.
 */
public class ECloudUploader {

	/**
	 * @param path the backup file written by ECloudHelper.saveBackup
	 * @return state 0 when the file is missing, nothing comes back or the reply does not parse
	 */
	public ECloudResult upload(Context context, EnumType.UidType uidType, String uid,
			String account, EnumType.EADType eadType, EnumType.ContentForm contentForm,
			int packetNum, EnumType.ContentType contentType, String path) {
		String packet;
		try {
			packet = readFile(path);
		} catch (IOException e) {
			LogHelper.logError("eCloud", "read backup failed: " + e);
			return new ECloudResult(0, "");
		}
		YunStoreConfig config = new YunStoreConfig();
		Map<String, String> form = new HashMap<String, String>();
		form.put("uidType", EnumType.toUidTypeName(uidType));
		form.put("uid", uid);
		form.put("account", account);
		form.put("eadType", EnumType.toEadTypeName(eadType));
		form.put("contentForm", EnumType.toContentFormName(contentForm));
		form.put("packetNum", String.valueOf(packetNum));
		form.put("contentType", EnumType.toContentTypeName(contentType));
		form.put("content", config.processByEadType(eadType, packet));
		byte[] reply = HttpClientUtil.post(config.getYunStoreUrl(context), form, "UTF-8");
		if (reply == null) {
			return new ECloudResult(0, "");
		}
		try {
			ECloudResult result = JsonUtil.parseObject(new String(reply, "UTF-8"),
					ECloudResult.class);
			return result != null ? result : new ECloudResult(0, "");
		} catch (IOException e) {
			return new ECloudResult(0, "");
		}
	}

	private static String readFile(String path) throws IOException {
		if (path == null || path.length() == 0) {
			throw new IOException("no backup file");
		}
		FileInputStream in = new FileInputStream(new File(path));
		try {
			return new String(MimeUtil.readAll(in), "UTF-8");
		} finally {
			in.close();
		}
	}
}
