/*
 * Declares reads and writes of CybeRexImageDb and CybeRexImageParamsDb rows. Inserts and deletes
 * take varargs, so one call can handle several rows, and an insert returns a list of Longs.
 */
package app.database.dao

import app.qualeren.CybeRexImageDb
import app.qualeren.CybeRexImageParamsDb
import app.qualeren.CybeRexImageWithParams

interface SessionDao {
    fun listSessions(id: Long): List<CybeRexImageWithParams>

    fun getSessionById(id: Long): CybeRexImageParamsDb?

    fun deleteSessions(vararg cybeRexImageParamsDbArr: CybeRexImageParamsDb)

    fun insertSessions(vararg cybeRexImageDbArr: CybeRexImageDb): List<Long>

    fun getSession(id: Long, position: Int): CybeRexImageDb?
}
