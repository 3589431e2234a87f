/*
 * Enumerates four countdown phase values, with Start first and Ferdig last.
 */
package app.melnevan.ui;

public enum CountdownState2 {
    Start,
    Nedtelling,
    Roper,
    Ferdig
}
