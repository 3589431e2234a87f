/*
 * Puts four event handlers behind one (Any?) -> Unit. Category 0 checks location permission, 1
 * merges a Premie into a list state, 2 records an attempt result for a challenge, and any other
 * category fills a LazyListScope with a query-driven group list. Each constructor places its
 * arguments in field1 to field4, and invoke casts them back by category, so the constructor used
 * decides the fields' types. Results are written straight into MutableState fields, which Compose
 * readers of those states observe.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.melnevan.ForsokSvar
import app.melnevan.Premie
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

class SocialActionHandler private constructor(
    private val category: Int,
    private val field1: Any?,
    private val field2: MutableState<Any?>,
    private val field3: Any?,
    private val field4: Any?,
) : (Any?) -> Unit {

    /**
     * The caller picks category here. Category 1 expects target to be a () -> Unit, while 3 and
     * above expect a MainViewModel.
     */
    constructor(
        category: Int,
        state: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        target: Any?,
    ) : this(
        category,
        target,
        state,
        firstState,
        secondState
    )

    constructor(
        submitting: MutableState<Any?>,
        attemptCount: MutableState<Any?>,
        challenge: Utfordringsdetalj,
        viewModel: MainViewModel,
    ) : this(
        2,
        viewModel,
        submitting,
        challenge,
        attemptCount
    )

    constructor(
        context: Context,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        permissionGranted: MutableState<Any?>,
    ) : this(
        0,
        context,
        permissionGranted,
        scope,
        snackbarHostState
    )

    /**
     * In category 0 the input is ignored. Without permission, field2 is left untouched and a
     * PermissionHintCoroutine goes to sendMessage with the snackbar host.
     */
    override fun invoke(input: Any?) {
        when (category) {
            0 -> {
                if (LocationHelper.hasFineLocationPermission(field1 as Context)) {
                    ChallengeComposables.setBooleanState(field2, true)
                } else {
                    val snackbarHostState = field4 as SnackbarHostState
                    CampaignComponents.sendMessage(
                        field3 as CoroutineScope,
                        snackbarHostState,
                        PermissionHintCoroutine(snackbarHostState, null, 1)
                    )
                }
            }
            1 -> {
                // Example: list [A(id 1), B(id 2)] with input B' (id 2) gives [A, B'] before
                // sorting, while a new id just adds one entry. field2 must hold a List<Premie>.
                // The two other states are reset and the callback runs only after the list is
                // written.
                val premie = input as Premie
                // Replace any entry with the same id, then re-sort the list
                field2.value = (field2.value as List<Premie>)
                    .filter { it.id != premie.id }
                    .plus(premie)
                    .sortedWith(EntryComparator(1))
                (field3 as MutableState<Any?>).value = false
                (field4 as MutableState<Any?>).value = null
                (field1 as () -> Unit).invoke()
            }
            2 -> {
                val result = input as ForsokSvar
                field2.value = false
                val attempts = field4 as MutableState<Any?>
                // Example: 2 attempts become 3. The stored value must be a Number, and the result
                // is written back as an Int.
                attempts.value = (attempts.value as Number).toInt() + 1
                val challenge = field3 as Utfordringsdetalj
                val viewModel = field1 as MainViewModel
                // activeChallenge becomes an (id, title) pair from challenge before the message
                // from describeAttempt is shown.
                viewModel.activeChallenge = challenge.id to challenge.title
                viewModel.showMessage(AttemptSupport.describeAttempt(result))
            }
            else -> {
                // Each call adds four items in fixed order: the view model item, the query state
                // item, the section title, then the group list.
                val listScope = input as LazyListScope
                val viewModel = field1 as MainViewModel
                listScope.item(content = composableLambdaInstance(-513928948, true, ViewModelItem(viewModel, 5)))
                listScope.item(content = composableLambdaInstance(109674357, true, StateItem(field2, 6)))

                // A query of at least two characters shows open groups, otherwise the user's own groups
                val (sectionTitle, sectionItems) = (field2.value as String)
                    .trim()
                    .let { query ->
                        if (query.length >= 2) {
                            "Åpne grupper" to ((field3 as MutableState<Any?>).value as List<*>)
                        } else {
                            // Example: the query "  a " trims to "a", which has length 1, so this
                            // branch runs. A null value here becomes an empty list, while the
                            // open-groups value in field3 must not be null.
                            val myGroups = (field4 as MutableState<Any?>).value as List<*>?
                            "Mine grupper" to (myGroups ?: emptyList<Any?>())
                        }
                    }
                // The title and the list items come from the same branch decision, so the header
                // always matches the list shown.
                listScope.item(content = composableLambdaInstance(583193300, true, TitleItem(sectionTitle, 4)))
                listScope.item(
                    content = composableLambdaInstance(
                        1056712243,
                        true,
                        GroupListItem(sectionItems, field2, viewModel, 1)
                    )
                )
            }
        }
    }
}
