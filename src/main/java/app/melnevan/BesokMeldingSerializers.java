/*
 * Returns the single shared KSerializer instance for Besok$Melding.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BesokMeldingSerializers {
    public final KSerializer serializer() {
        return Besok$Melding.$serializer.INSTANCE;
    }
}
