/*
 * Returns the single shared KSerializer instance for Sporvurdering.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SporvurderingSerializers {
    public final KSerializer serializer() {
        return Sporvurdering.$serializer.INSTANCE;
    }
}
