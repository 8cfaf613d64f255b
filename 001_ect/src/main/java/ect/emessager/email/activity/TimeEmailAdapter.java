/*
 * Binds rows of a timed-email cursor to list items. For each row it copies the columns into a
 * TEMailBO, tags the row view with it and fills in the subject, send time and body text. It also
 * attaches a remove-button listener and a row click listener, and both read that tag back.
 * Encrypted bodies have their tags stripped before they are stored in the BO and are unwrapped and
 * decrypted only for display. The public view fields are reassigned on every bind, so they refer
 * to the most recently bound row.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.R;
import ect.emessager.email.crypto.TaggedMessageCrypto;

import java.util.Calendar;

class TimeEmailAdapter extends CursorAdapter {

    final TimeEmail timeEmailActivity;
    /**
     * Placeholder avatar loaded in the constructor and set on every row.
     */
    private Drawable defaultPicture;
    /**
     * Public view fields overwritten by each bindView call, so they track only the last bound row.
     */
    public TextView subjectView;
    public TextView dataView;
    public TextView bodyView;
    public ImageView avatarView;
    public Button removeButton;
    
    public TimeEmailAdapter(TimeEmail timeemail, Context context, Cursor c) {
        super(context, c);
        timeEmailActivity = timeemail;
        if (defaultPicture == null) {
            defaultPicture = context.getResources().getDrawable(R.drawable.ic_contact_picture);
        }
    }

    public View newView(Context context, Cursor cur, ViewGroup parent) {
        // The context must be an Activity for this cast. newView only inflates, and all data is
        // filled in by bindView, which CursorAdapter calls for both new and recycled views.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        return inflater.inflate(R.layout.time_email_item, null);
    }

    public void bindView(View view, Context context, Cursor cur) {
        // strBody stays "" unless is_encrypt_email is "1", and that empty value makes the BO take
        // the raw body column below.
        String strBody = "";
        if ("1".equals(cur.getString(cur.getColumnIndex("is_encrypt_email")))) {
        	// TaggedMessageCrypto is obtained with a null context here and again for decryption
        	// below.
        	strBody = TaggedMessageCrypto.getInstance((Context) null).stripTags(cur.getString(cur.getColumnIndex("body")));
        }
        TEMailBO TEmail = new TEMailBO();
        TEmail.set_id(cur.getString(cur.getColumnIndex("_id")));
        TEmail.setIs_encrypt_email(cur.getString(cur.getColumnIndex("is_encrypt_email")));
        TEmail.setSubjet(cur.getString(cur.getColumnIndex("subjet")));
        // An encrypted row whose stripped body is non-empty stores the stripped text. An
        // unencrypted row, or an encrypted one that strips to "", stores the raw body.
        TEmail.setBody("".equals(strBody)?cur.getString(cur.getColumnIndex("body")):strBody); 
        TEmail.setSender(cur.getString(cur.getColumnIndex("sender")));
        TEmail.setTo_list(cur.getString(cur.getColumnIndex("to_list")));
        TEmail.setTo_cc_list(cur.getString(cur.getColumnIndex("to_cc_list")));
        TEmail.setTo_bcc_list(cur.getString(cur.getColumnIndex("to_bcc_list")));
        TEmail.setStart_time(cur.getString(cur.getColumnIndex("start_time")));
        TEmail.setSend_time(cur.getString(cur.getColumnIndex("send_time")));
        TEmail.setTemp_time(cur.getString(cur.getColumnIndex("temp_time")));
        TEmail.setAttachments_uris(cur.getString(cur.getColumnIndex("attachments_uris")));
        TEmail.setData1(cur.getString(cur.getColumnIndex("data1")));
        TEmail.setData2(cur.getString(cur.getColumnIndex("data2")));
        
        
        // ConfirmDeleteClickListener (through the button's parent) and TimeEmailItemClickListener2
        // read this tag back.
        view.setTag(TEmail);
        avatarView = (ImageView) view.findViewById(R.id.contact_avatar);
        removeButton = (Button) view.findViewById(R.id.remove_task);
        subjectView = (TextView) view.findViewById(R.id.time_email_subject);
        dataView = (TextView) view.findViewById(R.id.time_email_data);
        bodyView = (TextView) view.findViewById(R.id.time_email_body);
        avatarView.setBackgroundDrawable(defaultPicture);
        // A new listener is attached on each bind and replaces the one left on a recycled view.
        removeButton.setOnClickListener(new RemoveTimeEmailClickListener(this, context));
        // Subject and body are shown after their labels.
        subjectView.setText(timeEmailActivity.getString(R.string.screens_timed_subject, TEmail.getSubjet()));
        // The send_time column holds epoch milliseconds as text, and formatTime turns it into
        // readable form.
        dataView.setText(formatTime(TEmail.getSend_time()));
        // Only the displayed text is decrypted; the BO keeps the body as stored.
        bodyView.setText(timeEmailActivity.getString(R.string.screens_timed_body, TaggedMessageCrypto.getInstance((Context) null).unwrapAndDecrypt(TEmail.getBody())));
        view.setOnClickListener(new TimeEmailItemClickListener2(this));
    }
    
    /**
     * Turns a millisecond timestamp string into "year-month-day hour:minute" without zero padding.
     * A null string, or one of at most four characters, gives the literal text "null".
     */
    private String formatTime(String sendtime) {
    	if(sendtime == null) {
    		return "null";
    	}else if(sendtime.length() <= 4) {
    		return "null";
    	}
    
    	String sendTimeStr = "";
    	
    	Calendar nowCal = Calendar.getInstance(), sendCal = Calendar.getInstance();
    	// Long.parseLong throws NumberFormatException on text that is not a whole number, and
    	// nothing here catches it.
    	sendCal.setTimeInMillis(Long.parseLong(sendtime));
    	// Year, month and date are compared with now in turn. Each of the first four branches
    	// builds the same text with MONTH + 1 because Calendar months start at 0: a MONTH of 2
    	// prints as 3 and a MINUTE of 5 prints as 5, not 05.
    	if(nowCal.get(Calendar.YEAR) != sendCal.get(Calendar.YEAR)) {
    		sendTimeStr = sendCal.get(Calendar.YEAR) + "-" +
					    		(sendCal.get(Calendar.MONTH) + 1) + "-" +
					    		sendCal.get(Calendar.DATE) + " " +
					    		sendCal.get(Calendar.HOUR_OF_DAY) + ":" +
					    		sendCal.get(Calendar.MINUTE); 
    	}else if(nowCal.get(Calendar.MONTH) != sendCal.get(Calendar.MONTH)) {
    		sendTimeStr = sendCal.get(Calendar.YEAR) + "-" +
		            		(sendCal.get(Calendar.MONTH) + 1) + "-" +
		            		sendCal.get(Calendar.DATE) + " " + 
		            		sendCal.get(Calendar.HOUR_OF_DAY) + ":" +
		            		sendCal.get(Calendar.MINUTE); 
    	}else if(nowCal.get(Calendar.DATE) != sendCal.get(Calendar.DATE)) {
    		sendTimeStr = sendCal.get(Calendar.YEAR) + "-" +
		            		(sendCal.get(Calendar.MONTH) + 1) + "-" +
		            		sendCal.get(Calendar.DATE) + " " + 
		            		sendCal.get(Calendar.HOUR_OF_DAY) + ":" +
		            		sendCal.get(Calendar.MINUTE);
    	}else if(nowCal.get(Calendar.DATE) == sendCal.get(Calendar.DATE)) {
    		sendTimeStr = sendCal.get(Calendar.YEAR) + "-" +
		            		(sendCal.get(Calendar.MONTH) + 1) + "-" +
		            		sendCal.get(Calendar.DATE) + " " +
		            		sendCal.get(Calendar.HOUR_OF_DAY) + ":" +
		            		sendCal.get(Calendar.MINUTE); 
    	}else {
    		sendTimeStr = sendCal.get(Calendar.YEAR) + "-" +
		    				sendCal.get(Calendar.MONTH) + "-" +
		    				sendCal.get(Calendar.DATE) + " " + 
		    				sendCal.get(Calendar.HOUR_OF_DAY) + ":" +
		    				sendCal.get(Calendar.MINUTE);
    	}
    	return sendTimeStr;
    }
}
