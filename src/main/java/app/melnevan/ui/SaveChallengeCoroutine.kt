/*
 * Builds a NyUtfordring from the form's state fields and sends it with
 * MelnevanApi.createChallenge. It then leaves the form and opens the created challenge. Fields
 * that belong to one challenge type are sent only for that type and are null otherwise. The class
 * runs the same call as a suspend lambda whose arguments are captured at construction. loadingFlag
 * is cleared in finally, so it resets whether the save succeeds or throws, and any exception still
 * reaches the caller.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.NyUtfordring
import app.melnevan.Posisjon
import app.melnevan.Sted
import java.time.LocalDate

internal suspend fun saveChallengeCoroutine(
    images: ArrayList<List<Double>>,
    challengeList: NavigationState,
    titleField: MutableState<String>,
    descriptionField: MutableState<String>,
    locationField: MutableState<Rank>,
    addressField: MutableState<String>,
    pictureUrlField: MutableState<String>,
    extraField1: MutableState<String>,
    extraField2: MutableState<String>,
    typeField: MutableState<String>,
    categoriesField: MutableState<Set<String>>,
    tagsField: MutableState<Set<String>>,
    positionField: MutableState<Posisjon?>,
    dateField: MutableState<Pair<LocalDate, LocalDate>>,
    hasGps: Boolean,
    placeField: MutableState<Sted?>,
    isPublicField: MutableState<Boolean>,
    loadingFlag: MutableState<Boolean>
) {
    try {
        // Title, description and address are trimmed, while the picture URL, the two extra fields
        // and the type are sent as stored.
        val s = titleField.value.trim()
        val s2 = descriptionField.value.trim()
        val rank = locationField.value
        val str = addressField.value.trim()
        val value = pictureUrlField.value
        val value2 = extraField1.value
        val value3 = extraField2.value
        val value4 = typeField.value
        val mutableState = categoriesField.value.toList()
        // Position is sent only for "bilde" or "video", the images list only for "gps", and the
        // place only for "besok". The two dates are formatted by LocalDate.toString (ISO
        // yyyy-MM-dd) and sent only when hasGps is true.
        val challenge = NyUtfordring(
            s,
            s2,
            rank.code,
            str,
            value,
            value2,
            value3,
            value4,
            mutableState,
            tagsField.value.toList(),
            if (typeField.value == "bilde" || typeField.value == "video") positionField.value else null,
            if (typeField.value == "gps") images else null,
            if (hasGps) dateField.value.first.toString() else null,
            if (hasGps) dateField.value.second.toString() else null,
            isPublicField.value,
            if (typeField.value == "besok") placeField.value else null
        )
        // If creation throws, nothing below runs, so the form stays open and no history entry is
        // added.
        val created = MelnevanApi.createChallenge(challenge)
        // tilbake runs first, and the detail entry for the id returned by createChallenge is added
        // afterwards with a null second argument.
        challengeList.tilbake()
        challengeList.historikk.add(UtfordringDetalj(created.id, null))
    } finally {
        loadingFlag.value = false
    }
}

/** The same save as [saveChallengeCoroutine], as a block for sendMessage (ProfileAction). */
class SaveChallengeCoroutine(
    private val images: ArrayList<List<Double>>,
    private val challengeList: NavigationState,
    private val titleField: MutableState<String>,
    private val descriptionField: MutableState<String>,
    private val locationField: MutableState<Rank>,
    private val addressField: MutableState<String>,
    private val pictureUrlField: MutableState<String>,
    private val extraField1: MutableState<String>,
    private val extraField2: MutableState<String>,
    private val typeField: MutableState<String>,
    private val categoriesField: MutableState<Set<String>>,
    private val tagsField: MutableState<Set<String>>,
    private val positionField: MutableState<Posisjon?>,
    private val dateField: MutableState<Pair<LocalDate, LocalDate>>,
    private val hasGps: Boolean,
    private val placeField: MutableState<Sted?>,
    private val isPublicField: MutableState<Boolean>,
    private val loadingFlag: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> Unit {
    /**
     * Forwards every captured argument in declaration order, and the continuation constructor
     * argument is never stored.
     */
    override suspend fun invoke() = saveChallengeCoroutine(
        images, challengeList, titleField, descriptionField, locationField, addressField, pictureUrlField,
        extraField1, extraField2, typeField, categoriesField, tagsField, positionField, dateField, hasGps,
        placeField, isPublicField, loadingFlag,
    )
}
