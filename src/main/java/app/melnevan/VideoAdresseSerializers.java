/*
 * Returns the single shared KSerializer instance for VideoAdresse.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VideoAdresseSerializers {
    public final KSerializer serializer() {
        return VideoAdresse.$serializer.INSTANCE;
    }
}
