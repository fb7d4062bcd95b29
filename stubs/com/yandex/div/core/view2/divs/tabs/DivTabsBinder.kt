// Stand-in for the div library's DivTabsBinder: a gives the tabs of a list, keeping it.
package com.yandex.div.core.view2.divs.tabs

object DivTabsBinder {
    var last: ArrayList<*>? = null
    fun a(tabs: ArrayList<*>): List<*> { last = tabs; return tabs.toList() }
}
