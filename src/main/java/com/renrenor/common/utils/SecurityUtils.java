package com.renrenor.common.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * 描述：信息加密工具类
 *
 */
public class SecurityUtils {

	private static byte[] Encode_Key = {'C','H','A','N','G','E','M','E'};
	
	
	public static final byte[] Login_Key = {'P','L','A','C','E','H','L','D'};

	private static byte[] encryptData(byte[] input, byte[] key) throws Exception {
		SecretKey deskey = new SecretKeySpec(key, "DES");
		Cipher c1 = Cipher.getInstance("DES");
		c1.init(Cipher.ENCRYPT_MODE, deskey);
		return c1.doFinal(input);
	}

	private static byte[] decryptData(byte[] input, byte[] key) throws Exception {
		SecretKey deskey = new SecretKeySpec(key, "DES");
		Cipher c1 = Cipher.getInstance("DES");
		c1.init(Cipher.DECRYPT_MODE, deskey);
		return c1.doFinal(input);
	}

	/**
	 * 功能简述: 加密
	 * @param str 要加密的字符串
	 * @param key 加密使用的密钥
	 * @return 加密后的字符串
	 */
	public static String encoder(String str, byte[] key){
		if (str == null || str.length() == 0) return "";

		try{
			return new String(Hex.encodeHex(encryptData(str.getBytes("UTF-8"), key)));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 功能简述: 加密(内部使用Encode_Key)
	 * @param str 要加密的字符串
	 * @return 加密后的字符串
	 */
	public static String encoder(String str){
		return encoder(str, Encode_Key);
	}

	/**
	 * 功能简述: 解密
	 * @param str 要解密的信息
	 * @param key 加密使用的密钥
	 * @return 解密后的字符串
	 */
	public static String decoder(String str, byte[] key){
		if (str == null || str.length() == 0) return "";

		try {
			return new String(decryptData(Hex.decodeHex(str.toCharArray()), key), "UTF-8");
		 }catch (Exception e) {
			 return "";
		}
	}

	/**
	 * 功能简述: 解密(内部使用Encode_Key)
	 * @param str 要解密的信息
	 * @return 解密后的字符串
	 */
	public static String decoder(String str){
		return decoder(str, Encode_Key);
	}



	/**
	 * 功能简述: 程序入口
	 * @param args
	 */
	public static void main(String[] args){
		System.out.println(encoder("中文测试加密"));
		System.out.println(decoder(encoder("中文测试加密")));
		System.out.println(encoder("kicxd"));
		System.out.println(decoder(encoder("kicxd")));
	}
}
