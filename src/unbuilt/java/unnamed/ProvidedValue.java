/*
 * Carries one provided value together with its bm1 descriptor, w12 scope, dg0 mode and static
 * flag; isValid is the only mutable field and starts true.
 */
package unnamed;

public final class ProvidedValue
{
    public final bm1 descriptor;

    public final boolean isNullValue;

    public final Object providedValue;

    public final boolean isStatic;

    public boolean isValid;

    public final dg0 mode;

    public final w12 scope;

    public ProvidedValue(bm1 descriptor, Object providedValue, boolean isNullValue, w12 scope, dg0 mode, boolean isStatic)
    {
        this.descriptor = descriptor;
        this.isNullValue = isNullValue;
        this.scope = scope;
        this.mode = mode;
        this.isStatic = isStatic;
        this.providedValue = providedValue;
        isValid = true;
    }

    // Null for an explicit null value; a missing value otherwise goes through pq.b and jc.m.
    public final Object getValue()
    {
        // isNullValue takes precedence, so a non-null providedValue is ignored when the flag is
        // set.
        if (isNullValue)
        {
            return null;
        }
        Object value = providedValue;
        if (value != null)
        {
            return value;
        }
        pq.b("Unexpected form of a provided value");
        jc.m();
        // Reached only when the flag is false and no value was stored; returns null if the two
        // calls above return.
        return null;
    }
}
