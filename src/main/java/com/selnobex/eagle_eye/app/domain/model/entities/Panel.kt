/*
 * Describes a panel: its operations, a Type giving priority and whether it is singleton, and a
 * mutable state and info bundle.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Bundle

/**
 * Only operations and type take part in the data-class equals and hashCode; state and infoBundle
 * do not.
 */
data class Panel(
  val operations : List<FileOperation>,
  val type : Type)
{
  constructor(type : Type)
   : this(operations = listOf(), type = type)

  constructor(operation: FileOperation, type : Type)
    : this(operations = listOf(operation), type = type)

  /**
   * Null when operations is empty.
   */
  val operation : FileOperation?
    get() = operations.firstOrNull()

  val priority : Int
    get() = type.priority

  enum class Type(val priority : Int, val isSingletonPanelType : Boolean) {
    /**
     * priority returns these numbers, e.g. FILE_ACTIONS gives 300; MESSAGE is the only type with
     * isSingletonPanelType false.
     */
    LOW_BATTERY_WARNING(500, true),
    CHOOSE_DESTINATION(400, true),
    FILE_ACTIONS(300, true),
    OPERATIONS_PROGRESS(100, true),
    MESSAGE(0, false)
  }

  val isSingleOperation : Boolean
    get() = operations.size == 1

  val isSingleton : Boolean
    get() = type.isSingletonPanelType

  var state : State = State.INITIALIZE_NEEDED

  var infoBundle : Bundle? = null

  enum class State
  {
    INITIALIZE_NEEDED,
    INITIALIZING,
    INITIALIZED,
    REMOVE_NEEDED,
    REMOVING,
    REMOVED,
    SHOWING,
    SHOWED,
    HIDING,
    HIDED
  }

  override fun toString(): String {
    return "[Panel: $type $state $operations Hash code: ${(Integer.toHexString(hashCode()))}]"
  }
}
