/*
 * Returns the single shared KSerializer instance for Nottinfo.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NottinfoSerializers {
    public final KSerializer serializer() {
        return Nottinfo.$serializer.INSTANCE;
    }
}
