/*
 * Callback that takes a composer and a changed flag and passes one string built from a Kategori to
 * A0.Z4_2.b. Kinds 0 and 1 pass the name, kind 2 passes a count of subcategories beyond eleven,
 * and every other kind passes a prefixed name. Each kind calls P() instead when changed & 3 is 2
 * and B() returns true.
 */
package app.melnevan.ui;

import app.melnevan.Kategori;

public final class KategoriTitleComposable implements v5.e_2 {
    public final Kategori kategori;
    public final int kind;

    public KategoriTitleComposable(Kategori kategori, int kind) {
        this.kind = kind;
        this.kategori = kategori;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    A0.Z4_2.b(this.kategori.navn, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Identical to kind 0.
                    A0.Z4_2.b(this.kategori.navn, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            case 2: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The number is underkategorier.size() minus 11, handed to r.r_2.c together
                    // with the text before and after it. With 15 subcategories it is 4, and
                    // nothing here checks the size, so 8 subcategories would give -3.
                    A0.Z4_2.b(r.r_2.c(this.kategori.underkategorier.size() - 11, "Flere (", ") …"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
            default: {
                E0.p_2 composer = (E0.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // This is plain string concatenation, so a null navn shows up as the text
                    // "null".
                    A0.Z4_2.b("Ny underkategori i " + this.kategori.navn, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return i5.x_2.a;
            }
        }
    }
}
