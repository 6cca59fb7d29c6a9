package analytics;

import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * A {@link MessageDigest} that uses the CRC32 algorithm internally to
 * calculate digests.
 * <p>
 * CRC32 is a 32 bit checksum algorithm, which generates a 4-byte checksum.
 * It’s useful to perform data integrity checks on a block of data, but it
 * should not be considered a cryptographically secure algorithm.
 */
public final class Crc32Digest extends MessageDigest {
    public final CRC32 crc = new CRC32();

    /** Creates a CRC32 {@link MessageDigest}. */
    public Crc32Digest() {
        // "CRC" is the algorithm name this digest reports.
        super("CRC");
    }

    @Override
    public final void engineUpdate(byte input) {
        crc.update(input);
    }

    @Override
    public final void engineUpdate(byte[] input, int offset, int length) {
        crc.update(input, offset, length);
    }

    @Override
    public final byte[] engineDigest() {
        long crcValue = crc.getValue();
        // The 32-bit CRC is written big-endian: 0x12345678 gives the bytes 12 34 56 78. The int
        // literal 0xFF000000 widens to a long mask with its high bits set. This does no harm,
        // because getValue() never exceeds 32 bits.
        return new byte[] { (byte) ((crcValue & 0xFF000000) >> 24), (byte) ((crcValue & 0xFF0000) >> 16), (byte) ((crcValue & 0xFF00) >> 8), (byte) ((crcValue & 0xFF) >> 0) };
    }

    @Override
    public final void engineReset() {
        crc.reset();
    }
}
