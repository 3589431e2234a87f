/*
 * Draws one member's row. With showActions it shows a role toggle section from
 * GruppeUi.showToggleSection plus an action button from A0.i3_2.m; without it, any role other than
 * "medlem" appears as a text label. The toggle's callback is a ReportSection and the button's is a
 * ScreenActions with code 9, both built from groupId, member, onClick, snackbarState and
 * pendingState. Each callback is rebuilt only when h or f returns true for onClick, snackbarState,
 * groupId or member, or when K() returns E0.l_2.a; otherwise the object from K() is reused.
 */
package app.melnevan.ui

import app.melnevan.Medlem

class MemberRowContent(
    val showActions: Boolean,
    val member: Medlem,
    val onClick: M5.c_2,
    val snackbarState: A0.E4_2,
    val groupId: String?,
    val megProvider: SessionStore,
    val pendingState: E0.b0_2<Any?>
) : Function2<E0.p_2, Int, Unit> {
    override fun invoke(`$composer`: E0.p_2, `$changed`: Int) {
        if ((`$changed` and 0x3) == 0x2 && `$composer`.B()) {
            `$composer`.P()
        } else {
            val role = member.role
            if (showActions) {
                `$composer`.U(1855351657)
                `$composer`.U(1855352308)
                val invalid = `$composer`.h(onClick) or `$composer`.f(snackbarState) or
                    `$composer`.f(groupId) or `$composer`.f(member)
                var onToggle = `$composer`.K()
                // pendingState goes into the callback but is not part of this check, so a new
                // pendingState alone keeps the earlier ReportSection.
                if (invalid || onToggle === E0.l_2.a) {
                    onToggle = ReportSection(groupId, member, onClick, snackbarState, pendingState)
                    `$composer`.e0(onToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val onToggleAction = onToggle as (Any?) -> Unit
                `$composer`.p(false)
                GruppeUi.showToggleSection(
                    role,
                    onToggleAction,
                    `$composer`,
                    0
                )
                `$composer`.p(false)
            } else if (role != "medlem") {
                `$composer`.U(1681449560)
                // A role missing from roleNames is shown as its raw string.
                val label = roleNames[role] ?: role
                val style = (`$composer`.k(A0.j5_2.a) as A0.i5_2).n
                A0.Z4_2.b(
                    label, null, (`$composer`.k(A0.w0.a) as A0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    style, `$composer`, 0, 0, 65530
                )
                `$composer`.p(false)
            } else {
                `$composer`.U(1681606203)
                `$composer`.p(false)
            }
            // When currentMeg() returns null the left side is null, so the button shows for every
            // member with a non-null id; the member whose id equals currentMeg()'s userId gets no
            // button.
            if (showActions && megProvider.currentMeg()?.userId != member.id) {
                `$composer`.U(1855362957)
                val invalid = `$composer`.h(onClick) or `$composer`.f(snackbarState) or
                    `$composer`.f(groupId) or `$composer`.f(member)
                var onMemberAction = `$composer`.K()
                if (invalid || onMemberAction === E0.l_2.a) {
                    onMemberAction = ScreenActions(groupId, member, onClick, snackbarState, pendingState, 9)
                    `$composer`.e0(onMemberAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onMemberActionClick = onMemberAction as () -> Unit
                `$composer`.p(false)
                A0.i3_2.m(
                    onMemberActionClick, null, false, null, null, null, MemberRowSingletons.buttonContent,
                    `$composer`, 805306368, 510
                )
            }
        }
    }
}
