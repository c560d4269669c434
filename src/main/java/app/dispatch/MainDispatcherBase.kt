/*
 * Sealed base type for HandlerContext, extending o1_2.
 */
package app.dispatch

import hm.o1_2

sealed class MainDispatcherBase : o1_2()
