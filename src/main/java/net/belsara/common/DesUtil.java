/*
 * Static DES helpers that move between plain strings and uppercase hex text. encrypt feeds a
 * string's default-charset bytes through DES/CBC/PKCS5Padding and hex-encodes the ciphertext, and
 * decrypt runs fromHex first and reverses it. Both derive the key and IV the same way, so decrypt
 * recovers only text that encrypt produced with the same key. A null input, or any exception,
 * returns the input string unchanged after printing the stack trace.
 */
package net.belsara.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtil {
	/**
	 * DES算法，加密
	 *
	 * @param data 待加密字符串
	 * @param key  加密私钥，长度不能够小于8位
	 * @return 加密后的十六进制字符串
	 */
	public static String encrypt(final String key, final String data) {
		String result = data;
		if (data != null)  {
			try{
				// DESKeySpec uses the first 8 bytes of the key. A shorter key throws, which is
				// caught, and the input is returned as is.
				DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
				//创建一个密匙工厂，然后用它把DESKeySpec转换成
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
				//Cipher对象实际完成加密操作
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				// The IV is the same fixed 8 bytes in both methods, and decrypt depends on that to
				// reverse encrypt.
				IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
				//用密匙初始化Cipher对象
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
				// 现在，获取数据并加密
				// 正式执行加密操作
				result = toHex(cipher.doFinal(data.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将字节数组转换为16进制字符串
	 *
	 * @param b 字节数组
	 * @return 16进制字符串
	 */
	private static String toHex(byte[] b){
		StringBuilder builder = new StringBuilder();
		for (int i = 0; (b != null) && (i < b.length); i++) {
			// Masking with 0xFF turns a negative byte into 0..255 before formatting. Example:
			// bytes 10 and -1 give "a" and "ff"; the first is padded to "0a", and upper-casing
			// yields "0AFF".
			String s = Integer.toHexString(b[i] & 0xFF);
			if (s.length()== 1)
				builder.append('0');

			builder.append(s);
		}
		return builder.toString().toUpperCase();
	}

	/**
	 * DES算法，解密
	 *
	 * @param data 待解密字符串
	 * @param key  解密私钥，长度不能够小于8位
	 * @return 解密后的字符串
	 */
	public static String decrypt(final String key, final String data) {
		String result = data;
		if (data != null) {
			try{
				DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
				// 用密匙初始化Cipher对象
				cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
				// The hex text's own bytes are decoded two characters at a time back into
				// ciphertext.
				result = new String(cipher.doFinal(fromHex(data.getBytes())));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将16进制字符串转换为字节数组
	 *
	 * @param b 16进制字符串
	 * @return 字节数组
	 */
	private static byte[] fromHex(final byte[] b) {
		// An odd length cannot form byte pairs. The exception is caught in decrypt, which then
		// returns its input.
		if (b.length % 2 != 0)
			throw new IllegalArgumentException();

		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2)
		{
			// Example: "0AFF" gives pairs "0A" = 10 and "FF" = 255. The byte cast turns 255 into
			// -1, matching what toHex started from.
			String item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}
}
