package ect.emessager.main.store.ui.widget;

import android.content.Context;

import ect.emessager.email.util.AnimationHelper;

/**
 * Plays the screen transition that goes with opening or closing a user-centre or store screen;
 * called right after startActivity or finish.
 */
public class MessageDialog {
	/** a screen was opened */
	public static final int OPEN = 1;
	/** a screen was closed */
	public static final int CLOSE = 2;
	/** a screen was opened from a list of options */
	public static final int STYLE_DEFAULT = 3;
	/** a screen was closed with its back button */
	public static final int MESSAGE_TYPE = 4;
	/** the activation-code screen was left without activating */
	public static final int ACTIVE_CODE_CANCELED = 5;

	public static void show(Context context, int type) {
		switch (type) {
		case OPEN:
		case STYLE_DEFAULT:
			AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
			break;
		case CLOSE:
		case MESSAGE_TYPE:
		case ACTIVE_CODE_CANCELED:
			AnimationHelper.playTransition(context, AnimationHelper.setReturnAnimIds);
			break;
		default:
			break;
		}
	}
}
