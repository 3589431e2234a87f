/*
 * Returns the single shared KSerializer instance for VennTilUtfordring.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VennTilUtfordringSerializers {
    public final KSerializer serializer() {
        return VennTilUtfordring.$serializer.INSTANCE;
    }
}
