package app.melnevan.ui;

public abstract class CategoryOptions {
    /**
     * Three fixed pairs, key first and Norwegian label second, created once when the class loads.
     */
    public static final E0.i0_2 categories = E0.d_2.K(j5.y_2.v0(new i5.h_2("sport", "Sport"), new i5.h_2("mat", "Mat og drikke"), new i5.h_2("hjem", "Hjem")), E0.V_2.V);
}
