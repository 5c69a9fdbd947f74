/*
 * Fixed build constants for the implementation library: a release build of the tob flavor with
 * debug off, plus its package name and version.
 */
package jaldalix.optional.aweme;

public final class ImplBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "tob";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.aweme.impl";
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "2.6.1.2";
}
