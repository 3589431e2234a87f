/*
 * Returns the single shared KSerializer instance for Resultatrad.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class ResultatradSerializers {
    public final KSerializer serializer() {
        return Resultatrad.$serializer.INSTANCE;
    }
}
