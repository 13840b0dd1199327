/*
 * Compile-time constants for the release build of the base implementation library; as static
 * finals they are inlined into code that reads them.
 */
package jaldalix.common.plugin;

public final class BaseBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.common.plugin.base.impl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 24002;
    public static final String VERSION_NAME = "2.4.0.2";
}
