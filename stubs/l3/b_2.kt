// Stand-in for l3.b_2, the upload backend: a its data encoder (c the encoder config), g the read timeout.
package l3

class b_2(val g: Int = 40000, val a: Encoder = Encoder(n5.d_2())) {
    class Encoder(val c: Any?)
}
