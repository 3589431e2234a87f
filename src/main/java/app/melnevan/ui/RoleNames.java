/*
 * Static tables of user roles. A map goes from role key to display name in insertion order: admin,
 * skaper, medlem. A set holds the keys admin and skaper.
 */
package app.melnevan.ui;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class RoleNames {
    public static final LinkedHashMap<String, String> labels;
    public static final Set<String> privilegedRoles;

    static {
        kotlin.Pair[] pairs = {new kotlin.Pair("admin", "Admin"), new kotlin.Pair("skaper", "Skaper"), new kotlin.Pair("medlem", "Bruker")};
        // Sized for the three entries it will receive.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(3));
        kotlin.collections.MapsKt.putAll(map, pairs);
        labels = map;
        privilegedRoles = kotlin.collections.SetsKt.setOf(new String[]{"admin", "skaper"});
    }

    /** The names the Kotlin callers read. */
    public static final LinkedHashMap<String, String> roleLabels = labels;
    /**
     * Refers to the same set object as privilegedRoles, just as roleLabels refers to the same map
     * as labels.
     */
    public static final Set<String> adminRoles = privilegedRoles;
}
