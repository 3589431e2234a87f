/*
 * Sends a moderation report as JSON to /rapporter, optionally blocks the reported user, then runs
 * both callbacks and shows a thank-you message. The steps run in order inside one try, so a
 * failure in any post skips every step after it.
 */
package app.melnevan.ui

import app.melnevan.Bruker
import app.melnevan.RapportInn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine that submits a moderation report and optional userblock.
 */
class SubmitReportCoroutine(
    private val category: String,
    private val description: String,
    private val reportedUser: Bruker?,
    private val onSubmitted: () -> Unit,
    private val onDismissed: () -> Unit,
    private val navigator: A0.E4_2,
    private val reason: E0.b0_2,
    private val comment: E0.b0_2,
    private val blocked: E0.b0_2,
    private val sending: E0.b0_2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // The comment text is trimmed before serialization, while the reason value is sent as
            // it is.
            MelnevanApi.post(
                "POST",
                "/rapporter",
                MelnevanApi.json.b(
                    RapportInn.serializer(),
                    RapportInn(category, description, reason.value as String, (comment.value as String).trim()),
                ),
            )
            // The block request is sent only after the report post has returned. It also needs the
            // blocked flag to be true and a reported user to exist, so a null user skips it even
            // when the flag is set.
            if (blocked.value as Boolean && reportedUser != null) {
                MelnevanApi.post("POST", "/blokkert/${reportedUser.id}", null)
            }
            // onSubmitted runs before onDismissed, and both run before the message is shown.
            onSubmitted()
            onDismissed()
            // The message names the user only under the same two conditions that send the block
            // request.
            val message = if (blocked.value as Boolean && reportedUser != null) "Takk. Rapporten er sendt, og ${reportedUser.name} er blokkert." else "Takk. Rapporten er sendt til moderatorene."
            // Shows the message in the host and waits for its result.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                A0.E4_2.b(navigator, message, null, 0, continuation, 14)
            }
        } finally {
            // This runs on success and on any exception, so the sending flag is cleared even when
            // a post fails or the coroutine is cancelled while the message is shown.
            sending.value = false
        }
    }
}
