/*
 * Keeps one process-wide list of init interceptors sorted by descending priority, where equal
 * priorities run in registration order. Registration inserts into this list in place, and
 * iterator() hands callers a live iterator over it.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import java.util.LinkedList

class InitInterceptorWrapper(val interceptor: InitInterceptor, val priority: Int) {

    companion object {
        private const val TAG = "InitInterceptorWrapper"

        /**
         * Shared by every caller through the companion object. Its order is the order in which
         * interceptors are executed.
         */
        private val initWrappers  = LinkedList<InitInterceptorWrapper>()

        fun registerInitInterceptorWithPriority(interceptor: InitInterceptor, priority: Int) {
            ALogger.d(TAG, "[osdk_init]registerInitInterceptorWithPriority $interceptor, priority = $priority")
            this.addByPriority(InitInterceptorWrapper(interceptor, priority))
        }

        fun iterator(): Iterator<InitInterceptorWrapper> {
            return initWrappers.iterator()
        }

        // 同priority的拦截器也遵循先注册的先执行原则
        private fun addByPriority(wrapper: InitInterceptorWrapper) {
            // Given priorities [10,5,5], adding 7 goes in at index 1, giving [10,7,5,5]. Adding 5
            // never beats any entry, so it is appended after the existing 5s.
            var isLower = false
            for ((index, item) in initWrappers.withIndex()) {
                // priority也是从高到低
                if (wrapper.priority > item.priority) {
                    // The loop must break straight after inserting, because changing the list and
                    // then continuing the for-loop would throw ConcurrentModificationException.
                    initWrappers.add(index, wrapper)
                    isLower = true
                    break
                }
            }

            if (!isLower) {
                initWrappers.add(wrapper)
            }
        }
    }
}
