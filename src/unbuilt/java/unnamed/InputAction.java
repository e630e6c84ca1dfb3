/*
 * Four input commands: start input, stop input, show keyboard and hide keyboard.
 */
package unnamed;

public enum InputAction {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard;

    private InputAction() {}
}
