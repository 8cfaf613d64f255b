/*
 * Saves bitmaps as JPEG files in one fixed folder on external storage. getInstance creates the
 * single shared instance and, on its first call, the folder; saveBitmap then writes into that
 * folder and returns the file path, or an empty string on failure.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileSaver {
    private static ImageFileSaver instance = null;

    public static final String imageDirName = "eMessager" + File.separator + "semail_p_save";

    /**
     * Computed once at class load and ends with a separator, so file names append directly.
     */
    public static final String imageDirPath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + imageDirName + File.separator;

    private static Context appContext;

    private ImageFileSaver() {
    }

    public static ImageFileSaver getInstance(Context context) {
        // Overwritten on every call, so it holds the most recent caller's context.
        ImageFileSaver.appContext = context;
        if (instance == null) {
            instance = new ImageFileSaver();
            try {
                File dir = new File(imageDirPath);
                // A failed mkdirs is ignored here; a missing folder shows up later as a failed
                // save.
                if (!dir.exists())
                    dir.mkdirs();
            } catch (Exception e) {
            }
        }
        return instance;
    }

    public String saveBitmap(Bitmap bitmap, String name) {
        FileOutputStream fos = null;
        String path = "";
        try {
            // An existing file with the same name is overwritten; e.g. name "a" writes
            // imageDirPath + "a.jpg".
            path = imageDirPath + name + ".jpg";
            File f = new File(path);
            if (!f.exists()) {
                f.createNewFile();
            }

            if (f != null) {
                fos = new FileOutputStream(f);
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                path = "";
            }
        } catch (Exception e) {
            LogHelper.logException("SEMAIL", "saved image fail", e);
            // The empty string tells callers the save failed.
            path = "";
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

}
