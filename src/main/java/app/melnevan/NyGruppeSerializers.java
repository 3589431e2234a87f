/*
 * Returns the single shared KSerializer instance for NyGruppe.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NyGruppeSerializers {
    public final KSerializer serializer() {
        return NyGruppe.$serializer.INSTANCE;
    }
}
