package app.services

/**
 * The app-wide service that AppServiceModule provides. Its only caller names no member of it.
 */
interface AppService
