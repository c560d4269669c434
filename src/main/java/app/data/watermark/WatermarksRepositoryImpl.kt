/*
 * Implements WatermarkDao on top of the database's extra DAO, joining each watermark parameters
 * row with its file row, which holds the path and hash, into a WatermarkDto. insert finds or
 * creates the file row for a path and then saves parameters that reference it. delete works the
 * other way and removes the file row only once no parameters refer to it. Each method fetches the
 * DAO from db when it is called.
 */
package app.data.watermark

import app.data.WatermarkDao
import com.selnobex.eagle_eye.app.data.database.AppDatabase
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import app.cyberex.enummaps.WatermarkParametersMapper
import watermark.WatermarkFileDb
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class WatermarksRepositoryImpl(
    private val db: AppDatabase,
) : WatermarkDao {

    private val mapper = WatermarkParametersMapper()

    override fun findById(id: Long): WatermarkDto? {
        val dao = db.getExtraDao()
        // Looks up the parameters row first, because the file row can only be found through its
        // watermarkFileId.
        val parameters = dao.findItem(id)
        val file = dao.findFile(parameters.watermarkFileId)
        val wmDto = mapper.toWatermarkDto(parameters, file.fullPath, file.fileHash)
        logger.debug("Return watermark: {}", wmDto)
        return wmDto
    }

    override fun getAll(): List<WatermarkDto> {
        val dao = db.getExtraDao()
        // Runs one findFile query per parameters row, so n watermarks take n + 1 queries.
        val watermarkDtos = dao.listAll().map { item ->
            val file = dao.findFile(item.watermarkFileId)
            WatermarkDto(
                watermarkDbId = item.id,
                fullPath = file.fullPath,
                hash = file.fileHash,
                name = item.name,
                opacity = item.opacity,
                size = item.size,
                position = mapper.toDtoPosition(item.position),
                date = item.date,
                isInitial = item.isInitial
            )
        }
        logger.debug("Loaded {} watermarks", watermarkDtos.size)
        return watermarkDtos
    }

    override fun insert(watermark: WatermarkDto): Long {
        val dao = db.getExtraDao()
        val fileDto = dao.findByPath(watermark.fullPath)
        // Watermarks with the same fullPath share one file row. For example, a second insert for
        // an existing path reuses that fileId and skips insertFile, so the stored hash stays the
        // one saved with the first insert.
        val fileId = fileDto?.fileId
            ?: dao.insertFile(WatermarkFileDb(fullPath = watermark.fullPath, fileHash = watermark.hash))
        logger.debug("WatermarkFileDb saved with id: {}, fullpath: {}", fileId, watermark.fullPath)
        val id = dao.saveItem(mapper.toWatermarkParametersDb(watermark, fileId))
        logger.debug("Watermark {} saved with id: {}", watermark, id)
        return id
    }

    override fun delete(watermark: WatermarkDto): Boolean {
        val dao = db.getExtraDao()
        val fileDto = dao.findByPath(watermark.fullPath)
        // Falls back to fileId 0 when no file row matches the path.
        val parameters = mapper.toWatermarkParametersDb(watermark, fileDto?.fileId ?: 0L)
        dao.countChildren(parameters)
        logger.debug("Deleted watermark parameters qty: {}", parameters)
        // The file record is removed only when no parameters refer to it any more
        return if (fileDto != null) {
            // `left` is true when no parameters rows reference this file any more. The method
            // returns it, and also returns true when no file row exists for the path.
            val left = dao.listChildren(fileDto.fileId).isEmpty()
            if (left) {
                dao.removeFile(fileDto)
                logger.debug("Deleted watermark file DB qty: {}", fileDto)
            }
            left
        } else {
            true
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("WatermarksRepositoryImpl")
    }
}
