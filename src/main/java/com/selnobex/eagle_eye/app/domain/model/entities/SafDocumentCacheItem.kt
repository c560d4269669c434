package com.selnobex.eagle_eye.app.domain.model.entities

import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Holds a cached document file together with its list of files and the matching folder.
 */
class SafDocumentCacheItem(
    val correspondingFolder: File?,
    val documentFile: DocumentFile,
    val fileList: List<DocumentFile>,
)
