// Stand-ins for m3: the log request and the JSON response parser.
package m3

import org.json.JSONObject
import java.io.Reader

// The log request: the list of its batched log entries.
class m_2(a: List<Any?>) : List<Any?> by a

// The parsed response: a the wait before the next request in ms.
class u_2(val a: Long) {
    companion object {
        fun a(r: Reader) = u_2(JSONObject(r.readText()).optLong("nextRequestWaitMillis"))
    }
}
