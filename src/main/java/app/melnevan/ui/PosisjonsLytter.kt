package app.melnevan.ui

import android.location.Location
import android.location.LocationListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Enkel lokasjonslytter som holder den beste målingen og fortsetter når nøyaktigheten er 20 meter eller bedre.
 */
class PosisjonsLytter(
    private val beste: Ref.ObjectRef<Location?>,
    private val fortsettelse: CancellableContinuation<Unit>
) : LocationListener {
    override fun onLocationChanged(loc: Location) {
        // Mock locations are ignored entirely: they neither become the best fix nor resume.
        if (!loc.isMockLocation()) {
            // Keeps the smallest accuracy radius; a tie keeps the earlier fix.
            if (beste.element == null || loc.accuracy < beste.element!!.accuracy) {
                beste.element = loc
            }
            // The isActive check prevents a second resume, which would throw.
            if (loc.accuracy <= 20f && fortsettelse.isActive) {
                fortsettelse.resume(Unit)
            }
        }
    }
}
