/*
 * Keeps a process-wide cache of the current user's membership record and its privilege map,
 * loading both through VipDao on demand. Loading happens only while VipHelper's IIUS flag is on,
 * and it needs a non-blank eid. The function map depends on the record, because it is queried by
 * the record's vipType. getVipFunction looks in the cached map first and otherwise falls back to
 * VipPresets' privileges defined in resources.
 */
package ect.emessager.main.user.vip;

import android.content.Context;

import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.db.VipDao;
import ect.emessager.main.user.model.VipInfo;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class VipManager {
    private static Map<Integer, VipFunction> vipFunctionMap = new HashMap<Integer, VipFunction>();
    private static VipInfo vipInfo = null;

    /**
     * The map is consulted only when the IIUS flag is on. A miss there, or a disabled flag, falls
     * through to the preset lookup, which may also return null.
     */
    public static VipFunction getVipFunction(Context context, int functionId) {
        VipFunction vipFunction = null;

        if (VipHelper.isIiusEnabled(context)) {
            vipFunction = getVipFunctionMap(context).get(functionId);
        }

        if (vipFunction != null) {
            LogHelper.logInfo("vip", "getVipFunction form Server functionId: " + functionId);
        } else {
            LogHelper.logInfo("vip", "getVipFunction form Server ,vipFunction is null :functionId:" + functionId);
            vipFunction = VipPresets.getInstance().findPresetFunction(context, functionId);
            if (vipFunction != null) {
                LogHelper.logInfo("vip", "getVipFunction form local functionId: " + functionId + "vipType:" + vipFunction.vipType + "vipServeId:" + vipFunction.vipServeId + " isEnable:" + vipFunction.isEnable + " limitCount:" + vipFunction.limitCount + " disposeType:" + vipFunction.disposeType);
            } else {
                LogHelper.logInfo("vip", "getVipFunction form local ,vipFunction is null :functionId:" + functionId);
            }
        }

        return vipFunction;
    }

    /**
     * An empty map counts as not loaded, so each call retries the query for as long as it stays
     * empty, for instance while no record exists.
     */
    public static Map<Integer, VipFunction> getVipFunctionMap(Context context) {
        if (vipFunctionMap.size() == 0) {
            vipFunctionMap = loadVipFunctionMap(context);
        }
        return vipFunctionMap;
    }

    /**
     * Once loaded, the record stays cached for the life of the process; with the flag off,
     * whatever is already cached, possibly null, is returned.
     */
    public static VipInfo getVipInfo(Context context) {
        if (VipHelper.isIiusEnabled(context) && vipInfo == null) {
            vipInfo = loadVipInfo(context);
        }
        return vipInfo;
    }

    /**
     * Without a record the current map is returned unchanged.
     */
    public static Map<Integer, VipFunction> loadVipFunctionMap(Context context) {
        Map<Integer, VipFunction> queryRetMap = vipFunctionMap;
        vipInfo = getVipInfo(context);

        if (vipInfo != null) {
            queryRetMap = VipDao.queryVipFunctions(context, vipInfo.vipType);
            vipFunctionMap = queryRetMap;
        }

        return queryRetMap;
    }

    /**
     * The eid must be numeric, since it is parsed as an int for the query; with a blank eid the
     * cached record is kept.
     */
    public static VipInfo loadVipInfo(Context context) {
        VipInfo queryRetInfo = vipInfo;

        if (EidStore.isNotBlank(EidStore.getEid(context))) {
            queryRetInfo = VipDao.queryVipInfo(context, Integer.parseInt(EidStore.getEid(context)));
            vipInfo = queryRetInfo;
        }

        return queryRetInfo;
    }
}
