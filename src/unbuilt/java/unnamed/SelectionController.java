/*
 * Keeps the current selection and passes each change to dispatcher.
 */
package unnamed;

public final class SelectionController extends r31 implements md0 {
    public ContentLambda dispatcher;
    public be0 selection;

    @Override
    public final void Z(be0 range) {
        if (!sq0.p(selection, range)) {
            selection = range;
            // dispatcher must be set before the first call with a different range. An equal range,
            // as judged by sq0.p, neither assigns nor notifies.
            dispatcher.k(range);
        }
    }
}
