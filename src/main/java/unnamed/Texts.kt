/*
 * Adapts Material3 and Compose runtime calls to call sites that pass a Composer wrapper, packed
 * Long colours and changed or defaults flags. The Text, button, spacer and view functions hand a
 * Material3 composable to composer.emit, while string, formatter and scope lookups run inside
 * composer.read and return its value. Colours travel as packed Longs and turn back into Color
 * through colorOf just before a real composable receives them. Font sizes travel as whole-number
 * Longs and become sp in fontSizeOf. Theme and context values are exposed as LocalKey objects
 * whose lambdas read MaterialTheme or consume LocalContext.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartelor.constanza.R
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A text style of the theme. */
class TextStyleSpec(@JvmField val style: TextStyle)

/** The theme's typography, as the composables read it. */
class ThemeTokens(typography: androidx.compose.material3.Typography) {
    @JvmField val bodySmall = TextStyleSpec(typography.bodySmall)
    @JvmField val bodyMedium = TextStyleSpec(typography.bodyMedium)
}

object ThemeKeys {
    /**
     * The lambda reads MaterialTheme.typography through invokeComposable and wraps it in
     * ThemeTokens.
     */
    @JvmField val LOCAL_TYPOGRAPHY = LocalKey { invokeComposable(it) { ThemeTokens(MaterialTheme.typography) } }
}

/** The theme's colours, as the composables read them (packed Compose colours). */
class ColorPalette(scheme: androidx.compose.material3.ColorScheme) {
    /**
     * Takes onSurfaceVariant from the given scheme and keeps it packed, like every other colour
     * here.
     */
    @JvmField val secondaryTextColor: Long = scheme.onSurfaceVariant.packed()
}

object ColorSchemeAccess {
    @JvmField val localColorScheme = LocalKey { invokeComposable(it) { ColorPalette(MaterialTheme.colorScheme) } }
}

object AndroidLocals {
    @JvmField val localContext = LocalKey { it.consume(LocalContext) }
}

/** A packed Compose colour. */
class ColorValue(@JvmField val value: Long) {
    /**
     * Equality and hashing follow the packed value, so two wrappers of the same colour are equal.
     */
    override fun equals(other: Any?) = other is ColorValue && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        /** No colour of its own: the text takes the style's colour. */
        @JvmField val DEFAULT_TEXT: Long = Color.Unspecified.packed()
    }
}

object AccentColors {
    /**
     * A fixed colour that does not come from the theme; titleWithStatus draws the status label in
     * it.
     */
    @JvmField val SECONDARY_TEXT: Long = Color(0xFF6B6B6B).packed()
}

object AppColors {
    /**
     * Fixed packed colours that do not depend on the colour scheme.
     */
    @JvmField val yesColor: Long = Color(0xFF2E7D32).packed()
    @JvmField val noColor: Long = Color(0xFFC62828).packed()
}

object ColorUtils {
    /**
     * Unpacks color, replaces only its alpha and packs it again; an alpha of 0.5f keeps the red,
     * green and blue channels at half opacity.
     */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
}

object FontWeightValue {
    @JvmField val labelWeight: FontWeight = FontWeight.Medium
}

/** Text sizes in whole sp; 0 leaves the style's size. */
object UnitConversions {
    /**
     * Only widens the number: sp(14) gives 14L, which fontSizeOf later turns into 14.sp.
     */
    @JvmStatic fun sp(value: Int): Long = value.toLong()
}

/**
 * Zero selects TextUnit.Unspecified, so Text keeps the style's size; any other value is narrowed
 * to Int and read as sp.
 */
private fun fontSizeOf(value: Long): TextUnit = if (value == 0L) TextUnit.Unspecified else value.toInt().sp

object TextComposables {
    /**
     * Material3 Text. The unnamed middle parameters keep their defaults; color 0 or unspecified and
     * a null style take the theme's.
     */
    @JvmStatic fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?,
        composer: Composer, changed: Int, defaults: Int) {
        composer.emit {
            // A null style resolves to LocalTextStyle.current inside the emitted block, so the
            // text picks up the style in effect where it is placed.
            Text(text, modifier.real, color = colorOf(color), fontSize = fontSizeOf(fontSize), fontWeight = fontWeight,
                style = style?.style ?: androidx.compose.material3.LocalTextStyle.current)
        }
    }
}

