/*
 * Returns the single shared KSerializer instance for Bruker.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BrukerSerializers {
    public final KSerializer serializer() {
        return Bruker.$serializer.INSTANCE;
    }
}
