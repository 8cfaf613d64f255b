/*
 * Lists consume-order records read from the local database through USQLiteOption. When the cursor
 * has rows, the status layout is hidden, a ConsumeOrderAdapter drives the list, and item clicks go
 * to ConsumeOrderItemClickListener. openRecordDetail starts the details screen with a chosen order
 * as a Parcelable extra. With no rows, the progress bar is hidden, a no-records message is shown,
 * and tapping the refresh area starts a ConsumeRecordLoadTask if the network is connected. The
 * cursor stays open for the activity's life and is closed in onDestroy.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ConsumeOrderAdapter;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResIds;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.network.NetworkState;

/**
 * 消费记录
 * 
 */
public class AboutConsumeOrderRecordActivity extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * The adapter reads from this cursor while the list is shown, so it is closed only in
	 * onDestroy.
	 */
	Cursor cursor;

	ListView listView;

	ProgressBar progressBar;
	RelativeLayout contentLayout;
	TextView emptyText;
	ConsumeOrderAdapter adapter;
	private LinearLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature is requested before super.onCreate and setContentView because
		// features cannot be added once content exists; TitleBarHelper fills the title in
		// onResume.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(ResIds.secondaryResId);
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(LayoutIds.consume_order_record);

		progressBar = (ProgressBar) findViewById(IdResources.progress_bar);
		contentLayout = (RelativeLayout) findViewById(IdResources.status_layout);

		listView = (ListView) findViewById(IdResources.consume_order_list);
		emptyText = (TextView) findViewById(IdResources.status_text);

		cursor = USQLiteOption.queryConsumeOrders(context);

		// A null cursor and an empty cursor both take the empty-state branch, and in that case no
		// adapter is set.
		if (cursor != null && cursor.getCount() > 0) {
			contentLayout.setVisibility(View.GONE);
			adapter = new ConsumeOrderAdapter(context, cursor);
			listView.setAdapter(adapter);
			setupItemClick();
		} else {
			progressBar.setVisibility(View.GONE);

			emptyText.setText(getResources().getString(ResStrings.no_consume_record));

			// refreshLayout is looked up and given a listener only in the empty case, so it stays
			// null when records exist.
			refreshLayout = (LinearLayout) findViewById(IdResources.refresh_layout);
			refreshLayout.setOnClickListener(this);

		}
	}

	/**
	 * Package-private hook that hands this activity to the item click listener.
	 */
	final void setupItemClick() {
		listView.setOnItemClickListener(new ConsumeOrderItemClickListener(this));
	}

	final void openRecordDetail(ConsumeOrder record) {
		Intent intent = new Intent(context, AboutConsumeRecorDetailsdActivity.class);
		Bundle bundle = new Bundle();
		// AboutConsumeRecorDetailsdActivity reads the record back with getParcelableExtra, so it
		// must use this same key.
		bundle.putParcelable("consumeOrderRecord.par", record);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		TitleBarHelper.getInstance(this).setTitleAndBack(ResStrings.consume_record_title, true);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == IdResources.refresh_layout) {
			// Without a connection only a long toast is shown and no load task starts.
			if (NetworkState.isConnected(this)) {
				ConsumeRecordLoadTask loadTask = new ConsumeRecordLoadTask(this);
				loadTask.execute("");
			}else{
				Toast.makeText(context, this.getResources().getString(ResStrings.network_unavailable), Toast.LENGTH_LONG).show();
			}
		}
	}
}
