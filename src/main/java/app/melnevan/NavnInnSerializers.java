/*
 * Returns the single shared KSerializer instance for NavnInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NavnInnSerializers {
    public final KSerializer serializer() {
        return NavnInn.$serializer.INSTANCE;
    }
}
