/*
 * Its call sets isObsolete on the given request, which requestFiles checks.
 */
package app.explorer

import bo.a_2

import com.selnobex.eagle_eye.app.domain.model.dto.FileListRequestDto

class ObsoleteRequestMarker(private val request: FileListRequestDto) : a_2 {
    override fun call() {
        request.isObsolete = true
    }

}
