/*
 * Wraps a context so that getResources returns resources built once from the given Configuration,
 * while every other call goes to the base context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * A ContextWrapper whose resources are built from the supplied Configuration.
 */
public final class ConfiguredContext extends ContextWrapper {
    public final Resources resources;

    public ConfiguredContext(Context base, Configuration configuration) {
        super(base);
        // Resolved once here; getResources hands back this same object on every call.
        this.resources = base.createConfigurationContext(configuration).getResources();
    }

    @Override
    public final Resources getResources() {
        return resources;
    }
}
