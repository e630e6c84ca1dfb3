/*
 * tc1 with three integer settings. Its a ignores every argument except target, on which it calls
 * L. DEFAULT is a shared instance built with (0, 0, 3).
 */
package unnamed;

public final class DefaultSpec extends tc1 {

    public static final DefaultSpec DEFAULT;

    public DefaultSpec(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void a(xm source, gc host, d12 target, wn1 params, uc1 spec) {
        target.L();
    }

    static {
        DEFAULT = new DefaultSpec(0, 0, 3);
    }
}
