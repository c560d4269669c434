package com.selnobex.eagle_eye.app.data.webdav.model

/**
 * The empty <D:collection/> element of a WebDAV resourcetype: present only for folders.
 */
class Collection
