/*
 * Returns the single shared KSerializer instance for Periode.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class PeriodeSerializers {
    public final KSerializer serializer() {
        return Periode.$serializer.INSTANCE;
    }
}
