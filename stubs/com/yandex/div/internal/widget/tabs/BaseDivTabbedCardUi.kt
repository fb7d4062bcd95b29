// Stand-in for the div library's BaseDivTabbedCardUi and its tab source.
package com.yandex.div.internal.widget.tabs

class BaseDivTabbedCardUi {
    interface Input { fun getTabs(): List<*> }
}
