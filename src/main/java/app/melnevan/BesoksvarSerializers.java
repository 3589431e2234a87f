/*
 * Returns the single shared KSerializer instance for Besokssvar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BesoksvarSerializers {
    public final KSerializer serializer() {
        return Besokssvar.$serializer.INSTANCE;
    }
}
