/*
 * Lists emoney acquisition records from the local database through a ProductPriceAdapter over a
 * cursor. It hides the title bar and routes taps on the action area to
 * GetEmoneyRecordClickListener. The cursor stays open for the activity's life.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import ect.emessager.main.store.ProductPriceAdapter;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * emoney 获得记录
 *
 */
public class AboutGetEmoneyRecordActivity extends Activity {
	/**
	 * Held as a field so onDestroy can close it; the list adapter reads from it until then.
	 */
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(LayoutIds.get_emoney_record);
		
		ListView listView = (ListView) findViewById(IdResources.get_emoney_record_list);
		
		// The query result goes straight to the adapter, so the list shows exactly the rows this
		// cursor returns.
		cursor = USQLiteOption.queryGetEmoneyRecords(this);
		
		listView.setAdapter(new ProductPriceAdapter(this, cursor));
		
		((LinearLayout)findViewById(IdResources.action_layout)).setOnClickListener(new GetEmoneyRecordClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
