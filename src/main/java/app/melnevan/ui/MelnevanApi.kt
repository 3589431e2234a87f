/*
 * Wraps each backend call the app makes as a suspend function. Each one builds a path and query,
 * serializes any request body with one shared Json configuration, and decodes the reply into a
 * model type. All traffic passes through sendRaw, which runs on the IO dispatcher, adds the bearer
 * token from authToken when it is set, and throws FeilMeldingException for status 400 and above, so callers
 * get either a decoded value or an exception. JSON calls go through sendJsonRequest, while file
 * and image uploads build multipart bodies by hand with a random boundary and call sendRaw
 * directly. authToken is read at request time, so a value assigned after loginWithGoogle applies
 * to every later call.
 */
package app.melnevan.ui

import app.melnevan.BesokInn
import app.melnevan.Besokssvar
import app.melnevan.BliMedInn
import app.melnevan.Bruker
import app.melnevan.Feedside
import app.melnevan.Finnbar
import app.melnevan.ForsokSvar
import app.melnevan.GodtattInvitasjon
import app.melnevan.GoogleInn
import app.melnevan.Gruppe
import app.melnevan.Gruppedetalj
import app.melnevan.Gruppepoeng
import app.melnevan.HoderegningInn
import app.melnevan.HukommelseInn
import app.melnevan.Innlegg
import app.melnevan.InnleggInn
import app.melnevan.Innlogging
import app.melnevan.Invitasjon
import app.melnevan.InvitasjonInn
import app.melnevan.KallenavnInn
import app.melnevan.Kampanje
import app.melnevan.Kategori
import app.melnevan.KontakterInn
import app.melnevan.Meg
import app.melnevan.Nottbillett
import app.melnevan.NyGruppe
import app.melnevan.NyUnderkategori
import app.melnevan.NyUtfordring
import app.melnevan.Oppgave
import app.melnevan.Posisjon
import app.melnevan.Premie
import app.melnevan.ProfilInn
import app.melnevan.ReaksjonInn
import app.melnevan.RopInn
import app.melnevan.SkrittInn
import app.melnevan.Skrittsvar
import app.melnevan.Sokentreff
import app.melnevan.SporInn
import app.melnevan.Spordata
import app.melnevan.Sporvurdering
import app.melnevan.StemmeInn
import app.melnevan.Stemmesvar
import app.melnevan.SvarInn
import app.melnevan.SynlighetInn
import app.melnevan.TelefonInn
import app.melnevan.Telefonsvar
import app.melnevan.Tjenestestatus
import app.melnevan.Ulest
import app.melnevan.UnderkategoriInn
import app.melnevan.UtfordreInn
import app.melnevan.Utfordring
import app.melnevan.Utfordringsdetalj
import app.melnevan.Utfordringsoversikt
import app.melnevan.Varsler
import app.melnevan.Veggside
import app.melnevan.VennTilUtfordring
import app.melnevan.Venneliste
import app.melnevan.Vennesvar
import app.melnevan.VideoAdresse
import app.melnevan.VideoFullforInn
import app.melnevan.VideoStart
import app.melnevan.VideoStartInn

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Tynt HTTP-lag mot backenden: JSON-endepunkter og multipart-opplastinger.
 */
internal object MelnevanApi {

    /** Rotadressen. `10.0.2.2` er maskinens vertsadresse inne i emulatoren. */
    val BASE: String = System.getProperty("melnevan.base", "http://10.0.2.2:8000")

    /** Bearer-tokenet for den innloggede brukeren, eller null. */
    var authToken: String? = null

    /**
     * ignoreUnknownKeys lets the server add fields without breaking decoding. SnakeCase maps
     * Kotlin property names to wire names, so a property videoStartTid is sent and read as
     * video_start_tid. With explicitNulls off, null properties are left out when encoding, and
     * absent nullable fields decode as null.
     */
    @OptIn(ExperimentalSerializationApi::class)
    internal val json = Json {
        ignoreUnknownKeys = true
        namingStrategy = JsonNamingStrategy.SnakeCase
        explicitNulls = false
    }

    /**
     * Appends one text part: a boundary line, a Content-Disposition header naming the field, a
     * blank line, the value, and a closing CRLF. Since every part ends in CRLF, the next part or
     * the closing boundary can start directly with "--". toByteArray() encodes as UTF-8.
     */
    private fun writeFormField(boundary: String, out: ByteArrayOutputStream, name: String, value: String) {
        out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
    }

