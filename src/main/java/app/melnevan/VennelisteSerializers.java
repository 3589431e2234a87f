/*
 * Returns the single shared KSerializer instance for Venneliste.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VennelisteSerializers {
    public final KSerializer serializer() {
        return Venneliste.$serializer.INSTANCE;
    }
}
