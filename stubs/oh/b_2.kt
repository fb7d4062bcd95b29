// Stand-in for oh.b_2, a supplier.
package oh

interface b_2 { fun get(): Any? }