    /**
     * Writes exactly the same bytes as writeFormField; createPremie builds its parts with this
     * one.
     */
    private fun writeFormPart(boundary: String, out: ByteArrayOutputStream, name: String, value: String) {
        out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
    }

    /** Prefers the server's "detail" message when the error body is JSON. */
    private fun feilFraSvar(kode: Int, kropp: ByteArray): FeilMeldingException {
        val detalj = runCatching {
            (json.parseToJsonElement(String(kropp)) as JsonObject)["detail"]?.jsonPrimitive?.content
        }.getOrNull()
        return FeilMeldingException(detalj ?: "Noe gikk galt ($kode)", kode)
    }

    /** A lost or refused connection becomes a message too, with kode 0. */
    private inline fun <T> utenNettfeil(kall: () -> T): T = try {
        kall()
    } catch (e: IOException) {
        throw FeilMeldingException("Får ikke kontakt med Melnevan. Sjekk nettforbindelsen.", 0)
    }

    /** Sender en forespørsel på IO-tråden og returnerer svarkroppen som bytes. */
    private suspend fun sendRaw(method: String, path: String, body: ByteArray?, contentType: String?): ByteArray =
        withContext(Dispatchers.IO) { utenNettfeil {
            // All request properties are set before outputStream is touched, because opening the
            // output stream connects, and HttpURLConnection rejects header changes after that.
            val conn = (URL(BASE + path).openConnection() as HttpURLConnection).apply {
                requestMethod = method
                // Timeouts are in milliseconds: 8 seconds to connect and 15 seconds between reads.
                connectTimeout = 8000
                readTimeout = 15000
                setRequestProperty("Accept", "application/json")
                contentType?.let { setRequestProperty("Content-Type", it) }
                authToken?.let { setRequestProperty("Authorization", "Bearer $it") }
                // doOutput is set only when a body exists, so GET and bodyless DELETE or POST
                // calls send no content. The use block closes the stream once the body is written.
                if (body != null) {
                    doOutput = true
                    outputStream.use { it.write(body) }
                }
            }
            // Reading responseCode sends the request if it has not been sent yet and blocks until
            // the status line arrives.
            val code = conn.responseCode
            // For error statuses the body comes from errorStream, which can be null, and a missing
            // stream becomes an empty array. For example, a 404 with no body yields the message
            // "HTTP 404: ".
            val raw = (if (code >= 400) conn.errorStream else conn.inputStream)?.use(InputStream::readBytes)
                ?: ByteArray(0)
            // The server's "detail" text becomes the exception message, so callers can show it
            // without a second read.
            if (code >= 400) throw feilFraSvar(code, raw)
            raw
        } }

    /**
     * Every call through here declares Content-Type application/json, even when body is null.
     */
    private suspend fun sendJsonRequest(method: String, path: String, body: ByteArray? = null): ByteArray =
        sendRaw(method, path, body, "application/json")

    /** Sender en JSON-forespørsel der svarkroppen ikke brukes. */
    suspend fun sendRequest(method: String, path: String, body: String?) {
        // A null body sends the request without content. Any response body is read inside sendRaw
        // and then dropped.
        sendJsonRequest(method, path, body?.toByteArray())
    }

    suspend fun getMe(): Meg = json.decodeFromString(Meg.serializer(), String(sendJsonRequest("GET", "/meg")))

    suspend fun getChallenges(): Utfordringsoversikt =
        json.decodeFromString(Utfordringsoversikt.serializer(), String(sendJsonRequest("GET", "/utfordringer")))

    suspend fun getChallengeDetail(id: String, omfang: String): Utfordringsdetalj {
        // Only the exact strings "alle" and "venner" become an omfang parameter. Any other value
        // is treated as a group id and sent URL-encoded as gruppe, so "a b" becomes "gruppe=a+b".
        // The id in the path is inserted unencoded.
        val query = when {
            omfang == "alle" || omfang == "venner" -> "omfang=$omfang"
            else -> "gruppe=${URLEncoder.encode(omfang, "UTF-8")}"
        }
        return json.decodeFromString(Utfordringsdetalj.serializer(), String(sendJsonRequest("GET", "/utfordringer/$id?$query")))
    }

