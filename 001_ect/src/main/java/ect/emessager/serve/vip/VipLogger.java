/*
 * Writes VIP state to the log under the "vip" tag: one line per VIP function with its id, enabled
 * flag, limit count and dispose type, and one multi-line entry with the VIP info fields.
 */
package ect.emessager.serve.vip;

import android.content.Context;

import ect.emessager.main.user.model.VipInfo;
import ect.emessager.main.user.vip.VipFunction;
import ect.emessager.main.user.vip.VipManager;
import ect.emessager.serve.utils.LogHelper;

import java.util.Map;

public class VipLogger {
	public static void logVipFunctions(Context context)
	{
		Map<Integer, VipFunction> vipFunctionMap = VipManager.getVipFunctionMap(context);
		// Walks the map as VipManager returns it, so an empty map logs nothing.
		for(Map.Entry<Integer, VipFunction> vipFunctionItem : vipFunctionMap.entrySet())
		{
			LogHelper.logInfo("vip","vipFunctionId:" + vipFunctionItem.getKey() + "  isEnable:" 
						+ vipFunctionItem.getValue().isEnable + "  limitCount:" + vipFunctionItem.getValue().limitCount + "  disposeType:" + vipFunctionItem.getValue().disposeType);
		}
	}
	
	public static void logVipInfo(Context context)
	{
		VipInfo vipInfo = VipManager.getVipInfo(context);
		// Nothing is logged when VipManager returns no info.
		if(vipInfo != null)
		{
			LogHelper.logInfo("vip","vipType:" + vipInfo.vipType + "\n" + "vipState:" + vipInfo.vipState + "\n" 
					+ "updateTime:" + vipInfo.updateTime + "\n" + "vipDate:" + vipInfo.vipDate + "\n" + "isValid:" + vipInfo.isValid + "\n" + "emoney:" + vipInfo.emoney );
		}
	}
	
}
