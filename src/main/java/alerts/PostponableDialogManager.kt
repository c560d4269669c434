/*
 * Shows dialogs against an attachable activity, holding back those that cannot be shown yet and
 * showing them later. Dialogs are shown at once only when the manager is not muted, an activity is
 * attached, its fragment manager has not saved state and nothing is postponed; otherwise they wait
 * in a queue, except while muted, when they are dropped. Mute and postpone are nesting counters,
 * and the point where postponing ends, like attachActivity, replays the queue and drains tags
 * recorded for removal. Subclasses react through the empty on… hooks.
 */
package alerts

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.presenter.PresenterRequests
import app.util.CallUtils
import dialog.BaseDialogFragment
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.ObservableProperty
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.functions.Action1

abstract class PostponableDialogManager
{
  @JvmField protected val subscriptions = PresenterRequests()

  // Dialogs that could not be shown yet, in arrival order; showPendingDialogs removes each one it
  // shows.
  private val pendingDialogs: Queue<BaseDialogFragment> = LinkedList()

  // Tags recorded by removeFromQueue while no activity was attached; processPostponed drains them
  // through processTag.
  private val postponedTags: Queue<String> = LinkedList()

  protected var activity: AppCompatActivity? = null
    private set

  protected abstract val loggerTag: String

  // Reads loggerTag from the subclass during construction.
  protected val logger: Logger = LoggerFactory.getLogger(loggerTag)

  // Nesting depth of mute() calls; isMuted is true while it is above zero.
  private val muteCount = AtomicInteger(0)

  private val postponeCount = AtomicInteger(0)

  protected var isMuted: Boolean by MutedDelegate()
    private set

  protected var isPostponed: Boolean by PostponedDelegate()
    private set

  private fun <T> forEachDialog(
    dialogsIterator: Iterator<T>,
    action: (T) -> Unit
  ) {
    while (dialogsIterator.hasNext()) {
      action(dialogsIterator.next())
    }
  }

  // Dialogs that still cannot be shown stay in the queue, because only shown dialogs are removed
  // through the iterator.
  private fun showPendingDialogs(dialogs: Queue<BaseDialogFragment>) {
    dialogs.iterator().apply {
      forEachDialog(this) {
        if (!isMuted) {
          activity
            ?.takeIf { !it.supportFragmentManager.isStateSaved && !isPostponed }
            ?.let { activity ->
              it.showDialog(activity)
              // Removing through the iterator keeps the iteration valid while the queue shrinks.
              remove()
            }
        }
      }
    }
  }

  private fun dismissDialog(tag: String) =
    (findFragment(tag) as? DialogFragment)?.dismiss()

  // Does nothing without an activity, so queued dialogs and tags wait for attachActivity.
  private fun processPostponed() {
    if (activity != null) {
      logger.debug("Process postponed dialogs")

      showPendingDialogs(pendingDialogs)

      // With an activity attached, processTag dismisses each drained tag's fragment instead of
      // queuing it again.
      CallUtils.drainQueue(
        postponedTags,
        Action1<String> { tag ->
          processTag(tag)
        }
      )

      onQueueDrained()
    }
  }

  private fun removeFromQueue(tag: String) {
    logger.debug("Remove dialog from queue: $tag")
    // Drops every queued dialog whose tagName matches and records the tag so hasPostponedTag
    // reports it.
    pendingDialogs.removeAll { TextUtils.equals(tag, it.tagName) }
    postponedTags.add(tag)
    onDialogRemoved(tag)
  }

  protected open fun onActivityDetached() {

  }

  protected open fun onActivityAttached() {

  }

  protected open fun onDestroyed() {

  }

  protected open fun onQueueDrained() {

  }

  protected open fun onDialogRemoved(tag: String) {

  }

  /**
   * Show dialog if an activity is attached and ready, otherwise, store it for later processing.
   * Does nothing while muted.
   *
   * @param dialog dialog to show.
   */
  protected fun showOrQueue(dialog: BaseDialogFragment) {
    if (!isMuted) {
      activity
        ?.takeIf { !it.supportFragmentManager.isStateSaved && !isPostponed }
        ?.let {
          dialog.showDialog(it)
          return
        }
      // Reached when there is no activity, the state is saved or showing is postponed.
      pendingDialogs.add(dialog)
    }
  }

  fun mute() {
    logger.debug("mute()")
    // Calls nest: mute, mute makes the count 2, so one unMute leaves it at 1 and still muted.
    isMuted = muteCount.incrementAndGet() > 0
  }

  fun unMute(force: Boolean = false) {
    logger.debug("unMute(force = $force)")
    if (!force) {
      muteCount.decrementAndGet()
    }
    // A surplus unMute would make the count negative; it is reset to 0 so a later mute() mutes
    // again at once. force resets it to 0 whatever the depth.
    if (force || muteCount.get() < 0) {
      muteCount.set(0)
    }
    isMuted = muteCount.get() > 0
  }

  // The names some presenters call the above by.

  fun mute2() = mute()

  fun unMute2() = unMute()

  fun unmute() = unMute()

  fun cancelPostponedDialog() = cancelPostpone()

  fun postpone() {
    logger.debug("postpone()")
    isPostponed = postponeCount.incrementAndGet() > 0
  }

  // Counts down like unMute; the PostponedDelegate replays queued dialogs once the count reaches
  // zero.
  fun cancelPostpone(force: Boolean = false) {
    logger.debug("Cancel postpone, force = $force")
    if (!force) {
      postponeCount.decrementAndGet()
    }
    if (force || postponeCount.get() < 0) {
      postponeCount.set(0)
    }
    isPostponed = postponeCount.get() > 0
  }

  fun attachActivity(activity: AppCompatActivity) {
    // The activity is set before processPostponed, which needs it to show queued dialogs.
    this.activity = activity
    processPostponed()
    onActivityAttached()
  }

  fun detachActivity(activity: AppCompatActivity) {
    // A different activity detaching leaves the current one in place, e.g. when the new one
    // attaches before the old one detaches.
    if (activity == this.activity) {
      this.activity = null
    }
    onActivityDetached()
  }

  /**
   * Should be called when trigger/manager is no longer required.
   */
  fun destroy() {
    subscriptions.clearAll()
    onDestroyed()
  }

  // With an activity, the dialog under the tag is dismissed; without one, the tag is removed from
  // the queue and recorded.
  protected fun processTag(tag: String) {
    if (activity != null) {
      dismissDialog(tag)
    } else {
      removeFromQueue(tag)
    }
  }

  protected fun findFragment(tag: String) =
    activity?.supportFragmentManager?.findFragmentByTag(tag)

  protected fun getSubscriptions() = subscriptions

  private inner class MutedDelegate: ObservableProperty<Boolean>(false) {
    override fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      logger.debug("isMuted: $oldValue -> $newValue")
    }
  }

  private inner class PostponedDelegate: ObservableProperty<Boolean>(false) {
    override fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      logger.debug("postponePopups: $oldValue -> $newValue")
      // Only a change from postponed to not postponed replays the queue; other transitions just
      // log.
      if (oldValue && !newValue) {
        processPostponed()
      }
    }
  }

  protected fun <T: BaseDialogFragment> hasDialogOfClass(
    clazz: Class<T>
  ) =
    pendingDialogs.any { it.javaClass == clazz }

  protected fun hasPostponedTag(tag: String) =
    tag in postponedTags

  // The names the Java delegates call the above by.

  protected fun postponeTags() = postpone()

  protected fun resumeTags(force: Boolean) = cancelPostpone(force)

  protected fun isTagRemoved(tag: String) = hasPostponedTag(tag)
}
