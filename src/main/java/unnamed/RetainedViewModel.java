/*
 * Holds the component and the saved-state holder in the ViewModelStore, so both outlive activity
 * recreation until the store is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

/** Keeps the component and the saved-state holder while the activity is recreated. */
public final class RetainedViewModel extends ViewModel {
    public final Object component;
    public final SavedStateHolder handleHolder;

    public RetainedViewModel(Object component, SavedStateHolder handleHolder) {
        this.component = component;
        this.handleHolder = handleHolder;
    }
}
