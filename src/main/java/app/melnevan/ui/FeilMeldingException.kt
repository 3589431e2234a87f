package app.melnevan.ui

/**
 * Carries a display message and a numeric code; the handlers shown only read the message.
 */
class FeilMeldingException(melding: String, val kode: Int = 0) : Exception(melding)
