/*
 * Immutable value holding every field the habit editor shows, plus validation, saving and dirty
 * flags. One constructor fills defaults by bit mask, and the full constructor rejects null for
 * every object field except the id. copy builds a new instance that keeps the masked fields from
 * the source. equals, hashCode and toString all cover the same twelve fields.
 */
package unnamed;

import java.util.List;

/**
 * Immutable UI state for the habit editor.
 */
public final class HabitEditorUiState {

    /**
     * May be null; it is the only object field the full constructor does not check, and copy
     * always carries it over from the source.
     */
    public final Long habitId;

    public final String name;

    /**
     * ARGB color value.
     */
    public final int colorArgb;

    public final String notes;

    /**
     * Current schedule configuration.
     */
    public final pt1 schedule;

    /**
     * Scheduling slots.
     */
    public final List slots;

    public final String anchorDateText;

    /**
     * These flags are always false when built through the mask constructor; only the full
     * constructor or copy can set them.
     */
    public final boolean nameError;

    public final boolean slotsError;

    public final boolean anchorDateError;

    public final boolean isSaving;

    public final boolean isDirty;

    /**
     * Each set bit of {@code mask} replaces the matching argument with its default value.
     */
    public HabitEditorUiState(
            Long habitId,
            String name,
            int colorArgb,
            String notes,
            pt1 schedule,
            List slots,
            String anchorDateText,
            int mask)
    {
        // Bit 1 through bit 64 match habitId through anchorDateText in order, and all five flags
        // are always false; for example, mask 3 gives habitId null and name "" while the other
        // five arguments are kept.
        this((mask & 1) != 0 ? null : habitId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? xj0.e : colorArgb,
                (mask & 8) != 0 ? "" : notes, (mask & 16) != 0 ? new jt1() : schedule,
                (mask & 32) != 0 ? g70.d : slots, (mask & 64) != 0 ? "" : anchorDateText, false, false, false,
                false, false);
    }

    public HabitEditorUiState(
            Long habitId,
            String name,
            int colorArgb,
            String notes,
            pt1 schedule,
            List slots,
            String anchorDateText,
            boolean nameError,
            boolean slotsError,
            boolean anchorDateError,
            boolean isSaving,
            boolean isDirty)
    {
        // getClass() on a null reference throws NullPointerException, so these five arguments must
        // be non-null before any field is assigned.
        name.getClass();
        notes.getClass();
        schedule.getClass();
        slots.getClass();
        anchorDateText.getClass();
        this.habitId = habitId;
        this.name = name;
        this.colorArgb = colorArgb;
        this.notes = notes;
        this.schedule = schedule;
        this.slots = slots;
        this.anchorDateText = anchorDateText;
        this.nameError = nameError;
        this.slotsError = slotsError;
        this.anchorDateError = anchorDateError;
        this.isSaving = isSaving;
        this.isDirty = isDirty;
    }

