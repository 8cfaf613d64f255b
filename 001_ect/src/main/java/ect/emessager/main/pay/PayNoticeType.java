/*
 * Selects which dialog PayDialogs.showNotice builds; NOTICE_OTHER shows nothing.
 */
package ect.emessager.main.pay;

/**
 * 支付结果提示的类型
 */
enum PayNoticeType
{
	NOTICE_OTHER, NOTICE_PAY_RESULT, NOTICE_PAY_SUCCESS
}
