/*
 * e0 that supplies a Random taken from a c9 holder created with argument 1.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends e0 {

    public final c9 holder = new c9(1);

    @Override
    public final Random a() {
        Object obj = holder.get();
        // Throws NullPointerException if the holder yields null, before the cast.
        obj.getClass();
        return (Random) obj;
    }
}
