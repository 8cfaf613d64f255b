/*
 * Provides the cloud store endpoint address and transforms a text value according to the chosen
 * encryption setting.
 */
package ect.emessager.eCloud;

import android.content.Context;

import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.ServerSetting;

public class YunStoreConfig {
  public String getYunStoreUrl(Context context) {
    String str = "http://cloud-store.example:8080/enterpriseInfo/enterprise/yun_yunstore.action";
    return ServerSetting.url(context, str);
  }

  /**
   * EADNO returns the text unchanged and AES128 returns the result of AesUtil.encrypt. AES256 and
   * YIYU, which reaches the default branch, both return an empty string.
   */
  public String processByEadType(EnumType.EADType eadType, String str) {
    switch(eadType) {
      case EADNO:
        break;
      case AES128:
        str = AesUtil.encrypt(str);
        break;
      case AES256:
        str = "";
        break;
      default:
        str = "";
        break;
    }
    return str;
  }
}
