package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.OfflineQuestionTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Imports offline questions into their table from text that holds one JSON object per line, within
 * one write transaction, and logs the elapsed time. The file overload returns quietly when the
 * file is missing, rethrows on failure and logs the time only on success. The stream overload
 * swallows failures after logging them and logs the time either way. Both close the reader, and
 * with it the stream, in finally.
 */
public class OfflineQuestionProcessor {
    public static void process(File file) throws Exception {
        // A missing file is not an error: nothing is read and no transaction begins.
        if (!file.exists()) {
            return;
        }
        
        // The start time for the cost log at the end.
        long now = System.currentTimeMillis();
        FileInputStream fis = new FileInputStream(file);
        OfflineQuestionTable offlineQuestionTable = DbStore.getInstance().getOfflineQuestionTable();
        BufferedReader in = null;

        try {
        	offlineQuestionTable.beginWriteTransaction();
        	in = new BufferedReader(new InputStreamReader(fis));
            String jsonString;
            while ((jsonString = in.readLine()) != null) {
                OfflineQuestion question = JsonMapper.parseJsonObject(
                        jsonString, OfflineQuestion.class);
                // Lines whose topic id equals this value are logged in full, in addition to being
                // stored.
                if (question.getTopic_id() == 92914) {
                	FCLog.d("OfflineQuestionProcessor", "-------------------->" + jsonString);
                }
                offlineQuestionTable.setOfflineQuestion(question);
            }
            // The commit is reached only if every line parsed and was stored without throwing.
            offlineQuestionTable.endWriteTransaction(true);
        } catch (Exception e) {
            e.printStackTrace();
            FCLog.e(OfflineQuestionProcessor.class.getName(), e);
            offlineQuestionTable.endWriteTransaction(false);
            // Rethrowing skips the cost-time log below, so the time is logged only after a
            // successful import.
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        FCLog.d(OfflineQuestionProcessor.class.getName(), 
                "cost time:" + (System.currentTimeMillis() - now));
    }
    
    /**
     * Same import as the file overload, but exceptions are printed and logged, not rethrown, so
     * the cost time is logged even after a failure.
     */
    public static void process(InputStream fis) throws Exception {
        long now = System.currentTimeMillis();
        OfflineQuestionTable offlineQuestionTable = DbStore.getInstance().getOfflineQuestionTable();
        BufferedReader in = null;

        try {
            offlineQuestionTable.beginWriteTransaction();
            in = new BufferedReader(new InputStreamReader(fis));
            String jsonString;
            while ((jsonString = in.readLine()) != null) {
                OfflineQuestion question = JsonMapper.parseJsonObject(jsonString, OfflineQuestion.class);
                offlineQuestionTable.setOfflineQuestion(question);
            }
            offlineQuestionTable.endWriteTransaction(true);
        } catch (Exception e) {
            e.printStackTrace();
            FCLog.e(OfflineQuestionProcessor.class.getName(), e);
            offlineQuestionTable.endWriteTransaction(false);
        } finally {
            if (in != null) {
                // Closing the reader also closes the stream the caller passed in.
                in.close();
            }
        }
        FCLog.d(OfflineQuestionProcessor.class.getName(), "cost time:" + (System.currentTimeMillis() - now));
    }
}
