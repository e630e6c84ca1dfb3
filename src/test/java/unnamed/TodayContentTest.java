/*
 * Renders the Today composable from a fixed TodayUiState inside a Robolectric ComponentActivity
 * and drives it through the Compose semantics tree. Callbacks append strings to calls. show builds
 * the state and attaches the content. semantics walks the view tree to the first Compose root,
 * screen flattens its texts and content descriptions, and click invokes the onClick of the nearest
 * clickable node. Each interaction is followed by idling the main looper, so recomposition and
 * dialogs settle before the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The Today composables' branches, drawn from a given state with recording callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TodayContentTest {
    /**
     * Shared across show calls within one test, so the expanded case reads its answer at index 1,
     * after the earlier toggle.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Decor view of the latest activity, replaced on every show.
     */
    private View root;

    private void show(SlotInfo... habits) {
        // Only the habits vary. The zone is UTC, so the snooze time does not depend on the
        // machine's zone.
        TodayUiState state = new TodayUiState("Monday", true, Arrays.asList(habits), ZoneOffset.UTC,
                PermissionState.GRANTED, true);
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity, null, 0);
        view.setContent((composer, changed) -> {
            // Only toggle, answer and clear are recorded. The seven other callbacks do nothing, so
            // clicks on them leave calls unchanged.
            UiHelpersKt.TodayContent(state, id -> calls.add("toggle " + id),
                    (id, slot, status) -> calls.add("answer " + id + " " + slot.id + " " + status),
                    (id, slot) -> calls.add("clear " + id + " " + slot.id),
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, new UiComposer(composer), 0);
            return Unit.INSTANCE;
        });
        // Attaching the view makes it compose. Idling then lets the first frame and its semantics
        // be built.
        activity.setContentView(view);
        root = activity.getWindow().getDecorView();
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode semantics(View view) {
        // The unmerged tree keeps child nodes separate, so a text inside a button is found on its
        // own node.
        if (view instanceof ViewRootForTest) {
            return ((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
        }
        // Depth first over child views. The condition stops at once for views that are not groups,
        // and null comes back when no Compose root exists.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode node = semantics(((ViewGroup) view).getChildAt(i));
            if (node != null) return node;
        }
        return null;
    }

    /** The texts and descriptions of the screen, depth first. */
    private static void labels(SemanticsNode node, List<String> out) {
        SemanticsConfiguration config = node.getConfig();
        // Text holds a list of annotated strings, so toString gives the bracketed list form, such
        // as [Water]. Only substring checks are made on it.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) out.add(config.get(SemanticsProperties.INSTANCE.getText()).toString());
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            out.add(config.get(SemanticsProperties.INSTANCE.getContentDescription()).toString());
        }
        for (SemanticsNode child : node.getChildren()) labels(child, out);
    }

    private static String screen(View view) {
        List<String> out = new ArrayList<>();
        labels(semantics(view), out);
        // Labels come in depth-first order, joined with | so a failure message shows where each
        // one ends.
        return String.join("|", out);
    }

    /** Clicks the nearest clickable node around the first label that contains text. */
    private static boolean click(SemanticsNode node, String text) {
        List<String> own = new ArrayList<>();
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) own.add(config.get(SemanticsProperties.INSTANCE.getText()).toString());
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            own.add(config.get(SemanticsProperties.INSTANCE.getContentDescription()).toString());
        }
        // Joining both lists with their brackets lets text match part of a label, as with "Show
        // reminders".
        if (own.toString().contains(text)) {
            // Walks up from the matching node, because a label usually sits inside the clickable
            // row or button.
            for (SemanticsNode target = node; target != null; target = target.getParent()) {
                if (target.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    target.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    idle();
                    return true;
                }
            }
        }
        // Children are tried only after this node's own match finds no clickable ancestor. The
        // first success stops the search, so the earliest match in depth-first order wins.
        for (SemanticsNode child : node.getChildren()) if (click(child, text)) return true;
        return false;
    }

    private static SlotInfo habit(long id, String name, StatusKind status, boolean expanded, SlotItem... slots) {
        // Every habit gets the same colour. Only the id, name, status, slots and expansion vary.
        return new SlotInfo(id, name, 0xFF2196F3, status, Arrays.asList(slots), expanded);
    }

    @Test
    public void severalSlotsShowTheirRowsOnlyWhenExpanded() {
        show(habit(1, "Water", StatusKind.PARTIAL, false, new SlotItem(11, 480, SlotStatus.UNKNOWN, null),
                new SlotItem(12, 1200, SlotStatus.COMPLETED, null)));
        // Collapsed, the habit shows a "Partly done" summary and no per-slot buttons.
        String collapsed = screen(root);
        assertTrue(collapsed, collapsed.contains("Water · Partly done"));
        assertFalse(collapsed, collapsed.contains("Mark Water as done"));
        // The state is fixed, so the expand control only records a toggle and changes nothing on
        // screen.
        assertTrue(click(semantics(root), "Show reminders"));
        assertEquals(Arrays.asList("toggle 1"), calls);

        // Because the toggle cannot change the state, the expanded case is shown anew with
        // expanded set to true.
        show(habit(1, "Water", StatusKind.PARTIAL, true, new SlotItem(11, 480, SlotStatus.UNKNOWN, null),
                new SlotItem(12, 1200, SlotStatus.COMPLETED, null)));
        String expanded = screen(root);
        assertTrue(expanded, expanded.contains("Mark Water as done") && expanded.contains("Done"));
        assertTrue(click(semantics(root), "Mark Water as missed"));
        // Slot 11 is the first one and still unanswered, so missing it records that slot.
        assertEquals("answer 1 11 MISSED", calls.get(1));
    }

    @Test
    public void snoozedSlotShowsItsTimeAndAnsweredSlotOpensTheDialog() {
        show(habit(2, "Read", StatusKind.SNOOZED, false, new SlotItem(21, 600, SlotStatus.UNKNOWN, 1772445600000L)),
                habit(3, "Walk", StatusKind.ALL_COMPLETED, false, new SlotItem(31, 900, SlotStatus.COMPLETED, null)));
        String shown = screen(root);
        // A single slot gets a plain row: the habit's name without a summary, the snooze time in the zone of the state.
        assertTrue(shown, shown.contains("Snoozed until 10:00") && !shown.contains("Read · "));
        // Walk's only slot is already answered, so its control opens a dialog instead of recording
        // a call.
        assertTrue(click(semantics(root), "Change the answer for Walk"));
        // The dialog has its own window, so its semantics come from that window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(screen(dialog), screen(dialog).contains("Current answer: Done"));
        assertTrue(click(semantics(dialog), "Clear answer"));
        // Clearing records the habit and slot ids and then closes the dialog.
        assertEquals(Arrays.asList("clear 3 31"), calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
