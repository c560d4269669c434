/*
 * Tracks a mutable set of path strings; duplicates collapse to one entry and removing an absent
 * path does nothing.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class TempFileListDto(
    val tempFiles: MutableSet<String> = HashSet()
){
    fun addPath(path: String) {
        tempFiles.add(path)
    }

    fun removePath(path: String) {
        tempFiles.remove(path)
    }

    fun removePaths(paths: Collection<String>) {
        tempFiles.removeAll(paths)
    }
}
