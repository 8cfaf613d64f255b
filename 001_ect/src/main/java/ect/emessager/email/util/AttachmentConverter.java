/*
 * Keeps one shared converter that writes images from compose-screen ImageSpans into an attachment
 * folder on external storage as JPEG files with random UUID names. getInstance must be called
 * first. Each call replaces the static context and activity, but only the first call creates the
 * instance and the folder, and it logs rather than throws if that fails. saveImageSpan then writes
 * one new file per call and returns its path.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.style.ImageSpan;

import ect.emessager.email.activity.ComposeEMail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class AttachmentConverter {
	public static AttachmentConverter instance = null;
	private static Context context = null;
	private static ComposeEMail activity = null;
	private static final String attachDirName = "eMessager"
			+ File.separator + "s_email";
	public static final String ATTACH_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ attachDirName
			+ File.separator + "email_atta";

	private AttachmentConverter() {

	}

	/**
	 * Returns the AttachmentConverter singleton.
	 * 
	 * @return The one and only attachment converter.
	 */
	public static AttachmentConverter getInstance(Context context1,
			ComposeEMail activity1) {
		// Overwritten on every call, so the most recent caller's context and activity are the ones
		// kept.
		activity = activity1;
		context = context1;

		if (instance == null) {
			instance = new AttachmentConverter();

			File attachFolder = null;
			try {
				attachFolder = new File(ATTACH_DIR);
				if (!attachFolder.exists()) {
					attachFolder.mkdirs();
				}
			} catch (Exception ex) {
				LogHelper.logException("ConvertHtmlAttachments",
						"create file unsuccessfully", ex);
			}
		}
		return instance;
	}

	/**
	 * Compresses the span's drawable at JPEG quality 100 into a new UUID-named file. On success it
	 * returns that file's path, and on any exception it returns an empty path. The drawable must
	 * be a BitmapDrawable, otherwise the cast throws and is handled by the catch.
	 */
	public String saveImageSpan(ImageSpan imageSpan) {

		FileOutputStream fout = null;
		String savePicPath = ATTACH_DIR + File.separator + generateUuid()
				+ ".jpg";
		try {
			File thumbPicCopy = new File(ATTACH_DIR + File.separator
					+ generateUuid() + ".jpg");
			if (!thumbPicCopy.exists()) {
				thumbPicCopy.createNewFile();
			}
			fout = new FileOutputStream(thumbPicCopy);

			// 保存为jpg格式
			((BitmapDrawable) imageSpan.getDrawable()).getBitmap().compress(
					Bitmap.CompressFormat.JPEG, 100, fout);
			savePicPath = thumbPicCopy.getPath();
		} catch (Exception ex) {
			LogHelper.logException("ConvertHtmlAttachments",
					"ImageSpanToBitmap failed", ex);
			savePicPath = "";
		} finally {
			// fout is still null if creating the file failed, so there is nothing to flush or
			// close.
			if (fout != null) {
				try {
					fout.flush();
					fout.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return savePicPath;
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}
}
