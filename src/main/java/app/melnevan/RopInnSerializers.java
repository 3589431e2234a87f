/*
 * Returns the single shared KSerializer instance for RopInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class RopInnSerializers {
    public final KSerializer serializer() {
        return RopInn.$serializer.INSTANCE;
    }
}
