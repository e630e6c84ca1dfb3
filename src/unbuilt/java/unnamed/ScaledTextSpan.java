/*
 * Text span with two modes chosen by kind. Kind 0 shifts the baseline by a fraction of the font's
 * ascent. Every other kind adds scale to the horizontal skew. Drawing and measuring apply the same
 * change, so measured and drawn text agree.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaledTextSpan extends MetricAffectingSpan {

    public final int kind;
    public final float scale;

    public ScaledTextSpan(float scaleX, int kind) {
        super();
        this.kind = kind;
        scale = scaleX;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int mode = kind;
        float f = scale;
        switch (mode) {
            case 0:
                // Ascent is negative, so a positive scale gives a negative shift. Example: ascent
                // -15 and f 0.5 give ceil(-7.5) = -7. The shift is added, so nested spans
                // accumulate.
                textPaint.baselineShift += (int) Math.ceil(textPaint.ascent() * f);
                return;
            default:
                float oldSkew = textPaint.getTextSkewX();
                // Adds to the existing skew instead of replacing it, so stacked spans add up.
                textPaint.setTextSkewX(oldSkew + f);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        int mode = kind;
        float f = scale;
        switch (mode) {
            case 0:
                // Must stay identical to updateDrawState, or measured widths and drawn text would
                // disagree.
                textPaint.baselineShift += (int) Math.ceil(textPaint.ascent() * f);
                return;
            default:
                float oldSkew = textPaint.getTextSkewX();
                textPaint.setTextSkewX(oldSkew + f);
                return;
        }
    }
}
