/*
 * Same pattern but for any Throwable. A Q of 0 hands the controller and throwable to a
 * response-handling callback, and any other value hands them to a Play Services invocation
 * callback.
 */
package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

public final class c_2 implements Runnable {
    public final int Q;
    public final CredentialProviderCreatePublicKeyCredentialController R;
    public final Throwable S;

    public c_2(CredentialProviderCreatePublicKeyCredentialController controller, Throwable throwable, int kind) {
        this.Q = kind;
        this.R = controller;
        this.S = throwable;
    }

    @Override
    public final void run() {
        switch (Q) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController$handleResponse$7.$r8$lambda$CU0GC2dRsMZUzMkdU6m5qLxjNi0(R, S);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController$invokePlayServices$2.$r8$lambda$b5DcOVivUS4XaWdlkTanYsjUV6U(R, S);
        }
    }
}
