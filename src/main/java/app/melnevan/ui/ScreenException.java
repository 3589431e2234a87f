/*
 * Checked exception that carries only a message and no cause.
 */
package app.melnevan.ui;

public final class ScreenException extends Exception {
    public ScreenException(String message) {
        super(message);
    }
}
