package ect.emessager.main.emoney;

import android.widget.TextView;

/**
 * The text views of one EMoneyListAdapter row; which of them are set depends on the list's mode.
 */
class ViewHolder {
	final EMoneyViewActivity activity;

	TextView vipName;
	TextView openTypeName;
	TextView vipForEmoney;
	TextView clickBuyVip;
	TextView channelName;
	TextView jifenStyle;
	TextView recordTime;
	TextView recordJifenName;
	TextView recordUpOrDown;
	TextView recordJifenNum;
	TextView recordJifenCount;

	ViewHolder(EMoneyViewActivity activity) {
		this.activity = activity;
	}
}
