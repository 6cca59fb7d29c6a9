/*
 * Holds one stored record: payload bytes, their IV, whether they are encrypted, and a numeric
 * key-type code.
 */
package analytics;

public final class EncryptedPayload {
  public final int keyType;
  public final byte[] iv;
  public final byte[] payload;
  public final boolean encrypted;

  public EncryptedPayload(byte[] payload, byte[] iv, boolean encrypted, int keyType) {
    this.iv = iv;
    this.payload = payload;
    this.encrypted = encrypted;
    this.keyType = keyType;
  }
}
