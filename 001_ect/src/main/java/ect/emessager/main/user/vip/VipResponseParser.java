/*
 * Interprets server replies to membership actions. Each public parse method reads the reply into
 * an ActionResult and branches on its state. On success with a matching option, it stores the
 * payload through applyVipResult, which splits out the user identity and the privilege list and
 * passes both to VipDao. On failure it turns the cause list into one localized message. Blank
 * replies and unknown states give empty results rather than errors, while malformed payload JSON
 * throws JSONException to the caller.
 */
package ect.emessager.main.user.vip;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import ect.emessager.main.user.EidResponseParser;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.model.ActionResult;
import ect.emessager.main.user.db.VipDao;
import ect.emessager.main.user.model.BindCause;
import ect.emessager.main.user.model.VipInfo;
import ect.emessager.main.user.model.VipSwapInfo;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.JsonUtil;
import ect.emessager.serve.utils.LogHelper;

public class VipResponseParser {
    /**
     * The returned map is empty for a blank reply or for a state other than success or fail.
     * Success sets only "state"; fail also sets "failCause". On success, only the eight listed
     * options trigger a database write, and the save status is discarded.
     */
    public HashMap<String, String> parseCheckResult(Context context, String response) throws JSONException {
        HashMap<String, String> retMap = new HashMap<String, String>();

        if (EidStore.isNotBlank(response)) {
            ActionResult serverResponse = JsonUtil.parseObject(response, ActionResult.class);

            if (serverResponse.getState().equals("success")) {
                if (serverResponse.getOption().equals("byMoney")
                        || serverResponse.getOption().equals("byCode")
                        || serverResponse.getOption().equals("closeProduct")
                        || serverResponse.getOption().equals("getAdd")
                        || serverResponse.getOption().equals("getAll")
                        || serverResponse.getOption().equals("getPresent")
                        || serverResponse.getOption().equals("getInvitePresent")
                        || serverResponse.getOption().equals("reportInvitePresent")) {
                    applyVipResult(context, serverResponse.getRespInfo());
                }
                retMap.put("state", "success");
            } else if (serverResponse.getState().equals("fail")) {
                // Here the causes are parsed by JsonUtil.parseUserList, whereas the other two
                // public methods use EidResponseParser.parseCauses.
                LinkedList<BindCause> copyFrom = JsonUtil.parseUserList(serverResponse.getFailCause());
                String causeMessage = getCauseMessage(context, copyFrom);

                retMap.put("state", "fail");
                retMap.put("failCause", causeMessage);
            }
        }

        return retMap;
    }

    /**
     * Walks the causes in order and stops at the first recognized type, so list order decides
     * which message wins. Unrecognized types are skipped; if none match, or the list is empty, the
     * result is the empty string.
     */
    private String getCauseMessage(Context context, LinkedList<BindCause> causeList) {
        String causeMsg = "";

        for (BindCause bindCause : causeList) {
            if (bindCause.getCauseType().equals("passIsError")) {
                causeMsg = context.getString(ResStrings.causePassIsError);
                break;
            } else if (bindCause.getCauseType().equals("eidIsError")) {
                causeMsg = context.getString(ResStrings.causeEidIsError);
                break;
            } else if (bindCause.getCauseType().equals("eidNotFind")) {
                causeMsg = context.getString(ResStrings.causeEidNotFind);
                break;
            } else if (bindCause.getCauseType().equals("activeCodeNotFind")) {
                causeMsg = context.getString(ResStrings.causeActiveCodeNotFind);
                break;
            } else if (bindCause.getCauseType().equals("activeCodeUsed")) {
                causeMsg = context.getString(ResStrings.causeActiveCodeUsed);
                break;
            } else if (bindCause.getCauseType().equals("activeCodeOld")) {
                causeMsg = context.getString(ResStrings.causeActiveCodeOld);
                break;
            } else if (bindCause.getCauseType().equals("productDateIdNotFind")) {
                causeMsg = context.getString(ResStrings.causeProductDateIdNotFind);
                break;
            } else if (bindCause.getCauseType().equals("VIPbillingruleNotFind")) {
                causeMsg = context.getString(ResStrings.causeVipBillingRuleNotFind);
                break;
            } else if (bindCause.getCauseType().equals("consVipFail")) {
                causeMsg = context.getString(ResStrings.causeConsVipFail);
                break;
            } else if (bindCause.getCauseType().equals("activeCodeTypeError")) {
                causeMsg = context.getString(ResStrings.causeActiveCodeTypeError);
                break;
            } else if (bindCause.getCauseType().equals("getVipInfoError")) {
                causeMsg = context.getString(ResStrings.causeGetVipInfoError);
                break;
            } else if (bindCause.getCauseType().equals("getVipTypeError")) {
                causeMsg = context.getString(ResStrings.causeGetVipTypeError);
                break;
            } else if (bindCause.getCauseType().equals("viptypeconverNotFind")) {
                causeMsg = context.getString(ResStrings.causeVipTypeConverNotFind);
                break;
            }
        }
        return causeMsg;
    }

    /**
     * The returned object pairs a number with a text. On success with getAdd or getAll, the number
     * is applyVipResult's save status, 1 or 0, not a type code. On failure the text holds the
     * cause message and the number stays 0.
     */
    public ect.emessager.main.VipInfo parseOpenResult(Context context, String response) throws JSONException {
        int vipType = 0;
        String vipTypeName = "";

        if (EidStore.isNotBlank(response)) {
            ActionResult serverResponse = JsonUtil.parseObject(response, ActionResult.class);
            if (serverResponse.getState().equals("success")) {
                if (serverResponse.getOption().equals("getAdd")
                        || serverResponse.getOption().equals("getAll")) {
                    vipType = applyVipResult(context, serverResponse.getRespInfo());
                }
            } else if (serverResponse.getState().equals("fail")) {
                LinkedList<BindCause> copyFrom = new EidResponseParser().parseCauses(serverResponse.getFailCause());
                vipTypeName = getCauseMessage(context, copyFrom);
            }
        }

        return new ect.emessager.main.VipInfo(vipType, vipTypeName);
    }


