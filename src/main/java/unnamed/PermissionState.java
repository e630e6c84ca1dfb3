/*
 * The notification permission's four states, in the order ComposeUtils reports them.
 */
package unnamed;

/** The notification permission, in the order ComposeUtils.permissionStatus reads it. */
public enum PermissionState {
    NOT_REQUIRED,
    GRANTED,
    SHOULD_REQUEST,
    BLOCKED
}
