/*
 * Sync settings read from the cached settings JSON under the sync_config key, mapped by their
 * serialized names onto an app key, three numeric IDs and a v2 flag. Unless a patch intervenes,
 * load() never returns null.
 */
package jaldalix.common.plugin;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class SyncConfig {

    public static final String SETTINGS_NAME = "sync_config";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SyncConfig load() {
        // Robust hot-patch dispatch
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6614223d85726705612e009615b4e3c8");
        if (result != null) {
            return (SyncConfig) result.result;
        }
        // preCheckCast receives the target class and a plugin package name before the parsed
        // object is cast.
        SyncConfig config = (SyncConfig) ZeusTransformUtils.preCheckCast(SettingsJsonParser.parse(SyncConfig.class, SETTINGS_NAME), SyncConfig.class, "jaldalix.plugin.common");
        // A null parse result falls back to defaults: null appKey, zero IDs and isV2 true.
        if (config == null) {
            config = new SyncConfig();
        }
        return config;
    }

    @SerializedName("app_key")
    public String appKey;

    @SerializedName("product_id")
    public int productId;

    @SerializedName("service_id")
    public int serviceId;

    @SerializedName("business_id")
    public int businessId;

    @SerializedName("is_v2")
    public boolean isV2 = true;

}
