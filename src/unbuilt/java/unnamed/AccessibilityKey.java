/*
 * Value object pairing a text label with an hg0 strategy and a default flag; toString shows only
 * the label.
 */
package unnamed;

public final class AccessibilityKey {
    public final String label;
    public final hg0 strategy;
    public boolean isDefault;

    public AccessibilityKey(String str, hg0 strategy) {
        this.label = str;
        this.strategy = strategy;
    }

    public AccessibilityKey(String str, boolean isDefault, hg0 strategy) {
        this(str, strategy);
        if (isDefault) {
            this.isDefault = true;
        } else {
            this.isDefault = false;
        }
    }

    /**
     * Without a strategy, an ix1 built with 15 is supplied.
     */
    public AccessibilityKey(String str) {
        this(str, new ix1(15));
    }

    /**
     * The int argument is ignored; this overload only marks the key as default.
     */
    public AccessibilityKey(String str, int i) {
        this(str);
        this.isDefault = true;
    }

    @Override

    public final String toString() {
        return "AccessibilityKey: " + this.label;
    }
}
