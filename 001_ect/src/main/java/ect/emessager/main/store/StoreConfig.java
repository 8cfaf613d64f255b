package ect.emessager.main.store;

import android.content.Context;

import ect.emessager.main.user.vip.VipHelper;

/**
 * 商店设置
 */
public class StoreConfig {

	/**
	 * Whether the user holds a paid tier: a VIP type (from the server's records, else the preset)
	 * other than the basic ones VipHelper.isVip names.
	 */
	public boolean isExcellentUser(Context context) {
		return !new VipHelper().isVip(context);
	}
}
