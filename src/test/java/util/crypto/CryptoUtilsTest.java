/*
 * Checks CryptoUtils' digests against fixed hex outputs, its test for large binary segments, the
 * cut-off for oversized ones, and that closeQuietly swallows checked exceptions only.
 */
package util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    @Test
    public void digestsMatchKnownVectors() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5Hex("abc"));
        // Empty input must give an empty string rather than a digest.
        assertEquals("", CryptoUtils.md5Hex(""));
        assertEquals("750c783e6ab0b503eaa86e310a5db738", CryptoUtils.hmacMd5Hex(
                "what do ya want for nothing?".getBytes(StandardCharsets.UTF_8), "Jefe".getBytes(StandardCharsets.UTF_8)));
        // Hex is lowercase with two digits a byte, so 0x05 keeps its leading zero.
        assertEquals("3aff05", CryptoUtils.toHex(new byte[] {0x3A, (byte) 0xFF, 0x05}));
    }

    @Test
    public void binarySegmentsAreLargeAndNeitherTextNorXmlNorJson() {
        assertTrue(CryptoUtils.isBinarySegment("video/mp2t", 10000));
        // The first line logged under the P2P tag splits the content type at its slash.
        assertEquals("segment mediaType video subtype mp2t", ShadowLog.getLogsForTag("P2P").get(0).msg);
        // 10000 bytes is the least that counts as a segment, while isOversized starts only at
        // 10001.
        assertFalse(CryptoUtils.isBinarySegment("video/mp2t", 9999));
        assertFalse(CryptoUtils.isBinarySegment("", 20000));
        assertFalse(CryptoUtils.isBinarySegment("text/plain", 20000));
        assertFalse(CryptoUtils.isBinarySegment("application/xml", 20000));
        assertFalse(CryptoUtils.isBinarySegment("application/json", 20000));
        assertFalse(CryptoUtils.isOversized(10000));
        assertTrue(CryptoUtils.isOversized(10001));
    }

    @Test
    public void closeQuietlySwallowsCheckedExceptionsOnly() {
        CryptoUtils.closeQuietly(() -> {
            throw new IOException("closed");
        });
        Closeable failing = () -> {
            throw new IllegalStateException("closed");
        };
        // An unchecked exception from close still propagates.
        assertThrows(IllegalStateException.class, () -> CryptoUtils.closeQuietly(failing));
    }
}
