// Stand-in for gd.h_2, an upload's result: status code, redirect URL, wait before the next request.
package gd

import java.net.URL

data class h_2(val a: Int, val b: URL?, val c: Long)
