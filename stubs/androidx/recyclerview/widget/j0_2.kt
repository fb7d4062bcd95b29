// Stand-in for a playback info update: [c] acknowledged operations, [d] whether a position
// discontinuity happened, [e] its reason, [f] the new playback state.
package androidx.recyclerview.widget

class j0_2(val c: Int, val d: Boolean, val e: Int, val f: Any?)
