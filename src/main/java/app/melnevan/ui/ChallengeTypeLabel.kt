package app.melnevan.ui

/**
 * The name of a challenge's category as GET /kategorier gives it, else its code. The proof type
 * is shown on its own in the summary.
 */
fun challengeTypeLabel(kategori: String, bevistype: String): String = CategoryOptions.names.value[kategori] ?: kategori
