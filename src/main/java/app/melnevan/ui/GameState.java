/*
 * Enumerates five game state values, with Start first and Ferdig last.
 */
package app.melnevan.ui;

public enum GameState {
    Start,
    Vent,
    Gronn,
    Runde,
    Ferdig
}
