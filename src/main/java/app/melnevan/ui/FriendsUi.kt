/*
 * Renders one of seventeen fixed pieces of UI, chosen by the integer category each instance holds:
 * a single Text label, a section header, a titled scaffold call, a layout call, or an icon
 * followed by text. The class is itself a function of (scope, Composer, changed), so an instance
 * can be passed on wherever a function of that shape is accepted and invoked by whatever holds the
 * Composer. The companion supplies one shared preset per category from 0 to 16. Each invoke only
 * switches on category and emits that branch; the one thing kept between calls is the icon stored
 * in ChallengeComposables.videoLibraryIcon.
 */
package app.melnevan.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Categories 0 to 15 each have their own branch in invoke. Every other value, negatives included,
 * falls through to the else branch.
 */
class FriendsUi(
    private val category: Int,
) : (Any?, Composer, Int) -> Unit {

    /**
     * Neither scope nor changed is read, so the output depends only on category, and two instances
     * with equal category render the same.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (category) {
            0 -> {
                CampaignComponents.SectionHeader("Legg til venner", null, composer, 6)
            }
            1 -> {
                MelnevanScreensKt.titledScaffold("Venner", null, null, composer, 6, 6)
            }
            2 -> {
                // Branches 2 and 9 emit the same "Legg til" text, and 8 and 11 both emit "Godta".
                // They are still separate categories, so editing one branch leaves the other
                // preset unchanged.
                Text("Legg til", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
            3 -> {
                // Only this branch sets a colour, taking colorScheme.error from the current
                // MaterialTheme, so the label follows the theme's error colour.
                Text(
                    "Forlat gruppen",
                    null,
                    MaterialTheme.colorScheme.error,
                    0L,
                    C1.k_2.U,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    196614,
                    0,
                    131034
                )
            }
            4 -> {
                l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.f(Modifier, 24))
            }
            5 -> {
                Text("Lagre", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
            6 -> {
                Text("Avbryt", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
            7 -> {
                CampaignComponents.SectionHeader("Søkeresultat", null, composer, 6)
            }
            8 -> {
                Text("Godta", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                9 -> {
                    Text("Legg til", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                10 -> {
                    CampaignComponents.SectionHeader("Venneforespørsler", null, composer, 6)
                }
                11 -> {
                    Text("Godta", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                    // Emits three elements in order: the icon, a layout call with the value 10,
                    // then the text. The icon is rebuilt only while
                    // ChallengeComposables.videoLibraryIcon is still null, because the result is
                    // written there by also.
                    12 -> {
                        // The icon is built once and cached
                        val icon = ChallengeComposables.videoLibraryIcon
                                    ?: ImageVector.Builder(
                                "Outlined.VideoLibrary",
                                defaultWidth = 24f.dp,
                                defaultHeight = 24f.dp,
                                viewportWidth = 24f,
                                viewportHeight = 24f,
                                autoMirror = false
                            ).apply {
                                val fill = SolidColor(Color.Black)
                                val path = PathBuilder()
                                // First subpath runs (4,6) to (2,6), down to (2,20), curves to
                                // (4,22), right to (18,22), up to (18,20), then back to (4,20) and
                                // (4,6). This gives an L-shaped strip along the left and bottom.
                                path.moveTo(4f, 6f)
                                path.lineTo(2f, 6f)
                                path.verticalLineToRelative(14f)
                                path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                                path.horizontalLineToRelative(14f)
                                path.verticalLineToRelative(-2f)
                                path.lineTo(4f, 20f)
                                path.lineTo(4f, 6f)
                                path.close()
                                // The outer rounded rectangle spans x 6 to 22 and y 2 to 18, with
                                // 2-unit corner curves.
                                path.moveTo(20f, 2f)
                                path.lineTo(8f, 2f)
                                path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                                path.verticalLineToRelative(12f)
                                path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                                path.horizontalLineToRelative(12f)
                                path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                                path.lineTo(22f, 4f)
                                path.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                                path.close()
                                // The rectangle from x 8 to 20 and y 4 to 16 is wound opposite to
                                // the outer one, so under the default non-zero fill it cuts a
                                // hole.
                                path.moveTo(20f, 16f)
                                path.lineTo(8f, 16f)
                                path.lineTo(8f, 4f)
                                path.horizontalLineToRelative(12f)
                                path.verticalLineToRelative(12f)
                                path.close()
                                // The triangle (12,5.5), (12,14.5), (18,10) is wound like the
                                // outer rectangle, so it is filled again inside the hole.
                                path.moveTo(12f, 5.5f)
                                path.verticalLineToRelative(9f)
                                path.lineToRelative(6f, -4.5f)
                                path.close()
                                // All subpaths share one node list and one fill, which is why the
                                // fill rule can cut holes across subpaths.
                                addPath(pathData = path.nodes, fill = fill)
                            }.build()
                            .also { t -> ChallengeComposables.videoLibraryIcon = t }
                        // The null second argument is the content description, so the following
                        // Text is the only readable content here.
                        Icon(icon, null, null, 0L, composer, 48, 12)
                        l0.b_2.a(composer, androidx.compose.foundation.layout.c_2.r(10))
                        Text("Velg video fra galleriet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                    13 -> {
                        Text("Bruk klippet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                    14 -> {
                        Text("Send inn", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                    15 -> {
                        Text("Lukk", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                    else -> {
                        // Reached by category 16, the ReportLabel preset, and by any category
                        // outside 0 to 15.
                        Text("Rapporter", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    }
                }
            }

    companion object {
        @JvmField
        val AddFriendsHeader = FriendsUi(0)

        @JvmField
        val FriendsTitle = FriendsUi(1)

        @JvmField
        val AddButtonLabel = FriendsUi(2)

        @JvmField
        val LeaveGroupLabel = FriendsUi(3)

        @JvmField
        val SectionSpacer = FriendsUi(4)

        @JvmField
        val SaveLabel = FriendsUi(5)

        @JvmField
        val CancelLabel = FriendsUi(6)

        @JvmField
        val SearchResultsHeader = FriendsUi(7)

        @JvmField
        val AcceptLabel = FriendsUi(8)

        @JvmField
        val AddLabel = FriendsUi(9)

        @JvmField
        val FriendRequestsHeader = FriendsUi(10)

        @JvmField
        val AcceptRequestLabel = FriendsUi(11)

        /**
         * This is the only preset whose branch emits more than one element.
         */
        @JvmField
        val PickVideoContent = FriendsUi(12)

        @JvmField
        val UseClipLabel = FriendsUi(13)

        @JvmField
        val SubmitLabel = FriendsUi(14)

        @JvmField
        val CloseLabel = FriendsUi(15)

        @JvmField
        val ReportLabel = FriendsUi(16)
    }
        }
