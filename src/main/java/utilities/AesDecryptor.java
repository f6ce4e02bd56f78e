package utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
	private final String charset = "UTF-8";
	private final String transformation = "AES/CBC/PKCS5Padding";
	private final String algorithm = "AES";
	private byte[] padKey(String key) throws UnsupportedEncodingException{
		
		byte[] finalKey = new byte[16];
		byte[] keyBytes = key.getBytes(charset);
		System.arraycopy(keyBytes, 0, finalKey, 0, Math.min(keyBytes.length, finalKey.length));
		return finalKey;
	}
	
	public String decryptString(final String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		
		byte[] encryptedMessage = Base64.decode(message, Base64.DEFAULT);
		byte[] keyBytes = padKey("DECRYPTION_KEY_PLACEHOLDER");
		return new String(decrypt(encryptedMessage, keyBytes, keyBytes),charset);
	}
	public byte[] decrypt(
			final byte[] encryptedMessage,
			final byte[] keyBytes,
			final byte[] ivBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec key = new SecretKeySpec(keyBytes, algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
		return cipher.doFinal(encryptedMessage);
	}
}
