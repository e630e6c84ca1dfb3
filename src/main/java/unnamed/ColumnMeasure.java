/*
 * Builds Compose's column measure policy through the app's Composer wrapper.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Column's measure policy, remembered as Column remembers it. */
public final class ColumnMeasure {
    private ColumnMeasure() {
    }

    public static ColumnPolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        ColumnPolicy policy = new ColumnPolicy(ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.composer, changed));
        // The real composer was used directly above, so the wrapper resyncs to make its inserting
        // and key hash fields match Compose's state again.
        composer.sync();
        return policy;
    }
}
