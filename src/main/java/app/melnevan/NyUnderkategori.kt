/*
 * Serializable value holding only a kategori string and a navn string.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class NyUnderkategori(
    val kategori: String,
    val navn: String,
)
