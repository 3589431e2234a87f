/*
 * Zero-argument action that passes one of two fixed addresses to uriHandler.a. Kinds 1 and 2 share
 * one address, and kind 0 shares the other with the default branch.
 */
package app.melnevan.ui;

public final class OpenLinkAction implements v5.a_2 {
    public final int kind;
    public final p1.W_2 uriHandler;

    public OpenLinkAction(p1.W_2 uriHandler, int kind) {
        this.kind = kind;
        this.uriHandler = uriHandler;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        p1.W_2 uriHandler = this.uriHandler;
        switch (kind) {
            case 0:
                uriHandler.a("https://app.example/personvern");
                return i5.x_2.a;
            case 1:
                uriHandler.a("https://app.example/vilkar");
                return i5.x_2.a;
            case 2:
                uriHandler.a("https://app.example/vilkar");
                return i5.x_2.a;
            // Covers every kind except 0, 1 and 2, negatives included.
            default:
                uriHandler.a("https://app.example/personvern");
                return i5.x_2.a;
        }
    }
}
