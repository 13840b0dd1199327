/*
 * Checks how Gson reads a response body into ApiResponse and when isSuccess holds, including a
 * hot-patch redirect on the class taking over that check.
 */
package jaldalix.common.plugin

import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxyResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiResponseTest {

    private fun parse(body: String) = Gson().fromJson(body, ApiResponse::class.java)

    @After
    fun removePatch() {
        // The redirect is shared by the whole class, so a patch left behind by
        // installedPatchReplacesTheCheck would make later "error" bodies report success.
        ApiResponse.changeQuickRedirect = null
    }

    @Test
    fun parsesSettingsAndVidInfo() {
        // The test expects settings to keep sync_config as a plain map and vid_info to land in
        // vidInfo.
        val response = parse("""{"message":"success","data":{"settings":{"sync_config":{"app_key":"k"}},"vid_info":{"vid":"v1"}}}""")

        assertEquals(mapOf("app_key" to "k"), response.data.settings["sync_config"])
        assertEquals("v1", response.data.vidInfo["vid"])
    }

    @Test
    fun isSuccessForSuccessInAnyLetterCaseOnly() {
        // "SuCCess" passes because the comparison ignores letter case.
        assertTrue(parse("""{"message":"SuCCess"}""").isSuccess)
        assertFalse(parse("""{"message":"error"}""").isSuccess)
        // A body with no message at all is expected to give false.
        assertFalse(parse("{}").isSuccess)
    }

    @Test
    fun installedPatchReplacesTheCheck() {
        // The redirect ignores the method id and arguments and answers true for any call.
        ApiResponse.changeQuickRedirect = ChangeQuickRedirect { _, _, _ -> PatchProxyResult().apply { result = true } }

        assertTrue(parse("""{"message":"error"}""").isSuccess)
    }
}
