/*
 * Returns the single shared KSerializer instance for Nottbillett.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NottbillettSerializers {
    public final KSerializer serializer() {
        return Nottbillett.$serializer.INSTANCE;
    }
}
