/*
 * Finds which fields of a ScreenState differ from an earlier one, so a caller can react only to
 * the changed parts. Each ifXChanged method picks one field and passes it to compare. compare runs
 * the callback with the current value when there is no previous state or the two values are not
 * equal by ==. The methods share no state, so callers may use any subset in any order.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

class ScreenStateDiffHelper(
    val current: ScreenState, val previous: ScreenState?
) {

    fun ifTitleChanged(block: (String) -> Unit) = compare({ it.title }, { a, b -> a == b }, block)

    fun ifToggleIconChanged(block: (ToggleIcon) -> Unit) =
        compare({ it.toggleIcon }, { a, b -> a == b }, block)

    fun ifRightItemsChanged(block: (RightItemsMode) -> Unit) =
        compare({ it.rightItemsMode }, { a, b -> a == b }, block)

    fun ifPageModeChanged(block: (PageMode) -> Unit) =
        compare({ it.pageMode }, { a, b -> a == b }, block)

    fun ifSideModeChanged(block: (SideMode) -> Unit) =
        compare({ it.sideMode }, { a, b -> a == b }, block)

    fun ifFabAppearanceChanged(block: (FabMenuMode) -> Unit) =
        compare({ it.fabMenuMode }, { a, b -> a == b }, block)

    private fun <T> compare(
        selector: (ScreenState) -> T,
        equals: (T, T) -> Boolean,
        block: (T) -> Unit
    ) {
        val currentValue = selector(current)
        // With no previous state, every field counts as changed, so each callback fires once.
        if (previous == null) {
            block(currentValue)
        } else {
            val previousValue = selector(previous)
            // Equal values skip the callback; for example, TOOLBAR against TOOLBAR does nothing.
            if (!equals(currentValue, previousValue)) {
                block(currentValue)
            }
        }
    }
}
