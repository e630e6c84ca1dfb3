package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * Base list whose size and index removal are supplied by subclasses.
 */
public abstract class IndexedListBase extends AbstractList implements List, MutableListMarker {
    public IndexedListBase() {
    }

    /**
     * Index removal always goes to removeAt.
     */
    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    /**
     * Size always comes from getSize.
     */
    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    public abstract Object removeAt(int index);

    /**
     * The size argument is ignored.
     */
    public IndexedListBase(int size) {
    }
}
