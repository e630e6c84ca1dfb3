/*
 * Builds a modifier chain from the stored fields and passes it, with other values, to the zg0
 * received as the first argument of g. The second argument's int value is used as bit flags. When
 * N accepts those flags, the chain is made by q52.d, bx1.a and x52.b. Two of its inputs are kept
 * across calls through K and f0, and the offset is first passed through y. The results are then
 * handed to f60.E and vc1.s, and indication.g runs before p(true). Otherwise only Q is called.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputContent implements hg0 {
    public final s31 modifier;
    public final vy1 state;
    public final long key;
    public final float elevation;
    public final yg alignment;
    public final float offset;
    public final ip indication;

    public PointerInputContent(s31 modifier, vy1 state, long key, float elevation, yg alignment, float offset, ip indication) {
        this.modifier = modifier;
        this.state = state;
        this.key = key;
        this.elevation = elevation;
        this.alignment = alignment;
        this.offset = offset;
        this.indication = indication;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        zg0 composer = (zg0) obj;
        int changed = ((Number) obj2).intValue();
        xh2 unit = xh2.a;
        // The low bit of changed is passed first, and whether the low two bits differ from 2 is
        // passed second. For example, changed 2 gives false for the second argument and 3 gives
        // true.
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            long color = q52.e(this.key, this.elevation, composer);
            b10 density = (b10) composer.j(dr.h);
            float offsetValue = this.offset;
            float offsetPx = density.y(offsetValue);
            s31 surfaceModifier = q52.d(this.modifier, this.state, color, this.alignment, offsetPx);
            // The value from K is reused unless it is mq.a. Only then is a new ws1(27) built and
            // passed to f0, so later calls that get it back from K skip creating it.
            Object semanticsBlock = composer.K();
            hn sentinel = mq.a;
            if (semanticsBlock == sentinel) {
                semanticsBlock = new ws1(27);
                composer.f0(semanticsBlock);
            }
            s31 semanticsModifier = bx1.a(surfaceModifier, false, (dg0) semanticsBlock);
            // Same reuse pattern as above, storing xz.c when K yields mq.a.
            Object pointerHandler = composer.K();
            if (pointerHandler == sentinel) {
                pointerHandler = xz.c;
                composer.f0(pointerHandler);
            }
            s31 pointerModifier = x52.b(semanticsModifier, unit, (PointerInputEventHandler) pointerHandler);
            m21 measurePolicy = dh.c(g3.e, true);
            int compositeKeyHash = lp2.J(composer);
            lg1 localMap = composer.l();
            s31 materializedModifier = sq0.N(composer, pointerModifier);
            gq.b.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            tp setCompositeKeyHash = g3.z;
            // vc1.s runs when S is true or when sq0.p returns false for the value from K and
            // compositeKeyHash.
            if (composer.S || !sq0.p(composer.K(), compositeKeyHash)) {
                vc1.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            f60.E(g3.w, composer, materializedModifier);
            // Called with the same composer and 0, after every f60.E call and before p(true).
            this.indication.g(composer, 0);
            composer.p(true);
        } else {
            // Taken when N returns false; none of the stored fields are read on this path.
            composer.Q();
        }
        return unit;
    }
}
