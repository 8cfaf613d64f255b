/*
 * Fetches the eid and password from the remote service and stores them. syncEid calls
 * queryEidInfo, which posts an encrypted request, unwraps and decrypts the reply and hands it to
 * EidResponseParser. On a successful createEid or queryEid reply, syncEid may first confirm
 * receipt through checkNotifyResult before saving through EidStore. Both network paths give up
 * without a connection or on a cmwap connection, post up to three times, and read the server
 * address from EidStore on every attempt.
 */
package ect.emessager.main.user;

import android.content.Context;

import ect.emessager.main.user.model.ActionResult;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.JsonUtil;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.SimInfo;

import java.util.HashMap;

public class EidSynchronizer
{
  public boolean syncEid(Context context)
  {
    boolean bool = false;
    try
    {
      // Without a usable connection bool stays false and the method returns false without any
      // request.
      if ((NetworkState.isConnected(context)) && (!NetworkState.isCmwap(context)))
      {
        EidResult localEidResult1 = queryEidInfo(context);
        if (localEidResult1 == null) {
          return bool;
        }
        // A reply whose VipInfo is null falls through with bool still false.
        if (localEidResult1.result != null)
        {
          int i = localEidResult1.result.vipType;
          String str1 = localEidResult1.result.vipName;
          LogHelper.logInfo("vip", "1 state:" + i + "msg:" + str1);
          // bool is set early so only the explicit failure branches below need to clear it.
          bool = true;
          if (i == 1)
          {
            String str2 = localEidResult1.option;
            String str3 = localEidResult1.info.eid;
            String str4 = localEidResult1.info.pwd;
            LogHelper.logInfo("vip", "1.option:" + str2 + " eid from server:" + str3 + " pwd from server:***");
            // For createEid the credentials are saved only after the server acknowledges the
            // notify, and the query flag is set so later queryEid replies skip the notify.
            if (str2.equals("createEid"))
            {
              boolean bool2 = checkNotifyResult(context, "getEidPwdNotify", str3);
              if (bool2)
              {
                EidStore.setQueryFlag(context, true);
                EidStore.saveEidPwd(context, str3, str4);
                LogHelper.logInfo("vip", "2.eid from server:" + str3 + " pwd from server:***");
              }else{
                  LogHelper.logInfo("vip", "create get eid reqResultNotify fail");
                  bool = false;
              }
              
            }
            else if (str2.equals("queryEid"))
            {
              LogHelper.logInfo("vip", "3.option:" + str2 + " eid from server:" + str3 + " pwd from server:***");
              boolean bool1 = EidStore.isValidPwd(str3);
              // The notify step applies only when both values pass isValidPwd and the query flag
              // is still false; with the flag set the values are saved at once.
              if ((bool1) && (EidStore.isValidPwd(str4)))
              {
                if (!EidStore.getQueryFlag(context))
                {
                  boolean bool3 = checkNotifyResult(context, "getEidPwdNotify", str3);
                  if (bool3)
                  {
                    EidStore.saveEidPwd(context, str3, str4);
                  }else{
                	  LogHelper.logInfo("vip", "query get eid reqResultNotify fail");
                      bool = false;
                  }
                 
                }
                else
                {
                  EidStore.saveEidPwd(context, str3, str4);
                }
              }
              else
              {
                // If either value fails isValidPwd, saveEidPwd still runs but stores only a value
                // that passes, and the sync still counts as successful.
                EidStore.saveEidPwd(context, str3, str4);
              }
            }else{
            	return false;
            }
          }
          else if (i == 0)
          {
            LogHelper.logInfo("vip", "state:" + i + "msg:" + str1);
            return false;
          }
          else
          {
            return false;
          }
        }
      }
      
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    return bool;
  }

  /**
   * Synchronized on this instance only; syncEid and getEid each create a new EidSynchronizer, so
   * calls made through them do not wait on each other.
   */
  public synchronized EidResult queryEidInfo(Context context)
  {
    HashMap localHashMap;
    SimInfo.initSim(context);
    if ((!NetworkState.isConnected(context)) || (NetworkState.isCmwap(context)))
    {
    	return null;
    }
    try
    {
     localHashMap = new HashMap();
      String str1 = ApiRequester.buildRequest(context, "reqEid", "getEid").toString();
      // Both the action name and the request body are AES-encrypted into the action and param form
      // fields.
      String str2 = AesUtil.encrypt("reqEid");
      String str3 = AesUtil.encrypt(str1);
      localHashMap.put("action", str2);
      localHashMap.put("param", str3);
      ApiRequester.logRequest("reqEid", "getEid", str1);
      String str4 = null;
      int j = 1;
      boolean vip_info_isSuccess = true;
      // up to three attempts; the payload sits between '$' and '%'
      while(true){
    	  byte[] arrayOfByte = HttpClientUtil.post(EidStore.getServerAddress(context), localHashMap, "UTF-8");
    	  // A null body, a missing '$' or '%', or a payload equal to fail counts as a failed
    	  // attempt; the comparison happens before decryption. Example: body "x$ABC%y" yields ABC,
    	  // which is then decrypted.
    	  if ((arrayOfByte == null) || (!(str4 = new String(arrayOfByte, "UTF-8")).contains("$")) || (!str4.contains("%")) || ((str4 = str4.substring(1 + str4.toString().indexOf("$"), str4.toString().indexOf("%"))).equals("fail"))){
    		  // j starts at 1, so failures at j=2 and j=3 retry, and the third failure makes j 4
    		  // and ends the loop with vip_info_isSuccess false.
    		  if(++j<4)
    			  continue;
    		  vip_info_isSuccess = false;
    	  }else{
    		 
    		  str4 = AesUtil.decrypt(str4);
    	
    		  LogHelper.logInfo("vip", "getEid Return:" + str4);
    	  }
    	  break;
      }
      
      // A failed exchange or any caught exception returns null, which syncEid treats as failure.
      if(vip_info_isSuccess){
    	  return new EidResponseParser().parseResponse(context, str4);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;

  }
  
  /**
   * Returns true as soon as one reply decrypts to an ActionResult with state success; after three
   * posts without that, or on any exception, it returns false.
   */
  private boolean checkNotifyResult(Context context, String callee, String eid)
  {
	  boolean result = true;
    try
    {
      HashMap localHashMap = new HashMap();
      String str1 = ApiRequester.buildNotifyRequest(context, "reqResultNotify " , callee, eid).toString();
      String str2 = AesUtil.encrypt("reqResultNotify ");
      String str3 = AesUtil.encrypt(str1);
      localHashMap.put("action", str2);
      localHashMap.put("param", str3);
    	int j = 1;
      do{
      byte[] arrayOfByte = HttpClientUtil.post(EidStore.getServerAddress(context), localHashMap, "UTF-8");
     
      if (arrayOfByte != null){
	       String response = new String(arrayOfByte, "UTF-8");
	       // Unlike queryEidInfo, the fail check here compares the whole body, not the text
	       // between '$' and '%'.
	       if ((!response.equals("fail")) && (response.contains("$")) && (response.contains("%"))){
		       String str4 = AesUtil.decrypt(response.substring(1 + response.toString().indexOf("$"), response.toString().indexOf("%")));
		       LogHelper.logInfo("eid", "reqResultNotify Return:" + str4);
		       ActionResult localActionResult = (ActionResult)JsonUtil.parseObject(str4, ActionResult.class);
		       if (localActionResult.state.equals("success"))
		    	   return true;
	       }
      }
      } while(++j<4);
      
      result = false;
      
    }
    catch (Exception localException)
    {
    	result = false;
    	localException.printStackTrace();
    }
    return result;
  }
}
