/*
 * Returns the single shared KSerializer instance for Oppgave.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class OppgaveSerializers {
    public final KSerializer serializer() {
        return Oppgave.$serializer.INSTANCE;
    }
}
