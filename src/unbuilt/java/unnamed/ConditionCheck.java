/*
 * Single query, isAvailable, reporting whether a condition currently holds.
 */
package unnamed;

public interface ConditionCheck {
    boolean isAvailable();
}
