/*
 * Root element mapping each inline response child to a Response.
 */
package com.selnobex.eagle_eye.app.data.webdav.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root
class StreamMultiStatus(
    @field:ElementList(inline = true)
    var response: List<Response> = ArrayList()
)
