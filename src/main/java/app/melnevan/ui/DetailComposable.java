/*
 * Callback that takes a composer and a changed flag and renders one value whose type depends on
 * kind: Sted for 0, Poengrad for 1, SessionStore for 2, Choice for 3, Rank for 4, Bruker for 5,
 * Gruppe for 6, and an E0.f0_2 count for any other kind. value is cast to that type inside the
 * matching case, so a kind and value that don't match throw ClassCastException on the first invoke
 * that gets past the changed check. Each case starts with the same changed & 3 == 2 and B() test,
 * and calls P() when both hold.
 */
package app.melnevan.ui;

import app.melnevan.Bruker;
import app.melnevan.Gruppe;
import app.melnevan.Meg;
import app.melnevan.Poengrad;
import app.melnevan.Sted;

public final class DetailComposable implements v5.e_2 {
    public final Object value;
    public final int kind;

    /**
     * Nothing here checks that value has the type the chosen kind expects.
     */
    public DetailComposable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    String navn = ((Sted) this.value).navn;
                    // A null Sted name is replaced with "stedet", so A.h_2.k never receives null
                    // as its middle argument.
                    if (navn == null) {
                        navn = "stedet";
                    }
                    // A.h_2.k gets the fixed prefix, then the place name, then the fixed suffix,
                    // in that order.
                    A0.Z4_2.b(A.h_2.k("Telefonen følger med på når du er ved ", navn, ", også når appen er lukket, og melder besøkene selv. Bare besøkene ved stedet sendes, aldri hvor du ellers er. Antall besøk vises for alle som kan se utfordringen."), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The points are concatenated with " p", so poeng 12 gives "12 p". This call
                    // also passes C1.k_2.U and trailing ints that differ from the plain text
                    // cases.
                    A0.Z4_2.b(((Poengrad) this.value).poeng + " p", null, 0L, 0L, C1.k_2.U, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038);
                }
                return i5.x_2.a;
            }
            case 2: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // getMeg may return null and so may its username; in either case an empty
                    // string is passed instead of null.
                    Meg meg = ((SessionStore) this.value).getMeg();
                    String username = meg != null ? meg.username : null;
                    A0.Z4_2.b(username == null ? "" : username, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 3: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    A0.Z4_2.b(((Choice) this.value).label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 4: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    A0.Z4_2.b(((Rank) this.value).title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 5: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    Bruker bruker = (Bruker) this.value;
                    // The Bruker's navn and brukernavn fill the first two slots of ListItemCard,
                    // and the next three are null.
                    CampaignComponents.ListItemCard(bruker.navn, bruker.brukernavn, null, null, null, composer, 0, 28);
                }
                return i5.x_2.a;
            }
            case 6: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Only this case builds a second argument, from layout.a_2.h with Q0.m_2.a and
                    // 16. It also passes 48 and 131068 where the plain text cases pass 0 and
                    // 131070.
                    A0.Z4_2.b(((Gruppe) this.value).name, androidx.compose.foundation.layout.a_2.h(Q0.m_2.a, 16), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131068);
                }
                return i5.x_2.a;
            }
            default: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // One count object feeds two BadgeContent instances, kinds 1 and 2. Each is
                    // wrapped by M0.g_2.b with its own fixed integer before both reach A0.H_2.b.
                    E0.f0_2 count = (E0.f0_2) this.value;
                    A0.H_2.b(M0.g_2.b(-713399191, new BadgeContent(count, 1), composer), null, M0.g_2.b(1013745771, new BadgeContent(count, 2), composer), composer, 390);
                }
                return i5.x_2.a;
            }
        }
    }
}
