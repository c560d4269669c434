package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * What to do with a file whose name is already taken at the destination.
 */
enum class MergeFilesStrategy { KEEP_BOTH, REPLACE, SKIP }
