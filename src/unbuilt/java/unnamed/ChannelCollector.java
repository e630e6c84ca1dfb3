/*
 * Wraps one dk so it can be collected as an fk, with capacity -3 marking a direct mode in which
 * collection hands the dk to o60.z and g returns it as is. Any other capacity defers to the fk
 * superclass.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChannelCollector extends fk {
    public final dk channel;
    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelCollector.class, "consumed$volatile");
    }

    public ChannelCollector(dk channel) {
        // Passes capacity -3, so an instance made this way starts in direct mode.
        this(channel, e70.d, -3, ci.SUSPEND);
    }

    @Override
    public String c() {
        return "channel=" + this.channel;
    }

    @Override
    public Object d(gl1 producer, mt continuation) {
        Object result = o60.z(new wx1(producer), this.channel, false, continuation);
        // Any result other than COROUTINE_SUSPENDED becomes xh2.a, so callers see either
        // suspension or that single completion value.
        return result == vu.COROUTINE_SUSPENDED ? result : xh2.a;
    }

    @Override
    public fk e(lu context, int capacity, ci overflow) {
        // Returns a new collector over the same dk with the given settings; a capacity other than
        // -3 leaves direct mode.
        return new ChannelCollector(this.channel, context, capacity, overflow);
    }

    // With capacity -3 the channel itself is handed out.
    @Override
    public dk g(uu scope) {
        return this.e == -3 ? this.channel : super.g(scope);
    }

    public ChannelCollector(dk channel, lu context, int capacity, ci overflow) {
        super(context, capacity, overflow);
        this.channel = channel;
        this.consumed$volatile = 0;
    }

    @Override
    public Object a(zb0 collector, mt continuation) {
        if (this.e == -3) {
            Object result = o60.z(collector, this.channel, false, continuation);
            return result == vu.COROUTINE_SUSPENDED ? result : xh2.a;
        }
        Object collected = super.a(collector, continuation);
        return collected == vu.COROUTINE_SUSPENDED ? collected : xh2.a;
    }

    @Override
    public yb0 f() {
        return new ChannelCollector(this.channel);
    }
}
