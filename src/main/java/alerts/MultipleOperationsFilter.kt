/*
 * Predicate over a list of file operations that passes only when the list holds two or more items;
 * one shared instance is exposed for Java callers.
 */
package alerts

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import rx.functions.Func1

internal class MultipleOperationsFilter: Func1<MutableList<FileOperation>, Boolean>
{
  /**
   * Empty and single-item lists give false, e.g. size 1 -> false, size 2 -> true.
   */
  override fun call(completedOperations: MutableList<FileOperation>): Boolean =
    completedOperations.size > 1

  companion object {
    @JvmField
    val MULTIPLE_OPERATIONS_FILTER = MultipleOperationsFilter()
  }
}
