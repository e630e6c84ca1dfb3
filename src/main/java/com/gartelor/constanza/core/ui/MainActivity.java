/*
 * Hosts the activity's Compose UI and ties it to a component graph kept by a retained view model.
 * On creation it calls the base onCreate and fetches a retained view model from the activity's
 * store to obtain a saved-state holder. It then registers a lifecycle observer and installs the
 * MainContent composable, reusing an existing ComposeView if one is present. onNewIntent bumps a
 * Compose state counter when the intent comes from a reminder notification, and onDestroy drops
 * the holder's creation extras.
 */
package com.gartelor.constanza.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gartelor.constanza.R;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import unnamed.ActivityComponentHolder;
import unnamed.ComponentOwner;
import unnamed.InjectionListener;
import unnamed.MainContent;
import unnamed.ReplanObserver;
import unnamed.RetainedComponentManager;
import unnamed.RetainedFactory;
import unnamed.RetainedViewModel;
import unnamed.SavedStateHolder;

public final class MainActivity extends ComponentActivity implements ComponentOwner {
    /**
     * The field is volatile so that a thread that skips the lock in componentManager still sees a
     * fully built holder.
     */
    public volatile ActivityComponentHolder cachedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager().activityComponent();
    }

    public final ActivityComponentHolder componentManager() {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each creating a holder.
        if (this.cachedComponentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentHolder(this);
                }
            }
        }

        return this.cachedComponentManager;
    }

    public MainActivity() {
        // The listener runs inside super.onCreate, which initViewModel calls before onCreate reads
        // replanOnResumeObserver. That field must be assigned by then, or onCreate throws.
        InjectionListener listener = new InjectionListener(this);
        this.addOnContextAvailableListener(listener);
        // Starts at 0; the structural policy skips notifying readers when the new value equals the
        // old one.
        this.reminderTapCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final MutableState<Integer> reminderTapCount;

    public ReplanObserver replanOnResumeObserver;

    /**
     * Must run first in onCreate. It performs super.onCreate and then points the holder at the
     * retained view model's holder, which the view model store keeps across configuration changes.
     */
    public final void initViewModel(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponentHolder component = this.componentManager();
        RetainedComponentManager retainedManager = component.retainedManager;
        ComponentActivity activity = retainedManager.activity;
        MainActivity owner = retainedManager.owner;
        RetainedFactory factory = new RetainedFactory(0, owner);
        ViewModelStore store = activity.getViewModelStore();
        CreationExtras creationExtras = activity.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, creationExtras);
        KClass<RetainedViewModel> modelClass = JvmClassMappingKt.getKotlinClass(RetainedViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName != null) {
            // The key is the one ViewModelProvider builds for this class by default, so any other
            // default lookup of RetainedViewModel gets this same instance.
            RetainedViewModel viewModel = (RetainedViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            component.savedStateHolder = viewModel.handleHolder;
            // Extras are filled only when empty, for example on first creation or after onDestroy
            // cleared them; a holder that refuses them throws.
            if (component.savedStateHolder.extras == null) {
                CreationExtras creationExtras2 = component.activity.getDefaultViewModelCreationExtras();
                SavedStateHolder savedStateHolder = component.savedStateHolder;
                if (savedStateHolder.canSetExtras) {
                    savedStateHolder.extras = creationExtras2;
                } else {
                    throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
                }
            }

        } else {
            // getQualifiedName returns null only for local and anonymous classes.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.initViewModel(savedInstanceState);
        EdgeToEdge.enable(this);

        // register the observer that replans when the activity resumes
        ReplanObserver observer = this.replanOnResumeObserver;
        if (observer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("replanOnResumeObserver");
            throw null;
        }

        this.getLifecycle().addObserver(observer);
        MainContent content = new MainContent(this, 0);
        Function2 composable = ComposableLambdaKt.composableLambdaInstance(-1955828765, true, content);
        // These WRAP_CONTENT parameters are used only when a new ComposeView is attached below.
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = this.getWindow();
        View rootView = window.getDecorView();
        ViewGroup applicationViewGroup = rootView.findViewById(android.R.id.content);
        // If the first child of android.R.id.content is already a ComposeView, it is reused
        // and only its content is replaced.
        View firstChild = applicationViewGroup.getChildAt(0);

        ComposeView composeView;
        if (firstChild instanceof ComposeView) {
            composeView = (ComposeView) firstChild;
        } else {
            composeView = null;
        }

        if (composeView == null) {
            composeView = new ComposeView(this);

            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);

            final View contentDecorView = this.getWindow().getDecorView();
            // Each owner tag is set on the decor view only when none is present, so Compose inside
            // the view can find the lifecycle, view model store and saved-state registry.
            if (ViewTreeLifecycleOwner.get(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (ViewTreeViewModelStoreOwner.get(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (ViewTreeSavedStateRegistryOwner.get(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            this.setContentView(composeView, rootLayoutParams);
            return;
        } else {
            // On the reuse path only the content is replaced; no owner tags are set and
            // setContentView is not called, because the view is already attached.
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityComponentHolder component = this.componentManager();
        SavedStateHolder holder = component.savedStateHolder;
        if (holder != null) {
            // Clearing the extras lets the next initViewModel refill them from the new activity.
            holder.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this intent instead of the one that first
        // started the activity.
        this.setIntent(intent);

        boolean fromNotification = intent.getBooleanExtra("com.gartelor.constanza.EXTRA_FROM_REMINDER_NOTIFICATION", false);
        // A missing extra counts as false. For example, with the count at 2, a notification tap
        // sets it to 3, and composables that read it recompose.
        if (fromNotification) {
            MutableState<Integer> tapCount = this.reminderTapCount;
            tapCount.setValue(tapCount.getValue() + 1);
        }
    }
}
