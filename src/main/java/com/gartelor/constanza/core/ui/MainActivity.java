package com.gartelor.constanza.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gartelor.constanza.R;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmScheduler;
import unnamed.BarStyle;
import unnamed.BarStyleLambda;
import unnamed.BaseComponentActivity;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.ComponentOwner;
import unnamed.ComposableBlock;
import unnamed.ComposeHostView;
import unnamed.ContentDefaults;
import unnamed.ContextAwareSupport;
import unnamed.ExtrasBundle;
import unnamed.InjectionListener;
import unnamed.KeyedMap;
import unnamed.LifecycleOwnerLookup;
import unnamed.LogUtils;
import unnamed.MainContent;
import unnamed.MutableValue;
import unnamed.ReplanObserver;
import unnamed.RetainedComponentManager;
import unnamed.RetainedFactory;
import unnamed.RetainedViewModel;
import unnamed.RuntimeSupport;
import unnamed.SavedStateHolder;
import unnamed.SavedStateOwnerLookup;
import unnamed.StateFactory;
import unnamed.StoreOwnerLookup;
import unnamed.SystemBarsApi35;
import unnamed.SystemBarsApplier;
import unnamed.SystemBarsImpl;
import unnamed.SystemBarsSupport;
import unnamed.SystemBarsTag;
import unnamed.SystemBarsView;

/**
 * Hosts the Compose UI. It builds its component on demand, applies the system-bar setup, and
 * counts taps that arrive from reminder notifications.
 */
