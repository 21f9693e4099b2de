/*
 * Signs a payment order's parameters with the app key, using MD5 over a canonical string.
 */
package edu.fenvedor;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** vivo's order signature. */
public class VivoSignUtils {

    /** md5(sorted non-empty "key=value" joined by "&" + "&" + md5(appKey)), signature and signMethod left out */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts by key. For PayTest's parameters the text becomes
        // appId=1001&cpOrderNumber=p1_1&orderAmount=100& before the key's hash is appended, with
        // the empty extInfo and the signature dropped.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()
                    || e.getKey().equals("signature") || e.getKey().equals("signMethod")) continue;
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(text.append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the result is
            // always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
