/*
 * Click handler for the first VIP type button. It passes this button's id to
 * activity.uncheckOtherVipTypes, then saves handselRuleCode under vipTypeKey, so the stored type
 * follows the latest click.
 */
package ect.emessager.main.emoney;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

class VipType1ClickListener implements View.OnClickListener {
	final EMoneyViewActivity activity;

	VipType1ClickListener(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.uncheckOtherVipTypes(R.id.rb_vip_type_1);
		SettingsHelper.putIntSetting(EMoneyConfig.vipTypeKey,
				EMoneyConfig.handselRuleCode);
	}
}
