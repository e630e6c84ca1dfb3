/*
 * Wraps Compose arrangements, alignments and measure policies in classes that delegate all
 * behaviour to the wrapped value but take their equality and hash from it, so a new wrapper around
 * an equal value compares equal. The helper objects hand box, row and column policy building on to
 * ComposeInternals, RowMeasure and ColumnMeasure.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object Arrangements {
    @JvmField val START: Arrangement.Horizontal = Arrangement.Start
    @JvmField val CENTER: Arrangement.Horizontal = Arrangement.Center
    @JvmField val TOP: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowStart: Arrangement.Horizontal = Arrangement.Start
    @JvmField val columnTop: Arrangement.Vertical = Arrangement.Top
}

class VerticalAlignment(private val alignment: Alignment.Vertical) : Alignment.Vertical by alignment {
    /**
     * A wrapper only equals another VerticalAlignment over an equal alignment, never the bare
     * alignment itself.
     */
    override fun equals(other: Any?) = other is VerticalAlignment && other.alignment == alignment
    override fun hashCode() = alignment.hashCode()
}

open class HorizontalAlignment(private val alignment: Alignment.Horizontal) : Alignment.Horizontal by alignment {
    override fun equals(other: Any?) = other is HorizontalAlignment && other.alignment == alignment
    override fun hashCode() = alignment.hashCode()
}

/**
 * Equality is inherited and checks for HorizontalAlignment, so this equals a plain
 * HorizontalAlignment wrapping the same alignment.
 */
class HorizontalAlignmentValue(alignment: Alignment.Horizontal) : HorizontalAlignment(alignment)

class AlignmentValue(private val alignment: Alignment) : Alignment by alignment {
    override fun equals(other: Any?) = other is AlignmentValue && other.alignment == alignment
    override fun hashCode() = alignment.hashCode()
}

/** A layout's measure policy; equal when the policies it carries are. */
open class MeasurePolicyValue(private val policy: MeasurePolicy) : MeasurePolicy by policy {
    override fun equals(other: Any?) = other is MeasurePolicyValue && other.policy == policy
    override fun hashCode() = policy.hashCode()
}

/**
 * RowPolicy and ColumnPolicy add nothing, and equality only checks for MeasurePolicyValue, so a
 * RowPolicy equals a ColumnPolicy over the same policy.
 */
class RowPolicy(policy: MeasurePolicy) : MeasurePolicyValue(policy)

class ColumnPolicy(policy: MeasurePolicy) : MeasurePolicyValue(policy)

object BoxHelpers {
    /**
     * The box policy is wrapped here, so results are compared by the policy they carry.
     */
    @JvmStatic fun boxMeasurePolicy(alignment: AlignmentValue, propagateMinConstraints: Boolean) =
        MeasurePolicyValue(ComposeInternals.boxPolicy(alignment, propagateMinConstraints))
}

object RowHelpers {
    /**
     * The composer and change flags pass through untouched; unlike boxMeasurePolicy, the result is
     * returned as RowMeasure gives it.
     */
    @JvmStatic fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        RowMeasure.rowPolicy(arrangement, alignment, composer, changed)
}

object ColumnHelpers {
    @JvmStatic fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        ColumnMeasure.columnPolicy(arrangement, alignment, composer, changed)
}
