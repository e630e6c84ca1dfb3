/*
 * Lazily splits a character sequence into lines, breaking on newline, carriage return, or the
 * carriage-return-newline pair. hasNext() scans from position to the next break and caches where
 * the line ends and how long the break is; next() returns that line without its break and moves
 * position past it. A trailing break yields a final empty line.
 */
package unnamed;

import java.util.Iterator;

public final class LineSplitIterator implements Iterator, hs0 {

    public final CharSequence text;

    public int position;
    public int lineEnd;
    /**
     * Break length after the cached line, 1 or 2, or -1 once a line has run to the end of the
     * text, so the next hasNext() reports exhaustion.
     */
    public int nextStart;
    /**
     * 0 means nothing cached, 1 means a line is ready for next(), 2 means exhausted.
     */
    public int state;

    public LineSplitIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        if (i != 0) {
            return i == 1;
        }
        int nextLineEnd = this.nextStart;
        int nextNextStart = 2;

        if (nextLineEnd < 0) {
            this.state = 2;

            return false;
        }
        CharSequence text = this.text;
        int start = text.length();
        int index = this.position;
        int length = text.length();
        while (true) {
            if (index >= length) {
                nextNextStart = -1;
                break;
            }
            char c = text.charAt(index);
            if (c != '\n' && c != '\r') {
                index++;
                continue;
            }
            // a "\r\n" pair keeps the value 2, any other line break gives 1
            int following;
            if (c != '\r' || (following = index + 1) >= text.length() || text.charAt(following) != '\n') {
                nextNextStart = 1;
            }
            start = index;
            break;
        }
        this.state = 1;
        this.nextStart = nextNextStart;
        lineEnd = start;

        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            int nextLineEnd = lineEnd;
            int nextStart = position;
            position = nextLineEnd + this.nextStart;
            return text.subSequence(nextStart, nextLineEnd).toString();
        }
        LogUtils.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
