/*
 * Menu click listener that sends the RemoteAction's PendingIntent through ResultUtilsKt.P.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.view.MenuItem;

public final class RemoteActionClickListener implements MenuItem.OnMenuItemClickListener {

    public RemoteActionClickListener(RemoteAction remoteAction) {
        action = remoteAction;
    }

    public final RemoteAction action;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PendingIntent pendingIntent = action.getActionIntent();
        ResultUtilsKt.P(pendingIntent);
        // Returning true tells the menu the click was handled.
        return true;
    }
}
