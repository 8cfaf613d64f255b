package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's app-data content of a message (the SDK is not served): bytes,
 * a string or a file path.
 */
public class WXAppExtendObject implements WXMediaMessage.Content {
	static final String FILE_DATA = "wx_app_file_data";
	static final String EXT_INFO = "wx_app_ext_info";
	static final String FILE_PATH = "wx_app_file_path";

	public byte[] fileData;
	public String extInfo;
	public String filePath;

	@Override
	public void write(final Bundle bundle) {
		bundle.putByteArray(FILE_DATA, fileData);
		bundle.putString(EXT_INFO, extInfo);
		bundle.putString(FILE_PATH, filePath);
	}

	@Override
	public void read(final Bundle bundle) {
		fileData = bundle.getByteArray(FILE_DATA);
		extInfo = bundle.getString(EXT_INFO);
		filePath = bundle.getString(FILE_PATH);
	}

	@Override
	public boolean valid() {
		return (fileData != null && fileData.length > 0) || extInfo != null || filePath != null;
	}
}
