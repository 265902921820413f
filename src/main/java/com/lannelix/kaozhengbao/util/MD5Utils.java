package com.lannelix.kaozhengbao.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	/**
	 * MD5 of the bytes as 32 lower-case hex digits, or null when MD5 is not available.
	 */
	public static String md5ToString(byte[] data) {
		try {
			return toHex(md5(data));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static String md5AndHex(byte[] data) {
		return md5ToString(data);
	}

	/**
	 * MD5 of the UTF-8 bytes of the text, as lower-case hex.
	 */
	public static String md5AndHex(String text) {
		try {
			return md5ToString(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
