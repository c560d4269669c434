/*
 * Describes one request to load a file list: an optional source, id and file entity, plus flags
 * for navigation, loading, refresh and category selection. Requests can be made through the nested
 * Builder, whose setters each store one value and return the same builder so calls chain, and
 * whose build copies the collected values into a new request. Only isObsolete stays mutable after
 * construction, so a holder can mark an existing request stale later. getTempSourceParents hands
 * source and requestedFileEntity to FileMetaUtils to produce a parent chain.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import app.image.helper.FileMetaUtils

@Suppress("unused")
class FileListRequestDto(
    val source: OpenableSource?,
    val id: String? = null,
    val requestedFileEntity: FileEntity?,
    val isReturningBack: Boolean,
    val isUseLoader: Boolean,
    val isNewFiles: Boolean,
    val isRefresh: Boolean,
    val isCategorySelected: Boolean,
    var isObsolete: Boolean
) {

    /**
     * Either argument may be null, because the builder leaves source and requestedFileEntity null
     * unless their setters are called; the result is whatever buildParentChain returns for that
     * pair.
     */
    fun getTempSourceParents(): List<ExplorerItem> {
        return FileMetaUtils.buildParentChain(source, requestedFileEntity)
    }


    /**
     * Any setter not called keeps the default below, so Builder().build() yields no source, id or
     * entity, with useLoader and newFiles true and every other flag false.
     */
    class Builder {
        private var source: OpenableSource? = null
        private var id: String? = null
        private var requestedFileEntity: FileEntity? = null
        private var isReturningBack: Boolean = false
        private var isUseLoader: Boolean = true
        private var isNewFiles: Boolean = true
        private var isRefresh: Boolean = false
        private var isCategorySelected: Boolean = false
        private var isObsolete: Boolean = false

        /**
         * Reads the fields at call time, so calling more setters and building again gives a new
         * request without changing ones already built.
         */
        fun build(): FileListRequestDto {
            return FileListRequestDto(
                source = source,
                id = id,
                requestedFileEntity = requestedFileEntity,
                isReturningBack = isReturningBack,
                isUseLoader = isUseLoader,
                isNewFiles = isNewFiles,
                isRefresh = isRefresh,
                isCategorySelected = isCategorySelected,
                isObsolete = isObsolete
            )
        }

        /**
         * Setters take only non-null values, so once source, id or requestedFileEntity is set it
         * cannot be reset to null on this builder.
         */
        fun source(source: OpenableSource): Builder {
            this.source = source
            return this
        }

        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun requestedFileEntity(requestedFileEntity: FileEntity): Builder {
            this.requestedFileEntity = requestedFileEntity
            return this
        }

        fun returningBack(returningBack: Boolean): Builder {
            this.isReturningBack = returningBack
            return this
        }

        fun useLoader(useLoader: Boolean): Builder {
            this.isUseLoader = useLoader
            return this
        }

        fun newFiles(newFiles: Boolean): Builder {
            this.isNewFiles = newFiles
            return this
        }

        fun refresh(refresh: Boolean): Builder {
            this.isRefresh = refresh
            return this
        }

        fun categorySelected(categorySelected: Boolean): Builder {
            this.isCategorySelected = categorySelected
            return this
        }

        fun obsolete(obsolete: Boolean): Builder {
            this.isObsolete = obsolete
            return this
        }
    }
}
