/*
 * Nests the serializable Rapport type, whose four string fields encode under their own Kotlin
 * names.
 */
package app.melnevan

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class Krasj {
    @Serializable
    data class Rapport(
        @Required @SerialName("plattform") val plattform: String = "android",
        @Required @SerialName("versjon") val versjon: String = "0.40 (40)",
        @SerialName("enhet") val enhet: String,
        @SerialName("feil") val feil: String
    )
}
