/*
 * Returns the single shared KSerializer instance for Feedforsok.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class FeedforsokSerializers {
    public final KSerializer serializer() {
        return Feedforsok.$serializer.INSTANCE;
    }
}
