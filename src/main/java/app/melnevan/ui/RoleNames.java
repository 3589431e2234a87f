package app.melnevan.ui;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class RoleNames {
    public static final LinkedHashMap labels;
    public static final Set privilegedRoles;

    static {
        // Keys are role identifiers and values are display labels. LinkedHashMap keeps this listed
        // order.
        i5.h_2[] pairs = {new i5.h_2("admin", "Admin"), new i5.h_2("skaper", "Skaper"), new i5.h_2("medlem", "Bruker")};
        LinkedHashMap map = new LinkedHashMap(j5.y_2.t0(3));
        j5.y_2.x0(map, pairs);
        labels = map;
        // Only admin and skaper are privileged; medlem is not.
        privilegedRoles = j5.z_2.q0(new String[]{"admin", "skaper"});
    }
}
