/*
 * Supplies fallback privileges from string-array resources. One product id, set through
 * setProductId, selects the resource together with the app's package name. The id is static, so
 * all instances share it. Each array entry is an underscore-separated record whose first field is
 * the function id.
 */
package ect.emessager.main.user.vip;

import android.content.Context;

import ect.emessager.serve.ResArrays;
import ect.emessager.serve.utils.DeviceInfo;
import ect.emessager.serve.utils.LogHelper;

public class VipPresets {
    private static int productId = 0;
    private static VipPresets instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static VipPresets getInstance() {
        return instance != null ? instance : (instance = new VipPresets());
    }

    public void setProductId(int productId) {
        VipPresets.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns null when the package name or product id matches none of the branches, because the
     * array id stays 0 and no resource is read. The second package branch accepts three product
     * ids, each with its own array; the other branches accept one id each.
     */
    public VipFunction findPresetFunction(Context context, int functionId) {
        int productArrayId = 0;

        if (DeviceInfo.getPackageName(context).equals("ect.emessager.main")) {//emessager
            switch (productId) {
                case 1401:
                    productArrayId = ResArrays.emessagerPresetVip;
                    break;
                default:
                    LogHelper.logWarn("vip", "preset vip not exist preseproductId:" + productId);
                    break;
            }
        } else if (DeviceInfo.getPackageName(context).equals("ect.emessager.email")) {//email
            switch (productId) {
                case 2201:
                    productArrayId = ResArrays.emailPresetVip;
                    break;
                case 2301:
                    productArrayId = ResArrays.emailPresetSvip;
                    break;
                case 2401:
                    productArrayId = ResArrays.emailPresetSsvip;
                    break;
                default:
                    LogHelper.logWarn("vip", "preset vip not exist preseproductId:" + productId);
                    break;
            }
        } else if (DeviceInfo.getPackageName(context).equals("ect.emessager.esms")) {//esms
            switch (productId) {
                case 3401:
                    productArrayId = ResArrays.esmsPresetVip;
                    break;
                default:
                    LogHelper.logWarn("vip", "preset vip not exist preseproductId:" + productId);
                    break;
            }
        } else if (DeviceInfo.getPackageName(context).equals("ect.emessager.emailpad")
                || DeviceInfo.getPackageName(context).equals("ect.emessager.esecurepad")) {//pad
            switch (productId) {
                case 5401:
                    productArrayId = ResArrays.padPresetVip;
                    break;
                default:
                    LogHelper.logWarn("vip", "preset vip not exist preseproductId:" + productId);
                    break;
            }
        }

        VipFunction targetVipFunction = null;
        if (productArrayId != 0) {
            String[] templetFunctions = context.getResources().getStringArray(productArrayId);
            String[] fea = (String[]) null;

            // Each entry is split on underscores, and the loop stops at the first entry whose
            // first field equals functionId. Example: entry "7_1_5_0" with functionId 7 yields
            // VipFunction(productId, 7, 1, 5, 0). A non-numeric field makes parseInt throw.
            for (int i = 0; i < templetFunctions.length; i++) {
                fea = templetFunctions[i].split("_");
                int feaId = Integer.parseInt(fea[0]);
                if (feaId == functionId) break;
            }

            // fea stays null only when the array is empty, and then the result is null.
            if (fea != null) {
                targetVipFunction = new VipFunction(productId, functionId, Integer.parseInt(fea[1]), Integer.parseInt(fea[2]),
                        Integer.parseInt(fea[3]));
            }

            return targetVipFunction;
        }
        return targetVipFunction;
    }
}
