/*
 * Builds an encoded contact backup file, uploads it to the cloud, and on success deletes the local
 * file and records the upload time. Runs on the thread that BackupManager starts, and calls back
 * into that manager for the deletion.
 */
package ect.emessager.main.backup;

import android.content.Context;

import ect.emessager.eCloud.EnumType;
import ect.emessager.eCloud.dataobj.ECloudResult;
import ect.emessager.eCloud.upload.ECloudUploader;
import ect.emessager.email.util.DateUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.view.ContactCache2;

class BackupUploadTask implements Runnable {

    private final String eid;
    private final String account;
    private final Context appContext;
    
    final BackupManager owner;
    
	BackupUploadTask(BackupManager owner, String eid, String account, Context applicationContext) {
		this.owner = owner;
		this.eid = eid;
		this.account = account;
		this.appContext = applicationContext;
	}

	@Override
	public void run() {
		boolean backupOk = true;
		LogHelper.info("eCloud", "" + eid);
        LogHelper.info("eCloud", "" + account);
        // Returns the local file path, or an empty string when no backup was written. This path is
        // what gets passed to the uploader as content.
        String packet = ContactBackup.getInstance().backupContacts(appContext, account);
        
        ECloudResult result = new ECloudUploader().upload(appContext, EnumType.UidType.EID, eid, account, 
                EnumType.EADType.EADNO, EnumType.ContentForm.JSON, 1, 
                EnumType.ContentType.CONTACT, packet);
        // A state of 0 counts as failure; any other value is treated as success.
        if (result.getState() == 0) {
        	backupOk = false;
            LogHelper.info("eCloud", "Uploader Contact BackUp Failure.");
        } else {
            result.geteCloudBody();
            LogHelper.info("eCloud", "Uploader Contact BackUp Success.");
            // 上传完之后，删掉本地备份文件
            owner.deleteBackupFile(packet);
        }
        // Reached with true only after the success branch, so the saved upload date and the
        // contact cache flag stay unchanged when the upload fails.
        if (backupOk) {
        	LogHelper.info("eCloud", "将上传的时间放入配置文件中.");
            DateUtil.saveUpdateDate();
            ContactCache2.markContactsUploaded(appContext);
		
        }
	}

}
