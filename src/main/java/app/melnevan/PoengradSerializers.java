/*
 * Returns the single shared KSerializer instance for Poengrad.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class PoengradSerializers {
    public final KSerializer serializer() {
        return Poengrad.$serializer.INSTANCE;
    }
}
