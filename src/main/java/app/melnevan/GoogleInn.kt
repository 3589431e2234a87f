/*
 * Carries a single ID token string as a kotlinx-serializable data class.
 */
package app.melnevan

import kotlinx.serialization.Serializable

@Serializable
data class GoogleInn(val idToken: String)
