package com.lannelix.kaozhengbao.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the content the server sends and the offline package holds (keypoint content,
 * question options): AES/CBC/PKCS5Padding with the fixed key and iv below, each text carried as
 * lower-case hex of the cipher bytes. Both ends use this class.
 */
public class MCrypt {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String KEY = "kzb.content.key!";
	private static final String IV = "kzb.content.iv.0";

	private static MCrypt instance;

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	private MCrypt() {
		try {
			keySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
			ivSpec = new IvParameterSpec(IV.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized MCrypt getInstance() {
		if (instance == null) {
			instance = new MCrypt();
		}
		return instance;
	}

	/**
	 * The UTF-8 bytes of text, encrypted, as hex.
	 */
	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return MD5Utils.toHex(cipher.doFinal(text.getBytes("UTF-8")));
	}

	/**
	 * The plain bytes of hex text made by encrypt; callers read them as UTF-8. Throws on null,
	 * odd-length or non-hex text and on a wrong pad.
	 */
	public byte[] decrypt(String hex) throws Exception {
		if (hex == null || hex.length() == 0) {
			throw new Exception("Empty string");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		return cipher.doFinal(hexToBytes(hex));
	}

	private static byte[] hexToBytes(String hex) throws Exception {
		if (hex.length() % 2 != 0) {
			throw new Exception("Odd hex length");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				throw new Exception("Not hex: " + hex);
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
