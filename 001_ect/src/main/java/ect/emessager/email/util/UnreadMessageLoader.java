/*
 * Opens the account's "NONE" folder read-only, asks it for unread data, and closes it again.
 */
package ect.emessager.email.util;

import android.content.Context;

import ect.emessager.email.Account;
import ect.emessager.email.BO.MessageUnread;
import ect.emessager.email.mail.Folder;

public class UnreadMessageLoader {
	
	
	 public static  MessageUnread loadUnreadMessages(Context context,Account account){
		  Folder folder=null;
		  MessageUnread unread=null;
			try{
				 folder = account.getStore()
	                        .getFolder("NONE");
		            folder.open(null, Folder.OpenMode.READ_ONLY);
		            unread=folder.getUnreadAccounts();
			 } 
			 catch (Exception e){
				// Any failure is only logged through DebugLog, so callers get null and must check
				// for it.
				DebugLog.debugPrint(e);
			 }finally{
				// Closes the folder whenever it was obtained, even if open or the query threw.
				if (folder != null) {
					folder.close();
				}
			 }
			return unread;
		}

}
