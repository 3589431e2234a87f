/*
 * Packs four unrelated callbacks into one callable, picked by variant, so that each can be handed
 * around as a plain (Any?) -> Unit. Each public constructor fixes one variant and packs its
 * arguments into the shared generic fields owner, subject and target. invoke casts those fields
 * back according to the variant. Variant 0 loads a place address, variant 1 fills the challenge
 * list, variant 2 reads a picked file and launches LoadEvaluationJob, and variant 3 fills the
 * friend search list. The casts only succeed on an instance built by the matching constructor, so
 * the constructors and the branches in invoke must be changed together.
 */
package app.melnevan.ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.melnevan.Sted
import app.melnevan.Venneliste
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listkeys.EntryKey

/**
 * Private so that callers can only build instances through the public constructors. owner holds a
 * ChallengeRepository or a file label, subject holds a Context, ScreenState or friend list state,
 * and target holds a Sted, NavigationState or result state, depending on the variant.
 */
class ChallengeFormLambda private constructor(
    val variant: Int,
    val scope: CoroutineScope,
    val owner: Any,
    val primaryState: MutableState<*>,
    val secondaryState: MutableState<*>,
    val tertiaryState: MutableState<*>,
    val subject: Any,
    val target: Any
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        // argument is ignored by variant 0, is a LazyListScope for variants 1 and 3, and is a
        // nullable Uri for variant 2. The else branch also catches any variant number other than 0
        // to 2, but only the friend search constructor produces one (3).
        when (variant) {
            // Keyboard action
            0 -> {
                // Passes every stored field straight through to loadPlaceAddress; the callback
                // argument is not used here.
                loadPlaceAddress(
                    owner as ChallengeRepository,
                    primaryState,
                    secondaryState,
                    tertiaryState,
                    scope,
                    subject as Context,
                    target as Sted)
            }
            // Challenge list content
            1 -> {
                val lazyListScope = argument as LazyListScope
                val navigationState = target as NavigationState
                // The navigation item is always the first row, whatever the load state.
                lazyListScope.item(content = NavigationItem(navigationState, 0))
                val screenState = subject as ScreenState
                val repository = owner as ChallengeRepository
                // The top header and the top entries are added together, so an empty top list
                // produces neither of them.
                if (screenState.topEntries.isNotEmpty()) {
                    lazyListScope.item(content = ChallengeListSingletons.topHeader)
                    lazyListScope.item(content = TopEntriesItem(screenState, scope, repository, 0))
                }
                lazyListScope.item(content = ActionsItem(0, repository, scope, screenState, primaryState))
                val entries = screenState.entries
                // Loading and empty state never show together: before loading, the placeholder
                // appears even if entries is empty, and after loading the empty state appears only
                // when there are no entries.
                if (!screenState.loaded) {
                    lazyListScope.item(content = ChallengeListSingletons.loading)
                } else if (entries.isEmpty()) {
                    lazyListScope.item(content = EmptyStateItem(screenState, 1))
                }
                // Rows are keyed by entry rather than by index, so Compose keeps each row's state
                // when entries move; with no entries, items adds zero rows.
                val entryKey = EntryKey(4)
                lazyListScope.items(
                    entries.size,
                    key = { index -> entryKey(entries[index]) },
                    itemContent = EntryRow(entries, secondaryState, tertiaryState))
                // The message item comes after the rows, and the footer is always the last item.
                if (screenState.message != null) {
                    lazyListScope.item(content = MessageItem(screenState, 0, repository))
                }
                lazyListScope.item(content = ChallengeListSingletons.footer)
            }
            // Picked file: read its name and bytes, then start the upload
            2 -> {
                // A null Uri leaves every state unchanged and launches nothing.
                val uri = argument as Uri?
                if (uri != null) {
                    val context = subject as Context
                    val query = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    // Takes DISPLAY_NAME from the first row. It falls back to "aktivitet" when the
                    // query returns null, has no rows, or the name is null.
                    val fileName = query?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "aktivitet"
                    // If the stream cannot be opened, nothing is stored and no job is launched.
                    val openInputStream = context.contentResolver.openInputStream(uri)
                    if (openInputStream != null) {
                        // Reads the whole file into memory; use closes the stream even when
                        // reading throws.
                        val bytes = openInputStream.use(InputStream::readBytes)
                        val namedBytes = NamedBytes(fileName, bytes)
                        (primaryState as MutableState<Any?>).value = namedBytes
                        // In this variant, owner holds the file label and target holds the result
                        // state, which the job receives with the secondary and tertiary states.
                        scope.launch(block = LoadEvaluationJob(
                            owner as String,
                            namedBytes,
                            secondaryState,
                            tertiaryState,
                            target as MutableState<*>))
                    }
                }
            }
            // Friend search content
            else -> {
                val lazyListScope = argument as LazyListScope
                lazyListScope.item(content = SearchListSingletons.header)
                lazyListScope.item(content = StateInputItem(primaryState, 7))
                // Length is measured after trimming, so " a " counts as 1 and shows the friend
                // list rather than search results. The cast requires primaryState to hold a
                // String.
                val length = (primaryState.value as String).trim().length
                val repository = owner as ChallengeRepository
                if (length >= 2) {
                    lazyListScope.item(content = SearchListSingletons.resultsHeader)
                    lazyListScope.item(content = SearchResultsItem(secondaryState, scope, repository, tertiaryState, 2))
                } else {
                    // When the query is short and no friend list is loaded, only the header, the
                    // input and the footer are shown.
                    val friendList = (subject as MutableState<*>).value as Venneliste?
                    if (friendList != null) {
                        // The leading and trailing sections, each with its header, appear only
                        // when non-empty. The middle friends section always appears once a list
                        // exists.
                        if (friendList.leadingEntries.isNotEmpty()) {
                            lazyListScope.item(content = SearchListSingletons.leadingHeader)
                            lazyListScope.item(content = FriendEntriesItem(friendList, scope, repository, tertiaryState, 1))
                        }
                        lazyListScope.item(content = SearchListSingletons.sectionHeader)
                        lazyListScope.item(content = StateInputItem(tertiaryState, 8))
                        lazyListScope.item(content = NavigationItem(target as NavigationState, 7))
                        lazyListScope.item(content = SearchListSingletons.friendsHeader)
                        lazyListScope.item(content = FriendListSummary(5, friendList))
                        lazyListScope.item(content = FriendEntriesItem(friendList, scope, repository, tertiaryState, 3))
                        if (friendList.trailingEntries.isNotEmpty()) {
                            lazyListScope.item(content = SearchListSingletons.trailingHeader)
                            lazyListScope.item(content = FriendEntriesItem(friendList, scope, repository, tertiaryState, 5))
                        }
                    }
                }
                // The footer is added in every case, whichever branch ran.
                lazyListScope.item(content = SearchListSingletons.footer)
            }
        }
    }

    /**
     * The secondary constructors fix variants 3, 0, 1 and 2, in that order. Their parameter order
     * differs from the field order: here friendListState lands in subject and navigationState in
     * target.
     */
    constructor(repository: ChallengeRepository, primaryState: MutableState<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, friendListState: MutableState<*>, scope: CoroutineScope, navigationState: NavigationState) : this(3, scope, repository, primaryState, secondaryState, tertiaryState, friendListState, navigationState)
    constructor(repository: ChallengeRepository, primaryState: MutableState<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, scope: CoroutineScope, context: Context, sted: Sted) : this(0, scope, repository, primaryState, secondaryState, tertiaryState, context, sted)
    constructor(screenState: ScreenState, navigationState: NavigationState, scope: CoroutineScope, repository: ChallengeRepository, primaryState: MutableState<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>) : this(1, scope, repository, primaryState, secondaryState, tertiaryState, screenState, navigationState)
    /**
     * The file label is stored in owner and resultState in target, which variant 2 casts back.
     */
    constructor(context: Context, scope: CoroutineScope, primaryState: MutableState<*>, fileLabel: String, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, resultState: MutableState<*>) : this(2, scope, fileLabel, primaryState, secondaryState, tertiaryState, context, resultState)
}
