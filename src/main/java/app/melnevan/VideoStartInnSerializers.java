/*
 * Returns the single shared KSerializer instance for VideoStartInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VideoStartInnSerializers {
    public final KSerializer serializer() {
        return VideoStartInn.$serializer.INSTANCE;
    }
}
