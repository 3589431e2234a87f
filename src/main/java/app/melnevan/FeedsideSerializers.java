/*
 * Returns the single shared KSerializer instance for Feedside.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class FeedsideSerializers {
    public final KSerializer serializer() {
        return Feedside.$serializer.INSTANCE;
    }
}