    /**
     * Only the queryVipTypeSwap option counts: then the text is the conversion message and the
     * number is 1. On failure the number is 0 and the text holds the cause message; any other case
     * yields 0 and empty text.
     */
    public ect.emessager.main.VipInfo parseSwapResult(Context context, String response) throws JSONException {
        int vipType = 0;
        String msgText = "";

        if (EidStore.isNotBlank(response)) {
            ActionResult serverResponse = JsonUtil.parseObject(response, ActionResult.class);
            if (serverResponse.getState().equals("success")) {
                if (serverResponse.getOption().equals("queryVipTypeSwap")) {
                    VipSwapInfo vipSwapInfo = parseSwapInfo(context, serverResponse.getRespInfo());
                    msgText = buildSwapMessage(context, vipSwapInfo);
                    vipType = 1;
                }
            } else if (serverResponse.getState().equals("fail")) {
                LinkedList<BindCause> copyFrom = new EidResponseParser().parseCauses(serverResponse.getFailCause());
                msgText = getCauseMessage(context, copyFrom);
            }
        }

        return new ect.emessager.main.VipInfo(vipType, msgText);
    }

    /**
     * Returns the empty string when no swap info was parsed. Otherwise VipHelper.getVipLabel turns
     * each type code into its label, and the labels are joined with the day counts and the rate
     * into one fixed-text message. Example: oldType 2201 and newType 2301 give the vipTypeVip and
     * vipTypeSvip labels.
     */
    private String buildSwapMessage(Context context, VipSwapInfo vipSwapInfo) {
        String message = "";
        if (vipSwapInfo != null) {
            String oldVipType = VipHelper.getVipLabel(context, vipSwapInfo.oldType);
            String newVipType = VipHelper.getVipLabel(context, vipSwapInfo.newType);
            message = "尊敬的用户，你当前的" + oldVipType + "剩余的" + vipSwapInfo.oldDate + "天服务期，将转换至你要开通的" + newVipType + vipSwapInfo.newDate + "天服务期，转化比约" + vipSwapInfo.swapRate;
        }
        return message;
    }

    /**
     * The payload must contain a vipTypeSwap key, or getString throws JSONException. Its value is
     * itself a JSON string, which is parsed into VipSwapInfo.
     */
    private VipSwapInfo parseSwapInfo(Context context, String response) throws JSONException {
        VipSwapInfo vipSwapInfo = null;

        if (EidStore.isNotBlank(response)) {
            JSONObject obj = new JSONObject(response);
            String vipTypeSwapStr = obj.getString("vipTypeSwap");
            if (EidStore.isNotBlank(vipTypeSwapStr)) {
                vipSwapInfo = JsonUtil.parseObject(vipTypeSwapStr, VipSwapInfo.class);
            }
        }

        return vipSwapInfo;
    }

    /**
     * The payload must contain both userIdentity and productsAbout, or JSONException propagates. A
     * null or empty payload returns 0 without touching the database.
     */
    private int applyVipResult(Context context, String response) throws JSONException {
        int status = 0;

        if (response != null && !response.equals("")) {
            JSONObject obj = new JSONObject(response);

            VipInfo vipInfo = parseUserIdentity(context, obj.getString("userIdentity"));
            LinkedList<VipFunction> vipFunctionList = parseProductList(context, obj.getString("productsAbout"));

            status = saveVip(context, vipInfo, vipFunctionList);
        }

        return status;
    }

    /**
     * The first-get flag chooses between insert and update through VipDao; a DAO result of -1 maps
     * to 0, and any other result maps to 1.
     */
    private int saveVip(Context context, VipInfo vipInfo, LinkedList<VipFunction> vipFunctionList) {
        long status = -1;
        if (VipHelper.isFirstGetVip(context)) {
            status = new VipDao().saveUserVip(context, EidStore.getEid(context), vipInfo, vipFunctionList);//保存到数据库中
        } else {
            status = new VipDao().updateUserVip(context, EidStore.getEid(context), vipInfo, vipFunctionList);//更新保存到数据库中
        }
        return status != -1 ? 1 : 0;
    }

    /**
     * Returns null for a blank string; the log line records the raw identity JSON.
     */
    private VipInfo parseUserIdentity(Context context, String userIdentityStr) {
        VipInfo vipinfo = null;
        if (EidStore.isNotBlank(userIdentityStr)) {
            LogHelper.logInfo("vip", "parse UserIdentity ...:" + userIdentityStr);
            vipinfo = JsonUtil.parseObject(userIdentityStr, VipInfo.class);
        }
        return vipinfo;
    }

    /**
     * The type token keeps the list's element type, so Gson builds VipFunction objects rather than
     * generic maps. A blank string returns null.
     */
    private LinkedList<VipFunction> parseProductList(Context context, String productsAboutStr) {
        LinkedList<VipFunction> VipFunctionList = null;

        if (EidStore.isNotBlank(productsAboutStr)) {
            LogHelper.logInfo("vip", "解析享受的用户特权服务信息:" + productsAboutStr);
            Type type = new VipFunctionTypeToken(this).getType();
            Gson gson = new Gson();
            VipFunctionList = gson.fromJson(productsAboutStr, type);

            LogHelper.logInfo("vip", "isFirstGetVip：" + VipHelper.isFirstGetVip(context));
        }

        return VipFunctionList;
    }
}
