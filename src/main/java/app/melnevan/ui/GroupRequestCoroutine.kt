/*
 * Runs one of three actions chosen by kind, casting payload to the type that branch expects, so a
 * payload of the wrong type throws ClassCastException.
 */
package app.melnevan.ui

class GroupRequestCoroutine(
    private val payload: Any,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                (payload as E0.t_2).h()
            }
            1 -> {
                MelnevanApi.request("DELETE", "/meg", null)
                (payload as SessionStore).loggUt()
            }
            else -> {
                MelnevanApi.request("POST", "/grupper/${payload as String}/bli-med", null)
            }
        }
    }
}
