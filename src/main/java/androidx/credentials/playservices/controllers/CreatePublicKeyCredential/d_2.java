/*
 * Runnable that runs one of two controller-only callbacks. Kind 0 calls an invokePlayServices
 * helper, and any other kind calls a static helper on the controller class itself. No payload is
 * carried, only the controller.
 */
package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

public final class d_2 implements Runnable {
    public final int Q;
    public final CredentialProviderCreatePublicKeyCredentialController R;

    public d_2(CredentialProviderCreatePublicKeyCredentialController controller, int kind) {
        this.Q = kind;
        this.R = controller;
    }

    @Override
    public final void run() {
        int n = this.Q;
        final CredentialProviderCreatePublicKeyCredentialController controller = this.R;
        switch (n) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController$invokePlayServices$3.$r8$lambda$Haa1A1dOQ1BglHzCTnKyVHpk5Zs(controller);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$5hlDM94MjJzc7w2nd16ozsS7vqI(controller);
        }
    }
}
