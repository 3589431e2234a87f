/*
 * Bundles suspend helpers that call the app's backend API for discoverability, terms acceptance,
 * values, attempts, posts and group members, plus two helpers that turn Health Connect's
 * callback-based read and aggregate calls into coroutines. Some API helpers write their result
 * into a passed state holder, session store or route, others return it or discard it. readRecords
 * and aggregateRecords each call a RequestBuilders loading step, build a platform request from a
 * query object, then suspend until ResultCallback resumes the continuation with the manager's
 * answer.
 */
package app.healthconnect

import android.content.Context
import android.health.connect.AggregateRecordsResponse
import android.health.connect.ReadRecordsRequest
import android.health.connect.ReadRecordsResponse
import android.health.connect.datatypes.Record
import app.melnevan.Bruker
import app.melnevan.Finnbar
import app.melnevan.Forsok
import app.melnevan.Innlegg
import app.melnevan.Medlem
import app.melnevan.MedlemInn
import app.health.HealthService
import app.melnevan.ui.CrashReportSender
import app.melnevan.ui.HealthDataFetcher
import app.melnevan.ui.SessionStore
import app.melnevan.ui.MelnevanApi
import A0.MessageSender
import B2.SourceMatcher
import C2.RecordTypes
import C2.RequestBuilders
import D.SdkChecks
import D2.AggregateHelpers
import E0.MutableState
import J2.AggregateQuery
import J2.ReadQuery
import O0.Route
import W1.ResultCallback
import g1.MetricMapper
import kotlinx.coroutines.suspendCancellableCoroutine
import x5.HealthMappers

internal object HealthSyncTask {

    /**
     * The phone update is awaited before the lookup, and the store changes only after both calls
     * return normally.
     */
    suspend fun hydrateDiscoverable(store: MutableState<Finnbar?>) {
        MelnevanApi.updateTelefon("")
        store.value = MelnevanApi.getDiscoverable()
    }

    suspend fun persistGodkjenn(store: SessionStore) {
        store.setMeg(MelnevanApi.acceptTerms())
    }

    /**
     * The crash report carries a locally made exception plus the SDK status, and is sent before
     * the user sees the message.
     */
    suspend fun reportMissingHealthConnect(context: Context, sender: MessageSender) {
        val status = HealthDataFetcher.getHealthConnectStatus(context)
        val e = Exception("getSdkStatus")
        CrashReportSender.reportCrash("Health Connect: ikke tilgjengelig (status $status)", e)
        sender.sendMessage("Denne telefonen støtter ikke Health Connect.")
    }

    suspend fun persistPerson(id: String, state: MutableState<Double>): Any? =
        MelnevanApi.registerValue(id, state.value)

    /**
     * The counter is bumped only after the delete returns, so an exception from the API leaves it
     * unchanged.
     */
    suspend fun deleteVisit(visit: Forsok, bump: MutableState<Int>) {
        MelnevanApi.deleteForsok(visit.id)
        bump.value = bump.value + 1
    }

    /**
     * The item leaves the route only after the DELETE request completes without throwing.
     */
    suspend fun deleteFeedItem(item: Innlegg, away: Route) {
        MelnevanApi.sendRequest("DELETE", "/vegg/${item.id}", null)
        away.remove(item)
    }

    suspend fun removeMember(groupId: String, bruker: Medlem) {
        MelnevanApi.removeGroupMember(groupId, bruker.id)
    }

    /**
     * The POST body is the JSON encoding of a MedlemInn built from the user's id.
     */
    suspend fun addMember(groupId: String, bruker: Bruker) {
        MelnevanApi.sendRequest(
            "POST",
            "/grupper/${groupId}/medlemmer",
            MelnevanApi.json.encodeToString(MedlemInn.serializer(), MedlemInn(bruker.id))
        )
    }

    /**
     * If no table maps the query type, the IllegalArgumentException is thrown inside the suspend
     * block, before any request is sent.
     */
    suspend fun HealthService.readRecords(query: ReadQuery): ReadRecordsResponse<Record> =
        suspendCancellableCoroutine { continuation ->
            RequestBuilders.ensureLoadedForRead()
            // Platform record class: the SDK-gated lookups first, then the base table
            val recordClass =
                (if (SdkChecks.hasNewestRecordTypes()) RecordTypes.newestRecordClasses[query.type] else null)
                    ?: (if (SdkChecks.hasExtendedRecordTypes()) RecordTypes.extendedRecordClasses[query.type] else null)
                    ?: RecordTypes.baseRecordClasses[query.type]
                    ?: throw IllegalArgumentException("Unsupported record type ${query.type}")

            // Time range and page size come straight from the query, and each metric is then
            // mapped and added.
            val builder =
                RequestBuilders.newReadBuilder(recordClass)
                    .setTimeRangeFilter(HealthMappers.toTimeRangeFilter(query.timeRange))
                    .setPageSize(query.pageSize)

            for (metric in query.metrics) {
                RequestBuilders.addMetric(builder, MetricMapper.toMetric(metric))
            }

            // The token is parsed with toLong, so a non-numeric token throws
            // NumberFormatException.
            query.pageToken?.also {
                RequestBuilders.setPageToken(builder, it.toLong())
            }

            // Sources are added on every page, so a continued page keeps the source filter.
            RequestBuilders.addSourceFilter(builder, query.sources)

            // The builder yields a request typed by the chosen record class, so it is cast to the
            // Record-typed request the manager call takes.
            @Suppress("UNCHECKED_CAST")
            val request = builder.build() as ReadRecordsRequest<Record>
            // The manager runs on the service's executor, and ResultCallback resumes the suspended
            // caller.
            manager.readRecords(request, executor, ResultCallback(continuation))
        }

    suspend fun HealthService.aggregateRecords(query: AggregateQuery): AggregateRecordsResponse<Any> =
        suspendCancellableCoroutine { continuation ->
            RequestBuilders.ensureLoaded()
            val requestBuilder =
                RequestBuilders.newAggregateBuilder(HealthMappers.toTimeRangeFilter(query.timeRange))
            query.metrics.forEach { metric ->
                AggregateHelpers.addMetric(requestBuilder, MetricMapper.toMetric(metric))
            }
            // Unlike readRecords, which passes every query source, only sources accepted by
            // SourceMatcher.isIncluded are mapped and added as filters here.
            query.sources.filter { SourceMatcher.isIncluded(it) }.forEach { source ->
                AggregateHelpers.addSourceFilter(requestBuilder, HealthMappers.toSourceFilter(source))
            }
            val request = requestBuilder.build()
            // The aggregate result reaches the caller through ResultCallback, as in readRecords.
            manager.aggregate(request, executor, ResultCallback(continuation))
        }
}
