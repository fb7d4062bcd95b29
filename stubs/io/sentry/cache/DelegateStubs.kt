// Stand-ins for io.sentry.cache: the options' cache dir, and caches holding options.
package io.sentry.cache

import io.sentry.d6_2
import java.io.File

object a_2 {
    // The named dir under the options' cache dir (made if missing), null without one.
    fun b(options: d6_2, name: String): File? = options.cacheDirPath?.let { File(it, name).apply { mkdirs() } }
}

class b_2(val b: d6_2)
class e_2(val a: d6_2)
