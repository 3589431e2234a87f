package app.melnevan.ui

import app.melnevan.Premie
import java.util.Locale

// --- Kontakter ---

// Sorterer etter navn uten hensyn til store og små bokstaver
val kontaktSortering = Comparator<Contact> { a, b ->
    compareValues(a.name.lowercase(Locale.ROOT), b.name.lowercase(Locale.ROOT))
}

/**
 * This is case-sensitive, unlike kontaktSortering, so uppercase sorts before lowercase.
 */
val premieSortering = Comparator<Premie> { a, b -> compareValues(a.tittel, b.tittel) }
