/*
 * Static Java bridges to Compose's ComposeUiNode companion accessors, the composable-lambda
 * memoizer, the changed-flag update and the cached Box policy. Composer.kt wraps what they return
 * as node setters and node factories.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The Compose members the generated code of a composable uses and Kotlin code may not name. */
public final class ComposeInternals {
    private ComposeInternals() {
    }

    public static Function0<?> nodeConstructor() {
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function2<?, ?, ?> setMeasurePolicy() {
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2<?, ?, ?> setLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2<?, ?, ?> setKeyHash() {
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static Function2<?, ?, ?> setModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }

    /** The changed flags a restarted composable is called with. */
    public static int restartFlags(int changed) {
        // ORing in 1 sets the force bit of changed, so the restarted call recomposes instead of
        // skipping; updateChangedFlags then adjusts the other bits for the new call.
        return RecomposeScopeImplKt.updateChangedFlags(changed | 1);
    }

    public static ComposableLambda rememberLambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        // Tracked is true and the changed value is 0; the lambda is remembered under key in the
        // current composition, so the same key yields the same instance across recompositions,
        // with its block updated.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        // Compose may return a shared cached policy for common alignments instead of building a
        // new one.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
