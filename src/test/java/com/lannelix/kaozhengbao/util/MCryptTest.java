package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.storage.KeyPointTable;

import org.junit.Test;

/**
 * The content cipher is protocol: the server and the offline package encrypt with it, the tables
 * decrypt with it. The vector below was made with openssl (aes-128-cbc, same key and iv).
 */
public class MCryptTest {

    private static final String PLAIN = "第一章 知识点";
    private static final String CIPHER_HEX = "961b4a9474506e2612c7ed518acbd78de03e0702a1f3ea4dae32dfcf8a391d1c";

    @Test
    public void encryptGivesTheProtocolForm() throws Exception {
        assertEquals(CIPHER_HEX, MCrypt.getInstance().encrypt(PLAIN));
    }

    /** KeyPointTable decrypts kp_content; content that is not in that form is left unset. */
    @Test
    public void keypointRowsReadDecryptedContent() {
        String[] columns = {"kp_id", "kp_content", "unit_id", "explain", "important", "detail", "degree", "sort"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[] {5, CIPHER_HEX, 3, "", "", "", 1, 1});
        cursor.addRow(new Object[] {6, "plain text", 3, "", "", "", 1, 2});
        KeyPointTable.KeypointRowMap mapper = new KeyPointTable.KeypointRowMap();

        cursor.moveToFirst();
        assertEquals(PLAIN, mapper.mapRow(cursor).getKp_content());
        cursor.moveToNext();
        KeyPoint unreadable = mapper.mapRow(cursor);
        assertNull(unreadable.getKp_content());
        assertEquals(6, unreadable.getKp_id());
    }
}
