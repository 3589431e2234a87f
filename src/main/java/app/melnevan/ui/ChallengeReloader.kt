package app.melnevan.ui

/**
 * What a challenge action runs after it changed the challenge on the server.
 */
fun interface ChallengeReloader {
    suspend fun reload()
}
