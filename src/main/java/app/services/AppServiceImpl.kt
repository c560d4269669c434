package app.services

/**
 * The AppService that AppServiceModule hands out, a new one on each call.
 */
class AppServiceImpl : AppService
