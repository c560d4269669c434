/*
 * Shared contract for proof sheet parts that carry a confirmed flag.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

interface CybeRexBaseState {
    val confirmed: Boolean
}
