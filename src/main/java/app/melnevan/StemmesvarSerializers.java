/*
 * Returns the single shared KSerializer instance for Stemmesvar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class StemmesvarSerializers {
    public final KSerializer serializer() {
        return Stemmesvar.$serializer.INSTANCE;
    }
}
