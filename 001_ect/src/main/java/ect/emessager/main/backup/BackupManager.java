/*
 * Starts the contact backup on a new thread. After the upload task reports success, it removes the
 * local backup file that the task produced.
 */
package ect.emessager.main.backup;

import android.content.Context;

import ect.emessager.email.util.LogHelper;

import java.io.File;

public class BackupManager {

	public BackupManager() {

	}
	
	/**
	 * Returns at once. The work runs on a plain thread and no handle to it is kept, so callers
	 * cannot join or cancel it.
	 */
	public void startBackup(final Context ctx, final String eid, final String account) {
		Thread backupUploadThread = new Thread(new BackupUploadTask(this, eid, account, ctx));
		backupUploadThread.start();
	}
	
	/**
	 * 上传完备份文件后，删除本地备份文件
	 * 
	 * @param filePath
	 *            本地备份文件全路径
	 */
	final void deleteBackupFile(final String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			LogHelper.info("eCloud", "Delete BackUp File Success.");
		}
	}

}
