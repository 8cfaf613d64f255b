package ect.emessager.main.user;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.main.user.model.DeviceInfo;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.SimInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common parts of the user-center requests: the software description and the
 * eid requests, and logs what is sent.
 */
public class ApiRequester
{
  /**
   * The running app as the server knows it: splatype, platVer, stype, version and channel.
   */
  public static JSONObject getSoftwareInfo(Context context)
  {
    try
    {
      return new JSONObject(new Gson().toJson(new DeviceInfo(context)));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return new JSONObject();
    }
  }

  /**
   * An eid request: the option, the software and the ids of this device and its SIM.
   */
  public static JSONObject buildRequest(Context context, String action, String option) throws JSONException
  {
    JSONObject request = new JSONObject();
    request.put("option", option);
    request.put("software", getSoftwareInfo(context));
    request.put("device", ect.emessager.serve.utils.DeviceInfo.getPadded20Id(context));
    request.put("sim", ect.emessager.serve.utils.DeviceInfo.getPadded17Id(context));
    request.put("operator", SimInfo.getOperatorPrefix(context));
    request.put("model", ect.emessager.serve.utils.DeviceInfo.getDeviceModel());
    return request;
  }

  /**
   * Tells the server that the eid named by callee has reached this device.
   */
  public static JSONObject buildNotifyRequest(Context context, String action, String callee, String eid) throws JSONException
  {
    JSONObject request = new JSONObject();
    request.put("option", callee);
    request.put("software", getSoftwareInfo(context));
    request.put("eid", eid);
    return request;
  }

  public static void logRequest(String action, String option, String json)
  {
    LogHelper.logInfo("vip", "request " + action + " option:" + option + " param:" + json);
  }
}
