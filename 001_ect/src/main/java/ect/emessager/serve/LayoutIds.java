package ect.emessager.serve;

import ect.emessager.email.R;

/**
 * The mail app's layouts, as the serve and main packages name them.
 */
public final class LayoutIds {

	public static final int about_consume_emoney = R.layout.about_consume_emoney;
	public static final int about_elite_product = R.layout.about_elite_product;
	public static final int about_free_product = R.layout.about_free_product;
	public static final int about_get_emoney = R.layout.about_get_emoney;
	public static final int about_product = R.layout.about_product;
	public static final int about_public_product = R.layout.about_public_product;
	public static final int about_super_product = R.layout.about_super_product;
	public static final int aboutFreeGetVip = R.layout.about_free_get_vip;
	public static final int activityDialog = R.layout.activity_dialog;
	public static final int alertDialog = R.layout.serve_alert_dialog;
	public static final int alterEidPwd = R.layout.alter_eid_pwd;
	public static final int bindEmail = R.layout.bind_email;
	public static final int consume_order_record = R.layout.consume_order_record;
	public static final int consume_record_details = R.layout.consume_record_details;
	public static final int customTitle = R.layout.custom_title;
	public static final int down_activity = R.layout.down_activity;
	public static final int download_notification = R.layout.download_notification;
	public static final int emoney_set = R.layout.emoney_set;
	public static final int get_emoney_record = R.layout.get_emoney_record;
	public static final int input_active_code = R.layout.input_active_code;
	public static final int input_active_code_pad = R.layout.input_active_code_pad;
	public static final int input_persent_code = R.layout.input_persent_code;
	public static final int inputEid = R.layout.input_eid;
	public static final int product_price_item = R.layout.product_price_item;
	public static final int product_tab_indicator = R.layout.product_tab_indicator;
	public static final int retrieveEid = R.layout.retrieve_eid;
	public static final int retrievePwd = R.layout.retrieve_pwd;
	public static final int retrievePwdChooseUid = R.layout.retrieve_pwd_choose_uid;
	public static final int userCenter = R.layout.user_center;

	private LayoutIds() {
	}
}
