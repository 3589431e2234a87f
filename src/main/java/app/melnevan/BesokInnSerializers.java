/*
 * Returns the single shared KSerializer instance for BesokInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BesokInnSerializers {
    public final KSerializer serializer() {
        return BesokInn.$serializer.INSTANCE;
    }
}
