/*
 * RSA with an embedded X.509 public key. encryptByPublic turns UTF-8 text into Base64 ciphertext
 * in a single PKCS#1 block. decryptByPublic Base64-decodes its input, decrypts it in 128-byte
 * blocks, joins the results and decodes them as UTF-8. Both rebuild the key on every call and
 * return null on any exception.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加解密实现，解密时按128字节对数据分段
 */
public class EncryptUtil {
    private final static String ALGORITHM = "RSA";
    /**
     * Base64 text of the key, parsed again on each call by getPublicKeyFromX509.
     */
    private static final String RSA_PUBLICE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC84cP7SFNzKsrtyd1qw6iLUGcU\nNYdwcJ/rDO1WLp+ugK5Y5tBHLBvae1/hFdiiEGsdltrjymIqHeZuPzRq47w7qLYE\nC4c7hYc5iXIHw21j76htfF1X4KHOTRfyu1WwkYC96OUP0TwQft2YjI1tFyS6NoFt\nPWtlwyK8Qs6JiPMfzQIDAQAB";


    private static PublicKey getPublicKeyFromX509(String algorithm, String bysKey)
            throws NoSuchAlgorithmException, Exception {
        // 从X509(Certificate)读取RSA公钥的本质，还是通过Base64解码出字节，
        // 通过 X509EncodedKeySpec 对象获取公钥
        byte[] decodedKey = Base64.decode(bysKey, 0);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }

    /**
     * 使用RSA公钥加密
     *
     * @param plainText 待加密的字符串
     * @return 密文字符串
     */
    public static String encryptByPublic(String plainText) {
        try {
            PublicKey publicKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // One doFinal call, so text that does not fit a single RSA block after padding throws,
            // and the method returns null.
            byte plainTextData[] = cipher.doFinal(plainText.getBytes("UTF-8"));
            // Base64.DEFAULT output is wrapped with line breaks.
            return new String(Base64.encode(plainTextData, 0));
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * RSA公钥解密
     *
     * @param encryptedText 待解密的字符串
     * @return 原文字符串
     */
    public static String decryptByPublic(String encryptedText) {
        try {
            PublicKey publicKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);

            // Must equal the key's ciphertext block size, because each doFinal below decrypts
            // exactly one block; for example 256 decoded bytes take two calls.
            int MAX_DECRYPT_BLOCK = 128;
            InputStream ins = new ByteArrayInputStream(Base64.decode(encryptedText, 0));
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            // rsa解密的字节大小最多是128，将需要解密的内容，按128位拆开解密
            byte[] buf = new byte[MAX_DECRYPT_BLOCK];
            int bufl;
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block;
                // A full read passes buf as is; a short final read is copied into an array of
                // exactly bufl bytes, so doFinal never sees stale bytes.
                if (MAX_DECRYPT_BLOCK == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                writer.write(cipher.doFinal(block));
            }
            // Blocks are joined before UTF-8 decoding, so a multi-byte character split across two
            // blocks still decodes correctly.
            return new String(writer.toByteArray(), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }


}
