package ect.emessager.serve;

import ect.emessager.email.R;

/**
 * The mail app's drawables, as the serve and main packages name them.
 */
public final class AppDrawables {

	public static final int backButton = R.drawable.back_button;
	public static final int backButtonChinese = R.drawable.back_button_chinese;
	public static final int dialogIcon = R.drawable.dialog_icon;
	public static final int icon = R.drawable.icon;
	public static final int payResultIcon = R.drawable.pay_result_icon;
	public static final int tab_elite_bg = R.drawable.tab_elite_bg;
	public static final int tab_free_bg = R.drawable.tab_free_bg;
	public static final int tab_public_bg = R.drawable.tab_public_bg;
	public static final int tab_super_bg = R.drawable.tab_super_bg;

	private AppDrawables() {
	}
}
