/*
 * Creates a static AES key and an ECB cipher that each user must init with a mode and the key
 * before use. enabled stays false until init succeeds, and when it fails cipher may still be null.
 */
package com.solrator.game.fruitsline.board;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher and key with which ProtectedNumber keeps an encrypted copy of each stock. The key is
 * fixed, so a copy saved in one run still verifies in the next. If init fails, enabled is false
 * and ProtectedNumber skips encryption.
 */
public class CryptoConfig {
	public static boolean enabled;
	public static Cipher cipher;
	public static Key key;

	public static void init() {
		try {
			key = new SecretKeySpec("stock-check-key!".getBytes("UTF-8"), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			enabled = true;
		} catch (Exception e) {
			enabled = false;
		}
	}
}
