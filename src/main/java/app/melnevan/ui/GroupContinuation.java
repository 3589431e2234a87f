/*
 * Holds the resumed result and a label for CrashReportSender.reportCrash. g stores the result,
 * sets the sign bit of label, and calls reportCrash again with null arguments plus itself.
 */
package app.melnevan.ui;

public final class GroupContinuation extends o5.c_2 {
    public Object result;
    public int label;
    public final CrashReportSender this$0;

    public GroupContinuation(CrashReportSender reporter, o5.c_2 completion) {
        super(completion);
        this.this$0 = reporter;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportCrash(null, null, this);
    }
}
