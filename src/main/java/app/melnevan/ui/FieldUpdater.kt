/*
 * Converts an untyped callback value to the type that one Compose state slot expects and stores it
 * there. The conversion is chosen by a numeric kind fixed at construction. A value of the wrong
 * type for its kind throws ClassCastException before the state changes.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Posisjon
import app.melnevan.Sted

/**
 * Kinds outside 0..28 fall to the else branch, which keeps at most two digits.
 */
internal class FieldUpdater(val target: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> target.value = value as String
            1 -> target.value = value as Boolean
            2 -> target.value = value as String
            // take keeps the first 300 characters, and shorter strings pass unchanged.
            3 -> target.value = (value as String).take(300)
            4 -> target.value = value as String
            5 -> target.value = (value as String).trim()
            6 -> target.value = value as Boolean
            7 -> target.value = (value as String).take(20)
            8 -> target.value = value as Boolean
            9 -> target.value = value as String
            // This keeps the last 40 characters after trimming, not the first, and minOf avoids a
            // negative start index on shorter input.
            10 -> target.value = (value as String).trim().let { it.substring(it.length - minOf(40, it.length)) }
            // Non-digits are dropped before truncating, so "12a345" becomes "1234".
            11 -> { val d = value as String; target.value = d.filter { it.isDigit() }.take(4) }
            12 -> target.value = (value as String).take(60)
            13 -> target.value = (value as String).take(600)
            14 -> target.value = (value as String).take(60)
            15 -> target.value = value as Boolean
            16 -> target.value = value as Boolean
            17 -> target.value = (value as String).take(500)
            18 -> target.value = value as Boolean
            19 -> target.value = value as Double
            20 -> target.value = value as Sted?
            21 -> target.value = value as Posisjon?
            22 -> target.value = value as String
            23 -> target.value = value as String
            24 -> target.value = value as String
            // Only accept ranges that span at least 50
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val range = value as ClosedFloatingPointRange<Float>
                // Narrower ranges are ignored and the old value stays, so 10f..55f is rejected and
                // 10f..60f is accepted.
                if (range.endInclusive - range.start >= 50f) target.value = range
            }
            26 -> target.value = value as Boolean
            27 -> target.value = (value as String).take(30)
            28 -> { val d = value as String; target.value = d.filter { it.isDigit() }.take(3) }
            else -> { val d = value as String; target.value = d.filter { it.isDigit() }.take(2) }
        }
    }
}
