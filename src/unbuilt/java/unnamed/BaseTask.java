/*
 * Abstract type with no members of its own; everything it has comes from fk2.
 */
package unnamed;

public abstract class BaseTask extends fk2 {}
