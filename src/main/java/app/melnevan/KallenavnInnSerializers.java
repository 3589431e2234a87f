/*
 * Returns the single shared KSerializer instance for KallenavnInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class KallenavnInnSerializers {
    public final KSerializer serializer() {
        return KallenavnInn.$serializer.INSTANCE;
    }
}
