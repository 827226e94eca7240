package okhttp3.internal;

import java.util.Comparator;

/**
 * Orders h00 values by their bytes, compared as unsigned numbers. When one sequence ends first,
 * d() decides.
 */
final class zz implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    h00 a = (h00) first;
    h00 b = (h00) second;

    // First compare each byte in the sequence.
    for (yz ai = new yz(a), bi = new yz(b);
        ai.hasNext() && bi.hasNext(); ) {
      // The 0xff mask makes 0x80 sort after 0x7f rather than before it.
      int aByte = ai.nextByte() & 0xff;
      int bByte = bi.nextByte() & 0xff;
      int byteCompare = Integer.compare(aByte, bByte);
      if (byteCompare != 0) return byteCompare;
    }

    // If all compared bytes match, fall back to comparing d().
    return Integer.compare(a.d(), b.d());
  }
}
