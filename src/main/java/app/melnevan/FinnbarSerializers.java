/*
 * Returns the single shared KSerializer instance for Finnbar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class FinnbarSerializers {
    public final KSerializer serializer() {
        return Finnbar.$serializer.INSTANCE;
    }
}
