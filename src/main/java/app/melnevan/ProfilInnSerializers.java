/*
 * Returns the single shared KSerializer instance for ProfilInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class ProfilInnSerializers {
    public final KSerializer serializer() {
        return ProfilInn.$serializer.INSTANCE;
    }
}
