/*
 * Returns the single shared KSerializer instance for Meg.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class MegSerializers {
    public final KSerializer serializer() {
        return Meg.$serializer.INSTANCE;
    }
}
