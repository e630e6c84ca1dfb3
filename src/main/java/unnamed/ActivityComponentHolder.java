/*
 * Gives an activity its injecting component: the constructor wraps the activity in a
 * RetainedComponentManager, and activityComponent asks that manager for the component it holds.
 * Nothing in this class assigns savedStateHolder, so it starts as null.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.gartelor.constanza.core.ui.MainActivity;

/**
 * The activity's component manager: it reaches the app's component through the retained manager
 * and keeps the retained holder's saved-state extras.
 */
public final class ActivityComponentHolder {
    public final ComponentActivity activity;
    public final RetainedComponentManager retainedManager;
    public SavedStateHolder savedStateHolder;

    public ActivityComponentHolder(MainActivity activity) {
        this.activity = activity;
        // Built once per holder, so every activityComponent call on this holder goes to the same
        // retained manager.
        this.retainedManager = new RetainedComponentManager(activity);
    }

    /** The component that injects the activity: the app's component kept by the retained view model. */
    public final Object activityComponent() {
        return this.retainedManager.generatedComponent();
    }
}
