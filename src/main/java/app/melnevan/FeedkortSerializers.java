/*
 * Returns the single shared KSerializer instance for Feedkort.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class FeedkortSerializers {
    public final KSerializer serializer() {
        return Feedkort.$serializer.INSTANCE;
    }
}
