/*
 * Returns the single shared KSerializer instance for Androidversjon.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class AndroidversjonSerializers {
    public final KSerializer serializer() {
        return Androidversjon.$serializer.INSTANCE;
    }
}
