/*
 * Returns the single shared KSerializer instance for Skrittsvar.
 */
package app.melnevan;

import kotlinx.serialization.KSerializer;

public final class SkrittsvarSerializers {
    public final KSerializer serializer() {
        return Skrittsvar.$serializer.INSTANCE;
    }
}
