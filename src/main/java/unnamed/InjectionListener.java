/*
 * Performs the activity's one-time injection once its context exists. It takes the activity's
 * generated component and gives the activity a ReplanObserver built on the component's occurrence
 * planner.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gartelor.constanza.core.ui.MainActivity;

/** Injects the activity once its context is available. */
public final class InjectionListener implements OnContextAvailableListener {
    public final MainActivity activity;

    public InjectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        MainActivity target = this.activity;
        // The injected flag keeps a later callback from building a second observer; it is set
        // before the component is read.
        if (!target.injected) {
            target.injected = true;
            AppComponentImpl component = (AppComponentImpl) target.generatedComponent();
            target.replanOnResumeObserver = new ReplanObserver(component.occurrencePlanner());
        }
    }
}
