/*
 * Returns the component kept in a RetainedViewModel. RetainedFactory builds that view model only
 * when the activity's ViewModelStore has none, so later calls get the same component.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.gartelor.constanza.core.ui.MainActivity;

/** Looks up the view model that keeps the component across configuration changes. */
public final class RetainedComponentManager {
    public final ComponentActivity activity;
    public final MainActivity owner;

    /**
     * The same activity is kept twice: as ComponentActivity for the store and the creation extras,
     * and as MainActivity for the factory.
     */
    public RetainedComponentManager(MainActivity activity) {
        this.activity = activity;
        this.owner = activity;
    }

    public final Object generatedComponent() {
        ViewModelProvider provider = new ViewModelProvider(this.activity.getViewModelStore(), new RetainedFactory(0, this.owner), this.activity.getDefaultViewModelCreationExtras());
        return provider.get(RetainedViewModel.class).component;
    }
}
