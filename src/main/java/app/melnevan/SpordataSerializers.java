/*
 * Returns the single shared KSerializer instance for Spordata.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SpordataSerializers {
    public final KSerializer serializer() {
        return Spordata.$serializer.INSTANCE;
    }
}
