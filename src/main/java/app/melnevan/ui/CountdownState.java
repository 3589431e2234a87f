/*
 * Four states in declared order, so Klar has ordinal 0 and Lagrer ordinal 3.
 */
package app.melnevan.ui;

public enum CountdownState {
    Klar,
    Nedtelling,
    Gar,
    Lagrer
}
