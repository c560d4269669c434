package app.solnenia

import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupInfoDto
import com.selnobex.eagle_eye.app.domain.model.exception.CybeRexNotFoundException
import com.selnobex.eagle_eye.cyberex.model.CybeRex

/**
 * Stores CybeRex sheets under string ids along with backup records. saveCybeRex names the sheet
 * after cybeRex.name unless sheetName is given. loadCybeRex signals a missing id by throwing, so
 * hasBackup can be checked first.
 */
interface CybeRexBackupRepository {
    fun deleteBackup(backup: CybeRexBackupInfoDto)
    fun saveCybeRex(key: String, cybeRex: CybeRex, sheetName: String = cybeRex.name)
    fun getBackupInfo(cybeRexId: String): CybeRexBackupInfoDto
    fun listBackups(): List<CybeRexBackupInfoDto>
    fun hasBackup(cybeRexId: String): Boolean
    /**
     * Throws CybeRexNotFoundException when no sheet is stored under cybeRexId.
     */
    @Throws(CybeRexNotFoundException::class)
    fun loadCybeRex(cybeRexId: String): CybeRex
    fun deleteCybeRex(cybeRexId: String)
    fun clear()
}
