/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hash follow the wrapped function,
 * so two adapters around the same function count as one observer when it is removed.
 */
package app.vpn.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    private val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        var equal = false
        if (other is Observer<*> && other is FunctionAdapter) {
            equal = function == other.getFunctionDelegate()
        }
        return equal
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
