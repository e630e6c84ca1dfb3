/*
 * Walks a list under one of two cursor conventions picked by direction, working on the list it was
 * given rather than a copy. With direction 0, cursor is one less than nextIndex. With direction 1,
 * cursor equals nextIndex, and each method switches on direction to choose matching index
 * arithmetic. Bounds are not checked here and are left to the list's own get, add, set and remove.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class DirectionalListIterator implements ListIterator, hs0 {
    public final int direction;
    public final List list;
    /**
     * Example for a start index of 2: cursor is 1 under direction 0 and 2 under direction 1, and
     * nextIndex is 2 in both cases.
     */
    public int cursor;

    /**
     * index is the position of the first element next returns. Direction 1 stores it unchanged,
     * and any other direction stores index - 1. Starting at 0 with direction 0 gives a cursor of
     * -1, so hasPrevious is false.
     */
    public DirectionalListIterator(List list, int index, int direction) {
        this.direction = direction;
        switch (direction) {
            case 1:
                this.list = list;
                this.cursor = index;
                break;
            default:
                this.list = list;
                this.cursor = index - 1;
                break;
        }
    }

    @Override
    public final void add(Object obj) {
        switch (this.direction) {
            case 0:
                List list = this.list;
                // Inserts at nextIndex and moves cursor onto the new element, so a following next
                // returns the element after it.
                int index = this.cursor + 1;
                this.cursor = index;
                list.add(index, obj);
                break;
            default:
                this.list.add(this.cursor, obj);
                this.cursor++;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        int direction = this.direction;
        boolean result = false;
        List list = this.list;
        switch (direction) {
            case 0:
                // Equivalent to cursor + 1 < size. With size 3, cursor 1 gives true and cursor 2
                // gives false.
                if (this.cursor < list.size() - 1) {
                    result = true;
                }
                break;
            default:
                if (this.cursor < list.size()) {
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public final boolean hasPrevious() {
        boolean result;
        switch (this.direction) {
            case 0:
                if (this.cursor >= 0) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            default:
                if (this.cursor > 0) {
                    result = true;
                } else {
                    result = false;
                }
                break;
        }
        return result;
    }

    @Override
    public final Object next() {
        switch (this.direction) {
            case 0:
                List list = this.list;
                // Advances first and then reads, so cursor ends on the element just returned.
                int index = this.cursor + 1;
                this.cursor = index;
                return list.get(index);
            default:
                List items = this.list;
                // Reads at cursor and then advances.
                int current = this.cursor;
                this.cursor = current + 1;
                return items.get(current);
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.direction) {
            case 0:
                return this.cursor + 1;
            default:
                return this.cursor;
        }
    }

    @Override
    public final Object previous() {
        switch (this.direction) {
            case 0:
                List list = this.list;
                int index = this.cursor;
                this.cursor = index - 1;
                return list.get(index);
            default:
                List items = this.list;
                int current = this.cursor - 1;
                this.cursor = current;
                return items.get(current);
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.direction) {
            case 0:
                return this.cursor;
            default:
                return this.cursor - 1;
        }
    }

    @Override
    public final void remove() {
        switch (this.direction) {
            case 0:
                // Removes the element at cursor and steps back, so nextIndex points at what
                // followed it.
                this.list.remove(this.cursor);
                this.cursor--;
                return;
            default:
                List list = this.list;
                // Steps back onto the element next just returned, then removes it.
                int index = this.cursor - 1;
                this.cursor = index;
                list.remove(index);
                return;
        }
    }

    @Override
    public final void set(Object obj) {
        int direction = this.direction;
        List list = this.list;
        switch (direction) {
            case 0:
                // After next, cursor is the index of the element just returned, so that element is
                // replaced.
                list.set(this.cursor, obj);
                break;
            default:
                list.set(this.cursor - 1, obj);
                break;
        }
    }
}
