/*
 * Reads every phone number and e-mail address from the device contacts, normalizes each, and
 * returns its sha256Hex as a list. Phones are read first, then e-mails, into one insertion-ordered
 * set. A value found in several contacts therefore appears once, in the position where it was
 * first seen.
 */
package app.melnevan.ui

import android.content.Context
import android.provider.ContactsContract
import java.util.Locale
import java.util.regex.Pattern

object ContactCollector {
    suspend fun collect(context: Context): List<String> {
        val hashes = mutableSetOf<String>()

        val phoneCursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, null
        )
        // A null cursor skips this pass. `use` closes the cursor even if a row throws.
        phoneCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val number = cursor.getString(0) ?: continue
                // Numbers that normalizePhoneNumber rejects with null are dropped rather than
                // hashed as they are.
                val normalized = normalizePhoneNumber(number) ?: continue
                hashes.add(sha256Hex(normalized))
            }
        }

        val emailCursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Email.DATA),
            null, null, null
        )
        emailCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val email = cursor.getString(0) ?: continue
                // Only keep trimmed, lower-cased values that look like an e-mail address
                val normalized = email.trim().lowercase(Locale.ROOT)
                    .takeIf { Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matcher(it).matches() }
                    ?: continue
                hashes.add(sha256Hex(normalized))
            }
        }

        return hashes.toList()
    }
}
