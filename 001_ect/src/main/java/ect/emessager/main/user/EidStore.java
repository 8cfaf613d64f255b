/*
 * Keeps the user's eid and password, plus a server address and a query flag, in the preferences
 * from Prefs2, with eid and password passed through AesUtil encryption. Static fields cache eid
 * and password in memory once saved, and reads check that cache before the stored values. getEid
 * falls back to a network sync through EidSynchronizer when nothing usable is stored. saveEidPwd
 * is the only path that fills the cache.
 */
package ect.emessager.main.user;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.serve.Prefs2;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.LogHelper;

public class EidStore
{
  /**
   * Process-wide cache shared by all callers; set only by saveEidPwd and never cleared here.
   */
  private static String cachedEid = null;
  private static String cachedPwd = null;
  private static String reserved1 = null;
  private static String reserved2 = null;
  private static String reserved3 = null;
  private static String reserved4 = null;
  private static String reserved5 = null;
  private static String reserved6 = null;
  private static String reserved7 = null;
  private static String reserved8 = null;
  private static String reserved9 = null;
  private static String reserved10 = null;
  private static String reserved11 = null;
  private static String reserved12 = null;

  private static String getCachedEid()
  {
    return cachedEid;
  }

  private static void setCachedEid(String cachedEid)
  {
    EidStore.cachedEid = cachedEid;
  }

  private static String getCachedPwd()
  {
    return cachedPwd;
  }

  private static void setCachedPwd(String cachedPwd)
  {
    EidStore.cachedPwd = cachedPwd;
  }
  
  /**
   * Each getEid call may itself sync, so with nothing stored and every sync failing, three sync
   * attempts run: one per getEid call and one more here.
   */
  public boolean ensureEid(Context context) {
	  boolean isSuccess = false;
	  if(getEid(context) != null){
		  if(getEid(context).equals("")){
			  isSuccess = (new EidSynchronizer()).syncEid(context);
		  }else{
			  isSuccess = true;
		  }
	  }else{
		  isSuccess = (new EidSynchronizer()).syncEid(context);
	  }
	  return isSuccess;
  }

  public static String getEid(Context context)
  {
    String eid = readEid(context);
    LogHelper.logInfo("vip", "getEid: " + eid);
    // A blank value, including null or whitespace, triggers a sync; if the sync fails the empty
    // string is returned instead of null.
    if (!isNotBlank(eid))
    {
        EidSynchronizer sync = new EidSynchronizer();
        boolean vip_isSuccess = sync.syncEid(context);
        if(vip_isSuccess){
        	eid = readEid(context);
        }else{
            eid = "";
        }
    }
    return eid;
  }

  public static String getPwd(Context context)
  {
    return readPwd(context);
  }

  public static String readEid(Context context)
  {
    return readEidAndPwd(context)[0];
  }

  private static String readPwd(Context context)
  {
    return readEidAndPwd(context)[1];
  }
  /**
   * A cached eid wins over stored values; a cached password is used only alongside a cached eid,
   * otherwise both come from preferences. Reads never fill the cache.
   */
  private static String[] readEidAndPwd(Context context){
    String[] result = new String[2];
	String eid = getCachedEid();
	String pwd = getCachedPwd();
    if (isNotBlank(eid))
    {
    	result[0] = eid;
    	if(isNotBlank(pwd)){
    		result[1] = pwd;
    	}else{
    		result[1] = getEncrypted(context, "DKEP_1501");
    	}
    }
    else
    {
    	result[0] = getEncrypted(context, "DKED_1500");
    	result[1] = getEncrypted(context, "DKEP_1501");
    }
    LogHelper.logInfo("vip", "getNativeUserAuth eid: "+result[0] +" pwd:***");
    return result;
  }
  
  public static void saveEidPwd(Context context,String eid, String pwd)
  {
    
    LogHelper.logInfo("vip", "eid save:"+ eid +" pwd save:***");
    // isValidPwd is applied to the eid too, so each value needs at least six characters; saving
    // "abc12" as eid leaves the stored eid unchanged while a valid password is still saved.
    if (isValidPwd(eid))
    {
      setCachedEid(eid);
      putEncrypted(context, "DKED_1500", eid);
    }
    if (isValidPwd(pwd))
    {
      setCachedPwd(pwd);
      putEncrypted(context, "DKEP_1501", pwd);
    }
  }
  
  private static void putEncrypted(Context context,String key, String value)
  {
    SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
    editor.putString(key, AesUtil.encrypt(value));
    editor.commit();
  }

  private static String getEncrypted(Context context,String key)
  {
    String value = Prefs2.getPrefs(context).getString(key, "");
    // A missing or empty entry returns the empty string without decrypting; anything else is
    // returned as AesUtil.decrypt gives it.
    if ((value != null) && (!value.equals("")))
    {
      value = AesUtil.decrypt(value);
    }
    else
    {
      value = "";
    }
    return value;
  }

  public static void saveServerAddress(Context context,String address)
  {
    SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
    editor.putString("KUCS_1534", address);
    editor.commit();
  }

  public static String getServerAddress(Context context){
	  String address = "";
	  // When no address is stored, the default is built by encrypting a fixed URL, so the decrypt
	  // below handles stored and default values alike.
	  String addEncrypted = Prefs2.getPrefs(context).getString("KUCS_1534", AesUtil.encrypt("http://eid.example:8080/eidInter/eid/eid_eidInter.action").trim());
	  address = AesUtil.decrypt(addEncrypted);
	  return address;
  }
  
  public static void setQueryFlag(Context context,boolean flag)
  {
    SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
    editor.putBoolean("KINGEP_1529", flag);
    editor.commit();
  }

  public static boolean getQueryFlag(Context context)
  {
    // Defaults to false until setQueryFlag stores a value.
    return Prefs2.getPrefs(context).getBoolean("KINGEP_1529", false);
  }
  
  public static boolean isNotBlank(String x)
  {
    // Whitespace-only strings count as blank because of trim.
    return (x != null) && (!x.trim().equals(""));
  }
  
  public static boolean isValidPwd(String x)
  {
    // Length is measured before trimming, so padding counts toward the six-character minimum.
    return (x != null) && (!x.trim().equals("")) && (x.length() >= 6);
  }

}
