/*
 * Click handler for the second VIP duration button. It passes this button's id to
 * activity.uncheckOtherVipDates, then saves buyTypeEight under vipDateKey, replacing any earlier
 * choice.
 */
package ect.emessager.main.emoney;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

class VipDate2ClickListener implements View.OnClickListener {
	final EMoneyViewActivity activity;

	VipDate2ClickListener(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.uncheckOtherVipDates(R.id.rb_vip_date_2);
		SettingsHelper.putIntSetting(EMoneyConfig.vipDateKey,
				EMoneyConfig.buyTypeEight);
	}
}
