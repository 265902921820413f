package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.KeyPointTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Imports key points into the key point table from text that holds one JSON object per line,
 * within a single write transaction. One overload reads a file and rethrows failures. The other
 * reads a caller's stream and swallows failures after logging them. Both close the reader, and
 * with it the underlying stream, on every path.
 */
public class KeyPointProcessor {

	/**
	 * One KeyPoint JSON object per line, all written in a single transaction. A failure on any
	 * line is logged and rethrown, and the transaction ends unsuccessful.
	 */
	public static void process(File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		KeyPointTable keyPointTable = DbStore.getInstance()
				.getKeyPointTable();
		BufferedReader in = null;
		try {
			// The transaction opens before the first line, so endWriteTransaction(true) is reached
			// only when every line has parsed and been stored.
			keyPointTable.beginWriteTransaction();
			in = new BufferedReader(new InputStreamReader(fis));
			String jsonString;
			while ((jsonString = in.readLine()) != null) {
				KeyPoint keyPoint = JsonMapper.parseJsonObject(jsonString,
						KeyPoint.class);
				keyPointTable.setKeyPoint(keyPoint);
			}
			keyPointTable.endWriteTransaction(true);
		} catch (Exception e) {
			FCLog.e(e, "KeyPointProcessor");
			keyPointTable.endWriteTransaction(false);
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * Unlike the file overload, a failure is logged and the transaction ended unsuccessful, but
	 * nothing is rethrown, so the caller cannot see that the import failed. Closing the reader in
	 * finally also closes the caller's stream.
	 */
	public static void process(InputStream fis) throws Exception {
        KeyPointTable keyPointTable = DbStore.getInstance()
                .getKeyPointTable();
        BufferedReader in = null;
        try {
            keyPointTable.beginWriteTransaction();
            in = new BufferedReader(new InputStreamReader(fis));
            String jsonString;
            while ((jsonString = in.readLine()) != null) {
                KeyPoint keyPoint = JsonMapper.parseJsonObject(jsonString,
                        KeyPoint.class);
                keyPointTable.setKeyPoint(keyPoint);
            }
            keyPointTable.endWriteTransaction(true);
        } catch (Exception e) {
            FCLog.e(e, "KeyPointProcessor");
            keyPointTable.endWriteTransaction(false);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

}
