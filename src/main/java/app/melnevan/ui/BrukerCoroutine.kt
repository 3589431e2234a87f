/*
 * Each function returns an unstarted suspend lambda that accepts or removes this user as a friend.
 */
package app.melnevan.ui

import app.melnevan.Bruker

// --- Vennehandlinger ---

fun godtaVennHandling(bruker: Bruker): suspend () -> Unit = {
    MelnevanApi.sendRequest("POST", "/venner/${bruker.id}/godta", null)
}

fun fjernVennHandling(bruker: Bruker): suspend () -> Unit = {
    MelnevanApi.removeFriend(bruker.id)
}
