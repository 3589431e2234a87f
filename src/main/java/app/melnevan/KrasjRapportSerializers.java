/*
 * Returns the single shared KSerializer instance for Krasj$Rapport.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class KrasjRapportSerializers {
    public final KSerializer serializer() {
        return Krasj$Rapport.$serializer.INSTANCE;
    }
}
