/*
 * Holds the fixed slot contents for group screens as top-level composable lambdas. RowScope ones
 * go into button content slots, and LazyItemScope ones go into lazy list items. Keeping them as
 * values means each call site passes the same lambda instance instead of allocating a new one.
 * galleryButton builds its vector icon on first run and stores it in a file-level var, so later
 * runs reuse it.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * cancelDialogButtonLabel and cancelActionLabel show the same text but are separate values, so
 * editing one leaves the others unchanged.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text("Avbryt") }
internal val cancelDialogButtonLabel: @Composable RowScope.() -> Unit = { Text("Avbryt") }
/**
 * The icon has no content description because the following text already labels the button; the 6
 * dp spacer separates them.
 */
internal val cameraButton: @Composable RowScope.() -> Unit = { Icon(getCameraAltIcon(), contentDescription = null); Spacer(Modifier.width(6.dp)); Text("Kamera") }
internal val challengedNotice: @Composable LazyItemScope.() -> Unit = { SectionHeader("Du er utfordret") }
/**
 * Stays null until galleryButton first runs, then holds the built icon for every later run.
 */
private var photoLibraryIcon: ImageVector? = null
internal val galleryButton: @Composable RowScope.() -> Unit = {
    // Builds the photo library icon once and caches it for later use.
    var photoLibrary = photoLibraryIcon
    if (photoLibrary == null) {
        // The 24 by 24 viewport matches the 24 dp default size, so one path unit is one dp; (20,
        // 4) lands 20 dp right and 4 dp down.
        photoLibrary = ImageVector.Builder(
            name = "Outlined.PhotoLibrary",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false
        ).apply {
            // The first two contours trace the square from (8, 4) to (20, 16) and a frame with
            // rounded corners from (6, 2) to (22, 18).
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 4f)
                verticalLineToRelative(12f)
                lineTo(8f, 16f)
                lineTo(8f, 4f)
                horizontalLineToRelative(12f)
                moveToRelative(0f, -2f)
                lineTo(8f, 2f)
                curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                verticalLineToRelative(12f)
                curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(12f)
                curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                lineTo(22f, 4f)
                curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                close()
                // This contour runs (11.5, 11.67), (13.19, 13.93), (15.67, 10.83), (19, 15), (9,
                // 15), giving two peaks inside the front square.
                moveTo(11.5f, 11.67f)
                lineToRelative(1.69f, 2.26f)
                lineToRelative(2.48f, -3.1f)
                lineTo(19f, 15f)
                lineTo(9f, 15f)
                close()
                // Traces an L-shaped strip two units wide along the left and bottom, from (2, 6)
                // down to (4, 22) and across to (18, 22).
                moveTo(2f, 6f)
                verticalLineToRelative(14f)
                curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(14f)
                verticalLineToRelative(-2f)
                lineTo(4f, 20f)
                lineTo(4f, 6f)
                lineTo(2f, 6f)
                close()
            }
        }.build()
        // Storing the result here keeps later runs from rebuilding the path.
        photoLibraryIcon = photoLibrary
    }
    Icon(photoLibrary, contentDescription = null)
    Spacer(Modifier.width(6.dp))
    Text("Galleri")
}
internal val closeButtonLabel: @Composable RowScope.() -> Unit = { Text("Lukk") }
internal val reportButtonLabel: @Composable RowScope.() -> Unit = { Text("Rapporter") }
internal val activeLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Aktive") }
/**
 * Same 24 dp gap as spacerItem, kept as a separate value.
 */
internal val activeSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
internal val createChallengeButton: @Composable RowScope.() -> Unit = { Text("Opprett utfordring") }
internal val publishButton: @Composable RowScope.() -> Unit = { Text("Publiser") }
/**
 * The theme's error color marks this label as destructive; deleteDialogButton and the two remove
 * labels use the same color.
 */
internal val deleteButtonLabel: @Composable RowScope.() -> Unit = { Text("Slett", color = MaterialTheme.colorScheme.error) }
internal val showOlderButton: @Composable RowScope.() -> Unit = { Text("Vis eldre") }
internal val deleteDialogButton: @Composable RowScope.() -> Unit = { Text("Slett", color = MaterialTheme.colorScheme.error) }
internal val cancelActionLabel: @Composable RowScope.() -> Unit = { Text("Avbryt") }
internal val findAndInviteLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Finn og inviter") }
internal val inviteContactsButton: @Composable RowScope.() -> Unit = { Text("Inviter fra kontaktene") }
/**
 * The 10 dp gap comes before CodeEntryRow in the same list item.
 */
internal val invitationSection: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(10.dp)); CodeEntryRow() }
internal val removeButtonLabel: @Composable RowScope.() -> Unit = { Text("Fjern", color = MaterialTheme.colorScheme.error) }
internal val sentLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Sendt") }
internal val withdrawButtonLabel: @Composable RowScope.() -> Unit = { Text("Trekk tilbake") }
internal val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
internal val createGroupButton: @Composable RowScope.() -> Unit = { Text("Opprett gruppe") }
internal val joinGroupButton: @Composable RowScope.() -> Unit = { Text("Bli med i gruppen") }
internal val leaderboardLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Poengtabell") }
internal val campaignsLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Kampanjer") }
internal val challengesLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Utfordringer") }
internal val wallLabel: @Composable LazyItemScope.() -> Unit = { SectionHeader("Vegg") }
internal val removeTextButtonLabel: @Composable RowScope.() -> Unit = { Text("Fjern", color = MaterialTheme.colorScheme.error) }
/**
 * The 20 dp horizontal padding, onSurfaceVariant color and bodySmall style make this notice
 * quieter than the section headers.
 */
internal val adminNoticeText: @Composable LazyItemScope.() -> Unit = { Text("Admin styrer gruppen. Skapere kan legge til utfordringer. Brukere kan delta.", modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
