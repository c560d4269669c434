/*
 * Callbacks for open, page-index change and close events.
 */
package cyberex.events

interface CybeRexListener {
  fun onOpen()
  fun onPageChanged(index: Int)
  fun onClose()
}
