/*
 * Serializable value of three required strings: kode, url and tekst.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class Invitasjon(val kode: String, val url: String, val tekst: String)
