/*
 * A y72 singleton whose payload is a fresh Object, so no other object is equal to that payload.
 */
package unnamed;

public final class EmptyState extends y72 {

    public static final EmptyState INSTANCE = new EmptyState(new Object());

    public EmptyState(Object obj) {
        super(obj);
    }
}