    /** Henter en veggside fra [sti]. [before] sendes som `for`-parameter når den er satt. */
    suspend fun getWall(sti: String, before: String?): Veggside {
        // With before null the query is empty and sti is requested as given. With before "x y" the
        // path gets "?for=x+y".
        val query = before?.let { "?for=${URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
        return json.decodeFromString(Veggside.serializer(), String(sendJsonRequest("GET", "$sti$query")))
    }

    /**
     * sti is the caller's wall path, the same form getWall reads, so a new post goes to the wall
     * it will appear on.
     */
    suspend fun createInnlegg(sti: String, tekst: String): Innlegg =
        json.decodeFromString(Innlegg.serializer(), String(sendJsonRequest("POST", sti, json.encodeToString(InnleggInn.serializer(), InnleggInn(tekst)).toByteArray())))

    suspend fun createChallenge(innsendt: NyUtfordring): Utfordring =
        json.decodeFromString(Utfordring.serializer(), String(sendJsonRequest("POST", "/utfordringer", json.encodeToString(NyUtfordring.serializer(), innsendt).toByteArray())))

    /**
     * The body is a BliMedInn built only from its defaults; the reply has the same Besokssvar
     * shape as registerVisit.
     */
    suspend fun joinChallenge(utfordringId: String): Besokssvar =
        json.decodeFromString(Besokssvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$utfordringId/besok/bli-med", json.encodeToString(BliMedInn.serializer(), BliMedInn()).toByteArray())))

    suspend fun getFriendsForChallenge(utfordringId: String): List<VennTilUtfordring> =
        json.decodeFromString(ListSerializer(VennTilUtfordring.serializer()), String(sendJsonRequest("GET", "/utfordringer/$utfordringId/venner")))

    suspend fun registerVisit(id: String, inn: BesokInn): Besokssvar =
        json.decodeFromString(Besokssvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/besok", json.encodeToString(BesokInn.serializer(), inn).toByteArray())))

    suspend fun getGroups(): List<Gruppe> =
        json.decodeFromString(ListSerializer(Gruppe.serializer()), String(sendJsonRequest("GET", "/grupper")))

    suspend fun getGroupDetail(id: String): Gruppedetalj =
        json.decodeFromString(Gruppedetalj.serializer(), String(sendJsonRequest("GET", "/grupper/$id")))

    suspend fun getGroupChallenges(id: String): List<Utfordring> =
        json.decodeFromString(ListSerializer(Utfordring.serializer()), String(sendJsonRequest("GET", "/grupper/$id/utfordringer")))

    suspend fun getGroupPoints(id: String): Gruppepoeng =
        json.decodeFromString(Gruppepoeng.serializer(), String(sendJsonRequest("GET", "/grupper/$id/poeng")))

    suspend fun loginWithGoogle(idToken: String): Innlogging =
        json.decodeFromString(Innlogging.serializer(), String(sendJsonRequest("POST", "/auth/google", json.encodeToString(GoogleInn.serializer(), GoogleInn(idToken)).toByteArray())))

    suspend fun getFriends(): Venneliste =
        json.decodeFromString(Venneliste.serializer(), String(sendJsonRequest("GET", "/venner")))

    /**
     * The search text is form-encoded into the query, so spaces become "+" and "&" cannot split
     * the parameter.
     */
    suspend fun searchUsers(sok: String): List<Sokentreff> =
        json.decodeFromString(ListSerializer(Sokentreff.serializer()), String(sendJsonRequest("GET", "/brukere?sok=${URLEncoder.encode(sok, "UTF-8")}")))

    suspend fun searchGroups(sok: String): List<Gruppe> =
        json.decodeFromString(ListSerializer(Gruppe.serializer()), String(sendJsonRequest("GET", "/grupper/sok?sok=${URLEncoder.encode(sok, "UTF-8")}")))

    suspend fun searchChallenges(sok: String): List<Utfordring> =
        json.decodeFromString(ListSerializer(Utfordring.serializer()), String(sendJsonRequest("GET", "/utfordringer/sok?sok=${URLEncoder.encode(sok, "UTF-8")}")))

    suspend fun getStatus(): Tjenestestatus = json.decodeFromString(Tjenestestatus.serializer(), String(sendJsonRequest("GET", "/status")))

    suspend fun getFeed(omfang: String, kategori: String?, fra: String?): Feedside {
        // omfang always comes first and is not encoded, which is why the optional kategori and fra
        // parts both start with "&". With kategori null and fra "a", the path is
        // "/feed?omfang=alle&fra=a" when omfang is "alle".
        val query = kategori?.let { "&kategori=${URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
        val fraQuery = fra?.let { "&fra=${URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
        return json.decodeFromString(Feedside.serializer(), String(sendJsonRequest("GET", "/feed?omfang=$omfang$query$fraQuery")))
    }

    suspend fun submitAttempt(utfordringId: String, resultat: Double, kommentar: String, jpeg: ByteArray, posisjon: Posisjon?): ForsokSvar {
        // A fresh UUID per request makes the boundary very unlikely to occur inside the JPEG bytes
        // or field values.
        val grense = "melnevan-${UUID.randomUUID()}"
        val ut = ByteArrayOutputStream()
        // Double.toString gives values such as "12.5" or "3.0". samtykke is always sent as "true".
        writeFormField(grense, ut, "resultat", resultat.toString())
        writeFormField(grense, ut, "kommentar", kommentar)
        writeFormField(grense, ut, "samtykke", "true")
        // The position fields are sent only when posisjon is non-null. noyaktighet is added only
        // when it too is present, and it is converted to a Double first, so an accuracy of 5 is
        // sent as "5.0".
        posisjon?.let {
            writeFormField(grense, ut, "lat", it.lat.toString())
            writeFormField(grense, ut, "lon", it.lon.toString())
            it.noyaktighet?.let { acc -> writeFormField(grense, ut, "noyaktighet", acc.toDouble().toString()) }
        }
        // The file part comes last, with a fixed filename of bevis.jpg and an image/jpeg content
        // type.
        ut.write("--$grense\r\nContent-Disposition: form-data; name=\"bilde\"; filename=\"bevis.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".toByteArray())
        ut.write(jpeg)
        // The CRLF ends the JPEG part, and the trailing "--" on the boundary marks the end of the
        // multipart body.
        ut.write("\r\n--$grense--\r\n".toByteArray())

        // The Content-Type header carries the same boundary string used in the body; if the two
        // differ, the server cannot split the parts.
        return json.decodeFromString(ForsokSvar.serializer(), String(sendRaw("POST", "/utfordringer/$utfordringId/forsok", ut.toByteArray(), "multipart/form-data; boundary=$grense")))
    }

    suspend fun addMemory(id: String, svar: Int): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/hukommelse", json.encodeToString(HukommelseInn.serializer(), HukommelseInn(svar)).toByteArray())))

    suspend fun submitCalculation(id: String, svar: ArrayList<Oppgave>): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/hoderegning", json.encodeToString(HoderegningInn.serializer(), HoderegningInn(svar)).toByteArray())))

    suspend fun submitReaction(id: String, ms: List<Int>): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/reaksjon", json.encodeToString(ReaksjonInn.serializer(), ReaksjonInn(ms)).toByteArray())))

    suspend fun submitRop(id: String, verdi: Double): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/rop", json.encodeToString(RopInn.serializer(), RopInn(verdi)).toByteArray())))

    suspend fun submitVote(forsokId: String, verdi: Int): Stemmesvar =
        json.decodeFromString(Stemmesvar.serializer(), String(sendJsonRequest("PUT", "/forsok/$forsokId/stemme", json.encodeToString(StemmeInn.serializer(), StemmeInn(verdi)).toByteArray())))

    /** Sender en spor-fil (`fil`) med resultat og kommentar til en GPS-utfordring. */
    suspend fun submitAttemptWithResult(id: String, fil: NamedBytes, resultat: Double, kommentar: String): ForsokSvar {
        // mapOf keeps insertion order, so the parts are written as samtykke, resultat, then
        // kommentar.
        val fieldMap = mapOf(
            "samtykke" to "true",
            "resultat" to resultat.toString(),
            "kommentar" to kommentar,
        )
        val respText = uploadMultipart(id, fil, fieldMap)
        return json.decodeFromString(ForsokSvar.serializer(), respText)
    }

    /** Bare vurder uten å lagre (`bare_vurder=true`); vurderingen returneres. */
    suspend fun submitBareVurdering(id: String, fil: NamedBytes): Sporvurdering {
        // Only bare_vurder is sent, with no samtykke, resultat or kommentar. The reply is decoded
        // as a Sporvurdering rather than a ForsokSvar, even though it uses the same upload path as
        // submitAttemptWithResult.
        val fieldMap = buildMap {
            put("bare_vurder", "true")
        }
        val respText = uploadMultipart(id, fil, fieldMap)
        return json.decodeFromString(Sporvurdering.serializer(), respText)
    }

    /**
     * First step of a video attempt: the returned VideoStart supplies the opplastingId, kvittering
     * and utlop that completeVideo needs.
     */
    suspend fun startVideo(utfordringId: String, lengde_m: Double, posisjon: Posisjon?): VideoStart =
        json.decodeFromString(VideoStart.serializer(), String(sendJsonRequest("POST", "/utfordringer/$utfordringId/forsok/video", json.encodeToString(VideoStartInn.serializer(), VideoStartInn(lengde_m, posisjon)).toByteArray())))

    suspend fun getVideoAddress(id: String): VideoAdresse =
        json.decodeFromString(VideoAdresse.serializer(), String(sendJsonRequest("GET", "/forsok/$id/video")))

    /**
     * The path takes start.opplastingId, and the body echoes start.kvittering and start.utlop, so this call
     * must be given the value returned by startVideo for the same utfordringId.
     */
    suspend fun completeVideo(utfordringId: String, start: VideoStart, lengde_m: Double, obs: String, videoStartTid: Long, videoSluttTid: Long, posisjon: Posisjon?): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$utfordringId/forsok/video/${start.opplastingId}", json.encodeToString(VideoFullforInn.serializer(), VideoFullforInn(start.kvittering, start.utlop, lengde_m, obs, videoStartTid, videoSluttTid, posisjon)).toByteArray())))

    suspend fun getNotifications(): Varsler = json.decodeFromString(Varsler.serializer(), String(sendJsonRequest("GET", "/varsler")))

    /**
     * Only the ulest count is returned; the rest of the Ulest object is discarded.
     */
    suspend fun getNotificationCount(): Int = json.decodeFromString(Ulest.serializer(), String(sendJsonRequest("GET", "/varsler/antall"))).ulest

    /**
     * Returns the vennestatus string from the reply; addFriend sends the same request but ignores
     * the response.
     */
    suspend fun requestFriend(brukerId: String): String = json.decodeFromString(Vennesvar.serializer(), String(sendJsonRequest("POST", "/venner/$brukerId"))).vennestatus

    suspend fun acceptInvitation(kode: String): GodtattInvitasjon =
        json.decodeFromString(GodtattInvitasjon.serializer(), String(sendJsonRequest("POST", "/invitasjoner/${URLEncoder.encode(kode, "UTF-8")}/godta")))

    suspend fun createGroup(innsendt: NyGruppe): Gruppe =
        json.decodeFromString(Gruppe.serializer(), String(sendJsonRequest("POST", "/grupper", json.encodeToString(NyGruppe.serializer(), innsendt).toByteArray())))

    suspend fun updateGroup(id: String, innsendt: NyGruppe): Gruppedetalj =
        json.decodeFromString(Gruppedetalj.serializer(), String(sendJsonRequest("PUT", "/grupper/$id", json.encodeToString(NyGruppe.serializer(), innsendt).toByteArray())))

    suspend fun getCampaign(gruppeId: String, kampanjeId: String): Kampanje =
        json.decodeFromString(Kampanje.serializer(), String(sendJsonRequest("GET", "/grupper/$gruppeId/kampanjer/$kampanjeId")))

    /**
     * sti is a caller-supplied base path, and "/personer" is appended to it.
     */
    suspend fun getPeople(sti: String): List<Bruker> =
        json.decodeFromString(ListSerializer(Bruker.serializer()), String(sendJsonRequest("GET", "$sti/personer")))

    suspend fun updateProfile(kallenavn: String, synlighet: String): Meg =
        json.decodeFromString(Meg.serializer(), String(sendJsonRequest("PUT", "/meg", json.encodeToString(ProfilInn.serializer(), ProfilInn(kallenavn, synlighet)).toByteArray())))

    /**
     * Sends the track as JSON and records an attempt. submitTrackReview posts the same SporInn to
     * the "/vurder" subpath and gets back only a Sporvurdering.
     */
    suspend fun submitGpsAttempt(id: String, spor: SporInn): ForsokSvar =
        json.decodeFromString(ForsokSvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/forsok/gps", json.encodeToString(SporInn.serializer(), spor).toByteArray())))

    suspend fun submitTrackReview(id: String, spor: SporInn): Sporvurdering =
        json.decodeFromString(Sporvurdering.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/forsok/gps/vurder", json.encodeToString(SporInn.serializer(), spor).toByteArray())))

    /** Bygger en multipart-kropp av feltene og én fil, sender den til GPS-filendepunktet og
     *  returnerer svaret som tekst. */
    private suspend fun uploadMultipart(id: String, fil: NamedBytes, fieldMap: Map<String, String>): String {
        // Uses the same boundary scheme as submitAttempt: a random UUID, text parts first, and the
        // file last.
        val grense = "melnevan-${UUID.randomUUID()}"
        val ut = ByteArrayOutputStream()
        // Field names and values are written unescaped, one part per map entry, in the map's
        // iteration order.
        for ((name, value) in fieldMap) {
            ut.write("--$grense\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
        }

        // Double quotes are removed from the file name so it cannot end the quoted filename early;
        // for example, a"b.gpx is sent as ab.gpx. The content type is always
        // application/octet-stream.
        ut.write("--$grense\r\nContent-Disposition: form-data; name=\"fil\"; filename=\"${fil.name.replace("\"", "")}\"\r\nContent-Type: application/octet-stream\r\n\r\n".toByteArray())
        ut.write(fil.data)

        ut.write("\r\n--$grense--\r\n".toByteArray())

        // The reply is returned as raw UTF-8 text, so each caller chooses the type it decodes
        // into.
        return String(sendRaw("POST", "/utfordringer/$id/forsok/gps/fil", ut.toByteArray(), "multipart/form-data; boundary=$grense"))
    }

    /**
     * The reply body is discarded; only an HTTP error, raised as FeilMeldingException, reaches the caller.
     */
    suspend fun submitAnswer(id: String, riktig: Boolean) {
        sendRequest("POST", "/utfordringer/$id/svar", json.encodeToString(SvarInn.serializer(), SvarInn(riktig)))
    }

    suspend fun deleteForsok(id: String) {
        sendRequest("DELETE", "/forsok/$id", null)
    }

    suspend fun removeGroupMember(gruppeId: String, brukerId: String) {
        sendRequest("DELETE", "/grupper/$gruppeId/medlemmer/$brukerId", null)
    }

    suspend fun removeFriend(brukerId: String) {
        sendRequest("DELETE", "/venner/$brukerId", null)
    }

    suspend fun addFriend(brukerId: String) {
        sendRequest("POST", "/venner/$brukerId", null)
    }

    suspend fun addSkritt(id: String, antall: Long, samtykke: Boolean): Skrittsvar =
        json.decodeFromString(Skrittsvar.serializer(), String(sendJsonRequest("POST", "/utfordringer/$id/skritt", json.encodeToString(SkrittInn.serializer(), SkrittInn(antall, samtykke)).toByteArray())))

    suspend fun createInvitation(utfordringId: String): Invitasjon =
        json.decodeFromString(Invitasjon.serializer(), String(sendJsonRequest("POST", "/invitasjoner", json.encodeToString(InvitasjonInn.serializer(), InvitasjonInn(utfordringId)).toByteArray())))

    suspend fun createTicket(kampanjeId: String): Nottbillett =
        json.decodeFromString(Nottbillett.serializer(), String(sendJsonRequest("POST", "/notter/$kampanjeId/billett")))

    suspend fun getBlokkert(): List<Bruker> =
        json.decodeFromString(ListSerializer(Bruker.serializer()), String(sendJsonRequest("GET", "/blokkert")))

    suspend fun getTrack(forsokId: String): Spordata =
        json.decodeFromString(Spordata.serializer(), String(sendJsonRequest("GET", "/forsok/$forsokId/spor")))

    /**
     * Returns the raw response bytes without JSON decoding, although the request still carries the
     * JSON Accept and Content-Type headers.
     */
    suspend fun getAttemptImage(forsokId: String): ByteArray =
        sendJsonRequest("GET", "/forsok/$forsokId/bilde")

    suspend fun updateKallenavn(id: String, kallenavn: String): Meg =
        json.decodeFromString(Meg.serializer(), String(sendJsonRequest("PUT", "/meg/kallenavn", json.encodeToString(KallenavnInn.serializer(), KallenavnInn(id, kallenavn)).toByteArray())))

    suspend fun updateTelefon(telefon: String): Telefonsvar =
        json.decodeFromString(Telefonsvar.serializer(), String(sendJsonRequest("PUT", "/meg/telefon", json.encodeToString(TelefonInn.serializer(), TelefonInn(telefon)).toByteArray())))

    suspend fun updateSynlighet(synlighet: String): Meg =
        json.decodeFromString(Meg.serializer(), String(sendJsonRequest("PUT", "/meg/synlighet", json.encodeToString(SynlighetInn.serializer(), SynlighetInn(synlighet)).toByteArray())))

    suspend fun acceptTerms(): Meg = json.decodeFromString(Meg.serializer(), String(sendJsonRequest("PUT", "/meg/vilkar")))

    suspend fun getCategories(): List<Kategori> {
        val kategorier: List<Kategori> = json.decodeFromString(ListSerializer(Kategori.serializer()), String(sendJsonRequest("GET", "/kategorier")))
        // As a side effect, publishes an id-to-name map to CategoryOptions.names on every
        // successful fetch. If two categories share an id, associate keeps the later one.
        CategoryOptions.names.value = kategorier.associate { it.kode to it.navn }
        return kategorier
    }

    suspend fun getFinnbar(): Finnbar =
        json.decodeFromString(Finnbar.serializer(), String(sendJsonRequest("GET", "/meg/finnbar")))

    /**
     * The fingerprints go in a POST body rather than the query, so the list length is not limited
     * by the URL.
     */
    suspend fun searchContacts(fingeravtrykk: List<String>): List<Sokentreff> =
        json.decodeFromString(ListSerializer(Sokentreff.serializer()), String(sendJsonRequest("POST", "/venner/finn", json.encodeToString(KontakterInn.serializer(), KontakterInn(fingeravtrykk)).toByteArray())))

    suspend fun createUnderkategori(parentId: String, navn: String): NyUnderkategori =
        json.decodeFromString(NyUnderkategori.serializer(), String(sendJsonRequest("POST", "/kategorier/$parentId/under", json.encodeToString(UnderkategoriInn.serializer(), UnderkategoriInn(navn)).toByteArray())))

    suspend fun createPremie(utfordringId: String?, id: String?, idx: Int, tittel: String, beskrivelse: String, sponset_av: String, bilde: ByteArray?, fjernBilde: Boolean): Premie {
        val grense = "melnevan-${UUID.randomUUID()}"
        val ut = ByteArrayOutputStream()
        // The place index is sent as the plass field, for example "2" for idx 2.
        writeFormPart(grense, ut, "plass", idx.toString())
        writeFormPart(grense, ut, "tittel", tittel)
        writeFormPart(grense, ut, "beskrivelse", beskrivelse)
        writeFormPart(grense, ut, "sponset_av", sponset_av)
        // fjern_bilde is sent only when it is true; when it is false the field is left out rather
        // than sent as "false".
        if (fjernBilde) {
            writeFormPart(grense, ut, "fjern_bilde", "true")
        }
        // The image part ends with its own CRLF, like the text parts. Because of that, the closing
        // boundary below starts directly with "--" whether or not an image was written.
        bilde?.let {
            ut.write("--$grense\r\nContent-Disposition: form-data; name=\"bilde\"; filename=\"premie.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".toByteArray())
            ut.write(it)
            ut.write("\r\n".toByteArray())
        }
        ut.write("--$grense--\r\n".toByteArray())

        // A null id means create: POST to the challenge's premier collection. A non-null id means
        // update: PUT to that prize, and utfordringId is not used.
        val metode = if (id == null) "POST" else "PUT"
        val sti = id?.let { "/premier/$it" } ?: "/utfordringer/$utfordringId/premier"

        // The reply to both create and update is decoded as the stored Premie.
        return json.decodeFromString(Premie.serializer(), String(sendRaw(metode, sti, ut.toByteArray(), "multipart/form-data; boundary=$grense")))
    }

    /** An invitation without a challenge: whoever accepts it becomes a friend of the sender. */
    suspend fun createFriendInvitation(): Invitasjon =
        json.decodeFromString(Invitasjon.serializer(), String(sendJsonRequest("POST", "/invitasjoner", json.encodeToString(InvitasjonInn.serializer(), InvitasjonInn()).toByteArray())))

    suspend fun deletePost(id: String) {
        sendRequest("DELETE", "/innlegg/$id", null)
    }

    /** Sends the challenge to one friend. */
    suspend fun inviteUser(utfordringId: String, brukerId: String) {
        sendRequest("POST", "/utfordringer/$utfordringId/utfordre", json.encodeToString(UtfordreInn.serializer(), UtfordreInn(listOf(brukerId))))
    }
}
