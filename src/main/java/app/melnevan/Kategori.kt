/*
 * Serializable category with code, name and a required under list; egne becomes an empty list when
 * absent.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable data class Kategori(val kode: String, val navn: String, val under: List<String>, val egne: List<String> = emptyList())
