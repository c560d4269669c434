package app.cyberex.enummaps

import app.qualeren.VirtualFileRef
import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupInfoDto

/**
 * Maps a proof sheet backup record between its database row and CybeRexBackupInfoDto.
 */
class CybeRexBackupInfoMapper {

    fun toBackupInfo(ref: VirtualFileRef) = CybeRexBackupInfoDto(ref.virtualFileId, ref.path, ref.timestamp)

    fun toVirtualFileRef(info: CybeRexBackupInfoDto) = VirtualFileRef(info.virtualFileId, info.path, info.modificationDate)
}
