/*
 * Computes a vertical offset for content of a given height inside an available height, keeping a
 * margin at top and bottom and applying an ig alignment; equality covers both settings.
 */
package unnamed;

public final class VerticalArrangement implements y21 {
    public final ig alignment;
    public final int margin;

    public VerticalArrangement(ig alignment, int margin) {
        this.alignment = alignment;
        this.margin = margin;
    }

    // Centers the content when it does not fit between the margins; otherwise aligns it and keeps it inside them.
    @Override
    public int a(xp0 layout, long size, int contentHeight) {
        // Only the low 32 bits of size are read as the available height.
        int availableHeight = (int) (size & 0xffffffffL);
        int margin = this.margin;
        if (contentHeight >= availableHeight - margin * 2) {
            // With available 100, margin 10 and content 90, 90 >= 80, so the result is round(10 /
            // 2) = 5; content taller than the space gives a negative offset, such as -10 for
            // content 120.
            return Math.round((availableHeight - contentHeight) / 2.0f * 1.0f);
        }
        return l50.n(this.alignment.a(contentHeight, availableHeight), margin, availableHeight - margin - contentHeight);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VerticalArrangement) {
                VerticalArrangement other = (VerticalArrangement) obj;
                if (this.alignment.equals(other.alignment) && this.margin == other.margin) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.margin) + (Float.hashCode(this.alignment.a) * 31);
    }

    @Override
    public String toString() {
        return "Vertical(alignment=" + this.alignment + ", margin=" + this.margin + ")";
    }
}
