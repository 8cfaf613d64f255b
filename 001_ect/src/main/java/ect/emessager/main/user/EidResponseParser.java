/*
 * Turns a JSON reply from the eid service into an EidResult. parseResponse reads an ActionResult
 * and handles only the createEid and queryEid options. On state success it pulls Credentials out
 * of respBind and sets state 1. On state fail it turns the failCause list into a localized message
 * through parseCauses and causeMessage. Any other option or state, blank input, or a caught
 * exception leaves state 0, an empty message and null credentials, and state and message are
 * always wrapped into a VipInfo.
 */
package ect.emessager.main.user;

import android.content.Context;

import ect.emessager.main.VipInfo;
import ect.emessager.main.user.model.ActionResult;
import ect.emessager.main.user.model.BindCause;
import ect.emessager.main.user.model.Credentials;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.JsonUtil;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class EidResponseParser
{
  public EidResult parseResponse(Context context, String jsonResponse)
  {
	 
    VipInfo vipInfo = null;
    Credentials credentials = null;
    String msg = "";
    String optionEid= "";
    int state = 0;
    try
    {
      // Null and empty input both skip parsing, so the returned option stays the empty string
      // rather than null.
      if ((jsonResponse != null) && (!jsonResponse.equals("")))
      {
        ActionResult result = (ActionResult)JsonUtil.parseObject(jsonResponse, ActionResult.class);
        if (result != null){
        	// The option is copied before it is checked, so an unrecognized or null option is
        	// still handed back in the EidResult.
        	optionEid = result.option;
        	msg = "";
        	if(optionEid!= null){
		        if (optionEid.equals("createEid")){
		
		        	if (result.state.equals("success"))
			        {
			            credentials = parseBind(result.option, result.respBind);
			            // State 1 is set only after parseBind returns, so a JSONException thrown
			            // there leaves state at 0.
			            state = 1;
			        }
			        else if (result.state.equals("fail"))
			        {	
			        	msg = causeMessage(context, parseCauses(result.failCause));
			        }
		        }
		        else if (optionEid.equals("queryEid"))
		        {
		            if (result.state.equals("success"))
		            {
		              credentials = parseBind(result.option, result.respBind);
		              state = 1;
		            }
		            else if (result.state.equals("fail"))
		            {
		              
		              msg =causeMessage(context, parseCauses(result.failCause));
		            }
		        }
        	}
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Built after the try, so callers get a result object even when parsing threw an exception.
    vipInfo = new VipInfo(state, msg);
    return new EidResult(this,vipInfo, credentials, optionEid);
  }
  
  // message for the first cause with a known type
  private String causeMessage(Context context,LinkedList<BindCause> list){
	  Iterator localIterator = list.iterator();
	  String message="";
	  // Unknown cause types reach continue and are skipped; the first recognized type sets the
	  // message and the break stops the scan. Example: causes "other", "yetBindSim",
	  // "bindSimSuccess" yield the yet_bind_sim text.
	  while (localIterator.hasNext())
      {
        BindCause bindCause = (BindCause)localIterator.next();
        if (bindCause.getCauseType().equals("bindUidSuccess"))
        {
          message =  context.getString( ResStrings.bind_uid_success );
        }
        else if (bindCause.getCauseType().equals("noVerifyEmail"))
        {
          // The noVerifyEmail text is followed directly by the cause's first detail value, with no
          // separator added.
          message=new StringBuilder(context.getString(ResStrings.no_verify_email)).append(bindCause.getCause1()).toString();
        }
        else if (bindCause.getCauseType().equals("yetBindTel"))
		{
		
			  message =  context.getString(ResStrings.yet_bind_tel);
			
		}
        else if (bindCause.getCauseType().equals("yetBindEamil"))
		{
			
			 message = context.getString(ResStrings.yet_bind_email);
			
		}
		else if (bindCause.getCauseType().equals("bindDeviceSuccess"))
		{
			
			 message = context.getString( ResStrings.bind_device_success);
			
		}
     else if (bindCause.getCauseType().equals("yetBindDevice"))
		{
			
	
			 message = context.getString(ResStrings.yet_bind_device);
		
			
		}
     else if (bindCause.getCauseType().equals("outBindDevice") )
		{
			
			 message = context.getString(ResStrings.out_bind_device );
			
		}
     else if (bindCause.getCauseType().equals("bindSimSuccess"))
		{
			 message = context.getString( ResStrings.bind_sim_success );
			
		}
     else if (bindCause.getCauseType().equals("yetBindSim"))
		{
			
			message = context.getString( ResStrings.yet_bind_sim );
			
		}
     else if (bindCause.getCauseType().equals("outBindSim"))
		{
			// outBindSim and an empty type are recognized but give an empty message, and they
			// still stop the scan, so later causes are ignored.
			message =  "";
			
		}
     else if (bindCause.getCauseType().equals(""))
		{
			message =  "";
			
		}
		else
		{
			// Because unmatched types continue here, the break below runs only after a match; with
			// no match the message stays empty.
			continue;
		}
        break;
      }
	  
	  
  return message;
  
  }

  /**
   * respBind is a JSON object whose bindUid member is itself a JSON string decoded into
   * Credentials; a missing bindUid makes getString throw, which parseResponse catches. Blank
   * respBind returns null.
   */
  private Credentials parseBind(String option, String respBind) throws JSONException
  {
 
    Credentials credentials = null;
    if (EidStore.isNotBlank(respBind))
    {
      JSONObject result = new JSONObject(respBind);
      credentials = (Credentials)JsonUtil.parseObject(result.getString("bindUid"), Credentials.class);
    }
    return credentials;
  }
  
  public LinkedList<BindCause> parseCauses(String failCause)
  {
    LinkedList<BindCause> causes = null;
    if ((failCause != null) && (!failCause.equals("")))
    {
    	// CauseListType supplies the LinkedList<BindCause> type to the list parser; null or empty
    	// input returns null, not an empty list.
    	causes = (LinkedList<BindCause>)JsonUtil.parseList(failCause, new CauseListType(this).getType());
    }
    return causes;
  }
  
}
