// Stand-in for l5.b_2, the encoding exception.
package l5

class b_2(msg: String) : RuntimeException(msg)
