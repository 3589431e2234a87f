/*
 * Returns the single shared KSerializer instance for Besok$Lagret.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class BesokLagretSerializers {
    public final KSerializer serializer() {
        return Besok$Lagret.$serializer.INSTANCE;
    }
}
