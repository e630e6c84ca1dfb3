/*
 * Finds a text range one node height below or above an offset, using the laid-out paragraphs and
 * the rounded height of the node's bounds as the step. rangeBefore steps down from the offset's
 * line and ends on the line just before the one reached; rangeAfter steps up and starts on the
 * line reached. offsetForDirection picks which end of the destination line to use, by whether that
 * paragraph's direction matches the one asked for. Both return null on empty text, on an offset at
 * the far end, or when the bounds throw IllegalStateException.
 */
package unnamed;

public final class LayoutTextNavigator extends SegmentIterator {
    public static final ResolvedDirection rtl = ResolvedDirection.Rtl;
    public static final ResolvedDirection ltr = ResolvedDirection.Ltr;
    public TextNode node;
    public LayoutResult layoutResult;
    public static LayoutTextNavigator instance;

    @Override
    public int[] rangeBefore(int offset) {
        if (text().length() <= 0 || offset >= text().length()) return null;
        int lineMidHeight;
        try {
            Bounds node = this.node.bounds();
            float height = node.bottom - node.top;
            // The node's full height, rounded to an int: a height of 99.6 gives a step of 100.
            lineMidHeight = Math.round(height);
        } catch (IllegalStateException ignored) {
            return null;
        }
        // Negative offsets are treated as 0.
        if (offset <= 0) offset = 0;
        int layoutLineNum = this.layoutResult.paragraphs.lineForOffset(offset);
        float currentLineBottom = this.layoutResult.paragraphs.lineTop(layoutLineNum) + lineMidHeight;
        int destLineNum;
        if (currentLineBottom < this.layoutResult.paragraphs.lineTop(this.layoutResult.paragraphs.lineCount - 1)) {
            destLineNum = this.layoutResult.paragraphs.lineForVerticalPosition(currentLineBottom);
        } else {
            destLineNum = this.layoutResult.paragraphs.lineCount;
        }
        int destLineNum2 = destLineNum - 1;
        int nearHorizontalLoc = offsetForDirection(destLineNum2, ltr);
        // Ends one past the chosen position: for a left-to-right paragraph that is the line end,
        // for a right-to-left one just past the line start.
        return range(offset, (nearHorizontalLoc + 1));
    }

    @Override
    public int[] rangeAfter(int offset) {
        if (text().length() <= 0 || offset <= 0) return null;
        int lineMidHeight;
        try {
            Bounds node = this.node.bounds();
            float height = node.bottom - node.top;
            lineMidHeight = Math.round(height);
        } catch (IllegalStateException ignored) {
            return null;
        }
        // Offsets past the text are clamped to its length.
        if (text().length() <= offset) offset = text().length();
        int layoutLineNum = this.layoutResult.paragraphs.lineForOffset(offset);
        int destLineNum = 0;
        float top = this.layoutResult.paragraphs.lineTop(layoutLineNum) - lineMidHeight;
        if (top > 0.0f) {
            destLineNum = this.layoutResult.paragraphs.lineForVerticalPosition(top);
        }
        // At the very end of the text, a reached line above the current one moves down by one, for
        // example from 2 to 3.
        if (offset == text().length() && (destLineNum < layoutLineNum)) {
            destLineNum++;
        }
        // Asks with rtl, so a left-to-right paragraph gives the line start and a right-to-left one
        // the position before the line end.
        int nearHorizontalLoc = offsetForDirection(destLineNum, rtl);
        return range(nearHorizontalLoc, offset);
    }

    /** Returns the line's start if its paragraph runs against the given direction, else the offset before the line's end. */
    public int offsetForDirection(int offset, ResolvedDirection direction) {
        // Callers pass a line number as offset; the direction is looked up at that line's start
        // offset.
        int line = this.layoutResult.lineStart(offset);
        if (direction != this.layoutResult.paragraphDirection(line)) {
            return this.layoutResult.lineStart(offset);
        } else {
            return (this.layoutResult.paragraphs.lineEnd(offset, false) - 1);
        }
    }
}
