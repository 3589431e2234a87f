/*
 * Returns the single shared KSerializer instance for Invitasjon.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class InvitasjonSerializers {
    public final KSerializer serializer() {
        return Invitasjon.$serializer.INSTANCE;
    }
}
