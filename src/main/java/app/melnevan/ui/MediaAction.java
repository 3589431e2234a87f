/*
 * Four enum constants, declared in this order: Velg, Opptak, Klipp, Send.
 */
package app.melnevan.ui;

public enum MediaAction {
Velg,
Opptak,
Klipp,
Send;

}
