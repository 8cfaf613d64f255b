/*
 * Applies the results that the load tasks leave in EMoneyViewActivity fields. It is bound to the
 * Looper of the thread that constructs it. Each task writes its activity field before sending the
 * message. What 0 shows the coin total, and 1 to 3 each build a new EMoneyListAdapter for the
 * matching list and attach it to that list's view.
 */
package ect.emessager.main.emoney;

import android.os.Handler;
import android.os.Message;

class EMoneyViewHandler extends Handler {
	final EMoneyViewActivity activity;

	EMoneyViewHandler(EMoneyViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 0: // e币总数
			activity.currentJifenText.setText(activity.currentJifen + "e币");
			break;
		case 1: // 会员列表
			// Each list case replaces typeAdapter, so the field holds whichever adapter was built
			// by the latest message.
			activity.typeAdapter = new EMoneyListAdapter(activity,
					activity.context, activity.useJifenList,
					EMoneyViewActivity.TAB_CURRENT);
			activity.useJifenListView.setAdapter(activity.typeAdapter);
			break;
		case 2: // 积分风格列表
			activity.typeAdapter = new EMoneyListAdapter(activity,
					activity.context, activity.styleJifenList,
					EMoneyViewActivity.TAB_USE, 0);
			activity.styleJifenListView.setAdapter(activity.typeAdapter);
			break;
		case 3: // 积分记录列表
			activity.typeAdapter = new EMoneyListAdapter(activity,
					activity.context, activity.recorderJifenList,
					EMoneyViewActivity.TAB_STYLE, true);
			activity.recorderJifenListView.setAdapter(activity.typeAdapter);
			break;
		}
	}
}
