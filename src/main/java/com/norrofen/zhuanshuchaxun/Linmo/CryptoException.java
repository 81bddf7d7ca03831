/*
 * Checked exception that CryptoUtils throws for any decryption failure, keeping the original
 * cause.
 */
package com.norrofen.zhuanshuchaxun.Linmo;

public class CryptoException extends Exception {

    public CryptoException() {
    }

    public CryptoException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
