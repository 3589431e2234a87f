/*
 * Holds a Kategori, a title and two callbacks, and forwards them to
 * ChallengeScreens2.categorySection whenever it is invoked with a composer; the trailing flags
 * constructor argument is dropped.
 */
package app.melnevan.ui;

import app.melnevan.Kategori;

public final class CategoryListContent implements v5.Function2 {
    public final Kategori category;
    public final String title;
    public final v5.c_2 onBack;
    public final v5.c_2 onItemClick;
    public CategoryListContent(Kategori category, String title, v5.c_2 onBack, v5.c_2 onItemClick, int flags) {
        this.category = category;
        this.title = title;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        int changedFlags = E0.d_2.W(385);
        ChallengeScreens2.categorySection(this.category, this.title, this.onBack, this.onItemClick, composer, changedFlags);
        return i5.Unit.INSTANCE;
    }
}
