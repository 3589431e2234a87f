package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Invitasjon
import java.security.MessageDigest

/**
 * Cleans a phone number to digits and '+', turns a leading "00" into "+",
 * and treats 8-digit numbers as Norwegian (+47). Returns null if the result
 * is not '+' followed by 8 to 15 digits.
 */
fun normalizePhoneNumber(nummer: String): String? {
    var cleaned = nummer.trim().filter { it.isDigit() || it == '+' }
    if (cleaned.startsWith("00")) {
        cleaned = "+" + cleaned.drop(2)
    }
    if (!cleaned.startsWith("+")) {
        // Only exactly 8 digits get +47. Any other length without a prefix just gets '+'.
        cleaned = if (cleaned.length == 8) "+47$cleaned" else "+$cleaned"
    }
    return if (Regex("\\+\\d{8,15}").matches(cleaned)) cleaned else null
}

/** 64 lowercase hex digits of the SHA-256 of the UTF-8 text. */
fun sha256Hex(s: String): String {
    val bytes = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
    return bytes.joinToString("") { String.format("%02x", it) }
}

/**
 * Returns the cached invitation, creating and caching it on first use: to the challenge
 * [utfordringId], or, when it is null, an invitation to become friends.
 */
suspend fun loadInvitation(utfordringId: String?, cache: MutableState<Invitasjon?>): Invitasjon {
    cache.value?.let { return it }
    val invitasjon = if (utfordringId != null) {
        MelnevanApi.createInvitation(utfordringId)
    } else {
        MelnevanApi.createFriendInvitation()
    }
    cache.value = invitasjon
    return invitasjon
}
