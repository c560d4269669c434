package app.exceptions

/**
 * A cloud storage (proof sheet backup) failure, see CybeRexBackupInteractor.
 */
class CloudCancelledException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
