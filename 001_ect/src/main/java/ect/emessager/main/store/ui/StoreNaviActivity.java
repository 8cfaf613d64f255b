package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.vip.VipHelper;

/**
 * 商店导航: shows the user's eid and VIP tier and leads into the store. The eid is fetched from the
 * server when there is none yet.
 */
public class StoreNaviActivity extends Activity {
	/** the eid text */
	TextView h_2;
	/** the VIP tier text */
	TextView i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_navi);
		h_2 = (TextView) findViewById(R.id.store_navi_eid);
		i = (TextView) findViewById(R.id.store_navi_vip);
		i.setText(VipHelper.getCurrentVipLabel(this));
		((Button) findViewById(R.id.store_navi_store))
				.setOnClickListener(new StoreNaviClickListener(this));
		// readEid does not go to the network; RefreshVipTask asks the server when there is none.
		String eid = EidStore.readEid(this);
		if (EidStore.isNotBlank(eid)) {
			h_2.setText(eid);
		} else {
			new RefreshVipTask(this).execute(0);
		}
	}
}
