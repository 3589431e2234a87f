/*
 * No-argument action that starts a SendInvitationSms task through CampaignComponents.sendMessage
 * on the captured scope and settings. It carries the contact, context, phone and two E0.b0_2 state
 * holders and hands them to the task unchanged; SentStatusLambda creates it with kind 1 and keeps
 * it for reuse.
 */
package app.melnevan.ui;

import android.content.Context;

public final class LaunchAction implements v5.a_2 {
    public final Contact contact;
    public final Context context;
    public final E0.b0_2 flag$delegate;
    public final int kind;
    public final String phone;
    public final M5.c_2 scope;
    public final E0.b0_2 state$delegate;
    public final A0.E4_2 settings;

    /**
     * The seventh argument is stored as flag$delegate, and the two holders reach SendInvitationSms
     * in the same order they arrive here.
     */
    public LaunchAction(Contact contact, M5.c_2 scope, A0.E4_2 settings, Context context, String phone, E0.b0_2 state$delegate, E0.b0_2 state$delegate2, int kind) {
        this.kind = kind;
        this.contact = contact;
        this.scope = scope;
        this.settings = settings;
        this.context = context;
        this.phone = phone;
        this.state$delegate = state$delegate;
        this.flag$delegate = state$delegate2;
    }

    @Override
    public final Object invoke() {
        // kind 0 and every other value run identical branches: each call builds a fresh
        // SendInvitationSms with a null last argument, passes it to sendMessage and returns
        // i5.x_2.a.
        switch (kind) {
            case 0:
                {
                    M5.c_2 scope = this.scope;
                    Contact contact = this.contact;
                    Context context = this.context;
                    A0.E4_2 settings = this.settings;
                    String phone = this.phone;
                    E0.b0_2 state$delegate = this.state$delegate;
                    E0.b0_2 state$delegate2 = this.flag$delegate;
                    CampaignComponents.sendMessage(scope, settings,
                            new SendInvitationSms(contact, context, settings, phone, state$delegate, state$delegate2, null));
                    return i5.x_2.a;
                }
            default:
                {
                    M5.c_2 scope = this.scope;
                    Contact contact = this.contact;
                    Context context = this.context;
                    A0.E4_2 settings = this.settings;
                    String phone = this.phone;
                    E0.b0_2 state$delegate = this.state$delegate;
                    E0.b0_2 state$delegate2 = this.flag$delegate;
                    CampaignComponents.sendMessage(scope, settings,
                            new SendInvitationSms(contact, context, settings, phone, state$delegate, state$delegate2, null));
                    return i5.x_2.a;
                }
        }
    }
}
