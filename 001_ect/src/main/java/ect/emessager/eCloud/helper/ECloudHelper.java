package ect.emessager.eCloud.helper;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;

import ect.emessager.eCloud.CloudPaths;
import ect.emessager.main.VipInfo;
import ect.emessager.serve.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns backup data into JSON and keeps a packet in a local file until it is uploaded.
 */
public class ECloudHelper {

	public String toJson(Object data) {
		return new Gson().toJson(data);
	}

	/**
	 * Writes the packet to a new file in the eCloud folder (on external storage when mounted).
	 * 
	 * @return (1, full path of the file), or (0, "") when nothing could be written
	 */
	public VipInfo saveBackup(Context context, String packet) {
		if (packet == null) {
			return new VipInfo(0, "");
		}
		String dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? CloudPaths.getExternalCloudDir(context)
				: CloudPaths.getInternalCloudDir(context);
		File file = new File(dir, "contact_" + System.currentTimeMillis() + ".bak");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(packet.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogHelper.logError("eCloud", "save backup failed: " + e);
			return new VipInfo(0, "");
		}
		return new VipInfo(1, file.getAbsolutePath());
	}
}
