package okhttp3.internal;

/**
 * Stand-in: ConstraintLayout solver's ConstraintWidget (obfuscated; constraintlayout-solver is not
 * served here), not served here; only the members the tree's copies call.
 */
public class b2 {
    public int m0 = -1;
    public int n0 = -1;

    public void a(c2 visitor) {
    }
}
