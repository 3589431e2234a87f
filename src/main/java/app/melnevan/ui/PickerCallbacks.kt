/*
 * Packs four callbacks into one function-typed class. Each public constructor fixes a category and
 * stores its arguments in six loosely typed fields, and invoke casts those fields back according
 * to that category. Category 0 reacts to a Boolean about location, 1 serves as a disposable effect
 * that starts camera setup, 2 takes a picked Uri, and 3 takes a Boolean for a Uri fixed at
 * construction. Slow work goes to a task launched with the stored CoroutineScope and
 * SnackbarHostState, and the stored MutableState<Boolean> is passed along into that task. Only
 * category 1 returns a value other than Unit.
 */
package app.melnevan.ui

import android.content.Context
import android.location.Location
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import camera.BindCameraListener
import effect.CameraReleaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What field3 to field6 hold depends on category. Only the secondary constructors below call this
 * private constructor, and they keep each field matched to the cast invoke applies.
 */
class PickerCallbacks private constructor(
    private val category: Int,
    private val field1: Context,
    private val field2: MutableState<Boolean>,
    private val field3: Any?,
    private val field4: Any?,
    private val field5: Any?,
    private val field6: Any?,
) : (Any?) -> Any? {

    /**
     * Category 2 puts the two target states in field3 and field4. As in categories 0 and 3, field5
     * holds the scope and field6 the snackbar host.
     */
    constructor(
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        context: Context,
        busyState: MutableState<Boolean>,
        firstTarget: MutableState<Any?>,
        secondTarget: MutableState<Any?>,
    ) : this(
        2,
        field1 = context,
        field2 = busyState,
        field3 = firstTarget,
        field4 = secondTarget,
        field5 = scope,
        field6 = snackbarHostState
    )

    /**
     * Category 1 is the only one whose field5 and field6 are not the scope and snackbar host; they
     * hold capture and cameraState instead.
     */
    constructor(
        context: Context,
        hasPermission: MutableState<Boolean>,
        lifecycleOwner: LifecycleOwner,
        preview: P.N_2,
        capture: Z.j_2,
        cameraState: MutableState<Any?>,
    ) : this(
        1,
        field1 = context,
        field2 = hasPermission,
        field3 = lifecycleOwner,
        field4 = preview,
        field5 = capture,
        field6 = cameraState
    )

    /**
     * Category 3 stores the Uri up front, because its invoke input is only a Boolean.
     */
    constructor(
        uri: Uri?,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        context: Context,
        busyState: MutableState<Boolean>,
        videoState: MutableState<Any?>,
    ) : this(
        3,
        field1 = context,
        field2 = busyState,
        field3 = uri,
        field4 = videoState,
        field5 = scope,
        field6 = snackbarHostState
    )

    /**
     * For category 0, isCheckingLocation goes into field2 and is handed to FetchLocationTask; this
     * class never writes it.
     */
    constructor(
        onLocationResult: (Location?) -> Unit,
        context: Context,
        locationPermissionLauncher: ActivityResultLauncher<Array<String>>,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        isCheckingLocation: MutableState<Boolean>,
    ) : this(
        0,
        field1 = context,
        field2 = isCheckingLocation,
        field3 = onLocationResult,
        field4 = locationPermissionLauncher,
        field5 = scope,
        field6 = snackbarHostState
    )

    /**
     * The input type must match the category: Boolean for 0 and 3, DisposableEffectScope for 1,
     * Uri? for 2. Any other type makes the cast throw ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        when (category) {
            0 -> {
                val result = input as Boolean
                val onLocationResult = field3 as (Location?) -> Unit
                // A false input answers at once with a null location. A true input re-checks the
                // permission. If it is held, FetchLocationTask runs on scope. If not, the launcher
                // requests LocationHelper.REQUIRED_PERMISSIONS, and onLocationResult is not called
                // on that path.
                if (result) {
                    val context = field1
                    if (LocationHelper.hasFineLocationPermission(context)) {
                        val scope = field5 as CoroutineScope
                        val snackbarHostState = field6 as SnackbarHostState
                        scope.launch(
                            block = FetchLocationTask(context, snackbarHostState, onLocationResult, field2, null)
                        )
                    } else {
                        (field4 as ActivityResultLauncher<Array<String>>).launch(LocationHelper.REQUIRED_PERMISSIONS)
                    }
                } else {
                    onLocationResult(null)
                }
                return Unit
            }
            1 -> {
                val context = field1
                val hasPermission: State<Boolean> = field2
                val lifecycleOwner = field3 as LifecycleOwner
                val preview = field4 as P.N_2
                val capture = field5 as Z.j_2
                val cameraState = field6 as MutableState<Any?>
                val effectScope = input as DisposableEffectScope
                val disposeResult: Any
                // Without permission nothing is set up, and NoOpDisposeResult still gives the
                // effect a result to return.
                if (!hasPermission.value) {
                    disposeResult = NoOpDisposeResult()
                } else {
                    val provider = O.e_2.g
                    // Reuse the shared initialization future, creating it on first use
                    val initFuture = synchronized(provider.a_3) {
                        provider.b ?: D.h_2.D(J.c_2(provider, 3, y.r_2(context))).also { provider.b = it }
                    }
                    val setup = O.d_2(0, A0.c1_2(12, context))
                    val providerFuture = E.j_2.j(initFuture, A4.g_2(5, setup), D.h_2.x())
                    // context.mainExecutor requires API level 28 or higher.
                    providerFuture.a(
                        BindCameraListener(providerFuture, lifecycleOwner, preview, capture, cameraState),
                        context.mainExecutor
                    )
                    disposeResult = CameraReleaseResult(effectScope, providerFuture)
                }
                return disposeResult
            }
            2 -> {
                val uri = input as Uri?
                if (uri != null) {
                    val firstTarget = field3 as MutableState<Any?>
                    val secondTarget = field4 as MutableState<Any?>
                    CampaignComponents.sendMessage(
                        field5 as CoroutineScope,
                        field6 as SnackbarHostState,
                        PickedMediaTask(field1, uri, field2, firstTarget, secondTarget, null)
                    )
                }
                return Unit
            }
            else -> {
                // A false input does nothing. A true input needs the Uri from construction to be
                // non-null, otherwise uri!! throws NullPointerException.
                if (input as Boolean) {
                    val uri = field3 as Uri?
                    val videoState = field4 as MutableState<Any?>
                    CampaignComponents.sendMessage(
                        field5 as CoroutineScope,
                        field6 as SnackbarHostState,
                        CapturedMediaTask(field1, uri!!, field2, videoState, null)
                    )
                }
                return Unit
            }
        }
    }
}
