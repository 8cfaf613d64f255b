/*
 * Sends VIP-related requests to a server and turns the replies into a result map or a VipInfo.
 * Each request method returns early when there is no network connection or when
 * NetworkState.isCmwap is true. Otherwise it builds a JSON request, encrypts both the action name
 * and the JSON with AesUtil into the form fields "action" and "param", and posts them to
 * EidStore.getServerAddress up to three times. A reply is accepted when the text between "$" and
 * "%" is not "fail"; that text is decrypted and handed to a VipResponseParser method. The shared
 * requestBuilder supplies the user, pay and product JSON.
 */
package ect.emessager.main.user.vip;

import android.content.Context;

import ect.emessager.main.VipInfo;
import ect.emessager.main.user.ApiRequester;
import ect.emessager.main.user.EidStore;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.MyLocal;
import ect.emessager.serve.utils.MyLocal.GetLocalInfoType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipInfoReader {
    /**
     * Set once by the constructor and used by every request method to build the "uid", "pay" and
     * "product" parts.
     */
    VipRequestBuilder requestBuilder;

    public VipInfoReader() {
        if (requestBuilder == null) {
            requestBuilder = new VipRequestBuilder();
        }
    }

    /**
     * No money map is passed, so the request goes out with an empty "product" field.
     */
    public HashMap<String, String> buyByCode(Context context,
            String rechargeCode) {
        return requestBuy(context, "byCode", rechargeCode, null);
    }

    /**
     * Returns an empty map when offline, on cmwap, after three rejected attempts, or on any
     * exception. Otherwise it returns the map from parseCheckResult.
     */
    private HashMap<String, String> requestBuy(Context context,
            final String option, final String pay,
            final HashMap<String, Integer> money) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!NetworkState.isConnected(context)) {
            return map;
        }
        if (NetworkState.isCmwap(context)) {
            return map;
        }
        Map<String, String> postData = new HashMap<String, String>();
        JSONObject data = null;
        String money1 = null;
        try {
            data = new JSONObject();
            data.put("option", option);
            // The software info is stored here as its string form, whereas requestIdentity stores
            // the object itself.
            data.put("software", ApiRequester.getSoftwareInfo(context).toString());
            data.put("uid", requestBuilder.buildUserJson(context));
            data.put("pay", requestBuilder.buildPayJson(context, option, pay));
            // The option decides the product field. "byMoney" serialises the money map and adds
            // single-currency local info, "byCode" sends an empty string, and any other option
            // sends no product key at all.
            if (option.equals("byMoney")) {
                money1 = requestBuilder.buildMapJson(context, money);
                data.put("product", money1);
                data.put("localInfo", MyLocal.getLocalInfoJson(context, GetLocalInfoType.SINGLE_CURRENCY));
            } else if (option.equals("byCode")) {
                data.put("product", "");
            }

            String msg = data.toString();

            postData.put("action", AesUtil.encrypt("reqBuyProduct"));
            postData.put("param", AesUtil.encrypt(msg));
            // The plaintext request JSON is logged here, before msg is reused to hold the reply.
            ApiRequester.logRequest("reqBuyProduct", option, msg);
            byte[] responseBody;
            int count = 1;
            boolean isSuccess = true;
            // up to three attempts until the server answers with a "$...%" payload other than "fail"
            while (true) {
                responseBody = HttpClientUtil.post(
                        EidStore.getServerAddress(context), postData, "UTF-8");
                if (null != responseBody) {
                    msg = new String(responseBody, "UTF-8");
                    // The payload is the text between the first "$" and the first "%". For
                    // example, a reply of "ab$XYZ%cd" yields "XYZ", which is then decrypted.
                    if (msg.contains("$") && msg.contains("%")) {
                        String v = msg.substring(msg.toString().indexOf("$") + 1,
                                msg.toString().indexOf("%"));
                        // A payload equal to "fail" is treated like a missing reply and leads to
                        // another attempt.
                        if (!v.equals("fail")) {
                            msg = AesUtil.decrypt(v);
                            LogHelper.logInfo("vip", option + " getEid Return:" + msg);
                            break;
                        }
                    }
                }
                // count starts at 1, so the loop posts at counts 1, 2 and 3 and gives up when the
                // increment reaches 4.
                if (++count >= 4) {
                    isSuccess = false;
                    break;
                }
            }
            if (isSuccess) {
                // At this point msg holds the decrypted reply, not the request.
                map = new VipResponseParser().parseCheckResult(context, msg);
                // 更改购买次数
                if (map.get("state").equals("success")) {
                    // The locally stored buy count grows by one only when the parsed state is
                    // "success".
                    VipHelper.setBuyCount(context,
                            VipHelper.getBuyCount(context) + 1);
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an exception, or when all three attempts were rejected, in which case map is
        // still the empty map created at the start.
        return map;
    }

    public VipInfo getVipInfo(Context context) {
        return requestIdentity(context, "getAll");
    }

    /**
     * Returns null when offline, on cmwap, after three rejected attempts, or on any exception.
     */
    private VipInfo requestIdentity(Context context, final String option) {
        boolean isSuccess = true;
        VipInfo vi = null;
        if (!NetworkState.isConnected(context)) {
            return vi;
        }
        if (NetworkState.isCmwap(context)) {
            return vi;
        }

        Map<String, String> askMessage = new HashMap<String, String>();
        try {
            JSONObject jo = null;
            JSONObject joData = new JSONObject();
            // Both "getAdd" and "getAll" send the stored VIP update time, while any other option
            // sends an empty userIdentity object.
            if (option.equals("getAdd")) {
                joData.put("updateTime", VipHelper.getVipUpdateTime(context));
            } else if (option.equals("getAll")) {
                joData.put("updateTime", VipHelper.getVipUpdateTime(context));
            }
            jo = new JSONObject();
            jo.put("option", option);
            jo.put("software", ApiRequester.getSoftwareInfo(context));
            jo.put("uid", requestBuilder.buildUserJson(context));
            // userIdentity is sent as a JSON string nested inside the outer object, not as a JSON
            // object.
            jo.put("userIdentity", joData.toString());

            String msg1 = jo.toString();

            askMessage.put("action", AesUtil.encrypt("getIdentityServe"));
            askMessage.put("param", AesUtil.encrypt(msg1));
            ApiRequester.logRequest("getIdentityServe", option, msg1);

            byte[] responseBody;
            String msg = null;
            int count = 1;
            // Uses the same three-attempt scheme as requestBuy, with no pause between attempts.
            while (true) {
                responseBody = HttpClientUtil.post(
                        EidStore.getServerAddress(context), askMessage, "UTF-8");
                if (null != responseBody) {
                    msg = new String(responseBody, "UTF-8");
                    if (msg.contains("$") && msg.contains("%")) {
                        String v = msg.substring(msg.toString().indexOf("$") + 1,
                                msg.toString().indexOf("%"));
                        if (!v.equals("fail")) {
                            msg = AesUtil.decrypt(v);
                            LogHelper.logInfo("vip", option
                                    + " getIdentityServe Return :" + msg);
                            break;
                        }
                    }
                }
                if (++count >= 4) {
                    isSuccess = false;
                    break;
                }
            }
            if (isSuccess) {
                vi = new VipResponseParser().parseOpenResult(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    /**
     * Builds a "queryVipTypeSwap" request for the given type and returns the VipInfo from
     * parseSwapResult, or null on any failure path.
     */
    public VipInfo queryVipTypeSwap(Context context, int swapVipType) {
        boolean isSuccess = true;
        VipInfo vi = null;
        if (!NetworkState.isConnected(context)) {
            return vi;
        }
        if (NetworkState.isCmwap(context)) {
            return vi;
        }

        Map<String, String> askMessage = new HashMap<String, String>();
        try {
            JSONObject jo = null;
            JSONObject joData = new JSONObject();
            joData.put("swapVipType", swapVipType);
            jo = new JSONObject();
            jo.put("option", "queryVipTypeSwap");
            jo.put("software", ApiRequester.getSoftwareInfo(context));
            jo.put("uid", requestBuilder.buildUserJson(context));
            jo.put("userIdentity", joData.toString());

            String msg1 = jo.toString();

            askMessage.put("action", AesUtil.encrypt("reqVipTypeSwap"));
            askMessage.put("param", AesUtil.encrypt(msg1));
            ApiRequester.logRequest("reqVipTypeSwap", "queryVipTypeSwap", msg1);

            byte[] responseBody;
            String msg = null;
            int count = 1;

            while (true) {
                // The first attempt goes out at once, the second after 15 s and the third after 30
                // s. A call whose attempts all fail therefore blocks the calling thread for at
                // least 45 s plus network time.
                if (count == 2) {
                    Thread.sleep(1000 * 15);
                } else if (count == 3) {
                    Thread.sleep(1000 * 30);
                }
                responseBody = HttpClientUtil.post(
                        EidStore.getServerAddress(context), askMessage, "UTF-8");
                if (null != responseBody) {
                    msg = new String(responseBody, "UTF-8");
                    if (msg.contains("$") && msg.contains("%")) {
                        String v = msg.substring(msg.toString().indexOf("$") + 1,
                                msg.toString().indexOf("%"));
                        if (!v.equals("fail")) {
                            msg = AesUtil.decrypt(v);
                            LogHelper.logInfo("vip", "queryVipTypeSwap Return:"
                                    + msg);
                            break;
                        }
                    }
                }
                if (++count >= 4) {
                    isSuccess = false;
                    break;
                }
            }
            if (isSuccess) {
                vi = new VipResponseParser().parseSwapResult(context, msg);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it, and the method then
            // returns null.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }
}
