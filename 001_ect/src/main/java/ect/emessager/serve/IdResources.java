package ect.emessager.serve;

import ect.emessager.email.R;

/**
 * The mail app's view ids, as the serve and main packages name them.
 */
public final class IdResources {

	public static final int aboutVipButton = R.id.about_vip_button;
	public static final int action_layout = R.id.action_layout;
	public static final int active_code_cancel = R.id.active_code_cancel;
	public static final int active_code_input = R.id.active_code_input;
	public static final int active_code_link = R.id.active_code_link;
	public static final int active_code_submit = R.id.active_code_submit;
	public static final int active_code_title = R.id.active_code_title;
	public static final int activeLayout = R.id.active_layout;
	public static final int alertTitle = R.id.alert_title;
	public static final int backImage = R.id.back_image;
	public static final int bindButton = R.id.bind_button;
	public static final int bindEmail = R.id.bind_email;
	public static final int bindLayout = R.id.bind_layout;
	public static final int btn_cancel = R.id.btn_cancel;
	public static final int btn_close = R.id.btn_close;
	public static final int button1 = R.id.button1;
	public static final int button2 = R.id.button2;
	public static final int button3 = R.id.button3;
	public static final int buttonPanel = R.id.button_panel;
	public static final int cancelButton = R.id.cancel_button;
	public static final int chooseUidCancelButton = R.id.choose_uid_cancel_button;
	public static final int confirmPwdEdit = R.id.confirm_pwd_edit;
	public static final int consume_order_list = R.id.consume_order_list;
	public static final int contentPanel = R.id.content_panel;
	public static final int custom = R.id.custom;
	public static final int customPanel = R.id.custom_panel;
	public static final int detail_button = R.id.detail_button;
	public static final int download_percent = R.id.download_percent;
	public static final int download_progress = R.id.download_progress;
	public static final int download_size = R.id.download_size;
	public static final int editText = R.id.edit_text;
	public static final int eidEdit = R.id.eid_edit;
	public static final int eidLayout = R.id.eid_layout;
	public static final int eidText = R.id.eid_text;
	public static final int elite_layout = R.id.elite_layout;
	public static final int email_elite_tab = R.id.email_elite_tab;
	public static final int email_free_tab = R.id.email_free_tab;
	public static final int email_public_tab = R.id.email_public_tab;
	public static final int email_super_tab = R.id.email_super_tab;
	public static final int emailEdit = R.id.email_edit;
	public static final int esms_free_tab = R.id.esms_free_tab;
	public static final int esms_super_tab = R.id.esms_super_tab;
	public static final int free_layout = R.id.free_layout;
	public static final int get_emoney_record_list = R.id.get_emoney_record_list;
	public static final int goStoreButton = R.id.go_store_button;
	public static final int hintLayout = R.id.hint_layout;
	public static final int icon = R.id.icon;
	public static final int infoText = R.id.info_text;
	public static final int inputActiveCodeButton = R.id.input_active_code_button;
	public static final int inputEdit = R.id.input_edit;
	public static final int inputEid = R.id.input_eid;
	public static final int leftSpacer = R.id.left_spacer;
	public static final int main_free_tab = R.id.main_free_tab;
	public static final int main_super_tab = R.id.main_super_tab;
	public static final int message = R.id.message;
	public static final int negativeLayout = R.id.negative_layout;
	public static final int neutralLayout = R.id.neutral_layout;
	public static final int newPwdEdit = R.id.new_pwd_edit;
	public static final int notification_icon = R.id.notification_icon;
	public static final int notification_title = R.id.notification_title;
	public static final int okButton = R.id.ok_button;
	public static final int order_amount_text = R.id.order_amount_text;
	public static final int order_body_text = R.id.order_body_text;
	public static final int order_id_text = R.id.order_id_text;
	public static final int order_item_text = R.id.order_item_text;
	public static final int order_state_text = R.id.order_state_text;
	public static final int order_time_text = R.id.order_time_text;
	public static final int pay_method_text = R.id.pay_method_text;
	public static final int pay_partner_layout = R.id.pay_partner_layout;
	public static final int pay_partner_text = R.id.pay_partner_text;
	public static final int points_rule_text = R.id.points_rule_text;
	public static final int points_usage_text = R.id.points_usage_text;
	public static final int positiveLayout = R.id.positive_layout;
	public static final int price_currency_cn = R.id.price_currency_cn;
	public static final int price_currency_en = R.id.price_currency_en;
	public static final int price_original = R.id.price_original;
	public static final int progress_bar = R.id.progress_bar;
	public static final int purchase_button = R.id.purchase_button;
	public static final int pwdEdit = R.id.pwd_edit;
	public static final int refresh_layout = R.id.refresh_layout;
	public static final int retrieveEid = R.id.retrieve_eid;
	public static final int rightSpacer = R.id.right_spacer;
	public static final int scrollView = R.id.scroll_view;
	public static final int status_layout = R.id.status_layout;
	public static final int status_text = R.id.status_text;
	public static final int statusText = R.id.status_text;
	public static final int super_layout = R.id.super_layout;
	public static final int tab_host = R.id.tab_host;
	public static final int tab_text = R.id.tab_text;
	public static final int titleDivider = R.id.title_divider;
	public static final int titleTemplate = R.id.title_template;
	public static final int titleText = R.id.title_text;
	public static final int topPanel = R.id.top_panel;
	public static final int uidType1Button = R.id.uid_type1_button;
	public static final int uidType2Button = R.id.uid_type2_button;
	public static final int uidType3Button = R.id.uid_type3_button;
	public static final int userInfoText = R.id.user_info_text;

	private IdResources() {
	}
}
