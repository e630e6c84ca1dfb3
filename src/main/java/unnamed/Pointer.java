/*
 * A UiModifier holding a child's weight; weight must be above 0, and fill makes the child take its
 * whole share.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/** The weight modifier of a Row or Column child (the same element in both). */
public final class Pointer extends UiModifier {
    public Pointer(float weight, boolean fill) {
        super(RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill));
    }
}
