// Names the Kotlin callers use for Parceler classes (org.parceler IdentityCollection, InjectionUtil,
// ParcelWrapper, ParcelerRuntimeException): the same stand-ins as qn.a_2, b_2, d_2 and e_2.
package qn

typealias IdentityCollection = a_2
typealias InjectionUtil = b_2
