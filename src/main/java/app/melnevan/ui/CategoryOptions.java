/*
 * Keeps one app-wide Compose state holding a map from three category keys to their display labels;
 * with structural equality, setting an equal map is not treated as a change.
 */
package app.melnevan.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class CategoryOptions {
    public static final MutableState<Map<String, String>> names = SnapshotStateKt.mutableStateOf(MapsKt.mapOf(new Pair<>("sport", "Sport"), new Pair<>("mat", "Mat og drikke"), new Pair<>("hjem", "Hjem")), SnapshotStateKt.structuralEqualityPolicy());
}
