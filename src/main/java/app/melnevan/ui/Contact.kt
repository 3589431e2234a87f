/*
 * Immutable value holding name, number and hash strings; toString prints all three.
 */
package app.melnevan.ui

data class Contact(
    val name: String,
    val number: String,
    val hash: String,
) {
    override fun toString(): String = "Kontakt(navn=$name, nummer=$number, hash=$hash)"
}
