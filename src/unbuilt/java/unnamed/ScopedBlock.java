/*
 * Stores a block, a scope, a config and flags, together with a kind that g dispatches on. The
 * first constructor sets kind 0, the second kind 3, and the third takes kind from its caller. g
 * ignores its integer argument's value and forwards the stored values with the composer to one of
 * four fd2 functions.
 */
package unnamed;

public final class ScopedBlock implements hg0 {
    public final int kind;
    public final hd2 block;
    public final s31 scope;
    public final dc2 config;
    public final int flags;

    public ScopedBlock(hd2 block, s31 scope, dc2 config, int flags, int i2) {
        this.kind = 0;
        this.block = block;
        this.scope = scope;
        this.config = config;
        this.flags = flags;
    }

    public ScopedBlock(s31 scope, dc2 config, hd2 block, int flags) {
        this.kind = 3;
        this.scope = scope;
        this.config = config;
        this.block = block;
        this.flags = flags;
    }

    public ScopedBlock(s31 scope, hd2 block, dc2 config, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.block = block;
        this.config = config;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int kind = this.kind;
        int bits = this.flags;
        hd2 ttsAge = this.block;
        dc2 worker = this.config;
        s31 text = this.scope;
        CoroutineResult a = CoroutineResult.a;
        switch (kind) {
            case 0:
                zg0 composer = (zg0) obj;
                ((Integer) obj2).intValue();
                // Kind 0 passes flags as its own argument and a fixed s50.N(1). The other kinds
                // fold flags into N with bit 0 set instead. Example: flags 6 gives s50.N(7).
                int snapshots = s50.N(1);
                fd2.l(this.block, this.scope, this.config, this.flags, composer, snapshots);
                return a;
            case 1:
                zg0 composer2 = (zg0) obj;
                ((Integer) obj2).intValue();
                fd2.q(s50.N(bits | 1), composer2, text, worker, ttsAge);
                return a;
            case 2:
                zg0 composer3 = (zg0) obj;
                ((Integer) obj2).intValue();
                fd2.g(s50.N(bits | 1), composer3, text, worker, ttsAge);
                return a;
            // Covers kind 3 and any other value given to the third constructor.
            default:
                zg0 composer4 = (zg0) obj;
                ((Integer) obj2).intValue();
                fd2.k(s50.N(bits | 1), composer4, text, worker, ttsAge);
                return a;
        }
    }
}
