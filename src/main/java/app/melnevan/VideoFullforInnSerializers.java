/*
 * Returns the single shared KSerializer instance for VideoFullforInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VideoFullforInnSerializers {
    public final KSerializer serializer() {
        return VideoFullforInn.$serializer.INSTANCE;
    }
}
