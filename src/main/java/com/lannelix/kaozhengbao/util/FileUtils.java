package com.lannelix.kaozhengbao.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Creates the directory and its parents when it does not exist yet.
	 */
	public static void mkdirIfNeed(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Creates the parent directories and then the empty file, when it does not exist yet.
	 */
	public static void createNewFile(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null) {
			mkdirIfNeed(parent);
		}
		if (!file.exists()) {
			file.createNewFile();
		}
	}

	/**
	 * Deletes a file, or a directory with everything in it. A missing file is left alone.
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * The length of an existing file, 0 when there is none.
	 */
	public static long getFileLength(File file) {
		return file != null && file.exists() ? file.length() : 0;
	}

	/**
	 * Copies the directory's content into destDir (merged with what is there, same names
	 * overwritten), with subdirectories. Only entries the filter accepts are copied; a null filter
	 * takes all.
	 */
	public static void copyDirectory(File srcDir, File destDir, FileFilter filter,
			boolean preserveFileDate) throws IOException {
		if (!srcDir.isDirectory()) {
			throw new IOException("Source is not a directory: " + srcDir);
		}
		mkdirIfNeed(destDir);
		if (!destDir.isDirectory()) {
			throw new IOException("Cannot create directory: " + destDir);
		}
		File[] children = filter == null ? srcDir.listFiles() : srcDir.listFiles(filter);
		if (children == null) {
			throw new IOException("Cannot list directory: " + srcDir);
		}
		for (File child : children) {
			File dest = new File(destDir, child.getName());
			if (child.isDirectory()) {
				copyDirectory(child, dest, filter, preserveFileDate);
			} else {
				copyFile(child, dest);
			}
			if (preserveFileDate) {
				dest.setLastModified(child.lastModified());
			}
		}
	}

	public static void copyFile(File src, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			IOUtils.copy(in, out);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}
}
