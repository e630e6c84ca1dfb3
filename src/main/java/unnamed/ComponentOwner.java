/*
 * The component comes back as Object, and each caller casts it to the type it needs.
 */
package unnamed;

/** Something that holds a component of the app's object graph: the application or an activity. */
public interface ComponentOwner {
    Object generatedComponent();
}
