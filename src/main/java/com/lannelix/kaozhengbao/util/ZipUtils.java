/*
 * Unpacks a zip archive into a directory by streaming its entries in order. FileUtils creates the
 * directories, and IOUtils copies and closes the streams.
 */
package com.lannelix.kaozhengbao.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Unpacks every entry of the zip file into destDir, keeping the entry paths and creating the
	 * directories they need.
	 */
	public static void extract(File zipFile, File destDir) throws IOException {
		FileUtils.mkdirIfNeed(destDir);
		// Canonical paths resolve ".." and links, so the test below compares real locations.
		String destPath = destDir.getCanonicalPath();
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(destDir, entry.getName());
				String targetPath = target.getCanonicalPath();
				// An entry that resolves outside destDir, such as "../x", throws IOException. The
				// separator suffix keeps a sibling like "dest2" from passing as inside "dest".
				if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					FileUtils.mkdirIfNeed(target);
				} else {
					// Parents are made here because an archive need not list directory entries
					// before their files.
					FileUtils.mkdirIfNeed(target.getParentFile());
					OutputStream out = new FileOutputStream(target);
					try {
						IOUtils.copy(zis, out);
					} finally {
						IOUtils.closeQuietly(out);
					}
				}
				zis.closeEntry();
			}
		} finally {
			IOUtils.closeQuietly(zis);
		}
	}
}
