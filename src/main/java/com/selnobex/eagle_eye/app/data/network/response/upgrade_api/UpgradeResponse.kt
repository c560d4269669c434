/*
 * Nests download data (url, md5) and package metadata under responseData, and the getters read
 * through that nesting; an update counts as available only when the download url is non-null.
 */
package com.selnobex.eagle_eye.app.data.network.response.upgrade_api

import json.Label

data class UpgradeResponse(
    @field:Label("data")
    val responseData: ResponseData
) {
    val md5: String? get() = responseData.downloadData.md5
    val meta: MetaPackage get() = responseData.metaPackage
    val url: String? get() = responseData.downloadData.url
    val isAvailable: Boolean get() = responseData.downloadData.url != null

    /**
     * Empty response: every nested field is null, so isAvailable is false.
     */
    constructor() : this(ResponseData(DownloadData(), MetaPackage()))

    constructor(md5: String, version: String) : this(ResponseData(DownloadData(md5 = md5), MetaPackage(version)))

    class ResponseData(@field:Label("download") val downloadData: DownloadData, val metaPackage: MetaPackage)

    class DownloadData(val url: String? = null, val md5: String? = null)

    class MetaPackage(val version: String? = null, val name: String? = null, val architecture: String? = null)
}
