package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecUtilTest {

    /** key = md5hex(t + secret); the expected value was made with md5sum. */
    @Test
    public void keyIsMd5OfTimeAndSecret() {
        assertEquals("d7891f0f455599d32100662886939a70", SecUtil.getKey("1700000000"));
    }
}
