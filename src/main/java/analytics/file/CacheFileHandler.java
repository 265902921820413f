/*
 * Reads a file's bytes, passes them through owner.i.a and then back to the owner, and reports
 * whether that file counts as handled.
 */
package analytics.file;

import java.io.File;
import java.io.FileInputStream;

class CacheFileHandler implements com.umeng.analytics.h.b {
	final y owner;

	CacheFileHandler(y cacheManager) {
		owner = cacheManager;
	}

	@Override
	public void a(File file) {
	}

	@Override
	public boolean b(File file) {
		boolean isSuccess = true;
		FileInputStream inputStream = null;
		try {
			byte[] buf;
			try {
				inputStream = new FileInputStream(file);
				buf = cd.b(inputStream);
			} finally {
				cd.c(inputStream);
			}
			buf = owner.i.a(buf);
			// A null result skips the owner call and is treated as code 1.
			int ret = buf == null ? 1 : y.access$2500(owner, buf);
			if (ret == 2 && owner.h_2.m()) {
				owner.h_2.l();
			}
			// Code 1 fails the file only while owner.l is false, and any exception also fails it.
			if (!owner.l && ret == 1) {
				isSuccess = false;
			}
		} catch (Exception e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	public void c(File file) {
		owner.h_2.k();
	}
}
