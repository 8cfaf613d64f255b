/*
 * Feeds one of three lists to a ListView, chosen by mode. TAB_CURRENT shows VipInfo rows, TAB_USE
 * shows EMoneyItem labels, and TAB_STYLE shows EMoneyRecord rows. Each constructor stores only the
 * list for its own mode. getCount, getItem and getView all branch on mode, so the mode passed in
 * must match the list supplied. Every row inflates the same layout and shows the section for the
 * current mode.
 */
package ect.emessager.main.emoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ect.emessager.email.R;

import java.util.List;

class EMoneyListAdapter extends BaseAdapter {
	final EMoneyViewActivity activity;
	/**
	 * One of the three TAB constants of EMoneyViewActivity. Any other value makes getCount return
	 * 0 and getItem return null.
	 */
	private int mode;
	/**
	 * Only the list that matches mode is set; the other two stay null.
	 */
	List<VipInfo> vips;
	List<EMoneyItem> jifenItems;
	List<EMoneyRecord> records;

	private LayoutInflater inflater;
	Context context;

	public EMoneyListAdapter(EMoneyViewActivity activity, Context context, List<VipInfo> vips, int mode) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.vips = vips;
		this.mode = mode;
	}

	/**
	 * The trailing int is ignored. It only separates this overload from the VipInfo one, whose
	 * signature would otherwise clash after generic erasure.
	 */
	public EMoneyListAdapter(EMoneyViewActivity activity, Context context, List<EMoneyItem> list, int mode, int i) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.jifenItems = list;
		this.mode = mode;
	}

	/**
	 * The boolean is ignored. Like the int in the overload above, it only selects this
	 * constructor.
	 */
	public EMoneyListAdapter(EMoneyViewActivity activity, Context context, List<EMoneyRecord> records, int mode, boolean bool) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.records = records;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mode == EMoneyViewActivity.TAB_CURRENT) {
			// The list must be non-null here. EMoneyViewHandler builds the adapter only after a
			// load task has found a non-null list.
			count = vips.size();
		} else if (mode == EMoneyViewActivity.TAB_USE) {
			count = jifenItems.size();
		} else if(mode == EMoneyViewActivity.TAB_STYLE){
			count = records.size();
		}

		return count;
	}

	@Override
	public Object getItem(int pos) {
		Object obj = null;
		if (mode == EMoneyViewActivity.TAB_CURRENT) {
			obj = vips.get(pos);
		} else if (mode == EMoneyViewActivity.TAB_USE) {
			obj = jifenItems.get(pos);
		} else if(mode == EMoneyViewActivity.TAB_STYLE){
			obj = records.get(pos);
		}

		return obj;
	}

	@Override
	public long getItemId(int pos) {
		// The row position doubles as the item id.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row inflates the layout and looks up only the TextViews this mode uses. The holder
		// is stored as the view's tag, so recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder(activity);
			convertView = inflater.inflate(R.layout.switch_emoney_item, null);

			if (mode == EMoneyViewActivity.TAB_CURRENT) {
				holder.vipName = (TextView) convertView.findViewById(R.id.txt_vip_name);
				holder.openTypeName = (TextView) convertView.findViewById(R.id.txt_vip_open_type_name);
				holder.vipForEmoney = (TextView) convertView.findViewById(R.id.txt_vip_for_emoney);
				holder.clickBuyVip = (TextView) convertView.findViewById(R.id.txt_click_buy_vip);
			} else if (mode == EMoneyViewActivity.TAB_USE) {
				holder.channelName = (TextView) convertView.findViewById(R.id.txt_tuiguang_channel);
				holder.jifenStyle = (TextView) convertView.findViewById(R.id.txt_jifen_style);
			} else if (mode == EMoneyViewActivity.TAB_STYLE) {
				holder.recordTime = (TextView) convertView.findViewById(R.id.txt_record_time);
				holder.recordJifenName = (TextView) convertView.findViewById(R.id.txt_record_jifen_name);
				holder.recordUpOrDown = (TextView) convertView.findViewById(R.id.txt_record_up_or_down);
				holder.recordJifenNum = (TextView) convertView.findViewById(R.id.txt_record_jifen_num);
				holder.recordJifenCount = (TextView) convertView.findViewById(R.id.txt_record_jifen_count);
			}
			convertView.setTag(holder);
		}else{
			// A recycled row reuses its holder. An adapter never changes its mode, so the holder
			// always has the fields this mode needs.
			holder = (ViewHolder) convertView.getTag();
		}

		if (mode == EMoneyViewActivity.TAB_CURRENT) {
			// The layout holds sections for every mode; this makes the current mode's section
			// visible.
			convertView.findViewById(R.id.list_item_use_jifen).setVisibility(View.VISIBLE);
			holder.vipName.setText(this.vips.get(position).getVipName());
			holder.openTypeName.setText(this.vips.get(position).getOpenTypeName());
			// The float price is cast to long, which drops the fraction: 9.9 is shown as "9e币".
			holder.vipForEmoney.setText(Long.toString((long)this.vips.get(position).getPrice()) + "e币");
			holder.clickBuyVip.setText("现在购买，点击跳到支付界面");
		} else if (mode == EMoneyViewActivity.TAB_USE) {
			convertView.findViewById(R.id.list_item_jifen_style).setVisibility(View.VISIBLE);
			holder.jifenStyle.setText(this.jifenItems.get(position).getLabel());
		} else if(mode == EMoneyViewActivity.TAB_STYLE){
			convertView.findViewById(R.id.list_item_jifen_record).setVisibility(View.VISIBLE);
			holder.recordTime.setText(this.records.get(position).getTime());
			// Only direction 1 shows "获得". Any other value, such as 0 or -1, shows the other
			// label.
			if(this.records.get(position).getDirection() == 1){
				holder.recordUpOrDown.setText("获得");
			}else{
				holder.recordUpOrDown.setText("话费");
			}
			holder.recordJifenName.setText(this.records.get(position).getJifenName());
			// The count is joined with the suffix, so 20 becomes "20e币".
			holder.recordJifenNum.setText(this.records.get(position).getCount() + "e币");
		}

		return convertView;
	}
}
