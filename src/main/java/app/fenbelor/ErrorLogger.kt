package app.fenbelor

import bo.b_2

/**
 * Error handler for the proof sheet change subscription; errors are logged, not rethrown.
 */
internal object ErrorLogger : b_2<Throwable> {
    override fun call(t: Throwable) {
        CybeRexStateInteractor.logger.warn("Error while watching proof sheet changes", t)
    }
}