object TextComponent {
    /**
     * Forwards every argument unchanged to TextComposables.text.
     */
    @JvmStatic fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?,
        composer: Composer, changed: Int, defaults: Int) = TextComposables.text(text, modifier, color, fontSize, fontWeight,
        letterSpacing, decoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, defaults)

    /** Material3 Text of styled text. */
    @JvmStatic fun annotatedText(text: AnnotatedString, modifier: UiModifier?, color: Long, fontSize: Long, letterSpacing: Long,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Any?, onTextLayout: Any?,
        style: TextStyleSpec?, composer: Composer, changed: Int, changed1: Int, defaults: Int) {
        composer.emit {
            // The span styles inside text decide its colours and weights; a null style takes
            // LocalTextStyle.current.
            Text(text, modifier.real, style = style?.style ?: androidx.compose.material3.LocalTextStyle.current)
        }
    }
}

/** The texts of a habit row. */
object SlotText {
    const val STATUS_TABLE = 0

    /** The habit's name in its colour, then its status label when there is one. */
    @JvmStatic fun titleWithStatus(name: String, status: String?, compact: Boolean, color: ColorValue, composer: Composer, changed: Int) =
        buildAnnotatedString {
            withStyle(SpanStyle(color = colorOf(color.value), fontWeight = FontWeight.Medium)) { append(name) }
            // A null status leaves the name on its own, with no separator.
            if (status != null) {
                // The separator and the status share one span in the fixed secondary colour, so
                // the status never takes the habit's colour.
                withStyle(SpanStyle(color = colorOf(AccentColors.SECONDARY_TEXT))) { append(" \u00B7 "); append(status) }
            }
        }

    /**
     * The when is exhaustive over SlotStatus, so a new constant fails to compile until it gets a
     * label; UNKNOWN shares the pending label.
     */
    @JvmStatic fun statusLabelRes(status: SlotStatus): Int = when (status) {
        SlotStatus.COMPLETED -> R.string.today_slot_status_completed
        SlotStatus.MISSED -> R.string.today_slot_status_missed
        SlotStatus.UNKNOWN -> R.string.today_status_pending
    }
}

object ResultUtilsKt {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = composer.read { stringResource(id) }

    /**
     * Null arguments become empty strings before formatting, so a placeholder for a missing value
     * prints nothing.
     */
    @JvmStatic fun stringResourceWithArgs(id: Int, args: Array<Any?>, composer: Composer): String =
        composer.read { stringResource(id, *args.map { it ?: "" }.toTypedArray()) }
}

/**
 * Both functions delegate to ResultUtilsKt without any change.
 */
object CommonFunctions {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = ResultUtilsKt.stringResource(id, composer)

    @JvmStatic fun formattedStringResource(id: Int, args: Array<Any?>, composer: Composer): String =
        ResultUtilsKt.stringResourceWithArgs(id, args, composer)
}

object Utils {
    /**
     * String templates print null as the text null: concat3("a", null, "c") gives "anullc".
     */
    @JvmStatic fun concat3(a: String?, b: String?, c: String?): String = "$a$b$c"
}

object CollectionUtils {
    /**
     * Throws NoSuchElementException on an empty list and IllegalArgumentException when the list
     * holds more than one element.
     */
    @JvmStatic fun single(list: List<*>): Any? = list.single()
}

/** Formats slot times in the device's locale. */
class TimeFormatter(@JvmField val timeFormatter: DateTimeFormatter) {
    /**
     * Splits minutes since midnight into hours and minutes: 570 gives 9:30 before locale
     * formatting. Values outside 0 to 1439 make LocalTime.of throw DateTimeException.
     */
    fun formatMinutes(minutes: Int): String = timeFormatter.format(LocalTime.of(minutes / 60, minutes % 60))
}

object TimeFormats {
    @JvmStatic fun rememberFormatter(composer: Composer): TimeFormatter = composer.read {
        val locale = LocalConfiguration.current.locales[0]
        // Keyed on the first configured locale, so the formatter is rebuilt only when that locale
        // changes; FormatStyle.SHORT gives the locale's short time form.
        remember(locale) { TimeFormatter(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)) }
    }
}

object ComposeOps {
    @JvmStatic fun spacer(composer: Composer, modifier: UiModifier) = composer.emit { Spacer(modifier.real) }

    /**
     * remember keyed on key keeps one OwnerScope per key value and builds a new one when the key
     * changes.
     */
    @JvmStatic fun rememberOwnerScope(key: OwnerKey, composer: Composer): OwnerScope =
        composer.read { remember(key) { OwnerScope(key.owner) } }
}

object LayoutFunctions {
    @JvmStatic fun spacer(composer: Composer, modifier: UiModifier) = ComposeOps.spacer(composer, modifier)
}

/** A button label by its string resource. */
class ButtonLabel(@JvmField val textRes: Int)

