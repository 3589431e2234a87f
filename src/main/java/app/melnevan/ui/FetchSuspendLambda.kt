/*
 * Sends a comment and a reaction to MelnevanApi.addMemory and returns whatever that call returns.
 */
package app.melnevan.ui

class FetchSuspendLambda(private val comment: String, private val reaction: Int) : suspend () -> Any? {

    override suspend fun invoke(): Any? = MelnevanApi.addMemory(comment, reaction)
}
