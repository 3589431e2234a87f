/*
 * Effect result whose dispose does nothing, for cases that need no cleanup.
 */
package app.melnevan.ui;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpCallback implements DisposableEffectResult {
@Override
public final void dispose() {
}
}
