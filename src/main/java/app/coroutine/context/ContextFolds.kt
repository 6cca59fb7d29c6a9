package app.coroutine.context

import app.coroutine.m1_2

import kotlinx.coroutines.internal.a0
import kotlinx.coroutines.internal.x_2

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 协程上下文元素的折叠操作，由 [t] 选择具体操作。
 */
class ContextFolds(private val t: Int) : Function2<Any?, Any?, Any?> {

    companion object {
        @JvmField val TO_STRING = ContextFolds(0)
        @JvmField val PLUS_ELEMENT = ContextFolds(1)
        @JvmField val ADD_ELEMENT = ContextFolds(2)
        @JvmField val KEEP_BOOLEAN = ContextFolds(3)
        @JvmField val COUNT = ContextFolds(4)
        @JvmField val COUNT_MATCHING = ContextFolds(5)
        @JvmField val FIND_MATCHING = ContextFolds(6)
        @JvmField val UPDATE_STATE = ContextFolds(7)
    }

    /**
     * For code 1, any element with the same key is first removed from acc. The context is then
     * rebuilt so that a ContinuationInterceptor, if present, sits in the outermost node, where get
     * reaches it first. Example: acc is (interceptor, x) and the element is y. minusKey leaves
     * (interceptor, x), the inner part is x, and the result is (interceptor, (y, x)). Every other
     * code uses acc.plus instead.
     */
    fun combine(element: CoroutineContext.Element, acc: CoroutineContext): CoroutineContext {
        if (t == 1) {
            val minusKey = acc.minusKey(element.key)
            if (minusKey === EmptyCoroutineContext) {
                // When acc held nothing but an element with the same key, the new element replaces
                // it and stands alone.
                return element
            }

            // 拦截器始终放在最外层
            val handler = minusKey[ContinuationInterceptor]
            var outerContext: CoroutineContext = CombinedContext(element, minusKey)
            if (handler != null) {
                val innerContext = minusKey.minusKey(ContinuationInterceptor)

                outerContext = if (innerContext === EmptyCoroutineContext) {
                    // When the interceptor was the only other element, the result just pairs it
                    // with the new element.
                    CombinedContext(handler, element)
                } else {
                    CombinedContext(handler, CombinedContext(element, innerContext))
                }
            }
            return outerContext
        } else {
            return acc.plus(element)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (t) {
            0 -> {
                // 元素拼接成字符串
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            1 -> {
                // 合并上下文，拦截器放在最后
                val acc = p1 as CoroutineContext
                return combine(p2 as CoroutineContext.Element, acc)
            }

            2 -> {
                // 直接相加
                val acc = p1 as CoroutineContext
                return combine(p2 as CoroutineContext.Element, acc)
            }

            3 -> {
                // Code 3 returns the Boolean accumulator unchanged and ignores the element.
                val two = p1 as Boolean
                val it = p2 as CoroutineContext.Element
                return two
            }

            4 -> {
                // 计数
                val two = (p1 as Number).toInt()
                val it = p2 as CoroutineContext.Element
                return two + 1
            }

            5 -> {
                // 统计 m1_2 元素
                val m = p1 as? Int
                val element = p2 as CoroutineContext.Element
                // Elements that are not m1_2 pass the accumulator through unchanged. For an m1_2
                // element, a null or non-Int accumulator counts as 1 and becomes 2. An accumulator
                // of 0 is replaced by the element itself, and any other Int n becomes n + 1.
                if (element is m1_2<*>) {
                    val count = m ?: 1
                    return if (count == 0) element else count + 1
                }
                return p1
            }

            6 -> {
                // 找到第一个 m1_2 元素
                val two = p1 as m1_2<*>?
                val it = p2 as CoroutineContext.Element
                // Keeps the first m1_2 reached in fold order and ignores any later ones.
                return two ?: (it as? m1_2<*>)
            }

            else -> {
                // 更新线程状态，记录元素及其值
                val b = p1 as a0
                val element = p2 as CoroutineContext.Element
                if (element is m1_2<*>) {
                    val threadElement = element as x_2<*>
                    val value = threadElement.c(b.a)
                    val index = b.d
                    b.b[index] = value
                    b.d = index + 1
                    b.c[index] = threadElement
                }
                return b
            }
        }
    }
}
