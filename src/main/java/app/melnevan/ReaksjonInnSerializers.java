/*
 * Returns the single shared KSerializer instance for ReaksjonInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class ReaksjonInnSerializers {
    public final KSerializer serializer() {
        return ReaksjonInn.$serializer.INSTANCE;
    }
}
