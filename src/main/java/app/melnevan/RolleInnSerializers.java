/*
 * Returns the single shared KSerializer instance for RolleInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class RolleInnSerializers {
    public final KSerializer serializer() {
        return RolleInn.$serializer.INSTANCE;
    }
}
