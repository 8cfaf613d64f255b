package ect.emessager.serve.utils;

import java.io.File;

/**
 * 文件夹大小与删除
 */
public class FileUtils {

	/**
	 * Total size in bytes of the files under the folder; 0 for a missing folder.
	 */
	public static long getFolderSize(File folder) {
		long size = 0;
		File[] files = folder.listFiles();
		if (files == null) {
			return folder.isFile() ? folder.length() : 0;
		}
		for (File file : files) {
			size += file.isDirectory() ? getFolderSize(file) : file.length();
		}
		return size;
	}

	/**
	 * Deletes the folder with everything under it.
	 */
	public static void deleteFolder(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}
}
