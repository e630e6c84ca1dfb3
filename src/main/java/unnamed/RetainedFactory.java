/*
 * ViewModelProvider calls this only when no RetainedViewModel is stored yet; it asks the
 * application for the component and wraps the creation extras in a SavedStateHolder.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.gartelor.constanza.core.ui.MainActivity;

/** Creates the retained view model around the application's component. */
public final class RetainedFactory implements ViewModelProvider.Factory {
    public final MainActivity owner;

    public RetainedFactory(int kind, MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The application must implement ComponentOwner, or this cast throws ClassCastException.
        Object component = ((ComponentOwner) this.owner.getApplication()).generatedComponent();
        return modelClass.cast(new RetainedViewModel(component, new SavedStateHolder(extras)));
    }
}
