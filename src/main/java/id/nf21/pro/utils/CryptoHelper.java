/*
 * Builds a fixed AES key and IV once in the constructor. encrypt runs AES/CBC/PKCS5Padding over
 * the UTF-8 text, and encode turns the bytes into one line of Base64. With the IV fixed, the same
 * text always gives the same output.
 */
package id.nf21.pro.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a 256-bit key and a 16-byte IV made from the bytes of the two given strings.
 */
public class CryptoHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public CryptoHelper(String key, String iv) {
        // Arrays.copyOf cuts the bytes to 32 or pads them with zero bytes, so a string of any
        // length yields a 256-bit key.
        this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 32), "AES");
        this.iv = new IvParameterSpec(Arrays.copyOf(iv.getBytes(UTF8), 16));
    }

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // The output is the text rounded up to whole 16-byte blocks; a 10-byte text gives 16
        // bytes.
        return cipher.doFinal(text.getBytes(UTF8));
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
