/*
 * Writes the single argument of an input callback into one shared MutableState, with caseIndex
 * choosing how the argument is cast and filtered. Most cases store a String or Boolean as it is.
 * Some cut the length, keep only digits, reject long TextFieldValues, or wrap a Float in
 * CompressionRatio or LoadProgress. An argument of the wrong type for the case throws on the cast,
 * and each case returns Unit.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class StateSetter3(
    private val state: MutableState<Any?>,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when(
        caseIndex){
            0->{
                // Digits only, at most two of them
                state.value = (p1 as String).filter { it.isDigit() }.take(2)
                return Unit
            }
            1->{
                state.value = p1 as String
                return Unit
            }
            2->{
                // Longer text is cut to its first 300 characters rather than refused.
                state.value = (p1 as String).take(300)
                return Unit
            }
            3->{
                state.value = p1 as Boolean
                return Unit
            }
            4->{
                state.value = p1 as String
                return Unit
            }
            5->{
                val value = p1 as TextFieldValue
                // Above 1000 characters the whole edit is dropped, so the field keeps its previous
                // text and selection.
                if (value.text.length <= 1000) state.value = value
                return Unit
            }
            6->{
                state.value = p1 as String
                return Unit
            }
            7->{
                state.value = p1 as String
                return Unit
            }
            8->{
                state.value = p1 as Boolean
                return Unit
            }
            9->{
                state.value = p1 as String
                return Unit
            }
            10->{
                state.value = p1 as String
                return Unit
            }
            11->{
                state.value = p1 as String
                return Unit
            }
            12->{
                state.value = p1 as Boolean
                return Unit
            }
            13->{
                state.value = p1 as String
                return Unit
            }
            14->{
                state.value = p1 as String
                return Unit
            }
            15->{
                state.value = p1 as String
                return Unit
            }
            16->{
                state.value = p1 as String
                return Unit
            }
            17->{
                state.value = (p1 as String).take(300)
                return Unit
            }
            18->{
                state.value = p1 as Boolean
                return Unit
            }
            19->{
                state.value = CompressionRatio((p1 as Float))
                return Unit
            }
            else->{
                // Every caseIndex above 19, and any negative one, lands here.
                state.value = LoadProgress((p1 as Float))
                return Unit
            }
        }

    }
}
