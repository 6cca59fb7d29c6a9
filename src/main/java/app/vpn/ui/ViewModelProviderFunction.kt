/*
 * Supplies what a ViewModelProvider needs from the activity: kind 0 gives its default factory, and
 * any other kind gives its ViewModelStore. Nothing is cached; each call reads the activity again.
 */
package app.vpn.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class ViewModelProviderFunction(
    private val activity: ComponentActivity,
    private val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                    activity.defaultViewModelProviderFactory
                defaultViewModelProviderFactory
            }
            else -> {
                val viewModelStore: ViewModelStore = activity.viewModelStore
                viewModelStore
            }
        }
    }
}
