/*
 * Wraps Compose's Row measure policy for callers that hold the Composer wrapper, passing its
 * underlying composer through.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Row's measure policy, remembered as Row remembers it. */
public final class RowMeasure {
    private RowMeasure() {
    }

    public static RowPolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        RowPolicy policy = new RowPolicy(RowKt.rowMeasurePolicy(arrangement, alignment, composer.composer, changed));
        // sync runs after the remembered call, the same order that ComposeLambdas.remember keeps.
        composer.sync();
        return policy;
    }
}
