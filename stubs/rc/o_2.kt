// Stand-in for rc.o_2, a media format: n its mime, k the mime its codecs name.
package rc

class o_2(val n: String?, val k: String? = null)
