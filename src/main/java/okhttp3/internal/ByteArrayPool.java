package okhttp3.internal;

/**
 * For byte arrays, the byte size equals the length because each element is one byte.
 */
public final class ByteArrayPool implements ArrayTypeHelper<byte[]> {
  // Element count of the array.
  @Override
  public int indexOfItem(byte[] array) {
    return array.length;
  }

  // Name of this array type.
  @Override
  public String getTypeName() {
    return "ByteArrayPool";
  }

  // Bytes per element.
  @Override
  public int getTypeCode() {
    return 1;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }
}
