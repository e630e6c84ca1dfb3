/*
 * Holds a chip's text, flags, icon, slots, click action, shape and colors. e is the content
 * callback: it receives content, a composer and change bits, and either renders the chip through
 * g3.d0.g or tells the composer to skip. The trailing slot is built on each run from a jd1 that
 * captures the enabled and selected flags, style, shape and colors.
 */
package unnamed;

public final class ChipItem implements LoadReceiver {

    public final String title;
    public final boolean enabled;
    public final fw1 icon;
    public final g51 style;
    public final boolean selected;
    public final hg0 leading;
    public final hg0 trailing;
    public final hg0 action;
    public final t82 shape;
    public final vy1 colors;

    public ChipItem(
            String text,
            boolean isSelected,
            fw1 imageProvider,
            g51 effects,
            boolean menuVisible,
            hg0 leadingContent,
            hg0 trailingContent,
            hg0 onClick,
            t82 anchor,
            vy1 testTag) {
        title = text;
        enabled = isSelected;
        icon = imageProvider;
        style = effects;
        selected = menuVisible;
        leading = leadingContent;
        trailing = trailingContent;
        action = onClick;
        shape = anchor;
        colors = testTag;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        hg0 content = (hg0) obj;
        zg0 composer = (zg0) obj2;
        int changed = ((Number) obj3).intValue();
        // When bits 0x6 are not yet set, the composer is asked whether content changed. Example:
        // changed 0 with h true becomes 4; with h false it becomes 2.
        if ((changed & 0x6) == 0) {
            changed |= composer.h(content) ? 4 : 2;
        }

        // Rendering is skipped only when (changed & 0x13) equals 18 and bit 0 is clear. Example:
        // changed 18 gives 18 & 19 = 18, so false is passed; changed 4 gives 4, so true is passed.
        if (composer.N(changed & 0x1, (changed & 0x13) != 18)) {
            g3 scope = g3.d0;
            vy1 chipColors = colors;
            boolean isEnabled = enabled;
            boolean isSelected = selected;
            g51 menuEffects = style;
            t82 anim = shape;
            // The slot lambda is registered under the fixed key -656940872 and captures the chip's
            // current flags, style, shape and colors.
            ip trailingSlot = FlowUtilsKt.G(-656940872,
                    new jd1(isEnabled, isSelected, menuEffects, anim, chipColors), composer);
            scope.g(title, content, isEnabled, false, icon, menuEffects, isSelected,
                    leading,
                    trailing, action, anim, null, trailingSlot, composer, changed << 3 & 0x70, 14155776, 32768);
        } else {
            composer.Q();
        }
        return CoroutineResult.a;
    }
}
