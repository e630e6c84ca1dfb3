/*
 * Adapts Compose modifiers, shapes, strokes, padding values and semantics blocks to the wrapper
 * types the composables pass around. UiModifier delegates to a real Modifier and stays wrapped
 * when chained. Each helper takes a UiModifier, appends one Compose modifier through then and
 * returns a new UiModifier. Colors arrive as packed Long values read by colorOf, and roles as
 * numbers read by roleOf.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.gartelor.constanza.R

/** A Compose modifier under the name the composables use; it is the modifier it carries. */
open class UiModifier(@JvmField val modifier: Modifier) : Modifier by modifier {
    /**
     * A UiModifier argument is unwrapped before chaining, so wrappers do not nest inside the chain
     * and the result can go straight into the next helper.
     */
    override fun then(other: Modifier): UiModifier =
        UiModifier(modifier.then(if (other is UiModifier) other.modifier else other))

    /**
     * Two wrappers around equal chains count as the same modifier, which keeps equal modifiers
     * from looking changed.
     */
    override fun equals(other: Any?): Boolean = other is UiModifier && other.modifier == modifier
    override fun hashCode(): Int = modifier.hashCode()
}

/**
 * One shared wrapper around the empty Modifier; chaining onto it gives just the other modifier,
 * since the empty Modifier's then returns its argument.
 */
class EmptyModifier private constructor() : UiModifier(Modifier) {
    companion object {
        @JvmField val INSTANCE = EmptyModifier()
    }
}

class FillModifier(modifier: Modifier) : UiModifier(modifier)

/** Modifier.border, as BorderStroke's parts. */
class BorderElement(width: Float, brush: BrushValue, shape: RoundedShapeValue) :
    UiModifier(Modifier.border(width.dp, brush.brush, shape))

/**
 * A null UiModifier reads as the empty Modifier.
 */
internal val UiModifier?.real: Modifier get() = this?.modifier ?: Modifier

/**
 * NaN marks an absent bound: heightIn(m, NaN, 200f) sets no minimum and a 200.dp maximum.
 */
internal fun dpOrUnspecified(value: Float) = if (value.isNaN()) androidx.compose.ui.unit.Dp.Unspecified else value.dp

object SizeModifiers {
    /**
     * Built once and shared; the helpers return new wrappers and never change these.
     */
    @JvmField val FILL_MAX_WIDTH = FillModifier(Modifier.fillMaxWidth())
    @JvmField val FILL_MAX_SIZE = FillModifier(Modifier.fillMaxSize())

    @JvmStatic fun heightIn(m: UiModifier, min: Float, max: Float) = m.then(Modifier.heightIn(dpOrUnspecified(min), dpOrUnspecified(max)))
    @JvmStatic fun width(m: UiModifier, width: Float) = m.then(Modifier.width(width.dp))
    @JvmStatic fun size(m: UiModifier, width: Float, height: Float) = m.then(Modifier.size(width.dp, height.dp))
    /**
     * One value sets both minimum width and height: 48f gives at least 48.dp by 48.dp.
     */
    @JvmStatic fun minSize(m: UiModifier, min: Float) = m.then(Modifier.sizeIn(minWidth = min.dp, minHeight = min.dp))
}

/** A size in dp, given to ModifierOps.sizeModifier. */
class PaddingHolder(@JvmField val size: Float)

object ModifierOps {
    @JvmStatic fun sizeModifier(m: UiModifier, size: PaddingHolder) = m.then(Modifier.size(size.size.dp))
}

/** Compose's padding values. */
class PaddingSpec(values: PaddingValues) : PaddingValues by values

object ComposeHelpers {
    @JvmStatic fun padding(m: UiModifier, start: Float, top: Float, end: Float, bottom: Float) =
        m.then(Modifier.padding(start.dp, top.dp, end.dp, bottom.dp))

