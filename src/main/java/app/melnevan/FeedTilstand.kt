package app.melnevan

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.melnevan.ui.FeilMeldingException
import app.melnevan.ui.MelnevanApi

/**
 * The feed's state, held by NavigationState so that it lives across tab changes: the filter
 * (omfang "alle" or "venner", and a category code or null), the cards loaded so far, where the
 * next page starts and the list position.
 */
class FeedTilstand {
    val omfang = mutableStateOf("alle")
    val kategori = mutableStateOf<String?>(null)
    val kategorier = mutableStateOf(emptyList<Kategori>())
    private val kort = mutableListOf<Feedkort>()
    private var visning: MutableState<List<Feedkort>>? = null
    val neste = mutableStateOf<String?>(null)
    private var generasjon = 0

    /** True once the first page has come, so a later reload shows the pull indicator. */
    val enabled = mutableStateOf(false)
    val refreshing = mutableStateOf(false)
    val listState = LazyListState()

    /**
     * Shows the cards kept from an earlier visit in feed at once, then loads the first page again.
     * Later pages and reloads go to the same feed.
     */
    suspend fun load(feed: MutableState<List<Feedkort>>, melding: SnackbarHostState) {
        visning = feed
        feed.value = kort.toList()
        if (kategorier.value.isEmpty()) {
            kategorier.value = runCatching { MelnevanApi.getCategories() }.getOrDefault(emptyList())
        }
        refresh(melding)
    }

    /** Loads the first page for the current filter; a failure keeps the cards already shown. */
    suspend fun refresh(melding: SnackbarHostState) {
        refreshing.value = true
        generasjon++
        try {
            val side = MelnevanApi.getFeed(omfang.value, kategori.value, null)
            kort.clear()
            kort.addAll(side.kort)
            visning?.value = kort.toList()
            neste.value = side.neste
            enabled.value = true
        } catch (e: FeilMeldingException) {
            melding.showSnackbar(e.message.orEmpty())
        } finally {
            refreshing.value = false
        }
    }

    /** Appends the page after the last card; does nothing when there is no next page. */
    suspend fun hentFlere(melding: SnackbarHostState) {
        val fra = neste.value ?: return
        val gen = generasjon
        try {
            val side = MelnevanApi.getFeed(omfang.value, kategori.value, fra)
            if (gen != generasjon) return
            kort.addAll(side.kort)
            visning?.value = kort.toList()
            neste.value = side.neste
        } catch (e: FeilMeldingException) {
            if (gen != generasjon) return
            neste.value = null
            melding.showSnackbar(e.message.orEmpty())
        }
    }

    /** Sets the filter and loads from the top. */
    suspend fun velg(omfang: String, kategori: String?, melding: SnackbarHostState) {
        this.omfang.value = omfang
        this.kategori.value = kategori
        listState.scrollToItem(0)
        refresh(melding)
    }
}
