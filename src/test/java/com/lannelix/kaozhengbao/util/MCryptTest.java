package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The content cipher is protocol: the server and the offline package encrypt with it, the tables
 * decrypt with it. The vector below was made with openssl (aes-128-cbc, same key and iv).
 */
public class MCryptTest {

    private static final String PLAIN = "第一章 知识点";
    private static final String CIPHER_HEX = "961b4a9474506e2612c7ed518acbd78de03e0702a1f3ea4dae32dfcf8a391d1c";

    @Test
    public void encryptsAndDecryptsTheStoredForm() throws Exception {
        assertEquals(CIPHER_HEX, MCrypt.getInstance().encrypt(PLAIN));
        // The form KeyPointTable and OfflineQuestionTable read: decrypt, then UTF-8.
        assertEquals(PLAIN, new String(MCrypt.getInstance().decrypt(CIPHER_HEX), "utf-8"));
    }

    @Test
    public void plainTextIsRejected() {
        try {
            MCrypt.getInstance().decrypt("not encrypted");
            fail();
        } catch (Exception expected) {
            // the tables catch this and leave the content unset
        }
    }
}
