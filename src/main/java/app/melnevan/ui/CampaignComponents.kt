/*
 * Shared pieces for the campaign screens: composition locals for the session and snackbar host,
 * the palette and text styles, small composables for avatars, cards, list rows and headers, the
 * app theme, and helpers for time text and snackbar messages. Both session and snackbar locals
 * throw when read without a provider, so every reader must sit below the composable that provides
 * them. AppTheme picks a light or dark scheme and hands it to MaterialTheme, and the composables
 * here take their colors and type from MaterialTheme, so they follow that scheme when placed
 * inside AppTheme.
 */
@file:JvmName("CampaignComponents")

package app.melnevan.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The signed-in session, provided by [app.melnevan.App] for every screen below it. */
val LocalSessionStore = staticCompositionLocalOf<SessionStore> { error("LocalSessionStore er ikke satt") }

/** The one message host of the main screen, provided by [app.melnevan.App]. */
val LocalSnackbarHostState = staticCompositionLocalOf<SnackbarHostState> { error("LocalSnackbarHostState er ikke satt") }

/**
 * Used as the avatar background and as primary in both the light and the dark scheme.
 */
val AccentOrange = Color(0xFFFF6A13)

val DeepGreen = Color(0xFF0E4D3A)

val LightPeach = Color(0xFFFFF1E4)

/**
 * Alias of AccentOrange, so changing the orange there changes this too.
 */
val AccentColor = AccentOrange

/**
 * The JvmName makes Java callers see the getter as accentColor() instead of getAccentColor().
 */
@get:JvmName("accentColor")
val accentColor = AccentOrange

/** The first place in a ranking and the prize banner. */
val gold = Color(0xFFE8A317)

/**
 * Alias of gold.
 */
val colorHighlight = gold

/**
 * Default when nothing provides a style: 18 sp at normal weight.
 */
val LocalTextStyle = staticCompositionLocalOf {
    TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Same 18 sp size as LocalTextStyle, only the weight differs.
 */
val LocalEmphasisTextStyle = staticCompositionLocalOf {
    TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Norwegian Bokmål locale: day number with a dot, abbreviated Norwegian month name, then 24-hour
 * time.
 */
val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d. MMM HH:mm", Locale("nb", "NO"))

@Composable
fun NameAvatar(navn: String, size: Int = 40) {
    // Only this exact string counts as hidden; any other spelling or casing gets a normal letter
    // avatar.
    val hidden = navn == "Skjult deltaker"
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(if (hidden) Color(0xFFB8BDBA) else AccentOrange, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // An empty name gives an empty label, because take(1) returns "". Font size scales with
        // the circle: the default 40 gives 16.8 sp.
        Text(
            text = if (hidden) "?" else navn.take(1).uppercase(),
            color = Color.White,
            fontSize = (size * 0.42).sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun ContentSurface(
    modifier: Modifier = Modifier,
    content: @Composable ContentSurfaceScope.() -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
    ) {
        // The card's column scope is wrapped in ContentSurfaceScope, so content runs as an
        // extension of that wrapper.
        ContentSurfaceScope(this).content()
    }
}

@Composable
fun ListItemCard(
    navn: String,
    username: String?,
    modifier: Modifier = Modifier,
    supportingText: String? = if (username != null) "@$username" else null,
    trailingContent: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NameAvatar(navn)
        Spacer(Modifier.width(12.dp))
        // Weight 1f lets the name column take all width left over, which pushes the trailing row
        // to the right edge and lets long names end in an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = navn,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (supportingText != null) {
                Text(
                    text = supportingText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            trailingContent()
        }
    }
}

@Composable
fun SectionHeader(tittel: String, modifier: Modifier = Modifier) {
    Text(
        text = tittel.uppercase(),
        modifier = modifier.padding(start = 20.dp, top = 20.dp, bottom = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        letterSpacing = 0.6.sp,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
fun BodyText(tekst: String) {
    Text(
        text = tekst,
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    // Only the night bits of uiMode are compared, so "not set" and "no" both fall through to the
    // light scheme.
    val colors = if ((configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        darkColorScheme(
            primary = AccentOrange,
            onPrimary = Color.White,
            secondary = Color(0xFF7FC4A8),
            onSecondary = Color(0xFF00281C),
            secondaryContainer = Color(0xFF1C3329),
            onSecondaryContainer = Color(0xFFBFE0D2),
            background = Color(0xFF0F1613),
            surface = Color(0xFF0F1613),
            surfaceContainerLowest = Color(0xFF18211D),
            surfaceContainerHigh = Color(0xFF18211D),
            surfaceContainerHighest = Color(0xFF1E2924),
            surfaceContainerLow = Color(0xFF26332D),
        )
    } else {
        lightColorScheme(
            primary = AccentOrange,
            onPrimary = Color.White,
            secondary = DeepGreen,
            onSecondary = Color.White,
            secondaryContainer = Color(0xFFE3EFEA),
            onSecondaryContainer = DeepGreen,
            background = Color(0xFFF6F4F1),
            surface = Color(0xFFF6F4F1),
            surfaceContainer = Color.White,
            surfaceContainerHigh = LightPeach,
            surfaceContainerHighest = Color(0xFFF3E6D8),
            surfaceContainerLow = Color.White,
        )
    }

    MaterialTheme(
        colorScheme = colors,
        content = content,
    )
}

// Falls back to the raw string when it can't be parsed.
fun formatTimestamp(iso: String): String = runCatching {
    // The parsed offset is converted to the device's zone before formatting. For example, 12:00 at
    // offset +00:00 shows as 13:00 on a device one hour ahead. A string without an offset fails to
    // parse and is returned as is.
    OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).format(dateTimeFormatter)
}.getOrDefault(iso)

fun CoroutineScope.launchWithMessage(melding: SnackbarHostState, block: suspend () -> String): Job =
    launch {
        // The block runs first and its returned text becomes the message. showSnackbar then
        // suspends until the snackbar is dismissed or times out, so the job stays active while the
        // message is visible.
        melding.showSnackbar(block())
    }

/**
 * Runs block in a new coroutine of scope; a FeilMeldingException shows its message in the
 * snackbar.
 */
fun sendMessage(scope: CoroutineScope, melding: SnackbarHostState, block: suspend () -> Unit): Job =
    scope.launch {
        // Error handling is left to sikkerKjoring, and the returned Job lets the caller cancel the
        // work.
        sikkerKjoring(melding, block)
    }

// Short relative time ("nå", minutes, hours, "i går") or a date; the raw string when it can't be parsed.
fun relativeTime(iso: String): String = runCatching {
    val time = OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault())
    // toMinutes truncates toward zero, so 59 minutes 59 seconds counts as 59. A timestamp in the
    // future gives a negative count and shows "nå".
    val minutes = Duration.between(time, ZonedDateTime.now()).toMinutes()
    when {
        minutes < 1L -> "nå"
        minutes < 60L -> "$minutes min"
        // Integer division: 150 minutes gives "2 t", and 1439 minutes gives "23 t".
        minutes < 1440L -> "${minutes / 60} t"
        // Only reached after 24 hours. A time 30 hours ago shows "i går" only if it fell on
        // yesterday's calendar date; otherwise it shows day and month without a time.
        time.toLocalDate() == LocalDate.now().minusDays(1L) -> "i går"
        else -> time.format(DateTimeFormatter.ofPattern("d. MMM", Locale("nb", "NO")))
    }
}.getOrDefault(iso)
