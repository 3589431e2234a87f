/*
 * Returns the single shared KSerializer instance for TelefonInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class TelefonInnSerializers {
    public final KSerializer serializer() {
        return TelefonInn.$serializer.INSTANCE;
    }
}
