package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.kaozhengbao.logic.sync.ContentSyncLogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Reads a file holding one JSON object per line and passes each object's integer content_version,
 * tagged with the given data type, to the shared content sync logic. Lines are handled in file
 * order.
 */
public class ContentVersionProcessor {

    public static void process(int dataType, File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        BufferedReader in = new BufferedReader(new InputStreamReader(fis));
        try {
            String jsonString;
            while ((jsonString = in.readLine()) != null) {
            	JSONObject obj = new JSONObject(jsonString);
            	// A line that is not valid JSON or lacks content_version throws and stops the
            	// loop; versions from earlier lines have already been added.
            	ContentSyncLogic.getInstance().addDataVersion(dataType, obj.getInt("content_version"));
            }
        } finally {
            // Closing the reader also closes the file stream under it.
            in.close();
        }
}
}
