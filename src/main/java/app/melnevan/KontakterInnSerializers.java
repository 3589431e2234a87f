/*
 * Returns the single shared KSerializer instance for KontakterInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class KontakterInnSerializers {
    public final KSerializer serializer() {
        return KontakterInn.$serializer.INSTANCE;
    }
}
