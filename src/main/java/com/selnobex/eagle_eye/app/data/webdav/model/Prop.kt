/*
 * Holds the WebDAV properties read from a prop element by Simple XML; each field stays null when
 * its optional element is absent.
 */
package com.selnobex.eagle_eye.app.data.webdav.model

import org.simpleframework.xml.Element

class Prop (
    @field:Element(name = "displayname", required = false)
    var displayName: String? = null,

    @field:Element(name = "resourcetype", required = false)
    var resourceType: ResourceType? = null,

    @field:Element(name = "getlastmodified", required = false)
    var lastModified: String? = null,

    @field:Element(name = "getcontentlength", required = false)
    var contentLength: Long? = null,
)
