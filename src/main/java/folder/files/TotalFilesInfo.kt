/*
 * Mutable running total of byte size and item count. It has add methods that accumulate and
 * setters that overwrite, destructures into (size, count), and compares by value.
 */
package folder.files

public class TotalFilesInfo(
  var totalSize: Long = 0L,
  var totalItems: Int = 0,
) {
  /**
   * Adds to the stored count. The Int sum wraps silently on overflow.
   */
  fun addItems(counter: Int) {
    this.totalItems = counter.plus(this.totalItems)
  }

  fun addSize(size: Long) {
    this.totalSize = this.totalSize.plus(size)
  }

  fun getItemCount(): Int {
    return this.totalItems
  }

  fun getSize(): Long {
    return this.totalSize
  }

  fun setItemCount(count: Int) {
    this.totalItems = count
  }

  fun setSize(size: Long) {
    this.totalSize = size
  }

  /**
   * Lets callers write val (size, count) = info, with size first.
   */
  operator fun component1(): Long {
    return this.totalSize
  }

  operator fun component2(): Int {
    return this.totalItems
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TotalFilesInfo) return false
    return this.totalSize == other.totalSize && this.totalItems == other.totalItems
  }

  /**
   * Computes the Long hash times 31 plus the count. For example, size 2 and count 3 give 2 * 31 +
   * 3 = 65.
   */
  override fun hashCode(): Int {
    var result = this.totalSize.hashCode()
    result = result.times(31)
    return result.plus(this.totalItems)
  }

  override fun toString(): String {
    return "TotalFilesInfo(totalSize=" + this.totalSize + ", totalItems=" + this.totalItems + ")"
  }
}
