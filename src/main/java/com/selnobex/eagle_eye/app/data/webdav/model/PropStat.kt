/*
 * Pairs one parsed Prop with its status text from a propstat element.
 */
package com.selnobex.eagle_eye.app.data.webdav.model

import org.simpleframework.xml.Element

class PropStat(
    @field:Element
    var prop: Prop? = null,
    @field:Element
    var status: String? = null,
)
