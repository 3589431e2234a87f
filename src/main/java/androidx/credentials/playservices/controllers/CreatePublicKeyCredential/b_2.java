/*
 * Carries a controller and a JSONException into a Runnable. When Q is 0 it routes them to a
 * response-handling callback, and for any other value to a Play Services invocation callback.
 */
package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

import org.json.JSONException;

public final class b_2 implements Runnable {
    /**
     * Only 0 is special; every non-zero kind takes the default branch.
     */
    public final int Q;
    public final CredentialProviderCreatePublicKeyCredentialController R;
    public final JSONException S;

    public b_2(CredentialProviderCreatePublicKeyCredentialController controller, JSONException exception, int kind) {
        this.Q = kind;
        this.R = controller;
        this.S = exception;
    }

    @Override
    public final void run() {
        switch (Q) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController$handleResponse$6.$r8$lambda$QySyva6z0tMSvGGTmRAmrU9VHo4(R, S);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController$invokePlayServices$1.$r8$lambda$9bmIlvNFoi_AP2Y18i8aPhUzSdc(R, S);
        }
    }
}
