/*
 * Maps resourcetype; collection stays null unless a collection child element appears.
 */
package com.selnobex.eagle_eye.app.data.webdav.model

import org.simpleframework.xml.Element

class ResourceType(
    @field:Element(required = false)
    var collection: Collection? = null
)
