package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;
import com.lannelix.kaozhengbao.storage.PaperTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Imports papers from text that holds one JSON object per line, inserting or replacing each one in
 * the paper table within one write transaction. The file overload also updates the paper count for
 * the subject of the last line read, before the commit, and rethrows failures. The stream overload
 * does no count update and swallows failures after logging them. Both close the reader in finally.
 */
public class PaperProcessor {

	/**
	 * A missing file does nothing. Every line is inserted or replaced within one transaction, and
	 * failures are logged and rethrown.
	 */
	public static void process(File file) throws Exception {
		// Declared outside the loop so that after it ends it holds the last parsed line.
		Paper paper = null;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			PaperTable paperTable = DbStore.getInstance()
					.getPaperTable();
			BufferedReader in = null;
			try {
				paperTable.beginWriteTransaction();
				in = new BufferedReader(new InputStreamReader(fis));
				String jsonString;
				while ((jsonString = in.readLine()) != null) {
				    FCLog.d("PaperProcessor", "paper:" + jsonString);
				    paper = JsonMapper.parseJsonObject(jsonString,
	                            Paper.class);
					paperTable.insertOrReplacePaper(paper);
				}
				// Only the last line's subject is recounted; an empty file leaves paper null and
				// skips the update.
				if(paper!=null){
					// Runs inside the open transaction, before the commit below.
					PaperLogic.getInstance().updatePaperCount(paper.getSubjectId());
				}
				
				paperTable.endWriteTransaction(true);

			} catch (Exception e) {
				FCLog.e(e, "KeyPointProcessor");
				paperTable.endWriteTransaction(false);
				// The rethrow lets the caller see the failure after the transaction has ended
				// unsuccessful.
				throw e;
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}
	}


	/**
	 * Takes a caller's stream: no paper count update, and a failure is logged and the transaction
	 * ended unsuccessful without rethrowing.
	 */
	public static void process(InputStream fis) throws Exception {
        PaperTable paperTable = DbStore.getInstance()
                .getPaperTable();
        BufferedReader in = null;
        try {
            paperTable.beginWriteTransaction();
            in = new BufferedReader(new InputStreamReader(fis));
            String jsonString;
            while ((jsonString = in.readLine()) != null) {
                Paper paper = JsonMapper.parseJsonObject(jsonString,
                        Paper.class);
                paperTable.insertOrReplacePaper(paper);
            }

            paperTable.endWriteTransaction(true);

        } catch (Exception e) {
            FCLog.e(e, "KeyPointProcessor");
            paperTable.endWriteTransaction(false);
        } finally {
            if (in != null) {
                // Closing the reader also closes the caller's stream.
                in.close();
            }
        }
    }
	
}
