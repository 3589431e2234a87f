/*
 * Base class that fills all three ThreeArgBase constructor arguments with null.
 */
package app.platform;

import base.ThreeArgBase;

public abstract class PlatformCompatBase extends ThreeArgBase {
    protected PlatformCompatBase() {
        super(null, null, null);
    }
}
