package app.melnevan

import kotlinx.serialization.Serializable

/** Søkeresultat. */
@Serializable data class Sokentreff(
    val id: String,
    val brukernavn: String? = null,
    val navn: String,
    val vennestatus: String,
    val hasher: List<String> = emptyList(),
)