object Widgets {
    @JvmStatic fun textButton(onClick: NoArgFunction, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, padding: Any?, content: ButtonLabel, composer: Composer, changed: Int, defaults: Int) = composer.emit {
        // The label is resolved from textRes inside the emitted block, and each click is forwarded
        // to onClick.invoke.
        TextButton(onClick = { onClick.invoke() }, modifier = modifier.real) { Text(stringResource(content.textRes)) }
    }
}

object UiExtensions {
    /**
     * Converts a 32-bit ARGB int, the form that SlotInfo.colorArgb holds, into a packed Long
     * colour.
     */
    @JvmStatic fun toColor(argb: Int): Long = Color(argb).packed()

    /** Material3 IconButton around the given content. */
    @JvmStatic fun iconButton(onClick: ComposableAction, modifier: UiModifier?, enabled: Boolean, colors: Any?, interaction: Any?,
        shape: Any?, content: androidx.compose.runtime.internal.ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        composer.emit { IconButton(onClick = { onClick.invoke() }, modifier = modifier.real) { content.invoke(androidx.compose.runtime.currentComposer, 0) } }
}

/** The expand or collapse arrow of a habit with several slots, labelled for accessibility. */
class ExpandLabel(private val labelRes: Int) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) = invokeComposable(composer) {
        // today_expand selects expandMore and every other resource selects expandLess; the
        // resolved label also becomes the icon's content description.
        val expand = labelRes == R.string.today_expand
        Icon(if (expand) Icons.expandMore else Icons.expandLess, stringResource(labelRes))
    }
}

/** The few arrows the Today screen draws (24 by 24 paths). */
object Icons {
    /**
     * Builds a filled path in a 24 by 24 viewport drawn at 24 dp, so one path unit equals one dp.
     */
    private fun arrow(name: String, vararg points: Float) = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(
        fill = androidx.compose.ui.graphics.SolidColor(Color.Black)) {
        // points holds x,y pairs: the first pair starts the path, each later pair draws a line to
        // it, and close joins back to the start. An even count is needed, since lineTo reads
        // points[i + 1].
        moveTo(points[0], points[1])
        var i = 2
        while (i < points.size) {
            lineTo(points[i], points[i + 1])
            i += 2
        }
        close()
    }.build()

    @JvmField val expandMore = arrow("ExpandMore", 7.41f, 8.59f, 12f, 13.17f, 16.59f, 8.59f, 18f, 10f, 12f, 16f, 6f, 10f)
    @JvmField val expandLess = arrow("ExpandLess", 12f, 8f, 18f, 14f, 16.59f, 15.41f, 12f, 10.83f, 7.41f, 15.41f, 6f, 14f)
    @JvmField val previous = arrow("Previous", 15.41f, 7.41f, 14f, 6f, 8f, 12f, 14f, 18f, 15.41f, 16.59f, 10.83f, 12f)
    @JvmField val next = arrow("Next", 8.59f, 16.59f, 13.17f, 12f, 8.59f, 7.41f, 10f, 6f, 16f, 12f, 10f, 18f)
}

object ComposeLambdas {
    /** A remembered composable lambda around block (a function of the composer and the changed flags). */
    @JvmStatic fun remember(key: Int, block: Any, composer: Composer): androidx.compose.runtime.internal.ComposableLambda {
        val lambda = ComposeInternals.rememberLambda(key, block, composer.composer)
        // Remembers through the wrapper's underlying composer, then calls sync before handing the
        // lambda back.
        composer.sync()
        return lambda
    }

    @JvmStatic fun clickable(m: UiModifier, enabled: Boolean, label: String?, role: RoleValue?, onClick: NoArgFunction, flags: Int) =
        ComposeTokens.clickable(m, enabled, label, role, onClick, flags)

    @JvmStatic fun dayHeader(label: String, isToday: Boolean, onPrevious: ComposableAction, onNext: ComposableAction,
        onToday: ComposableAction, composer: Composer, changed: Int) = composer.emit {
        DayHeader(label, isToday, onPrevious, onNext, onToday)
    }

    @JvmStatic fun emptyTodayView(modifier: UiModifier, composer: Composer, changed: Int) = composer.emit {
        // Shows EmptyView with today_empty; TestTags.emptyDayView differs only in using
        // today_empty_other_day.
        EmptyView(modifier.real, R.string.today_empty)
    }
}

object TestTags {
    @JvmStatic fun emptyDayView(modifier: UiModifier, composer: Composer, changed: Int) = composer.emit {
        EmptyView(modifier.real, R.string.today_empty_other_day)
    }
}
