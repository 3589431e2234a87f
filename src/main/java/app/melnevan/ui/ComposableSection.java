/*
 * Two-argument content block whose kind chooses what it lays out. Kinds 0, 2 and any value without
 * a case each build one ActionCallback and pass it to A0.i3_2.m with a theme key or destination.
 * Kind 1 builds two callbacks, ActionCallback kinds 1 and 2, for A0.i3_2.b and A0.i3_2.h. Each
 * callback is fetched with composer.K. It is rebuilt and stored with composer.e0 only when a
 * tracked input changed or the fetched value is the E0.l_2.a marker. Across the branches, the
 * callbacks built are ActionCallback kinds 0 to 4.
 */
package app.melnevan.ui;

import app.melnevan.Bruker;

public final class ComposableSection implements v5.e_2 {
    /**
     * Only 0, 1 and 2 have cases. Any other value, including 3, runs the default branch, which
     * builds ActionCallback kind 4.
     */
    public final int kind;
    public final E0.b0_2 $expanded$delegate;
    public final A0.E4_2 $navController;
    public final Bruker $user;
    public final M5.c_2 $viewModel;

    public ComposableSection(int kind, A0.E4_2 navController, E0.b0_2 expanded, M5.c_2 viewModel, Bruker user) {
        this.kind = kind;
        this.$viewModel = viewModel;
        this.$navController = navController;
        this.$user = user;
        this.$expanded$delegate = expanded;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) p1;
                // When the low two bits of p2 are 2 and composer.B() returns true, only
                // composer.P() runs. For example, p2 = 6 gives 6 & 3 = 2 and can take this path,
                // while p2 = 7 gives 3 and always takes the full path.
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-340560877);
                    // Plain | rather than || makes every h and f call run even after one has
                    // returned true. $expanded$delegate is not checked, so a change to it alone
                    // keeps the earlier callback, which still holds the old reference.
                    boolean changed = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$user);
                    Object remembered = composer.K();
                    if (changed || remembered == E0.l_2.a) {
                        // This shorter constructor fixes ActionCallback kind 0, so invoking the
                        // callback goes through CampaignComponents.sendMessage.
                        remembered = new ActionCallback(this.$viewModel, this.$navController, this.$user, this.$expanded$delegate);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.m((v5.a_2) remembered, null, false, null, null, null, ThemeKeysC.themeKeyTag, composer, 805306368, 510);
                }
                return i5.x_2.a;
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(126162971);
                    boolean settingsChanged = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$user);
                    Object settingsAction = composer.K();
                    if (settingsChanged || settingsAction == E0.l_2.a) {
                        // Kind 1 makes the callback pass 0 to BrukerCoroutine. The second entry
                        // below uses kind 2, which passes 1.
                        settingsAction = new ActionCallback(1, this.$navController, this.$expanded$delegate, this.$viewModel, this.$user);
                        composer.e0(settingsAction);
                    }
                    composer.p(false);
                    A0.i3_2.b((v5.a_2) settingsAction, null, false, null, null, null, null, null, NavDestinations.destSettings, composer, 805306368, 510);
                    // The second entry opens with its own composer.U value and repeats the fetch,
                    // check and store, so each of the two callbacks is kept apart.
                    composer.U(126166011);
                    boolean loginChanged = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$user);
                    Object loginAction = composer.K();
                    if (loginChanged || loginAction == E0.l_2.a) {
                        loginAction = new ActionCallback(2, this.$navController, this.$expanded$delegate, this.$viewModel, this.$user);
                        composer.e0(loginAction);
                    }
                    composer.p(false);
                    A0.i3_2.h((v5.a_2) loginAction, null, false, null, NavDestinations.destLogin, composer, 196608, 30);
                }
                return i5.x_2.a;
            }
            case 2: {
                E0.p_2 composer = (E0.p_2) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(126211067);
                    boolean changed = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$user);
                    Object remembered = composer.K();
                    if (changed || remembered == E0.l_2.a) {
                        // ActionCallback kind 3 passes 2 to BrukerCoroutine.
                        remembered = new ActionCallback(3, this.$navController, this.$expanded$delegate, this.$viewModel, this.$user);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.m((v5.a_2) remembered, null, false, null, null, null, NavDestinations.destMembers, composer, 805306368, 510);
                }
                return i5.x_2.a;
            }
            default: {
                E0.p_2 composer = (E0.p_2) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(126226523);
                    boolean changed = composer.h(this.$viewModel) | composer.f(this.$navController) | composer.f(this.$user);
                    Object remembered = composer.K();
                    if (changed || remembered == E0.l_2.a) {
                        // ActionCallback kind 4 has no case of its own there, so it runs the
                        // default branch and passes 3.
                        remembered = new ActionCallback(4, this.$navController, this.$expanded$delegate, this.$viewModel, this.$user);
                        composer.e0(remembered);
                    }
                    composer.p(false);
                    A0.i3_2.m((v5.a_2) remembered, null, false, null, null, null, NavDestinations.destStatistics, composer, 805306368, 510);
                }
                return i5.x_2.a;
            }
        }
    }
}
