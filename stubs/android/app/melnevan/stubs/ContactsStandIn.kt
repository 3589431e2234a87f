/*
 * Stands in for the phone's contacts: the ContentProvider under ContactsContract.AUTHORITY that a
 * phone's contacts app serves, which Robolectric does not have. The start registers it
 * (Robolectric.setupContentProvider) and its step `contact <name> = <number>` adds a contact with
 * a mobile number. The app reads ContactsContract.CommonDataKinds.Phone.CONTENT_URI, one row a
 * number, with the columns it names.
 */
package app.melnevan.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import java.util.concurrent.CopyOnWriteArrayList

class ContactsStandIn : ContentProvider() {
    private val rows = CopyOnWriteArrayList<Map<String, Any>>()

    /** Adds [name] as a new contact with the mobile number [number]. */
    fun add(name: String, number: String) {
        rows += mapOf(
            Phone.CONTACT_ID to rows.size + 1L,
            Phone.DISPLAY_NAME to name,
            Phone.NUMBER to number,
            Phone.TYPE to Phone.TYPE_MOBILE,
        )
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE)
        return MatrixCursor(columns).apply {
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) rows.forEach { row -> addRow(columns.map { row[it] }) }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
