/*
 * Builds Handler instances that post asynchronous messages, falling back to an ordinary Handler
 * where no such option can be reached. On API 28 and up, createHandler calls Handler.createAsync
 * through reflection. Below that, it uses the hidden constructor whose Boolean argument marks
 * messages async.
 */
package app.exception

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerFactory {
    companion object {
        const val ZERO = 0

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Built once when the class loads; the instance is not kept.
            val mainDispatcher: HandlerDispatcher? = runCatching {
                // runCatching turns any failure here into a null, so loading the class does not
                // fail.
                HandlerContext(createHandler(Looper.getMainLooper()))
            }.getOrNull()
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // createAsync is static, so it is invoked with a null receiver.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // If the three-argument constructor is missing, this plain Handler posts ordinary,
                // non-async messages.
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
    }
}
