/*
 * Release build constants for the main library, sharing flavor, version code and name with the
 * base library's constants.
 */
package jaldalix.common.plugin;

public final class MainBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.common.plugin.main";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 24002;
    public static final String VERSION_NAME = "2.4.0.2";
}
