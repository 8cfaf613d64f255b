/*
 * Holds one software-update record and wraps SoftUpdateDao calls that save, mark, reset or load
 * update records keyed by version code. Each DAO method builds a fresh SoftUpdateDao and uses the
 * Context the caller passes in. None of the methods read the instance fields, so any instance can
 * serve as the entry point. saveByVersion first derives the key from a dotted version name, then
 * hands off to updateStatus.
 */
package ect.emessager.serve.update;

import android.content.Context;

import ect.emessager.main.user.db.SoftUpdateDao;

public class UpdateInfo {

	public String versionName;
	public int versionCode;
	public String downloadUrl;
	public String description;
	public boolean forceUpdate;	// 是否强制更新
	public long fileSize;	// 文件大小
	public long publishTime;	// 发布时间
	public String md5;		// 文件MD5
	public String filePath;	// 文件保存路径


	public UpdateInfo() {
		super();
	}

	/**
	 * @param forceUpdate 是否强制更新
	 * @param fileSize 文件大小
	 * @param publishTime 发布时间
	 * @param md5 文件md5
	 * @param filePath 文件保存路径
	 */
	public UpdateInfo(int versionCode, String versionName, String downloadUrl, boolean forceUpdate, String description, long fileSize, long publishTime, String md5, String filePath) {
		super();
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.downloadUrl = downloadUrl;
		this.forceUpdate = forceUpdate;
		this.description = description;
		this.fileSize = fileSize;
		this.publishTime = publishTime;
		this.md5 = md5;
		this.filePath = filePath;
	}

	/**
	 * 
	 * @param versionName 版本名
	 * @param status 所要设置的状态
	 * @return true 操作成功，否则 false
	 */
	public boolean saveByVersion(Context context, String versionName, int status, String filePath){
		int versionCode = parseVersionCode(versionName);
		// A result of -1 means the name had fewer than three parts; nothing is written and false
		// is returned.
		if(versionCode != -1){
			return updateStatus(context, versionCode, status, filePath);
		}
		return false;
	}

	public boolean insertRecord(Context context, int versionCode, String versionName, String downloadUrl, String publishTime, String md5){
		// A DAO result of 0 or more counts as success. publishTime arrives here as text, unlike
		// the long field.
		return new SoftUpdateDao().saveSoftVersion(context, versionCode, versionName, downloadUrl, publishTime, md5) >= 0;
	}
	
	public boolean updateStatus(Context context, int versionCode, int status, String filePaht){
		return new SoftUpdateDao().markDownState(context, versionCode,status,filePaht) >= 0;
	}
	
	public boolean deleteRecord(Context context, int versionCode){
		// Delegates to SoftUpdateDao.updateLastNoticeTime for the given version code and reports
		// success when it returns 0 or more.
		return new SoftUpdateDao().updateLastNoticeTime(context, versionCode) >= 0;
	}

	public UpdateInfo loadRecord(Context context, int versionCode) {
		// Returns the object the DAO query builds, not this instance.
		UpdateInfo uInfo = new SoftUpdateDao().queryUpdateVersionInfo(context, versionCode);
		return uInfo;
	}

	public int parseVersionCode(String versionName) {
		// split takes a regex, so the dot is escaped. The third part becomes the code: "2.1.35"
		// gives 35 and "2.1" gives -1. That part must be digits, or Integer.valueOf throws
		// NumberFormatException.
		String[] codes = versionName.split("\\.");	// 分割版本名
		if (codes.length >= 3) {
			return Integer.valueOf(codes[2]);
		}
		return -1;
	}

}
