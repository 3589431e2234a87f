/*
 * Returns the single shared KSerializer instance for Posisjon.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class PosisjonSerializers {
    public final KSerializer serializer() {
        return Posisjon.$serializer.INSTANCE;
    }
}
