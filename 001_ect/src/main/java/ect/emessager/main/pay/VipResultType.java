/*
 * Chooses the message built by PayDialogs.getVipResultMessage; UPDATE_VIP_SUCCESS yields an empty
 * message.
 */
package ect.emessager.main.pay;

/**
 * 此枚举类用于判断服务器返回的数据是否更新成功
 */
enum VipResultType
{
	UPDATE_VIP_SUCCESS, RMOT_VIP_SERVER_ERR, UPDATE_VIP_FAIL

}
