package com.selnobex.eagle_eye.app.data.webdav.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

/**
 * @property propStat, contains a information of a [Prop]
 */
class Response(
    @field:Element
    var href: String = "",

    @field:ElementList(entry = "propstat", inline = true)
    var propStat: List<PropStat> = ArrayList()
)
