/*
 * Shared UI helpers that build a plain text Paragraph, format result values and pick activity
 * titles from type codes. They also lazily build outlined icon vectors kept in file-level caches,
 * and run Google sign-in through Credential Manager. The formatters fall back to RankFinder when a
 * code is not one of their own literals.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Locale

/**
 * Builds one Paragraph with no spans, no placeholders and no ellipsis. The flags argument is
 * accepted but never passed on.
 */
@Suppress("UNUSED_PARAMETER")
fun makeTextItem(
    text: String,
    style: TextStyle,
    constraints: Constraints,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    maxLines: Int,
    flags: Int,
): Paragraph = Paragraph(
    text = text,
    style = style,
    constraints = constraints,
    density = density,
    fontFamilyResolver = fontFamilyResolver,
    spanStyles = emptyList(),
    placeholders = emptyList(),
    maxLines = maxLines,
    ellipsis = false,
)

/**
 * Branches are tried in order: literal type codes, then timed types from RankFinder, then the
 * "skritt" unit, then a generic number with an optional unit.
 */
fun formatResult(value: Double, type: String, enhet: String): String = when {
    type == "flest_ganger" -> {
        // toLong truncates toward zero, so 3.9 prints "3 ganger". Only exactly 1.0 gets the
        // singular "gang".
        val rounded = value.toLong()
        "$rounded ${if (value == 1.0) "gang" else "ganger"}"
    }
    type == "gjennomfort" -> "Gjennomført"
    // Scores above zero show one decimal with a comma, e.g. 4.5 → "🎲 4,5". Zero or below shows a
    // dash.
    type == "terningkast" -> if (value > 0) "🎲 ${"%.1f".format(value).replace('.', ',')}" else "–"
    RankFinder.fromCode(type).isTimed -> {
        // value*100 is rounded to whole hundredths of a second. For 75.456 this gives 7546: 1
        // minute, 15 s and 46 hundredths, printed "1:15,46". Under a minute, 9.5 gives "9,50 s".
        val totalMs = Math.round(value * 100)
        val mins = totalMs / 6000
        val secs = (totalMs / 100) % 60
        val hundredths = totalMs % 100
        if (mins > 0) "%d:%02d,%02d".format(mins, secs, hundredths) else "%d,%02d s".format(secs, hundredths)
    }
    // Truncates to whole steps and groups the digits with the Norwegian locale's separator.
    enhet == "skritt" -> "%,d skritt".format(Locale("nb", "NO"), value.toLong())
    else -> {
        // Whole values print with no decimals. Other values use two decimals, then trailing zeros
        // and any bare separator are trimmed and a point becomes a comma, so 2.5 → "2,5" and 2.001
        // → "2".
        val formatted = if (value == Math.rint(value)) value.toLong().toString() else "%.2f".format(value).trimEnd('0').trimEnd(',', '.').replace('.', ',')
        if (enhet.isBlank()) formatted else "$formatted $enhet"
    }
}

/**
 * The proof type wins when it is one of the listed codes. Any other proof type falls back to the
 * RankFinder label for the activity type.
 */
fun getActivityTitle(type: String, bevistype: String): String = when (bevistype) {
    "hoderegning" -> "Hoderegning"
    "reaksjon" -> "Reaksjonstid"
    "nott" -> "Nøtt"
    "hukommelse" -> "Hukommelse"
    "skritt" -> "Flest skritt"
    "etasjer" -> "Flest etasjer"
    "rop" -> "Rop høyest"
    "besok" -> "Flest besøk"
    else -> RankFinder.fromCode(type).label
}

/**
 * Each cache stays null until its getter first builds the icon. getCameraAltIcon and
 * getVideocamIcon store their result through `also`, so later calls return the same instance.
 */
private var profileIconCache: ImageVector? = null
private var starIconCache: ImageVector? = null
private var videocamIconCache: ImageVector? = null
private var cameraAltIconCache: ImageVector? = null
private var settingsIconCache: ImageVector? = null
private var helpIconCache: ImageVector? = null

