package app.melnevan

import kotlinx.serialization.Serializable

/**
 * Body of POST /utfordringer/{id}/utfordre: the friends the challenge is sent to.
 */
@Serializable
data class UtfordreInn(val brukerIder: List<String>)
