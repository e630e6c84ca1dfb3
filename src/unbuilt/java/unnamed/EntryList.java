/*
 * Holds a mutable ArrayList that starts empty and is exposed directly.
 */
package unnamed;

import java.util.ArrayList;

public final class EntryList
{
    public final ArrayList items = new ArrayList();
}
