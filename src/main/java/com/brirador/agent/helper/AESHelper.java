/*
 * Encrypts a string into Base64 text and decrypts that text back, using AES in ECB mode with PKCS5
 * padding and a key built from a string's bytes. Round trips work only with the same key string.
 */
package com.brirador.agent.helper;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
public class AESHelper {
	
	public static String encrypt(String content, String KEY) {
		byte[] raw = null;
		
		try {
			// The key bytes use the default charset and must be 16, 24 or 32 long, or init throws
			// and only a log line results.
			SecretKeySpec key = new SecretKeySpec(KEY.getBytes(),"AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(content.getBytes());
			raw = encrypted;

		} catch (Exception e) {
			Log.d("encrypt", e.toString());
		}

		return new String(Base64.encodeToString(raw, Base64.DEFAULT));

	}

	/**
	 * Unlike encrypt, failures here (bad Base64, wrong key, bad padding) reach the caller.
	 */
	public static String decrypt(String content, String KEY) throws Exception {
		SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] encrypted1 = Base64.decode(content, Base64.DEFAULT);
		byte[] original = cipher.doFinal(encrypted1);

		return new String(original);
	}
	
}
