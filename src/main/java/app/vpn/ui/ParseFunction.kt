/*
 * One Function1 class whose kind picks the operation: consume a string, parse an int, format a map
 * entry as key=value, test for null, cast to String, or pick a dispatcher out of a context
 * element.
 */
package app.vpn.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ParseFunction(
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * A wrong input type throws ClassCastException. Kinds 6 and 7 give null when the element is
     * not that kind of dispatcher, and any other kind returns null for a Throwable.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as String
                Unit
            }
            1 -> parseInteger(value as String)
            2 -> parseInteger(value as String)
            3 -> {
                val entry = value as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
            4 -> value == null
            5 -> value as String
            6 -> value as CoroutineContext.Element as? CoroutineDispatcher
            7 -> value as CoroutineContext.Element as? ExecutorCoroutineDispatcher
            else -> {
                value as Throwable
                null
            }
        }
    }

    /**
     * "42" gives 42. Text that is not a decimal int, such as "12a", throws NumberFormatException.
     */
    fun parseInteger(s: String) = Integer.parseInt(s)

    companion object {
        val STRING_CONSUMER = ParseFunction(0)
        val INT_PARSER = ParseFunction(1)
        val INT_PARSER_SECOND = ParseFunction(2)
        val ENTRY_FORMATTER = ParseFunction(3)
        val NULL_CHECK = ParseFunction(4)
        val CAST_FIRST = ParseFunction(6)
        val LINE_IDENTITY = ParseFunction(5)
    }
}