    /** Bits of mask (start 1, top 2, end 4, bottom 8) leave that side at 0. */
    @JvmStatic fun padding(m: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        padding(m, if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top,
            if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom)

    /**
     * Mask 5 (start and end bits) with 16, 8, 16, 8 keeps only the 8.dp top and bottom.
     */
    @JvmStatic fun paddingWithMask(m: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        padding(m, start, top, end, bottom, mask)

    /** Bit 1 of mask leaves the horizontal padding at 0, bit 2 the vertical one. */
    @JvmStatic fun paddingSymmetric(m: UiModifier, horizontal: Float, vertical: Float, mask: Int) =
        m.then(Modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp))

    /** The list's content padding: room at the bottom, clear of a floating button. */
    @JvmStatic fun paddingValues(bottom: Float) = PaddingSpec(PaddingValues(bottom = bottom.dp))

    /**
     * Composed modifier factories are resolved in the wrapped composer's composition, and sync
     * runs before the result is wrapped again for further chaining.
     */
    @JvmStatic fun materializeModifier(composer: Composer, m: UiModifier): UiModifier {
        val materialized = composer.composer.materialize(m.modifier)
        composer.sync()
        return UiModifier(materialized)
    }

    /**
     * The launcher is remembered inside composer.read, so it lasts across recompositions, and each
     * activity result goes to onResult.
     */
    @JvmStatic fun rememberLauncher(contract: ResultContract, onResult: OneArgFunction, composer: Composer, changed: Int): Launcher =
        Launcher(composer.read { rememberLauncherForActivityResult(contract.contract) { onResult.invoke(it) } })

    /**
     * Plain ==, so two nulls are equal and a null never equals a value.
     */
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /**
     * The color is packed as a Long, and 0 becomes Color.Unspecified through colorOf.
     */
    @JvmStatic fun borderStroke(width: Float, color: Long) = BorderStrokeValue(BorderStroke(width.dp, colorOf(color)))
}

/**
 * Splits a BorderStroke into a plain dp number and a wrapped brush, the parts BorderElement takes
 * back.
 */
class BorderStrokeValue(stroke: BorderStroke) {
    @JvmField val width: Float = stroke.width.value
    @JvmField val brush = BrushValue(stroke.brush)
}

class BrushValue(@JvmField val brush: Brush)

/** A rounded-corner shape. */
open class RoundedShapeValue(shape: Shape) : Shape by shape

/**
 * CornerShape(8f) and RoundedShapes.rounded(8f) both carry an 8.dp RoundedCornerShape and differ
 * only in class.
 */
class CornerShape(radius: Float) : RoundedShapeValue(RoundedCornerShape(radius.dp))

object RoundedShapes {
    @JvmStatic fun rounded(radius: Float) = RoundedShapeValue(RoundedCornerShape(radius.dp))
}

/** A semantics role by its number (0 is a button). */
open class RoleValue(@JvmField val value: Int)

class ContentRole(value: Int) : RoleValue(value)

/**
 * A null role and any number other than 0 give no role, so clickable then sets none.
 */
private fun roleOf(role: RoleValue?): Role? = if (role?.value == 0) Role.Button else null

object ComposeTokens {
    /** Modifier.clickable with the given role; the flags keep the defaults (enabled, no label). */
    @JvmStatic fun clickable(m: UiModifier, enabled: Boolean, label: String?, role: RoleValue?, onClick: NoArgFunction, flags: Int) =
        m.then(Modifier.clickable(role = roleOf(role)) { onClick.invoke() })

    /**
     * Onboarding button contents, each built once from its string resource.
     */
    @JvmField val alarmSettingsButtonContent = ButtonLabel(R.string.onboarding_open_alarm_settings)
    @JvmField val settingsButtonContent = ButtonLabel(R.string.onboarding_open_settings)
    @JvmField val requestButtonContent = ButtonLabel(R.string.onboarding_allow_notifications)
}

object SemanticsModifiers {
    /**
     * The block gets the SemanticsPropertyReceiver as its argument, and mergeDescendants true
     * folds the children's semantics into this node.
     */
    @JvmStatic fun semantics(m: UiModifier, mergeDescendants: Boolean, block: OneArgFunction) =
        m.then(Modifier.semantics(mergeDescendants) { block.invoke(this) })
}

/** A semantics block that sets the content description. */
class DescriptionSemantics(private val description: String, kind: Int) : OneArgFunction {
    /**
     * The argument must be a SemanticsPropertyReceiver, or the cast throws ClassCastException, and
     * Unit is returned to fit the Any? result.
     */
    override fun invoke(arg: Any?): Any? {
        (arg as SemanticsPropertyReceiver).contentDescription = description
        return Unit
    }
}

/** A semantics block that sets the content description (the spoken label of a slot row). */
class SemanticsAction(private val description: String, kind: Int) : ContentLambda {
    /**
     * Does the same as DescriptionSemantics, typed as ContentLambda for callers that take one.
     */
    override fun invoke(arg: Any?): Any? {
        (arg as SemanticsPropertyReceiver).contentDescription = description
        return Unit
    }
}

/**
 * 0 means no color and maps to Color.Unspecified; any other Long is read as a Compose Color's
 * packed ULong value.
 */
internal fun colorOf(value: Long): Color = if (value == 0L) Color.Unspecified else Color(value.toULong())

/**
 * For any color whose packed value isn't 0, colorOf reads this back into the same Color.
 */
internal fun Color.packed(): Long = value.toLong()
