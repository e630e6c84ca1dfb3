/*
 * A single callback type whose behaviour depends on kind, which is fixed by the constructor used.
 * Kind 0 holds an sf0 block and a flag. Kind 1 holds a content object and a flag. Kind 0 returns
 * an s31 derived from its argument through a remembered l8. Kind 1 renders its content with a
 * fourteen-color dc2 set, built from the theme's cached defaults, through fd2.l or fd2.j depending
 * on flag.
 */
package unnamed;

public final class ContentInvoker implements LoadReceiver {

    /**
     * Zero from the sf0 constructor, 1 from the other. e treats every value other than 0 as the
     * second case.
     */
    public final int kind;
    public final Object content;
    public final boolean flag;

    public ContentInvoker(sf0 content, boolean flag) {
        kind = 0;
        this.content = content;
        this.flag = flag;
    }

    public ContentInvoker(boolean flag, id2 content) {
        kind = 1;
        this.flag = flag;
        this.content = content;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Object content = this.content;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                final sf0 block = (sf0) content;
                s31 applyReducer = (s31) obj;
                zg0 items = (zg0) obj2;
                ((Integer) obj3).intValue();
                // Group opened with this key and closed by p(false) before returning.
                items.V(-196777734);
                long textColor = ((cb2) items.j(db2.a)).a;
                // Uses | rather than ||, so the composer is queried for all three inputs even when
                // an earlier one already reports a change.
                boolean changedTextColor = items.e(textColor) | items.f(block) | items.g(flag);
                Object anchorOffset = items.K();
                // A new l8 is built and stored only when an input changed or the slot holds the
                // empty marker mq.a. Otherwise the remembered one is reused.
                if (changedTextColor || anchorOffset == mq.a) {
                    anchorOffset = new l8(textColor, block, flag);
                    items.f0(anchorOffset);
                }
                s31 extrasProvider = sq0.D(applyReducer, (ContentLambda) anchorOffset);
                items.p(false);
                return extrasProvider;
            default:
                hd2 content2 = (hd2) content;
                zn innerOffsetAnimated = (zn) obj;
                zg0 composer = (zg0) obj2;
                int i = ((Integer) obj3).intValue();
                innerOffsetAnimated.getClass();
                // Example: i = 16 gives (16 & 17) = 16, so false is passed and the body is
                // skipped; i = 17 gives 17, so it runs.
                if (composer.N(i & 1, (i & 17) != 16)) {
                    o50 local = pn.a;
                    long accent = ((nn) composer.j(local)).a;
                    long intrinsics = in.g;
                    nn s = (nn) composer.j(local);
                    dc2 colors = s.j0;
                    // Build the default colors once and cache them on the scheme
                    if (colors == null) {
                        long base0 = pn.b(s, nm1.O);
                        long base1 = pn.b(s, nm1.R);
                        long base2 = pn.b(s, nm1.W);
                        long base3 = pn.b(s, nm1.T);
                        long base4 = pn.b(s, nm1.X);
                        long base5 = pn.b(s, nm1.b0);
                        long base6 = pn.b(s, nm1.d0);
                        long fixed = in.f;
                        long base7 = pn.b(s, nm1.e0);
                        long base8 = pn.b(s, nm1.f0);
                        long base9 = pn.b(s, nm1.m0);
                        long base10 = pn.b(s, nm1.o0);
                        long base11 = pn.b(s, nm1.n0);
                        long base12 = pn.b(s, nm1.p0);
                        // Argument order differs from the local names: the second slot of dc2
                        // receives base3 (nm1.T), and base1 and base2 go to the fifth and sixth
                        // slots.
                        colors = s.j0 = new dc2(base0, base3, base4, base5, base1, base2, base6, fixed, base7, base8, base9, base10, base11, base12);
                    }
                    // A value of 16 falls back to the cached default
                    long m = intrinsics != 16 ? intrinsics : colors.a;
                    long m2 = intrinsics != 16 ? intrinsics : colors.b;
                    long m3 = intrinsics != 16 ? intrinsics : colors.c;
                    long m4 = intrinsics != 16 ? intrinsics : colors.d;
                    long m5 = intrinsics != 16 ? intrinsics : colors.e;
                    long m6 = intrinsics != 16 ? intrinsics : colors.f;
                    long m7 = intrinsics != 16 ? intrinsics : colors.g;
                    long m8 = intrinsics != 16 ? intrinsics : colors.h;
                    long m9 = intrinsics != 16 ? intrinsics : colors.i;
                    long m10 = intrinsics != 16 ? intrinsics : colors.j;
                    long m11 = intrinsics != 16 ? intrinsics : colors.k;
                    long m12 = intrinsics != 16 ? intrinsics : colors.l;
                    long m13 = accent == 16 ? colors.m : accent;
                    long m14 = intrinsics == 16 ? colors.n : intrinsics;
                    dc2 dc2Var2 = new dc2(m, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14);
                    // flag selects fd2.l, called with a null scope and flags 0, or fd2.j. Each
                    // branch opens its own group key, and both groups are closed by p(false) at
                    // the end of the branch.
                    if (flag) {
                        composer.V(960668366);
                        fd2.l(content2, null, dc2Var2, 0, composer, 0);
                    } else {
                        composer.V(960669901);
                        fd2.j(0, composer, null, dc2Var2, content2);
                    }
                    composer.p(false);
                } else {
                    // Q is called when the composer reports nothing to redo.
                    composer.Q();
                }
                return CoroutineResult.a;
        }
    }
}
