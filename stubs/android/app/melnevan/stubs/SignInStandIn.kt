/*
 * Stands in for "Sign in with Google": the Credential Manager provider that Google Play services
 * serves on a phone, which cannot run under Robolectric. Credential Manager 1.3.0 takes a provider
 * named by the meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY of a service in the manifest
 * when the platform's own Credential Manager (API 34+) is not there; Robolectric serves one that
 * never answers, so a test calls SignInStandIn.install() first.
 *
 * It answers getCredential as Google would: a CustomCredential of type
 * TYPE_GOOGLE_ID_TOKEN_CREDENTIAL whose ID token the backend stand-in (stubs/backend.py) accepts,
 * base64url(header).base64url(payload).base64url(HMAC-SHA256(key, header + "." + payload)), no
 * padding, key "melnevan-signin-stand-in", payload {"sub", "email", "name"}.
 *
 * Settings (system properties, read at each sign-in):
 *   melnevan.signin.account  "sub|email|name", default the fixed test account below.
 *   melnevan.signin.answer   "token" (default), "cancelled" (the user closes the sheet:
 *                            GetCredentialCancellationException) or "badly-signed" (a token
 *                            signed with another key, which the backend refuses).
 */
package app.melnevan.stubs

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.IBinder
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.robolectric.shadows.ShadowServiceManager

class SignInStandIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val google = request.credentialOptions.filterIsInstance<GetSignInWithGoogleOption>().firstOrNull()
        lastServerClientId = google?.serverClientId
        val (sub, email, name) = account()
        val answer = System.getProperty(ANSWER, "token")
        executor.execute {
            when {
                google == null -> callback.onError(NoCredentialException("Ingen Google-innlogging ble bedt om"))
                answer == "cancelled" -> callback.onError(GetCredentialCancellationException("Avbrutt"))
                else -> {
                    val key = if (answer == "badly-signed") "not-the-stand-in-key" else KEY
                    val credential = GoogleIdTokenCredential.Builder()
                        .setId(email)
                        .setIdToken(idToken(sub, email, name, key))
                        .setDisplayName(name)
                        .build()
                    callback.onResult(
                        GetCredentialResponse(
                            CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, credential.data),
                        ),
                    )
                }
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Ikke støttet av stand-in")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        const val ACCOUNT = "melnevan.signin.account"
        const val ANSWER = "melnevan.signin.answer"
        const val DEFAULT_ACCOUNT = "stand-in-nina|nina@example.no|Nina Hansen"
        private const val KEY = "melnevan-signin-stand-in"

        /** The serverClientId the app asked for at the last sign-in, or null. */
        @Volatile
        @JvmStatic
        var lastServerClientId: String? = null

        /**
         * Takes Robolectric's platform Credential Manager away, so Credential Manager falls back to
         * the provider in the manifest. Call in each test before the sign-in button is pressed.
         */
        @JvmStatic
        fun install() {
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            lastServerClientId = null
        }

        private fun account(): Triple<String, String, String> {
            val parts = System.getProperty(ACCOUNT, DEFAULT_ACCOUNT).split("|", limit = 3)
            require(parts.size == 3) { "$ACCOUNT must be \"sub|email|name\"" }
            return Triple(parts[0], parts[1], parts[2])
        }

        /** An ID token in the format the backend stand-in checks, signed with [key]. */
        @JvmStatic
        fun idToken(sub: String, email: String, name: String, key: String = KEY): String {
            val header = b64(buildJsonObject { put("alg", "HS256"); put("typ", "JWT") }.toString().toByteArray())
            val payload = b64(
                buildJsonObject { put("sub", sub); put("email", email); put("name", name) }.toString().toByteArray(),
            )
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
            return "$header.$payload.${b64(mac.doFinal("$header.$payload".toByteArray()))}"
        }

        private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }
}

/** The service the manifest names to carry the provider's meta-data; it is never started. */
class SignInStandInHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
