/*
 * Returns the single shared KSerializer instance for InvitasjonInn.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class InvitasjonInnSerializers {
    public final KSerializer serializer() {
        return InvitasjonInn.$serializer.INSTANCE;
    }
}
