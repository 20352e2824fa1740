/*
 * Each call builds a fresh cipher from a Base64 key and returns Base64 text (encrypt) or UTF-8
 * text (decrypt); on any failure it logs the exception and returns null.
 */
package com.ralrovel.utils.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) over Base64 text: encrypts with an X.509 public key, decrypts with a
 * PKCS#8 private key, both given in Base64.
 */
public class Rsa {
    /**
     * PKCS#1 padding takes 11 bytes per block, so with a 2048-bit key at most 245 bytes of UTF-8
     * input fit into one encrypt call.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptDataFromStr(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            // NO_WRAP gives the ciphertext as one line of Base64 with no line breaks.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            MLog.e("Rsa", "encrypt " + e);
            return null;
        }
    }

    public static String decryptDataFromStr(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            // data must be Base64 ciphertext, as encryptDataFromStr writes it, and the decrypted
            // bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            MLog.e("Rsa", "decrypt " + e);
            return null;
        }
    }
}
