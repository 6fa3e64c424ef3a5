package si.dramelin.mcreator;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the user name and password saved in ./user/user.pylo: AES (CBC,
 * PKCS5 padding) with the key below and a random IV, written as lower-case hexadecimal (the IV
 * followed by the cipher text). Hex digits hold no white space, so the text survives trim(), and
 * no letter past f, so it never contains the separator MainUI puts between the two parts.
 */
public class EncryptUtils {

	private static final byte[] KEY = { 0x4d, 0x43, 0x72, 0x2d, 0x75, 0x73, 0x65, 0x72, 0x2e, 0x70,
			0x79, 0x6c, 0x6f, 0x2d, 0x6b, 0x31 };

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	public static String encrypt(String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] all = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, all, 0, iv.length);
		System.arraycopy(data, 0, all, iv.length, data.length);
		return toHex(all);
	}

	public static String decrypt(String text) throws Exception {
		byte[] all = fromHex(text);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, IV_LENGTH));
		return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), "UTF-8");
	}

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String text) {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
