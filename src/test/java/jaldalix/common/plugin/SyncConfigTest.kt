/*
 * Checks SyncConfig.load against settings stored the way the host stores them: a success body is
 * parsed as ApiResponse and its settings map is handed to SettingsJsonParser.setSettings. It also
 * checks that a patch redirect on SyncConfig replaces load entirely.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxyResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SyncConfigTest {

    private fun hostReceives(settings: String) = SettingsJsonParser.setSettings(
        Gson().fromJson("""{"message":"success","data":{"settings":$settings}}""", ApiResponse::class.java).data.settings
    )

    /**
     * Puts all five fields in one list, so each test compares them in a single assertion.
     */
    private fun loaded() = SyncConfig.load().run { listOf(appKey, productId, serviceId, businessId, isV2) }

    @After
    fun reset() {
        // The redirect and the stored settings are both shared state, and both are reset so no
        // test sees another's.
        SyncConfig.changeQuickRedirect = null
        SettingsJsonParser.setSettings(emptyMap())
    }

    @Test
    fun loadsTheSyncConfigEntry() {
        hostReceives("""{"sync_config":{"app_key":"key1","product_id":3,"service_id":4,"business_id":5,"is_v2":false}}""")

        assertEquals(listOf("key1", 3, 4, 5, false), loaded())
    }

    @Test
    fun missingEntryGivesDefaults() {
        hostReceives("""{"other":{}}""")

        // Without a sync_config entry, load still returns an object: a null key, zero ids and isV2
        // true.
        assertEquals(listOf(null, 0, 0, 0, true), loaded())
    }

    @Test
    fun installedPatchReplacesTheLoad() {
        val patched = SyncConfig()
        SyncConfig.changeQuickRedirect = ChangeQuickRedirect { _, _, _ -> PatchProxyResult().apply { result = patched } }

        // assertSame shows that load returns the patch's own object and does not build a new one.
        assertSame(patched, SyncConfig.load())
    }
}
