/*
 * Supplies the drawable id used as the background of the return button.
 */
package ect.emessager.eshop.util;

import ect.emessager.eshop.R;

public final class ReturnIconHelper {
	public static int getReturnIconResId() {
		return R.drawable.btn_return;
	}

	private static ReturnIconHelper instance = null;
}
