package com.zenlanor.privacysecurity.util;

import java.security.MessageDigest;

/**
 * One-way digest (SHA-256, hex) for identifiers the app sends but must not reveal.
 */
public final class Encryptor {

	public static String encrypt(String value) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
