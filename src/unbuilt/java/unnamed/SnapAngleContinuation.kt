/*
 * Rounds the angle to an hour or minute slot and stores both the snapped angle and the time. It
 * then moves the animator to the raw angle, shifted and wrapped to a non-negative value.
 */
package unnamed

// Snaps the selected hour or minute to the given angle, then animates or jumps the dial there
suspend fun snapAngle(
    state: DialState,
    angle: Float,
    animate: Boolean,
    spec: AnimSpec
): Any {
    val time = state.time
    if (time.selection() == 0) {
        // Example: angle 0 gives (0 + 1.8326) / 0.5236 = 3.5, which truncates to slot 3, so the
        // hour is 3, or 15 when PM.
        state.hourAngle = ((angle + 1.8325957218792777) / 0.5235987901687622).toInt() % 12 % 12 * 0.5235988f
        time.setHour((((state.hourAngle + 1.8325957218792777) / 0.5235987901687622).toInt() % 12 % 12) + if (!TimeRules.isPm(state)) 0 else 12)
    } else {
        state.minuteAngle = ((angle + 1.6231562058117728) / 0.10471975803375244).toInt() % 60 * 0.10471976f
        time.setMinute((((state.minuteAngle + 1.6231562058117728) / 0.10471975803375244).toInt() % 60))
    }
    val shifted = angle + 1.5707964f
    // A negative shifted angle gets one full turn added.
    val target = if (shifted < 0.0f) shifted + 6.2831855f else shifted
    if (animate) {
        return AngleAnimator.animateTo(state.animator, state.targetAngle(target), spec)
    }
    state.animator.snapTo(target)
    return Unit
}
