/*
 * Returns the single shared KSerializer instance for VideoStart.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class VideoStartSerializers {
    public final KSerializer serializer() {
        return VideoStart.$serializer.INSTANCE;
    }
}
