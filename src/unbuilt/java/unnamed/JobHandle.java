/*
 * Extends p20 with a kr0 parent and a boolean cause handler.
 */
package unnamed;

public interface JobHandle extends p20 {
    kr0 getParent();

    boolean handleCause(Throwable cause);
}
