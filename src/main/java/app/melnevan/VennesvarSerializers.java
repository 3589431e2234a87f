/*
 * Returns the single shared KSerializer instance for Vennesvar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VennesvarSerializers {
    public final KSerializer serializer() {
        return Vennesvar.$serializer.INSTANCE;
    }
}
