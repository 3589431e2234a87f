/*
 * Returns the single shared KSerializer instance for DelInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class DelInnSerializers {
    public final KSerializer serializer() {
        return DelInn.$serializer.INSTANCE;
    }
}
