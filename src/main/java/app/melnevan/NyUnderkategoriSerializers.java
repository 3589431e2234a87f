/*
 * Returns the single shared KSerializer instance for NyUnderkategori.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class NyUnderkategoriSerializers {
    public final KSerializer serializer() {
        return NyUnderkategori.$serializer.INSTANCE;
    }
}
