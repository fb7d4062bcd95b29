// Stand-in for ri.k_2, string helpers.
package ri

object k_2 {
    // The text after the last [c] in [s], else [d].
    fun Y0(c: Char, s: String, d: String): String = s.substringAfterLast(c, d)
}
