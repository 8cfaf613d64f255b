/*
 * Code 0 clears loadingSearchPage, so the scroll listener may request another search page; other
 * codes are ignored.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class MessageListResetHandler extends Handler{

	final MessageList list;
	MessageListResetHandler(MessageList list){
		this.list = list;
	}
	
	@Override 
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			list.loadingSearchPage = false;
		}
	}
}
