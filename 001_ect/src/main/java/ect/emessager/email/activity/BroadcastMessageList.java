/*
 * Lists stored broadcast messages, loaded once in initViews from BroadcastDataOperate into the
 * broadcasts list. A long press opens a context menu that can copy an entry to the clipboard or
 * delete it. A delete removes the database row by fetch time and, only if that succeeds, the same
 * element from the list. showNoticeDialog builds one notice Dialog on first use and reuses it on
 * later calls, then sets its text, its close button and a cancel message for the activity's
 * handler. The close button in the layout uses the title bar's back icon.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.sqlate.BroadcastDataOperate;
import ect.emessager.email.util.TitleBarManager;

import java.util.List;

public class BroadcastMessageList extends MActivity{
	private ListView messageListView;

    Button breakScrollingButton;

    Context context= this;
    /**
     * Stays null until initViews runs; the adapter and the context-menu code both index into this
     * list by position.
     */
    List<BroadcastDataOperate.BroastcastBO> broadcasts = null;
    OnItemClickListener itemClickListener = new BroadcastItemClickListener(this);
	Dialog noticeDialog = null;
    Handler handler = new BroadcastHandler(this);
    OnClickListener closeClickListener = new BackClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcast_messagelist);
        initViews();
        setListeners();
    }
    
    private void initViews() {
        broadcasts = BroadcastDataOperate.getInstance(context).getBroadcasts();
    	messageListView = (ListView)findViewById(R.id.broadcast_message_list);
    	messageListView.setAdapter(new BroadcastMessageAdapter(this, broadcasts));
    	messageListView.setOnItemClickListener(itemClickListener);
    	messageListView.setLongClickable(true);
    	
    	breakScrollingButton = (Button) findViewById(R.id.break_scrolling);
    	breakScrollingButton.setBackgroundResource(TitleBarManager.getBackIconResource());
        // Registering the list makes a long press on any row call onCreateContextMenu with that
        // row's position.
        this.registerForContextMenu(messageListView);
    }

    private void setListeners() {
        breakScrollingButton.setOnClickListener(closeClickListener); 	
    }

    
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.broadcast_menu, menu);
		
		// The cast holds because messageListView is the only view registered for a context menu.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		String body = broadcasts.get(info.position).getBody();
		String beforehandSetStr = this.getResources().getString(R.string.beforehand_set_broad);
		// A row whose body matches the beforehand_set_broad string, ignoring case, can be copied
		// but not deleted, because the delete item is hidden.
		if (beforehandSetStr.equalsIgnoreCase(body)) {
			menu.findItem(R.id.broadcast_delete).setVisible(false);
		}
	}
    
    @Override
   	public boolean onContextItemSelected(MenuItem item) {
   		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
   		switch (item.getItemId()) {
   	    case R.id.broadcast_delete:
   	    	BroadcastDataOperate.BroastcastBO broadcast = (BroadcastDataOperate.BroastcastBO)messageListView.getAdapter().getItem(info.position);
   	    	String fetch_time = broadcast.getFetch_time();
   	         // The element leaves the list only when the database delete reports success, but the
   	         // adapter is notified either way.
   	         if(BroadcastDataOperate.getInstance(context).deleteByFetchTime(fetch_time)) {
   	        	 broadcasts.remove(info.position);
   	         }  	    	
   	    	((BaseAdapter)messageListView.getAdapter()).notifyDataSetChanged();
   	    	break;	  
   	    case R.id.broadcast_copy:
		    	// This is the android.text ClipboardManager; the copy is skipped if the service
		    	// lookup returns null.
		    	ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (cmb != null) {
					BroadcastDataOperate.BroastcastBO copyBroadcast = (BroadcastDataOperate.BroastcastBO)messageListView.getAdapter().getItem(info.position);
					cmb.setText(copyBroadcast.getBody());
				}
		    	break;	
   	    default:
   	    	break;
   		}
   		
   		// Both handled items still go on to super, and its result is what this method returns.
   		return super.onContextItemSelected(item);
   	}
  	
    public void showNoticeDialog(Context context, String msg) {
    	       
        LayoutInflater inflater = LayoutInflater.from(BroadcastMessageList.this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.notice_dialog, null);
    	// The dialog is built only on the first call, and only while the given context's activity
    	// is not finishing; the cast requires context to be an Activity.
    	if (null == noticeDialog && !((Activity) context).isFinishing()) {
			noticeDialog = new Dialog(BroadcastMessageList.this, R.style.dialog);
			noticeDialog.setContentView(view);
			noticeDialog.setCancelable(true);
			noticeDialog.setCanceledOnTouchOutside(true);
			noticeDialog.show();
		} else if ((noticeDialog != null && noticeDialog.isShowing()) || noticeDialog != null) {
			if (context != null && !((Activity)context).isFinishing()) {
				noticeDialog.show();
			} else {
				return;
			}
		} else {
			// Reached only when no dialog exists yet and the activity is finishing, so nothing is
			// shown.
			return;
		}
    	
        Button closeButton = (Button) view.findViewById(R.id.btn_notice_close);
        closeButton.setOnClickListener(new CancelClickListener(this, context));
        TextView contentView = (TextView) view.findViewById(R.id.broadcast_replyText);               

        contentView.setText(msg);    

		
        // The dialog sends this message, with what = 1, to handler when it is cancelled, for
        // example by back or by a touch outside it.
        Message message=handler.obtainMessage();
        message.what = 1;
        noticeDialog.setCancelMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
   
}
