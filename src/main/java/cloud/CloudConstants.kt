package cloud

/**
 * Registration values of the cloud services. OneDrive's client id is only read by the sign-in
 * stand-in, which signs no one in, so it holds no real registration.
 */
object CloudConstants {
    const val CLIENT_ID = "00000000-0000-0000-0000-000000000000"
}
