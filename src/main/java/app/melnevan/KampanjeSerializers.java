/*
 * Returns the single shared KSerializer instance for Kampanje.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class KampanjeSerializers {
    public final KSerializer serializer() {
        return Kampanje.$serializer.INSTANCE;
    }
}
