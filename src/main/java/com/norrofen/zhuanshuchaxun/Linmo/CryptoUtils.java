/*
 * Decrypts AES-encrypted streams into either a Bitmap or a UTF-8 string. Both methods take the
 * same steps: build a key from the key string's bytes, read the stream into a buffer of
 * totalBytes, decrypt it in a single doFinal, then decode the result. Any exception along the way
 * is wrapped in CryptoException.
 */
package com.norrofen.zhuanshuchaxun.Linmo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String TRANSFORMATION = "AES";
    private static final String ALGORITHM = "AES";

    public static Bitmap decryptBitmap(String key, InputStream inputStream, int totalBytes) throws CryptoException {
        // The stream is closed on every path, failures included.
        try (InputStream stream = inputStream) {
            // AES accepts only 16-, 24- or 32-byte keys, so a key string of any other byte length
            // makes init throw, which the caller sees as CryptoException.
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            final byte[] inputBytes = new byte[totalBytes];
            inputStream.read(inputBytes);

            byte[] outputBytes = cipher.doFinal(inputBytes);

            // decodeByteArray returns null instead of throwing when the bytes are not a decodable
            // image, so this method can return null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(outputBytes, 0, outputBytes.length);
            return bitmap;
        } catch (Exception ex) {
            throw new CryptoException("Error encrypting/decrypting Bitmap file", ex);
        }
    }

    public static String decryptHtmlFile(String key, InputStream inputStream, int totalBytes) throws CryptoException {
        try (InputStream stream = inputStream) {
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            final byte[] inputBytes = new byte[totalBytes];
            inputStream.read(inputBytes);

            byte[] outputBytes = cipher.doFinal(inputBytes);
            return new String(outputBytes, "UTF-8");
        } catch (Exception ex) {
            throw new CryptoException("Error encrypting/decrypting HTML file", ex);
        }
    }
}
