/*
 * Wraps the creation extras given to RetainedFactory; canSetExtras is fixed at construction and is
 * false when the extras were null.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The creation extras of the retained holder; only a holder created with extras may take new ones. */
public final class SavedStateHolder {
    public Object extras;
    public final boolean canSetExtras;

    public SavedStateHolder(CreationExtras extras) {
        this.extras = extras;
        this.canSetExtras = extras != null;
    }
}
