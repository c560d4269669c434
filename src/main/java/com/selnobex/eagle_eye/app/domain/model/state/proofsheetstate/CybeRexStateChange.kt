/*
 * Records one property change, its value and whether it is confirmed, for a list of CybeRex items.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

import com.selnobex.eagle_eye.cyberex.model.CybeRex

data class CybeRexStateChange(val proofSheets:List<CybeRex>, val property:CybeRexStateProperty, val value:Any?, val isConfirmed:Boolean ) {
    /**
     * The single-item form wraps the item in a one-element list.
     */
    constructor(cybeRex:CybeRex, property:CybeRexStateProperty, value:Any?, isConfirmed:Boolean ) : this(listOf(cybeRex),property,value,isConfirmed)
}
