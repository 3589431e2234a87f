/*
 * Wraps a credential controller and a response payload in a Runnable, so a handleResponse step can
 * be handed to anything that runs Runnables. The kind fixed at construction picks which callback
 * runs and how the payload is cast.
 */
package androidx.credentials.playservices.controllers.CreatePublicKeyCredential;

import base.ResponseResult;

import payload.ResponseValue;

public final class a_2 implements Runnable {
    /**
     * Selects the callback. Values 0 and 1 treat S as a ResponseValue, and any other value treats
     * it as a ResponseResult. A payload of the wrong type makes the cast throw ClassCastException
     * when run.
     */
    public final int Q;
    public final CredentialProviderCreatePublicKeyCredentialController R;
    public final Object S;

    public a_2(CredentialProviderCreatePublicKeyCredentialController controller, Object payload, int kind) {
        this.Q = kind;
        this.R = controller;
        this.S = payload;
    }

    @Override
    public final void run() {
        switch (Q) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController$handleResponse$2.$r8$lambda$gZPpPAI44zIYyXPJwNgjDmWmSVM(R, (ResponseValue) S);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController$handleResponse$4.$r8$lambda$XQniZV4dI1OWcz_QMKz7kjUd4cM(R, (ResponseValue) S);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController$handleResponse$5.$r8$lambda$FspanjDJueK1J7dKIjG_mIfTcG4(R, (ResponseResult) S);
        }
    }
}
