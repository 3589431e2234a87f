/*
 * Holds a Handler and a G5.h_2 together, both fixed at construction.
 */
package app.melnevan.ui;

import android.os.Handler;

public final class Pair {
    public final Handler handler;
    public final G5.h_2 source;

    public Pair(Handler handler, G5.h_2 source) {
        this.handler = handler;
        this.source = source;
    }
}
