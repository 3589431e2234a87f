/*
 * Thin static wrappers over Android text, input and package APIs. Through one class, callers can
 * create line-break and editor-bounds builders, build and test boring layouts, make package info
 * flags and read a Uri from a Bundle. Each method forwards its arguments to one platform call, at
 * most reordering them or adding fixed values.
 */
package app.platform;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class PlatformCompat {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    /**
     * The platform constructor takes useFallbackLineSpacing last, after truncateAt and
     * ellipsizedWidth, so this wrapper reorders it. Callers must follow this method's argument
     * order, not the constructor's.
     */
    public static BoringLayout newBoringLayout(CharSequence charSequence, TextPaint textPaint, int outerWidth, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // Wraps a fixed flag value in a PackageInfoFlags object.
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    public static Object profilePictureUri(Bundle bundle) {
        // The typed getParcelable returns null when the key is absent, so callers must handle a
        // null result.
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }

    public static BoringLayout.Metrics isBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic heuristic) {
        // Fallback line spacing is always on and the metrics argument is null, so the platform
        // allocates fresh Metrics. A null result means the text is not boring.
        return BoringLayout.isBoring(charSequence, textPaint, heuristic, true, null);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }
}
