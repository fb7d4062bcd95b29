// Working replacements for io.sentry.cache.tape: queues in memory and in a file with a checked header.
package io.sentry.cache.tape

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

abstract class f_2 {
    abstract fun add(e: Any?)
    abstract fun all(): List<Any?>
}

class b_2 : f_2() {
    private val q = ArrayList<Any?>()
    override fun add(e: Any?) { q += e }
    override fun all(): List<Any?> = q
}

// File queue keeping at most [max] entries: header magic, count, then length-prefixed entries.
class i(val file: File, private val raf: RandomAccessFile, private val max: Int) {
    val q = ArrayList<ByteArray>()

    init {
        if (raf.length() == 0L) save() else {
            if (raf.readInt() != MAGIC) throw IOException("Corrupt queue file $file")
            repeat(raf.readInt()) {
                val n = raf.readInt()
                if (n < 0 || n > raf.length()) throw IOException("Corrupt queue file $file")
                q += ByteArray(n).also { raf.readFully(it) }
            }
        }
    }

    fun add(b: ByteArray) {
        q += b
        if (q.size > max) q.removeAt(0)
        save()
    }

    private fun save() {
        raf.setLength(0)
        raf.writeInt(MAGIC)
        raf.writeInt(q.size)
        q.forEach { raf.writeInt(it.size); raf.write(it) }
    }

    companion object {
        const val MAGIC = 0x51554531
        fun e(f: File) = RandomAccessFile(f, "rwd")
    }
}

// The file queue with the converter [b] it was built with; entries are stored as text.
class d_2(val a: i, val b: Any?) : f_2() {
    override fun add(e: Any?) = a.add(e.toString().toByteArray())
    override fun all(): List<Any?> = a.q.map { String(it) }
}
