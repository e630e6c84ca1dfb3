/*
 * Holds one shared float constant, HALF, built from its raw int bit pattern through
 * Float.intBitsToFloat.
 */
package unnamed;

public abstract class Constants {
    public static final float HALF = Float.intBitsToFloat(1056964608);
}
