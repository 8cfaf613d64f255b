package ect.emessager.email.util;

import java.io.File;

/**
 * File work of the updater's download folders.
 */
public class FileHelper {

	/**
	 * Total size in bytes of a file, or of all files below a folder; 0 when it does not exist.
	 */
	public static long getFileSize(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getFileSize(child);
				}
			}
			return size;
		}
		return file.length();
	}

	/**
	 * Deletes the folder with everything below it.
	 */
	public static boolean deleteDirectory(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
