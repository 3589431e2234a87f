/*
 * Returns the single shared KSerializer instance for Sokentreff.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SokentreffSerializers {
    public final KSerializer serializer() {
        return Sokentreff.$serializer.INSTANCE;
    }
}
