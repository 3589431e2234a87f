/*
 * Returns the single shared KSerializer instance for Premie.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class PremieSerializers {
    public final KSerializer serializer() {
        return Premie.$serializer.INSTANCE;
    }
}
