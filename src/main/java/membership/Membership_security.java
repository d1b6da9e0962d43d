/*
 * Turns a string into Base64 text with AES in CBC mode, deriving a 16-byte key from the key field.
 * Login and password change use it to compare a typed password with the older stored form.
 */
package membership;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Membership_security {

    String key = "ENCRYPTION_KEY";


    // Encrypt password by AES_128 encryption  (128bit block mode)
    public String Encrypt(String value) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[16];

        byte[] b = key.getBytes("UTF-8");

        int len = b.length;

        // Key bytes are cut or zero-padded to 16: a 20-byte key keeps its first 16 bytes, and a
        // 10-byte key is followed by 6 zero bytes.
        if (len > keyBytes.length) len = keyBytes.length;

        //key to byte[] and save to keyBytes
        System.arraycopy(b, 0, keyBytes, 0, len);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");



        // The IV is the same 16 bytes, so one input always gives one output, which is what lets
        // callers compare the strings.
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);



        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] results = cipher.doFinal(value.getBytes("UTF-8"));

        return Base64.encodeToString(results, 0);


    }



}
