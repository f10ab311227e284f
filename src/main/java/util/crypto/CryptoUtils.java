/*
 * Provides stateless static helpers: hex encoding, HMAC-MD5 and MD5 digests rendered as lowercase
 * hex, closing a Closeable while swallowing only checked exceptions, and size and content-type
 * checks that decide whether a payload is a binary segment. The two size checks share the 10000
 * threshold but compare it differently.
 */
package util.crypto;

import android.text.TextUtils;

import h.d.a.f_2;

import java.io.Closeable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;

public class CryptoUtils {

    public static String toHex(byte[] data) {
        final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        final char[] out = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Each byte becomes two characters, high nibble first. Masking with 0xF0 before the
            // unsigned shift avoids sign extension, so byte -1 (0xFF) gives "ff".
            out[j++] = digits[(0xF0 & data[i]) >>> 4];
            out[j++] = digits[0x0F & data[i]];
        }
        return new String(out);
    }

    /**
     * Any failure, including a bad key or an unavailable algorithm, is rethrown as an unchecked
     * RuntimeException.
     */
    public static String hmacMd5Hex(byte[] signBytes, byte[] keyBytes) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKey);
            return toHex(mac.doFinal(signBytes));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Unchecked exceptions still propagate; only checked ones from close() are
                // suppressed.
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isOversized(int bytes) {
        // This check is strict, while isBinarySegment rejects only sizes below 10000, so exactly
        // 10000 passes isBinarySegment but is not oversized.
        return bytes > 10000;
    }

    public static boolean isBinarySegment(String contentType, int size) {
        if (TextUtils.isEmpty(contentType))
            return false;
        if (size < 10000)
            return false;
        MediaType mt = MediaType.parse(contentType);
        // OkHttp's MediaType.parse returns null for a malformed header, which is treated as not
        // binary.
        if (mt == null)
            return false;
        f_2.a("segment mediaType " + mt.type() + " subtype " + mt.subtype());
        // For example, "video/mp2t" counts as binary, while "text/plain", "application/json" and
        // "application/xml" do not; "rss+xml" counts as binary because the match on "xml" is
        // exact.
        return !(mt.type().equalsIgnoreCase("text") || mt.subtype().equalsIgnoreCase("xml") || mt.subtype().equalsIgnoreCase("json"));
    }

    public static String md5Hex(String md5) {
        // An empty input returns "" without hashing, and a missing MD5 provider also ends in "".
        if (md5.equals("")) return "";
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] array = md.digest(md5.getBytes());
            StringBuilder sb = new StringBuilder();
            for (final byte anArray : array) {
                final String s = Integer.toHexString(anArray & 0xFF);
                // Single-digit values are zero-padded, e.g. 0x0a gives "0a", so the result is
                // always 32 characters.
                sb.append((s.length() == 1) ? "0" + s : s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
