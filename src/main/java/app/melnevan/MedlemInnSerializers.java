/*
 * Returns the single shared KSerializer instance for MedlemInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class MedlemInnSerializers {
    public final KSerializer serializer() {
        return MedlemInn.$serializer.INSTANCE;
    }
}
