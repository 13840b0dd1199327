/*
 * Checks the order in which InitInterceptorWrapper hands back interceptors registered with
 * priorities.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import org.junit.Assert.assertEquals
import org.junit.Test

class InitInterceptorWrapperTest {

    @Test
    fun iteratesHighestPriorityFirstAndTiesInRegistrationOrder() {
        // Indexes 0 to 4 get priorities 10, 5, 5, 7, 5; each object is distinct, so equal
        // priorities can be told apart.
        val registered = listOf(10, 5, 5, 7, 5).map { priority ->
            object : InitInterceptor {}.also { InitInterceptorWrapper.registerInitInterceptorWithPriority(it, priority) }
        }

        val walked = InitInterceptorWrapper.iterator().asSequence().toList()

        assertEquals(listOf(10, 7, 5, 5, 5), walked.map { it.priority })
        // Expected order: index 0 (10), index 3 (7), then the three 5s in registration order 1, 2,
        // 4.
        assertEquals(listOf(0, 3, 1, 2, 4).map { registered[it] }, walked.map { it.interceptor })
    }
}
