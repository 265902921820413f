package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.kaozhengbao.util.ZipUtils;

import java.io.File;
import java.io.IOException;

/**
 * Unzips an archive into a sibling folder named after it without its extension, for example
 * a/b.zip into a/b, then copies that folder's images subfolder into the offline resource
 * directory.
 */
public class FileProcessor {

	public static void process(File src) throws IOException {

		String parent = src.getPath();
        // A path with no dot gives lastIndexOf -1, and substring then throws.
        parent = parent.substring(0, parent.lastIndexOf("."));
		
        File dirFile = new File(parent);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		ZipUtils.extract(src, dirFile);
		ImageProcessor.process(new File(dirFile.getAbsolutePath() + "/images"));
	}
}
