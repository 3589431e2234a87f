/*
 * Returns the single shared KSerializer instance for EtasjerInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class EtasjerInnSerializers {
    public final KSerializer serializer() {
        return EtasjerInn.$serializer.INSTANCE;
    }
}