    /**
     * The mask works the other way from the defaults constructor: a set bit keeps the source value
     * and ignores the argument. Bits 2 to 2048 cover name through isDirty, and no bit covers
     * habitId. For example, mask 3070, which is all those bits except 1024, returns the source
     * state with only isSaving replaced.
     */
    public static HabitEditorUiState copy(
            HabitEditorUiState habitEditorUiState, String name, int colorArgb, String notes, pt1 schedule,
            List slots, String anchorDateText, boolean nameError, boolean slotsError,
            boolean anchorDateError, boolean isSaving, boolean isDirty, int mask)
    {
        Long habitId = habitEditorUiState.habitId;
        String name2 = ((mask & 2) != 0 ? habitEditorUiState.name : name);
        int color = ((mask & 4) != 0 ? habitEditorUiState.colorArgb : colorArgb);
        String notes2 = ((mask & 8) != 0 ? habitEditorUiState.notes : notes);
        pt1 schedule2 = ((mask & 16) != 0 ? habitEditorUiState.schedule : schedule);
        List slots2 = ((mask & 32) != 0 ? habitEditorUiState.slots : slots);
        String anchorDateText2 = ((mask & 64) != 0 ? habitEditorUiState.anchorDateText : anchorDateText);
        boolean nameError2 = ((mask & 128) != 0 ? habitEditorUiState.nameError : nameError);
        boolean slotsError2 = ((mask & 256) != 0 ? habitEditorUiState.slotsError : slotsError);
        boolean anchorDateError2 = ((mask & 512) != 0 ? habitEditorUiState.anchorDateError : anchorDateError);
        boolean isSaving2 = ((mask & 1024) != 0 ? habitEditorUiState.isSaving : isSaving);
        boolean isDirty2 = ((mask & 2048) != 0 ? habitEditorUiState.isDirty : isDirty);
        habitEditorUiState.getClass();
        // Rechecks the chosen values, so passing null for a field whose bit is clear throws
        // NullPointerException here.
        name2.getClass();
        notes2.getClass();
        schedule2.getClass();
        slots2.getClass();
        anchorDateText2.getClass();
        return new HabitEditorUiState(habitId, name2, color, notes2, schedule2, slots2, anchorDateText2,
                nameError2, slotsError2, anchorDateError2, isSaving2, isDirty2);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof HabitEditorUiState))
        {
            return false;
        }
        HabitEditorUiState habitEditorUiState = (HabitEditorUiState) other;
        // Compares fields in declaration order and returns false at the first one that differs;
        // object fields go through sq0.p and primitives through ==.
        if (!sq0.p(habitId, habitEditorUiState.habitId))
        {
            return false;
        }
        if (!sq0.p(name, habitEditorUiState.name))
        {
            return false;
        }
        if (colorArgb != habitEditorUiState.colorArgb)
        {
            return false;
        }
        if (!sq0.p(notes, habitEditorUiState.notes))
        {
            return false;
        }
        if (!sq0.p(schedule, habitEditorUiState.schedule))
        {
            return false;
        }
        if (!sq0.p(slots, habitEditorUiState.slots))
        {
            return false;
        }
        if (!sq0.p(anchorDateText, habitEditorUiState.anchorDateText))
        {
            return false;
        }
        if (nameError != habitEditorUiState.nameError)
        {
            return false;
        }
        if (slotsError != habitEditorUiState.slotsError)
        {
            return false;
        }
        if (anchorDateError != habitEditorUiState.anchorDateError)
        {
            return false;
        }
        if (isSaving != habitEditorUiState.isSaving)
        {
            return false;
        }
        return isDirty == habitEditorUiState.isDirty;
    }

    @Override
    public final int hashCode()
    {
        // A null habitId contributes 0; the remaining fields that equals compares are folded in
        // declaration order, with 31 passed to each vc1 step, and isDirty's hash is added last.
        int iHashCode = (habitId == null ? 0 : habitId.hashCode());
        int i10 = vc1.d(iHashCode * 31, 31, name);
        int i16 = vc1.d(vc1.c(colorArgb, i10, 31), 31, notes);
        return Boolean.hashCode(isDirty) + vc1.e(vc1.e(vc1.e(vc1.e(vc1.d((slots.hashCode() + ((schedule.hashCode() + i16) * 31)) * 31, 31, anchorDateText), 31, nameError), 31, slotsError), 31, anchorDateError), 31, isSaving);
    }

    @Override
    public final String toString()
    {
        // Lists all twelve fields in declaration order.
        return "HabitEditorUiState(habitId=" + habitId + ", name=" + name + ", colorArgb=" + colorArgb + ", notes=" + notes + ", schedule=" + schedule + ", slots=" + slots + ", anchorDateText=" + anchorDateText + ", nameError=" + nameError + ", slotsError=" + slotsError + ", anchorDateError=" + anchorDateError + ", isSaving=" + isSaving + ", isDirty=" + isDirty + ")";
    }
}
