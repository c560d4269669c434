package app.brasalor

/**
 * The payload of a partial rebind in the proof-sheet option lists: the item keeps its views and
 * only re-applies its current value.
 */
class ChangePayload
