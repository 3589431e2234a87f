/*
 * Returns the single shared KSerializer instance for Telefonsvar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class TelefonsvarSerializers {
    public final KSerializer serializer() {
        return Telefonsvar.$serializer.INSTANCE;
    }
}
