/*
 * Media helpers: resolving a content URI to a file path through the DATA column, checking image
 * files by a bounds-only decode, and building lookup maps of resource ids and font paths for a
 * drawing settings view whose panels are switched on by flags. The path lookup chooses its query
 * style from the Android release string.
 */
package ect.emessager.email.util;

import android.app.Activity;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import ect.emessager.email.R;

import java.util.HashMap;

public class MediaUtils {

  /**
   * Returns "" when the query gives no cursor or no row.
   */
  public static String getRealPathFromUri(Activity activity, Uri contentUri) {
		String realPath = "";
		// Branches on the release text: "4.4.2" takes the CursorLoader path, "2.3.7" the plain
		// query, and anything else, such as "5.1" or "2.2", the managedQuery path.
		String SysVersion = Build.VERSION.RELEASE;
        if(SysVersion != null && SysVersion.length()>0 && SysVersion.charAt(0) == '4'){
        	String[] proj = {MediaStore.Images.Media.DATA};
        	// loadInBackground is called directly, so the query runs synchronously on the calling
        	// thread.
        	CursorLoader loader = new CursorLoader(activity, contentUri, proj, null, null, null);
        	Cursor cursor = loader.loadInBackground();
        	if(cursor != null){
        		// getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
        		// DATA column for this URI.
        		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            	cursor.moveToFirst();
            	// The count check guards the read when moveToFirst found no row; realPath then
            	// stays "".
            	if (cursor.getCount() > 0)
            	{
            		realPath = cursor.getString(column_index);
            	}
            	cursor.close();
        	}
        	return realPath;
        }
        else{
        	if (SysVersion != null && SysVersion.startsWith("2.3")) {
        		String[] proj = {MediaStore.Images.Media.DATA};
            	Cursor cursor = activity.getContentResolver().query(contentUri, proj,null,null,null);
            	if(cursor != null){
                	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
                	cursor.moveToFirst(); 
                	if (cursor.getCount() > 0)
                	{
                		realPath = cursor.getString(column_index);
                	}
                	cursor.close();
            	}
            	return realPath;
			}else {
				String[] proj = {MediaStore.Images.Media.DATA};
            	Cursor cursor = activity.managedQuery(contentUri, proj,null,null,null);
            	if(cursor != null){
            		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            		// The cursor is registered with the activity and released from its management
            		// after the single read.
            		activity.startManagingCursor(cursor); 
                	cursor.moveToFirst(); 
                	if (cursor.getCount() > 0)
                	{
                		realPath = cursor.getString(column_index);
                	}
                	activity.stopManagingCursor(cursor);
            	}
            	
            	return realPath;
			}
        }
  	}
  
  /**
   * A null path gives false without touching the file.
   */
  public  static boolean isImageFile(String path){
	  boolean result = false;
	  
	  if(path!=null){
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // Bounds-only decoding reads the header and fills the out fields without allocating
		    // pixels.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(path,options);
		    
		    // outMimeType is non-null only when the decoder recognised the file's format.
		    if(options.outMimeType!=null){
		    	result = true;
		    }
	  }
	  
	  return result;
  }

  /**
   * The returned options give outWidth, outHeight and outMimeType without loading the image;
   * callers can test outMimeType as isImageFile does.
   */
  public static BitmapFactory.Options getImageOptions(String path){
	  BitmapFactory.Options options = new BitmapFactory.Options();
	  
	  options.inJustDecodeBounds = true;
	  BitmapFactory.decodeFile(path,options);
	  
	  return options;
  }

/**
 * Keys are literal strings that a consumer looks ids up by. With only isPenHolderShow true the map
 * has 8 entries: the mspinner layout, six pen strings and the close-button description; with all
 * flags false it has just that last entry.
 */
public static HashMap<String, Integer> getResourceIdMap(
		boolean isPenHolderShow, boolean isEraseHolderShow,
		boolean isTextEditBoxShow, boolean isFillingHolderShow) {
	HashMap<String, Integer> resourceStrId = new HashMap<String, Integer>();
	if (isPenHolderShow) {
		resourceStrId.put("R.layout.mspinner", R.layout.mspinner);
	}
	if (isTextEditBoxShow) {
		resourceStrId.put("R.layout.mspinnertext", R.layout.mspinnertext);
		resourceStrId.put("R.layout.mspinnertext_tablet",
				R.layout.mspinnertext_tablet);
	}
	if (isPenHolderShow) {
		resourceStrId.put("R.string.pen_settings", R.string.pen_settings);
		resourceStrId.put("R.string.pen_settings_preset_empty",
				R.string.pen_settings_preset_empty);
		resourceStrId.put("R.string.pen_settings_preset_delete_title",
				R.string.pen_settings_preset_delete_title);
		resourceStrId.put("R.string.pen_settings_preset_delete_msg",
				R.string.pen_settings_preset_delete_msg);
		// The key text differs from the resource name here, so lookups must use the key as
		// written.
		resourceStrId.put("R.string.preset_exists",
				R.string.pen_settings_preset_exist);
		resourceStrId.put("R.string.preset_maximum_msg",
				R.string.pen_settings_preset_maximum_msg);

	}
	if (isEraseHolderShow) {
		resourceStrId.put("R.string.eraser_settings", R.string.eraser_settings);
		resourceStrId.put("R.string.clear_all", R.string.clear_all);
	}
	if (isTextEditBoxShow) {
		resourceStrId.put("R.string.text_settings", R.string.text_settings);
		resourceStrId.put("R.string.tab_font",
				R.string.text_settings_tab_font);
		resourceStrId.put("R.string.tab_paragraph",
				R.string.text_settings_tab_paragraph);
		resourceStrId.put("R.string.tab_paragraph_align",
				R.string.text_settings_tab_paragraph_align);
		resourceStrId.put("R.string.textbox_hint",
				R.string.textbox_hint);
		resourceStrId.put("fontname1", R.string.user_font_name1);
		resourceStrId.put("fontname2", R.string.user_font_name2);
	}
	if (isFillingHolderShow) {
		resourceStrId.put("R.string.filling_settings", R.string.filling_settings);
	}
	// Added whatever the flags are.
	resourceStrId.put("R.string.settingview_close_btn_desc",
			R.string.settingview_close_btn_desc);
	return resourceStrId;
}

/**
 * Only isTextEditBoxShow affects the result; otherwise an empty map is returned.
 */
public static HashMap<String, String> getFontPathMap(boolean isPenHolderShow,
		boolean isEraseHolderShow, boolean isTextEditBoxShow,
		boolean isFillingHolderShow) {
	HashMap<String, String> resourceStrId = new HashMap<String, String>();
	if (isTextEditBoxShow) {
		resourceStrId = new HashMap<String, String>();
		resourceStrId.put("fontpath1", "fonts/chococooky.ttf");
		resourceStrId.put("fontpath2", "fonts/rosemary.ttf");
	}

	return resourceStrId;
}
}
