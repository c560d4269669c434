package com.selnobex.eagle_eye.app.domain.model.entities

import i0.b_2
import java.io.File

/**
 * Holds a cached document file together with its list of files and the matching folder.
 */
class SafDocumentCacheItem(
    val correspondingFolder: File?,
    val documentFile: b_2,
    val fileList: List<b_2>,
)
