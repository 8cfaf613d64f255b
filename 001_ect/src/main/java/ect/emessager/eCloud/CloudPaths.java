/*
 * Builds folder paths for cloud data, either on external storage or under the app's private files
 * folder. Both paths end in an eCloud folder placed under an account subfolder that is picked by
 * package name.
 */
package ect.emessager.eCloud;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CloudPaths {
  public static String getExternalCloudDir(Context context) {
    // The path ends with a separator, so callers can append a file name directly.
    return Environment.getExternalStorageDirectory() + File.separator + getAccountSubDir(context) + File.separator + "eCloud" + File.separator;
  }

  public static String getInternalCloudDir(Context context) {
    return Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/files/" + getAccountSubDir(context) + File.separator + "eCloud" + File.separator;
  }

  /**
   * Example: package ect.emessager.email gives eMessager/eMail. A package not listed gives just
   * eMessager.
   */
  public static String getAccountSubDir(Context context) {
    String str = "eMessager";
    String packageName = context.getPackageName();
    if (packageName.equals("ect.emessager.main")) {
      str += File.separator + "main";
    } else if (packageName.equals("ect.emessager.email")) {
      str += File.separator + "eMail";
    } else if (packageName.equals("ect.emessager.esms")) {
      str += File.separator + "ESMS";
    }
    return str;
  }
}
