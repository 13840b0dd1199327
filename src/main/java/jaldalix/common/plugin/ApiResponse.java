/*
 * Gson model of a reply: success is judged only by its message, while data holds settings and
 * vid_info as untyped maps.
 */
package jaldalix.common.plugin;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ApiResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public ResponseData data;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        // Robust hot-patch dispatch
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b45ce661ee613599324a169682404c64");
        // A non-null proxy result means a patch replaces this method, so its boxed Boolean is
        // returned.
        if (result != null) {
            return (Boolean) result.result;
        }
        // Null-safe and case-insensitive, so "SUCCESS" passes and a null message fails.
        return "success".equalsIgnoreCase(this.message);
    }

    public static class ResponseData {

        @SerializedName("settings")
        public Map<String, Object> settings;

        @SerializedName("vid_info")
        public Map<String, Object> vidInfo;

    }

}
