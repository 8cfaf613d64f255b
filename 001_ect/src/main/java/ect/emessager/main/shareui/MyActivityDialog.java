package ect.emessager.main.shareui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.DialogTitle;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.utils.DeviceInfo;

/**
 * 类说明:MyActivityDialog
 * The Class MyActivityDialog.
 */
public abstract class MyActivityDialog extends Activity{

	/** The positive button. */
	Button positiveButton;
	
	/** The negative button. */
	Button negativeButton;
	
	/** The neutral button. */
	Button neutralButton;
	
	/** The negative button layout. */
	private LinearLayout negativeButtonLayout;
	
	/** The neutral button layout. */
	private LinearLayout neutralButtonLayout;
	
	/** The title view. */
	private DialogTitle titleView;
	
	/** The edit text. */
	private EditText editText;
	
	/** The message view. */
	private TextView messageView;
	
	/** The dialog width. */
	private int dialogWidth = 0;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested after super.onCreate but before setContentView, since
		// requesting it once content is set throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		
		// The display width is read to size the dialog. Outside the two listed packages the dialog
		// is 40 pixels narrower than the display, so a 480-pixel display gives 440.
		int displayWidth =this.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(LayoutIds.activityDialog);
		
		if( DeviceInfo.getPackageName(this).equals("ect.emessager.emailpad") 
				|| DeviceInfo.getPackageName(this).equals("ect.emessager.esecurepad"))
		{
			dialogWidth = displayWidth-1200;
			if (dialogWidth <= 0) {
				dialogWidth = displayWidth-40;
			}
			wl.width = dialogWidth;
		}else{
			dialogWidth = displayWidth-40;
			wl.width = dialogWidth;
		}
		
		
	
		// The width change takes effect only when the attributes are written back to the window.
		window.setAttributes(wl);

		// Views must be found before listeners are attached to the buttons.
		initViews();
		initListeners();
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {

		titleView = (DialogTitle) findViewById(IdResources.alertTitle);
		positiveButton = (Button) findViewById(IdResources.button1);
		negativeButton = (Button) findViewById(IdResources.button2);
		neutralButton = (Button) findViewById(IdResources.button3);
		negativeButtonLayout = (LinearLayout) findViewById(IdResources.negativeLayout);
		neutralButtonLayout = (LinearLayout) findViewById(IdResources.neutralLayout);

		setEditText((EditText) findViewById(IdResources.editText));
		setMessageView((TextView) findViewById(IdResources.message));

		// The edit text starts hidden, and subclasses show it through getEditText. The layout must
		// contain this id or this line throws.
		getEditText().setVisibility(View.GONE);
	}

	/**
	 * Inits the listeners.
	 */
	private void initListeners() {
		positiveButton.setOnClickListener(buttonListener);
		negativeButton.setOnClickListener(buttonListener);
		neutralButton.setOnClickListener(buttonListener);
	}

	/**
	 * Gets the title view.
	 *
	 * @return the title view
	 */
	public DialogTitle getTitleView() {
		return titleView;
	}


	/**
	 * Gets the positive button.
	 *
	 * @return the positive button
	 */
	public Button getPositiveButton() {
		return positiveButton;
	}

	/**
	 * Gets the negative button.
	 *
	 * @return the negative button
	 */
	public Button getNegativeButton() {
		return negativeButton;
	}

	/**
	 * Gets the negative button layout.
	 *
	 * @return the negative button layout
	 */
	public LinearLayout getNegativeButtonLayout() {
		return negativeButtonLayout;
	}

	/**
	 * Gets the neutral button layout.
	 *
	 * @return the neutral button layout
	 */
	public LinearLayout getNeutralButtonLayout() {
		return neutralButtonLayout;
	}

	/**
	 * Button handler.
	 */
	OnClickListener buttonListener = new OnClickListener() {
		public void onClick(View v) {

			// The listener is attached only to the three buttons, so the cast holds. Dispatch is
			// by view id.
			Button botton = (Button) v;
				if (botton.getId() == IdResources.button1) {
					setBotton1Click(v);
				} else if (botton.getId() == IdResources.button2) {
					setBotton2Click(v);
				} else if (botton.getId() == IdResources.button3) {
					setBotton3Click(v);
				}

		}
	};

	/**
	 * Sets the botton1 click.
	 *
	 * @param v the new botton1 click
	 */
	public abstract void setBotton1Click(View v);
	
	/**
	 * Sets the botton2 click.
	 *
	 * @param v the new botton2 click
	 */
	public abstract void setBotton2Click(View v);
	
	/**
	 * Sets the botton3 click.
	 *
	 * @param v the new botton3 click
	 */
	public abstract void setBotton3Click(View v);
	
	/**
	 * Gets the edits the text.
	 *
	 * @return the edits the text
	 */
	public EditText getEditText() {
		return editText;
	}

	/**
	 * Sets the message view.
	 *
	 * @param messageView the new message view
	 */
	private void setMessageView(TextView messageView) {
		this.messageView = messageView;
	}
	
	
	/**
	 * Gets the message view.
	 *
	 * @return the message view
	 */
	public TextView getMessageView() {
		return this.messageView;
	}

	/**
	 * Sets the edits the text.
	 *
	 * @param editText the new edits the text
	 */
	private void setEditText(EditText editText) {
		this.editText = editText;
	}
}