/**
 * Outlined camera on a 24×24 viewport with black fill: the outer body, an inset cut-out, then
 * circles of radius 5 and 3 centred at (12, 12) for the lens.
 */
fun getCameraAltIcon(): ImageVector = cameraAltIconCache ?: ImageVector.Builder(
    name = "Outlined.CameraAlt",
    defaultWidth = 24.dp, defaultHeight = 24.dp,
    viewportWidth = 24f, viewportHeight = 24f,
).addPath(
    pathData = PathBuilder().apply {
        moveTo(20f, 4f); horizontalLineToRelative(-3.17f); lineTo(15f, 2f); lineTo(9f, 2f); lineTo(7.17f, 4f); lineTo(4f, 4f)
        curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(12f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f); horizontalLineToRelative(16f)
        curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); lineTo(22f, 6f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f); close()
        moveTo(20f, 18f); lineTo(4f, 18f); lineTo(4f, 6f); horizontalLineToRelative(4.05f)
        lineToRelative(1.83f, -2f); horizontalLineToRelative(4.24f)
        lineToRelative(1.83f, 2f); lineTo(20f, 6f); verticalLineToRelative(12f); close()
        moveTo(12f, 7f); curveToRelative(-2.76f, 0f, -5f, 2.24f, -5f, 5f); reflectiveCurveToRelative(2.24f, 5f, 5f, 5f); reflectiveCurveToRelative(5f, -2.24f, 5f, -5f); reflectiveCurveToRelative(-2.24f, -5f, -5f, -5f); close()
        moveTo(12f, 15f); curveToRelative(-1.65f, 0f, -3f, -1.35f, -3f, -3f); reflectiveCurveToRelative(1.35f, -3f, 3f, -3f); reflectiveCurveToRelative(3f, 1.35f, 3f, 3f); reflectiveCurveToRelative(-1.35f, 3f, -3f, 3f); close()
    }.nodes,
    fill = SolidColor(Color.Black),
).build().also { cameraAltIconCache = it }

/**
 * Outlined video camera in the same 24×24 black style: an inner rectangle, then the body outline
 * with a triangular side piece.
 */
fun getVideocamIcon(): ImageVector = videocamIconCache ?: ImageVector.Builder(
    name = "Outlined.Videocam",
    defaultWidth = 24.dp, defaultHeight = 24.dp,
    viewportWidth = 24f, viewportHeight = 24f,
).addPath(
    pathData = PathBuilder().apply {
        moveTo(15f, 8f); verticalLineToRelative(8f); horizontalLineTo(5f); verticalLineTo(8f); horizontalLineToRelative(10f); moveToRelative(1f, -2f); horizontalLineTo(4f)
        curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f); verticalLineToRelative(10f); curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f); horizontalLineToRelative(12f)
        curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f); verticalLineToRelative(-3.5f)
        lineToRelative(4f, 4f); verticalLineToRelative(-11f)
        lineToRelative(-4f, 4f); verticalLineTo(7f); curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f); close()
    }.nodes,
    fill = SolidColor(Color.Black),
).build().also { videocamIconCache = it }

/**
 * Apnar den Google-drevne innloggingsdialogen og returnerer ID-tokenet, eller null om brukaren avbryt.
 */
suspend fun requestGoogleIdToken(context: android.content.Context, serverClientId: String): String? {
    val request = GetCredentialRequest(
        listOf(GetSignInWithGoogleOption.Builder(serverClientId).build()),
    )
    return try {
        val response = CredentialManager.create(context).getCredential(context, request)
        val credential = response.credential
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            GoogleIdTokenCredential.createFrom(credential.data).idToken
        } else {
            throw FeilMeldingException("Uventet svar fra Google")
        }
    } catch (e: GetCredentialCancellationException) {
        // The cancellation catch must come before GetCredentialException, its supertype, so that
        // closing the dialog returns null instead of raising an error.
        null
    } catch (e: GetCredentialException) {
        // Other credential failures are rewrapped using the exception message, or the error type
        // when there is no message.
        throw FeilMeldingException("Google-innloggingen feilet: ${e.message ?: e.type}")
    }
}
