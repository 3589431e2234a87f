/*
 * Returns the single shared KSerializer instance for Kategori.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class KategoriSerializers {
    public final KSerializer serializer() {
        return Kategori.$serializer.INSTANCE;
    }
}
