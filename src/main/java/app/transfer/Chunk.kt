/*
 * Pairs a byte buffer with len. Equality and hash use the whole array content plus len, so bytes
 * past len still count.
 */
package app.transfer

data class Chunk(
        val bytes: ByteArray,
        var len: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Chunk

        if (!bytes.contentEquals(other.bytes)) return false
        return len == other.len
    }

    override fun hashCode(): Int {
        // Matches equals: content hash combined with len, so equal chunks always hash alike.
        return bytes.contentHashCode() * 31 + len
    }
}
