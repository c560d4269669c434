/*
 * Per-network state in SharingPresenter, where every network starts at PROGRESS.
 */
package social.sharing;

enum SharingStatus {
    PROGRESS,
    SUCCESS,
    FAILED
}
