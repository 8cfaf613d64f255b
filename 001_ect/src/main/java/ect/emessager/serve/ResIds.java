package ect.emessager.serve;

import ect.emessager.email.R;

/**
 * The mail app's styles, as the serve and main packages name them.
 */
public final class ResIds {

	public static final int secondaryResId = R.style.secondary_res_id;

	private ResIds() {
	}
}
