/*
 * Sends a fixed input, chosen by kind, to the d.i_2 launcher through e0. The input is either the
 * location permission set, a MIME wildcard, one or two Android permission strings, or a freshly
 * built f.h_2 wrapper.
 */
package app.melnevan.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequester2 implements Function0 {
    public final int kind;
    public final d.i_2 launcher;

    public PermissionRequester2(d.i_2 launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                launcher.e0(LocationHelper.REQUIRED_PERMISSIONS);
                return Unit.INSTANCE;
            case 1:
                launcher.e0(new String[]{"*/*"});
                return Unit.INSTANCE;
            case 2:
                launcher.e0("android.permission.READ_CONTACTS");
                return Unit.INSTANCE;
            case 3:
                launcher.e0(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 and 5 send equal inputs: a new f.h_2 whose a field is g.d_2.a. Any kind
                // above 5 or below 0 sends one holding g.e_2.a instead. A new wrapper is built on
                // every call.
                g.d_2 perms = g.d_2.a;
                f.h_2 input1 = new f.h_2();
                input1.a = perms;
                launcher.e0(input1);
                return Unit.INSTANCE;
            case 5:
                g.d_2 perms2 = g.d_2.a;
                f.h_2 input2 = new f.h_2();
                input2.a = perms2;
                launcher.e0(input2);
                return Unit.INSTANCE;
            default:
                g.e_2 perms3 = g.e_2.a;
                f.h_2 input3 = new f.h_2();
                input3.a = perms3;
                launcher.e0(input3);
                return Unit.INSTANCE;
        }
    }
}
