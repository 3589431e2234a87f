package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Premie

/**
 * Creates the premie on the server from the entered values and passes the result on.
 * The loading flag is cleared afterwards, also when the request fails.
 */
class SubmitPremieAction(
    private val onResult: (Any?) -> Unit,
    private val name: String,
    private val premie: Premie?,
    private val amount: Int?,
    private val nameState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val contactState: MutableState<String>,
    private val imageState: MutableState<ByteArray?>,
    private val acceptedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = submit()

    /**
     * amount must be non-null, or a NullPointerException is thrown before the request. premie may
     * be null and then sends a null id. Text fields are sent trimmed; the image is sent as is,
     * possibly null.
     */
    suspend fun submit() {
        try {
            val result = MelnevanApi.createPremie(
                name,
                premie?.id,
                amount!!,
                nameState.value.trim(),
                descriptionState.value.trim(),
                contactState.value.trim(),
                imageState.value,
                acceptedState.value
            )
            onResult(result)
        } finally {
            loadingState.value = false
        }
    }
}
