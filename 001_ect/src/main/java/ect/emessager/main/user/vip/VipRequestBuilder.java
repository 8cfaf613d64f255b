/*
 * Builds JSON request bodies as strings: the stored eid and password, a product-code map wrapped
 * in an array, and a payment type with an activation code. Exceptions are caught and printed, so
 * each method still returns whatever JSON it had built so far.
 */
package ect.emessager.main.user.vip;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ect.emessager.main.user.EidStore;
import ect.emessager.serve.utils.LogHelper;

public class VipRequestBuilder {
    /**
     * Static and shared by all instances; the constructor creates it when it is unset, so
     * buildMapJson always finds it set.
     */
    private static Gson gson = null;

    public VipRequestBuilder() {
        if (gson == null) gson = new Gson();
    }

    /**
     * Gets user eid pwd information
     */

    public String buildUserJson(Context context) {
        JSONObject jsonOb = new JSONObject();

        try {

            jsonOb.put("eid", EidStore.getEid(context));
            jsonOb.put("pwd", EidStore.getPwd(context));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.logInfo("vip", "build user json");
        return jsonOb.toString();
    }

    /**
     * Get the product code information
     */
    public String buildMapJson(Context context, Map codeMap) {
        // Gson writes the map as an object string, org.json parses that string back, and the
        // object becomes the only array element. Example: a map with key "a" and value "1" gives
        // [{"a":"1"}]; if parsing fails the result is "[]".
        JSONArray jsonArray = new JSONArray();
        String mapStr = "";

        try {

            mapStr = gson.toJson(codeMap);
            JSONObject mapOb = new JSONObject(mapStr);
            jsonArray.put(mapOb);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();

    }

    public String buildPayJson(Context context, String payType, String activeCode) {
        JSONObject emsgpayOb = new JSONObject();

        try {
            emsgpayOb.put("payType", payType);
            emsgpayOb.put("activeCode", activeCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emsgpayOb.toString();
    }
}
