// Stand-ins for the obfuscated classes of the Yandex ads SDK that DispatchTask forwards to. Each
// callee keeps what it was called with in `got`, on the target when it is a stand-in.
package yads

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

class ri2 {
    var got: Any? = null

    companion object {
        fun a(r: ri2?, v: ko2?) { r?.got = listOf(r, v) }
        fun a(r: ri2?, v: i5_2?) { r?.got = listOf(r, v) }
        fun a(v: l7_2?, r: ri2?) { r?.got = listOf(r, v) }
    }
}

object th3 {
    var got: Any? = null
    fun a(group: ViewGroup?, view: View?) { got = listOf(group, view) }
}

class ub1 {
    var got: Any? = null

    companion object {
        fun a(t: ub1?, activity: Activity?) { t?.got = listOf(t, activity) }
    }
}

class uk {
    var got: Any? = null
    fun b(s: String?) { got = listOf(this, s) }
}

class up {
    var got: Any? = null

    companion object {
        fun a(t: up?, bitmap: Bitmap?) { t?.got = listOf(t, bitmap) }
    }
}

class vm0 {
    var got: Any? = null
    fun a(v: ym0?) { got = listOf(this, v) }

    companion object {
        var last: Any? = null
        fun a(target: vk1, value: oc2) { last = listOf(target, value) }
    }
}

class yo2 {
    var got: Any? = null

    companion object {
        fun a(t: yo2?, activity: Activity?) { t?.got = listOf(t, activity) }
    }
}

class zh2 {
    var got: Any? = null
    fun b(v: nu2?) { got = listOf(this, v) }
}

class ym0
class ko2
class i5_2
class l7_2
class nu2
