/*
 * Casts the application context to ComponentOwner; an application that does not implement it makes
 * this throw ClassCastException.
 */
package unnamed;

import android.content.Context;

/** Finds the application's component from any context, for classes the system creates (receivers). */
public final class ComponentLookup {
    public static Object generatedComponent(Context context) {
        return ((ComponentOwner) context.getApplicationContext()).generatedComponent();
    }
}
