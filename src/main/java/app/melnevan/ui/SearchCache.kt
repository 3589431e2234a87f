/*
 * Loads the phone contacts once, keeps one number per contact, and hashes each number's normalized
 * form. It caches the list together with a map from each hash to the server search hit that lists
 * it. Later calls to loadContacts return the cached list, and cachedIndex changes only after a
 * fresh load.
 */
package app.melnevan.ui

import android.content.Context
import android.provider.ContactsContract
import app.melnevan.Sokentreff
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchCache {
    /**
     * null means not loaded yet. An empty list counts as loaded, so an empty address book is not
     * queried again.
     */
    var cachedContacts: List<Contact>? = null
    var cachedIndex: Map<String, Sokentreff> = emptyMap()

    suspend fun loadContacts(context: Context): List<Contact> {
        cachedContacts?.let {
            return it
        }
        val contacts = withContext(Dispatchers.IO) {
            val linkedHashMap = LinkedHashMap<Long, Contact>()
            val linkedHashSet = LinkedHashSet<Long>()
            val query = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE),
                null,
                null,
                null
            )
            query?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contactId = cursor.getLong(0)
                    // Rows with a null or blank name, a missing number, or a number that
                    // normalizePhoneNumber rejects are skipped.
                    val name = cursor.getString(1) ?: continue
                    if (name.isBlank()) {
                        continue
                    }
                    val number = cursor.getString(2) ?: continue
                    val normalizedNumber = normalizePhoneNumber(number) ?: continue
                    val isMobile = cursor.getInt(3) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    // Keeps the first usable number per contact id, but a mobile number replaces
                    // it once if no mobile is stored yet. For example, home then mobile keeps the
                    // mobile, while mobile then mobile keeps the first.
                    if (linkedHashMap.containsKey(contactId) && (!isMobile || contactId in linkedHashSet)) {
                        // kontakten finnes fra før, og dette er ikke et første mobilnummer: behold det eksisterende
                    } else {
                        // The original number is kept for display, while the hash is taken from
                        // the normalized form.
                        linkedHashMap[contactId] = Contact(name, number, sha256Hex(normalizedNumber))
                        if (isMobile) {
                            linkedHashSet.add(contactId)
                        }
                    }
                }
            }
            // Contacts that share a hash collapse to the first one. The rest are sorted by
            // kontaktSortering, with ties broken by number.
            linkedHashMap.values.distinctBy { it.hash }.sortedWith(kontaktSortering.thenBy { it.number })
        }
        // An empty list skips the network call and clears the index.
        if (contacts.isEmpty()) {
            cachedIndex = emptyMap()
            cachedContacts = contacts
            return contacts
        }
        // Each hit can list several hashes, and each of them maps to that hit; if two hits share a
        // hash, toMap keeps the later one. If searchContacts throws, cachedContacts stays unset,
        // so the next call queries again.
        cachedIndex = MelnevanApi.searchContacts(contacts.map { it.hash }).flatMap { treff -> treff.hasher.map { hash -> hash to treff } }.toMap()
        cachedContacts = contacts
        return contacts
    }
}
