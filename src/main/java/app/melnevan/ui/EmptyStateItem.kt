/*
 * Renders one of three pieces of a challenge's details from a single three-argument function
 * object, with kind choosing the piece: 0 the line listing the groups the challenge is shared in,
 * 1 the icon and label of the attempt action, and any other value the header over the user's
 * attempts. The challenge passed at construction is the only data source, and value1 serves as the
 * receiver scope that each branch casts to. Both vector icons are built on first use and then
 * cached in shared mutable fields, so later invocations reuse the same ImageVector.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.camera.fifthIcon
import app.melnevan.Utfordringsdetalj

class `UtfordringsskjermetKt$EmptyStateItem$1`(
    private val challenge: Utfordringsdetalj,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(value1: Any?, value2: Any?, value3: Any?): Any? {
        // Any kind other than 0 and 1 falls through to the attempts header, so kind 2 and kind -1
        // both render it.
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if another receiver is passed, so kind 0 must
                // be invoked from a lazy list item.
                value1 as LazyItemScope
                // remember keeps the result of G5.q_2(11) across recompositions, and the unchecked
                // cast to (Any?) -> CharSequence lets joinToString use it as the transform for
                // each group.
                @Suppress("UNCHECKED_CAST")
                val groupLabel = remember { G5.q_2(11) } as (Any?) -> CharSequence
                // Groups are joined with the default ", " separator after the "Delt i: " prefix;
                // an empty group list leaves only the prefix.
                Text(
                    text = "Delt i: " + challenge.groups.joinToString(transform = groupLabel),
                    modifier = Modifier.padding(20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Draws an icon chosen by proofType, an 8 dp gap and a label chosen by nott and
            // attempt state; it must run inside a RowScope or the cast throws.
            1 -> {
                value1 as RowScope
                // Read once, so every comparison below sees the same value.
                val type = challenge.proofType
                // "gps" gets the vector named DirectionsRun, GAME_TYPES members or "nott" get the
                // one named TouchApp, and every other value gets the camera icon from ResultUtils.
                Icon(
                    imageVector =
                        if (type == "gps") {
                            // Built once, then cached
                            ChallengeComposables.rememberVectorPainter
                                ?: ImageVector.Builder(
                                    name = "AutoMirrored.Outlined.DirectionsRun",
                                    defaultWidth = 24.0.dp,
                                    defaultHeight = 24.0.dp,
                                    viewportWidth = 24.0f,
                                    viewportHeight = 24.0f,
                                    autoMirror = true,
                                ).apply {
                                    // autoMirror = true flips this path in right-to-left layouts;
                                    // the coordinates lie in the 24 by 24 viewport declared above.
                                    addPath(
                                        pathData =
                                            PathBuilder()
                                                .moveTo(13.49f, 5.48f)
                                                .curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                                .reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                                                .reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                                                .reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                                                .close()
                                                .moveTo(9.89f, 19.38f)
                                                .lineToRelative(1.0f, -4.4f)
                                                .lineToRelative(2.1f, 2.0f)
                                                .verticalLineToRelative(6.0f)
                                                .horizontalLineToRelative(2.0f)
                                                .verticalLineToRelative(-7.5f)
                                                .lineToRelative(-2.1f, -2.0f)
                                                .lineToRelative(0.6f, -3.0f)
                                                .curveToRelative(1.3f, 1.5f, 3.3f, 2.5f, 5.5f, 2.5f)
                                                .verticalLineToRelative(-2.0f)
                                                .curveToRelative(-1.9f, 0.0f, -3.5f, -1.0f, -4.3f, -2.4f)
                                                .lineToRelative(-1.0f, -1.6f)
                                                .curveToRelative(-0.4f, -0.6f, -1.0f, -1.0f, -1.7f, -1.0f)
                                                .curveToRelative(-0.3f, 0.0f, -0.5f, 0.1f, -0.8f, 0.1f)
                                                .lineToRelative(-5.2f, 2.2f)
                                                .verticalLineToRelative(4.7f)
                                                .horizontalLineToRelative(2.0f)
                                                .verticalLineToRelative(-3.4f)
                                                .lineToRelative(1.8f, -0.7f)
                                                .lineToRelative(-1.6f, 8.1f)
                                                .lineToRelative(-4.9f, -1.0f)
                                                .lineToRelative(-0.4f, 2.0f)
                                                .lineToRelative(7.0f, 1.4f)
                                                .close()
                                                .nodes,
                                        fill = SolidColor(Color.Black),
                                    )
                                }.build().also {
                                    // Stores the built vector in the shared field; the ?: above
                                    // only rebuilds while that field is still null, so later calls
                                    // skip the build.
                                    ChallengeComposables.rememberVectorPainter = it
                                }
                        } else if (type in GAME_TYPES || type == "nott") {
                            // Built once, then cached
                            fifthIcon ?: ImageVector.Builder(
                                name = "Outlined.TouchApp",
                                defaultWidth = 24.0.dp,
                                defaultHeight = 24.0.dp,
                                viewportWidth = 24.0f,
                                viewportHeight = 24.0f,
                            ).apply {
                                // No autoMirror is set here, so this vector keeps its orientation
                                // in right-to-left layouts.
                                addPath(
                                    pathData =
                                        PathBuilder()
                                            .moveTo(18.19f, 12.44f)
                                            .lineToRelative(-3.24f, -1.62f)
                                            .curveToRelative(1.29f, -1.0f, 2.12f, -2.56f, 2.12f, -4.32f)
                                            .curveToRelative(0.0f, -3.03f, -2.47f, -5.5f, -5.5f, -5.5f)
                                            .reflectiveCurveToRelative(-5.5f, 2.47f, -5.5f, 5.5f)
                                            .curveToRelative(0.0f, 2.13f, 1.22f, 3.98f, 3.0f, 4.89f)
                                            .verticalLineToRelative(3.26f)
                                            .curveToRelative(-2.15f, -0.46f, -2.02f, -0.44f, -2.26f, -0.44f)
                                            .curveToRelative(-0.53f, 0.0f, -1.03f, 0.21f, -1.41f, 0.59f)
                                            .lineTo(4.0f, 16.22f)
                                            .lineToRelative(5.09f, 5.09f)
                                            .curveTo(9.52f, 21.75f, 10.12f, 22.0f, 10.74f, 22.0f)
                                            .horizontalLineToRelative(6.3f)
                                            .curveToRelative(0.98f, 0.0f, 1.81f, -0.7f, 1.97f, -1.67f)
                                            .lineToRelative(0.8f, -4.71f)
                                            .curveTo(20.03f, 14.32f, 19.38f, 13.04f, 18.19f, 12.44f)
                                            .close()
                                            .moveTo(17.84f, 15.29f)
                                            .lineTo(17.04f, 20.0f)
                                            .horizontalLineToRelative(-6.3f)
                                            .curveToRelative(-0.09f, 0.0f, -0.17f, -0.04f, -0.24f, -0.1f)
                                            .lineToRelative(-3.68f, -3.68f)
                                            .lineToRelative(4.25f, 0.89f)
                                            .verticalLineTo(6.5f)
                                            .curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
                                            .curveToRelative(0.28f, 0.0f, 0.5f, 0.22f, 0.5f, 0.5f)
                                            .verticalLineToRelative(6.0f)
                                            .horizontalLineToRelative(1.76f)
                                            .lineToRelative(3.46f, 1.73f)
                                            .curveTo(17.69f, 14.43f, 17.91f, 14.86f, 17.84f, 15.29f)
                                            .close()
                                            .moveTo(8.07f, 6.5f)
                                            .curveToRelative(0.0f, -1.93f, 1.57f, -3.5f, 3.5f, -3.5f)
                                            .reflectiveCurveToRelative(3.5f, 1.57f, 3.5f, 3.5f)
                                            .curveToRelative(0.0f, 0.95f, -0.38f, 1.81f, -1.0f, 2.44f)
                                            .verticalLineTo(6.5f)
                                            .curveToRelative(0.0f, -1.38f, -1.12f, -2.5f, -2.5f, -2.5f)
                                            .curveToRelative(-1.38f, 0.0f, -2.5f, 1.12f, -2.5f, 2.5f)
                                            .verticalLineToRelative(2.44f)
                                            .curveTo(8.45f, 8.31f, 8.07f, 7.45f, 8.07f, 6.5f)
                                            .close()
                                            .nodes,
                                    fill = SolidColor(Color.Black),
                                )
                            }.build().also {
                                // Same cache pattern as the gps branch, but the instance is held
                                // in fifthIcon from app.camera rather than in
                                // ChallengeComposables.
                                fifthIcon = it
                            }
                        } else {
                            // Used for every remaining proof type as is, with no build step in
                            // this branch.
                            ResultUtils.cameraAltIcon
                        },
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                // The local copy lets the null check smart-cast nott for the delivered read below.
                val nottinfo = challenge.nott
                // Order matters, since nott state wins over attempts: with a delivered nott the
                // label is "Se resultatet ditt"; with no nott, rank Gjennomfort and 3 attempts it
                // is "Gjør det igjen"; with no nott and no attempts it is "Gjør et forsøk"; any
                // other rank with attempts gives "Nytt forsøk".
                Text(
                    text = if (nottinfo != null) {
                        // While a nott exists, attempts and result rank are ignored, and delivered
                        // alone picks between the result text and the solve prompt.
                        if (nottinfo.delivered) {
                            "Se resultatet ditt"
                        } else {
                            "Løs nøtten"
                        }
                    } else if (Rank.fromCode(challenge.resultType) == Rank.Gjennomfort && challenge.myAttempts.isNotEmpty()) {
                        "Gjør det igjen"
                    } else if (challenge.myAttempts.isEmpty()) {
                        "Gjør et forsøk"
                    } else {
                        "Nytt forsøk"
                    }
                )
            }

            else -> {
                // The fallback branch must also be called from a lazy list item, or this cast
                // throws.
                value1 as LazyItemScope
                // The count comes from myAttempts, so 2 attempts give "Mine forsøk (2)"; null is
                // passed as the second SectionHeader argument.
                CampaignComponents.SectionHeader("Mine forsøk (" + challenge.myAttempts.size + ")", null)
            }
        }
        // Always Unit, because the output of every branch is the emitted UI and not a return
        // value.
        return Unit
    }
}
