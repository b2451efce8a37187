/*
 * Holds an int together with an encrypted copy of its decimal text, so that a changed plain value
 * can be detected and restored from the copy. The constructors and add() re-encrypt after each
 * change. verify() decrypts the copy and, if it differs, overwrites value with it. Instances
 * round-trip through Java serialization as Base64 text, and fromString accepts only this class and
 * byte arrays in the stream. When CryptoConfig.enabled is false, encrypt and verify return at
 * once.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.board.CryptoConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.crypto.Cipher;

public class ProtectedNumber implements Serializable {

	private byte[] encryptedValue;
	private int value;
	private String name;

	public ProtectedNumber() {

	}

	public ProtectedNumber(String name, int value) {
		this.name = name;
		this.value = value;
		encrypt();
	}

	public static ProtectedNumber fromString(String FLAG_STRING) {
		ProtectedNumber age;
		try {
			ObjectInputStream is = new ObjectInputStream(
					new ByteArrayInputStream(Base64Coder
							.decode(FLAG_STRING))) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					String className = desc.getName();
					// Any other class name is refused before loading, so such a stream ends in the
					// catch below.
					if (!ProtectedNumber.class.getName().equals(className)
							&& !"[B".equals(className)) {
						throw new InvalidClassException(className,
								"Unexpected class in stream");
					}
					return super.resolveClass(desc);
				}
			};
			age = (ProtectedNumber) is.readObject();

		} catch (Exception e) {
			Gdx.app.error("numcheck",
					"error in SecurityDomain.convertToDomain", e);
			// On failure this returns an empty instance: value 0, null name and no encrypted copy.
			age = new ProtectedNumber();
		}
		return age;
	}

	/**
	 * Runs verify only when bool is true; false returns the stored value unchecked.
	 */
	public int getValue(boolean bool) {
		if (bool) {
			verify();
		}
		return value;
	}

	public String encodeToString() {
		String encodedString = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bo);
			os.writeObject(this);

			encodedString = new String(Base64Coder.encode(bo.toByteArray()));
			return encodedString;
		} catch (Exception all) {
			all.printStackTrace();
		}
		return encodedString;
	}

	public void add(int i) {
		// The check runs before adding, so a changed value is first replaced by the decrypted one.
		// For example, if value is 5 but the copy says 3, add(2) gives 5 and re-encrypts "5".
		verify();
		this.value += i;
		encrypt();
	}

	public void encrypt() {

		if (!CryptoConfig.enabled) {
			return;
		}

		try {
			CryptoConfig.cipher.init(Cipher.ENCRYPT_MODE,
					CryptoConfig.key);
			this.encryptedValue = CryptoConfig.cipher
					.doFinal((value + "").getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void verify() {
		if (!CryptoConfig.enabled) {
			return;
		}

		String str = null;
		try {
			CryptoConfig.cipher.init(Cipher.DECRYPT_MODE,
					CryptoConfig.key);
			str = new String(
					CryptoConfig.cipher.doFinal(encryptedValue));

			if (!str.equals(value + "")) {
				Gdx.app.error("numcheck", name
						+ "number has been modified...now reset!");
				this.value = Integer.parseInt(str);
			} else {
				Gdx.app.log("numcheck", name + "has been jugded.");
			}
		} catch (Exception e) {
			Gdx.app.error("numcheck", "error in " + name
					+ ".judgeNumber()", e);
		}
	}

}
