/*
 * Holds the resumed result and a label for CrashReportSender.sendPendingReport. g stores the
 * result, sets the sign bit of label, and calls sendPendingReport again with a null argument plus
 * itself, so that call can see it is being resumed.
 */
package app.melnevan.ui;

import android.content.Context;

public final class LoadContinuation extends o5.c_2 {
    public CrashReportSender reporter;
    public Context context;
    public Object result;
    public int label;
    public final CrashReportSender this$0;

    public LoadContinuation(CrashReportSender reporter, o5.c_2 completion) {
        super(completion);
        this.this$0 = reporter;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendPendingReport(null, this);
    }
}
