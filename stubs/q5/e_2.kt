// Stand-in for q5.e_2: m tells whether the named class loads, keeping its arguments.
package q5

import io.sentry.ILogger

object e_2 {
    var last: List<Any>? = null
    fun m(name: String, logger: ILogger): Boolean {
        last = listOf(name, logger)
        return runCatching { Class.forName(name) }.isSuccess
    }
}
