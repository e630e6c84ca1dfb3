/*
 * Resolves typeface requests through an entry cache in loader, guarded by the lock object in
 * store.e. b adjusts the requested weight by the offset held in cache.d and passes the request to
 * a. a returns a cached entry when its e flag is set; otherwise it removes the entry, creates the
 * typeface, and caches the new result.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResolver implements je0 {

    public final i6 cache;
    public final us1 loader;

    public TypefaceResolver(yj1 typefaceBroadcastReceiver, i6 preferredFontsForDensity) {
        us1 defaultLoader = le0.a;
        ne0 platformFontLoader = oe0.a;
        nk0 dispatcher = e20.a;
        platformFontLoader.getClass();
        sq0.d(lp2.T(platformFontLoader, dispatcher).l(e70.d).l(new c52(null)));
        new ch1(1);
        cache = preferredFontsForDensity;
        loader = defaultLoader;
        new m(22, this);
    }

    public final bh2 a(ah2 request) {
        us1 store = loader;
        bh2 result;
        // Only the lookup and eviction run under the lock. Loading runs outside it, so two threads
        // may load the same request at once.
        synchronized ((ch1) store.e) {
            bh2 cached = (bh2) ((b11) store.f).c(request);
            result = null;
            if (cached != null) {
                // Only entries with e set are served from the cache. Any other entry is removed
                // and loaded again.
                if (cached.e) {
                    return cached;
                }
                // Drop a stale entry before loading again
                b11 entries = (b11) store.f;
                Object removed;
                // Removal and the count decrement happen together under entries.c. entries.b is
                // then called with the removed value outside that lock.
                synchronized (entries.c) {
                    removed = entries.b.b.remove(request);
                    if (removed != null) {
                        entries.d--;
                    }
                }
                if (removed != null) {
                    entries.b(request, removed, null);
                }
                bh2 stale = (bh2) removed;
            }
        }
        try {
            j62 family = request.a;
            int style = request.c;
            ze0 weight = request.b;
            resolve: {
                Typeface typeface;
                // Null or jz families load the default typeface, and nh0 families load
                // "sans-serif". Any other family yields no result, which ends in
                // IllegalStateException.
                if (family != null && !(family instanceof jz)) {
                    if (!(family instanceof nh0)) {
                        break resolve;
                    }
                    typeface = ch1.d("sans-serif", weight, style);
                } else {
                    typeface = ch1.d(null, weight, style);
                }
                result = new bh2(typeface);
            }
            if (result == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized ((ch1) store.e) {
            // Stores the result only if no entry appeared during the load and the result has e
            // set.
            if (((b11) store.f).c(request) == null && result.e) {
                ((b11) store.f).d(request, result);
            }
        }
        return result;
    }

    public final bh2 b(j62 family, ze0 weight, int style, int synthesis) {
        int adjustment = cache.d;
        ze0 adjusted;
        // Shift the weight by the configured offset, kept within 1..1000
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            // Example: weight 400 with adjustment 300 gives 700; weight 900 gives 1200, which is
            // clamped to 1000. Integer.MAX_VALUE is treated like 0, meaning no change.
            int value = ResultUtilsKt.n(weight.d + adjustment, 1, 1000);
            adjusted = new ze0(value);
        } else {
            adjusted = weight;
        }
        return a(new ah2(family, adjusted, style, synthesis, null));
    }
}
