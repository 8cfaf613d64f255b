/*
 * Click handler for the third VIP type button. It passes this button's id to
 * activity.uncheckOtherVipTypes, then saves vipIntegralConfigCode under vipTypeKey, replacing any
 * earlier type.
 */
package ect.emessager.main.emoney;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

class VipType3ClickListener implements View.OnClickListener {

	final EMoneyViewActivity activity;

	VipType3ClickListener(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.uncheckOtherVipTypes(R.id.rb_vip_type_3);
		SettingsHelper.putIntSetting(EMoneyConfig.vipTypeKey,
				EMoneyConfig.vipIntegralConfigCode);
	}
}
