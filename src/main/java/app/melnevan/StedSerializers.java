/*
 * Returns the single shared KSerializer instance for Sted.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class StedSerializers {
    public final KSerializer serializer() {
        return Sted.$serializer.INSTANCE;
    }
}
