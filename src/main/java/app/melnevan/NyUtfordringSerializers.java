/*
 * Returns the single shared KSerializer instance for NyUtfordring.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NyUtfordringSerializers {
    public final KSerializer serializer() {
        return NyUtfordring.$serializer.INSTANCE;
    }
}
