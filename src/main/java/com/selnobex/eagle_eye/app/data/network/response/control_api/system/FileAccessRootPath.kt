/*
 * Pairs an access protocol name with its root path; DeviceInfo searches these for webdav.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

class FileAccessRootPath(val fileAccessProtocol: String, val rootPath: String)