public final class MainActivity extends BaseComponentActivity implements ComponentOwner {
    public volatile ActivityComponentHolder cachedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager().activityComponent();
    }

    /**
     * Double-checked locking. The volatile field makes the unlocked read see a fully built holder,
     * and the lock makes sure only one holder is ever created.
     */
    public final ActivityComponentHolder componentManager() {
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
        InjectionListener listener = new InjectionListener(this);
        ContextAwareSupport helper = this.contextAwareHelper;
        helper.getClass();
        BaseComponentActivity context = helper.currentContext;
        // If a context already exists, the listener is invoked right away. It is also registered
        // so it runs again when a context becomes available.
        if (context != null) {
            listener.onAvailable(context);
        }
        helper.listeners.add(listener);
        // Starts at 0 for each new activity instance and is raised only in onNewIntent.
        this.reminderTapCount = StateFactory.stateOf(0);
    }

    public final MutableValue reminderTapCount;

    public ReplanObserver replanOnResumeObserver;

    public final void initViewModel(Bundle savedInstanceState) {
        // super.onCreate must run before the retained view model is looked up.
        super.onCreate(savedInstanceState);
        ActivityComponentHolder component = this.componentManager();
        RetainedComponentManager context = component.retainedManager;
        BaseComponentActivity activity = context.activity;
        MainActivity owner = context.owner;
        RetainedFactory factory = new RetainedFactory(0, owner);
        KeyedMap store = activity.viewModelStore();
        ExtrasBundle creationExtras = activity.defaultCreationExtras();
        AlarmScheduler provider = new AlarmScheduler(store, factory, creationExtras);
        ClassRef modelClass = ClassRefs.of(RetainedViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        // Local and anonymous classes have no qualified name, so they cannot form the store key.
        if (qualifiedName != null) {
            RetainedViewModel viewModel = (RetainedViewModel) provider.getOrCreate(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            component.savedStateHolder = viewModel.handleHolder;
            // Extras are set only when missing. onDestroy clears them, so a recreated activity
            // fills them in again here.
            if (((ExtrasBundle) component.savedStateHolder.extras == null)) {
                ExtrasBundle creationExtras2 = component.activity.defaultCreationExtras();
                SavedStateHolder savedStateHandlesVM = component.savedStateHolder;
                if (savedStateHandlesVM.canSetExtras) {
                    savedStateHandlesVM.extras = creationExtras2;
                } else {
                    LogUtils.failState("setExtras should only be called for an Activity that extends ComponentActivity");
                }
            }

        } else {
            LogUtils.failArgument("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs super.onCreate and attaches the retained holder before any window or content setup.
        this.initViewModel(savedInstanceState);
        BarStyle systemBarsPreferenceDefault = new BarStyle(new BarStyleLambda(29));
        BarStyle alternativeSystemBarsPreference = new BarStyle(new BarStyleLambda(29));
        SystemBarsImpl initialImpl = SystemBarsSupport.impl;

        View decorView = this.getWindow().getDecorView();
        decorView.getClass();

        SystemBarsImpl implementation = SystemBarsSupport.impl;
        SystemBarsImpl edgeToEdgeImpl = implementation;
        // The implementation is picked once per process and cached in a static field. On API 35
        // and above it is SystemBarsApi35.
        if (implementation == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                edgeToEdgeImpl = new SystemBarsApi35();
            } else {
                edgeToEdgeImpl = new SystemBarsImpl();
            }

            SystemBarsSupport.impl = edgeToEdgeImpl;
        }

        SystemBarsApplier edgeToEdgeController = new SystemBarsApplier(edgeToEdgeImpl, systemBarsPreferenceDefault, alternativeSystemBarsPreference, this, decorView);
        ViewGroup rootViewGroup = (ViewGroup) decorView;
        int index = 0;
        // add the hidden system bars view unless one is already attached
        while (true) {
            if (index >= rootViewGroup.getChildCount()) {
                Context edgeToEdgeContext = rootViewGroup.getContext();
                SystemBarsView edgeToEdgeView = new SystemBarsView(edgeToEdgeController, edgeToEdgeContext);
                edgeToEdgeView.setTag(edgeToEdgeImpl);
                // 8 is View.GONE, so the helper view takes no layout space and does not draw.
                edgeToEdgeView.setVisibility(8);
                edgeToEdgeView.setWillNotDraw(true);
                rootViewGroup.addView(edgeToEdgeView);
                break;
            }
            int nextIndex = index + 1;
            View childView = rootViewGroup.getChildAt(index);
            if (childView == null) {
                // A null child at an index below getChildCount() is treated as out of bounds.
                throw new IndexOutOfBoundsException();
            } else if (childView.getTag() instanceof SystemBarsTag) {
                break;
            }

            index = nextIndex;
        }

        edgeToEdgeController.run();
        Window window = this.getWindow();
        window.getClass();
        edgeToEdgeImpl.applyToWindow(window);

        // register the observer that replans when the activity resumes
        ReplanObserver observer = this.replanOnResumeObserver;
        // Must be injected before this point; otherwise onCreate throws before any content is set.
        if (observer == null) {
            RuntimeSupport.throwUninitialized("replanOnResumeObserver");
            throw null;
        }

        this.lifecycleRegistry.addObserver(observer);
        MainContent content = new MainContent(this, 0);
        ComposableBlock composableWithFunctionReference = new ComposableBlock(-1955828765, content, true);
        ViewGroup.LayoutParams rootLayoutParams = ContentDefaults.LAYOUT_PARAMS;
        Window contentApplicationContainer = this.getWindow();
        View rootView = contentApplicationContainer.getDecorView();
        ViewGroup applicationViewGroup = rootView.findViewById(android.R.id.content);
        // If the first child of android.R.id.content is already a ComposeHostView, it is reused
        // and only its content is replaced.
        View firstChild = applicationViewGroup.getChildAt(0);

        ComposeHostView composeView;
        if (firstChild instanceof ComposeHostView) {
            composeView = (ComposeHostView) firstChild;
        } else {
            composeView = null;
        }

        if (composeView == null) {
            composeView = new ComposeHostView(this);

            composeView.setParentCompositionContext(null);
            composeView.setContent(composableWithFunctionReference);

            // View-tree owners are set only where none are found, so owners set elsewhere are
            // kept.
            final View contentDecorView = this.getWindow().getDecorView();
            if (LifecycleOwnerLookup.findLifecycleOwner(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (StoreOwnerLookup.findViewModelStoreOwner(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (SavedStateOwnerLookup.findSavedStateOwner(contentDecorView) == null) {
                contentDecorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            // setContentView is called only for a newly created host view.
            this.setContentView(composeView, rootLayoutParams);
            return;
        } else {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableWithFunctionReference);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityComponentHolder component = this.componentManager();
        SavedStateHolder holder = component.savedStateHolder;
        // Clears the extras so the retained holder drops the destroyed activity's extras.
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        this.setIntent(intent);

        // A missing extra counts as false, so only intents marked as coming from a reminder
        // notification raise the count.
        boolean fromNotification = intent.getBooleanExtra("com.gartelor.constanza.EXTRA_FROM_REMINDER_NOTIFICATION", false);
        if (fromNotification) {
            MutableValue tapCount = this.reminderTapCount;
            // Adds one to the current value. For example, a second tap from a notification moves
            // the count from 1 to 2.
            tapCount.setValue(((Number) tapCount.getValue()).intValue() + 1);
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
