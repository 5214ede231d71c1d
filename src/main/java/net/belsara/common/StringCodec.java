package net.belsara.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The app's data codec: text is XOR-ed with the key's bytes and written as Base64.
 * A null or empty key leaves only the Base64 step; decode gives back input it cannot read.
 */
public final class StringCodec {

	public static String encode(String text, String key) {
		if (text == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
	}

	public static String decode(String text, String key) {
		if (text == null) {
			return null;
		}
		try {
			return new String(xor(Base64.getDecoder().decode(text), key), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	private static byte[] xor(byte[] data, String key) {
		if (key == null || key.length() == 0) {
			return data;
		}
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < data.length; i++) {
			data[i] ^= k[i % k.length];
		}
		return data;
	}
}
