/*
 * Keeps social media info per type in a sorted map, a separate current info, and a per-type cache
 * of gallery lists. loadGalleries either fetches galleries from the social network controller and
 * caches them, or reads the cache. It then marks the selected gallery and relinks the current
 * info's local galleries to fetched ones with the same name. Last, it appends galleries created on
 * the current info's media files. createGallery checks the name against that cache before
 * emitting, so galleries must be loaded first for duplicates to be caught.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo.MediaFileInfo
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictException
import social.login.SocialNetworkResults
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1
import rx.subjects.PublishSubject
import app.social.SocialLoginManager
import java.util.TreeMap

/**
 * Repository class for handling Social network Gallery
 */
class SocialGalleryRepository {

    /**
     * Replaced as a whole by reset and set, and read again by each loadGalleries when its result
     * arrives.
     */
    private var currentMediaInfo = SocialMediaInfo()

    private val socialNetworkManager = SocialLoginManager.getInstance()
    /**
     * A TreeMap, so getMediaInfos iterates in the key type's ordering. The map itself is returned,
     * not a copy, so callers see later changes.
     */
    private val mediaInfos = TreeMap<SocialMediaType, SocialMediaInfo>()
    /**
     * Written only after a remote fetch in loadGalleries; validateGalleryName reads it.
     */
    private val galleriesByType = HashMap<SocialMediaType, List<GalleryItem>>()

    /**
     * PublishSubject delivers only events emitted after a subscriber joins; earlier ones are not
     * replayed.
     */
    private val updateDetailsPublisher = PublishSubject.create<Pair<SocialMediaType, SocialMediaInfo>>()
    private val createGalleryPublisher = PublishSubject.create<GalleryItem>()

    fun getMediaInfo(type: SocialMediaType) = mediaInfos[type]

    fun getMediaInfoCount() = mediaInfos.size

    fun getMediaInfos(): Map<SocialMediaType, SocialMediaInfo> {
        return mediaInfos
    }

    fun setMediaInfo(type: SocialMediaType, info: SocialMediaInfo) {
        mediaInfos[type] = info
    }

    fun removeMediaInfo(type: SocialMediaType) {
        mediaInfos.remove(type)
    }

    /**
     * Clear current details
     */
    fun resetCurrentMediaInfo() {
        currentMediaInfo = SocialMediaInfo()
    }

    fun setCurrentMediaInfo(source: SocialMediaInfo): SocialMediaInfo {
        currentMediaInfo = SocialMediaInfo(source)
        return currentMediaInfo
    }

    fun getCurrentMediaInfo() = currentMediaInfo

    fun updateMediaInfo(type: SocialMediaType, info: SocialMediaInfo) {
        // Emits before storing, so a subscriber that reads getMediaInfo(type) synchronously in its
        // callback still sees the previous value.
        updateDetailsPublisher.onNext(type to info)
        mediaInfos[type] = info
    }

    fun getUpdateDetailsPublisher(): Observable<Pair<SocialMediaType, SocialMediaInfo>> {
        return updateDetailsPublisher
    }

    fun createGallery(type: SocialMediaType, gallery: GalleryItem): Completable {
        // Deferred: nothing is validated or emitted until subscription, and a thrown validation
        // exception reaches the subscriber as onError.
        return Completable.fromAction {
            validateGalleryName(type, gallery)
            createGalleryPublisher.onNext(gallery)
        }
    }

    @JvmOverloads
    fun loadGalleries(
        type: SocialMediaType,
        refresh: Boolean = true,
        info: MediaFileInfo? = null
    ): Single<List<GalleryItem>> {
        val cached = galleriesByType[type]
        // For example, refresh=false with three cached items reuses them, while refresh=false with
        // no entry or an empty list fetches anyway.
        return (if (refresh || cached.isNullOrEmpty()) {
            fetchGalleries(type).doOnSuccess { galleriesByType[type] = it }
        } else {
            // The map is read at subscription time, not when loadGalleries is called.
            Single.fromCallable { galleriesByType[type].orEmpty() }
        }).map { galleries ->
            galleries
                .map { gallery ->
                    val isSelected = info?.gallery?.run { !isLocal && id == gallery.id } == true
                    // Selected only when info's gallery is non-local and has the same id. The
                    // following sortedBy puts non-editable items before editable ones.
                    GalleryItem(gallery.id, gallery.name, isSelected)
                }
                .sortedBy { gallery -> gallery.editable }
        }.doOnSuccess { galleries ->
            linkExistingGalleries(getCurrentMediaInfo(), galleries)
        }.map { galleries ->
            mergeCreatedGalleries(info, galleries)
        }
    }

    fun loadGalleriesByType(
        type: SocialMediaType,
        refresh: Boolean
    ) = loadGalleries(type, refresh, null)

    fun getCreateGalleryPublisher(): Observable<GalleryItem> {
        return createGalleryPublisher
    }

    private fun mergeCreatedGalleries(
        info: MediaFileInfo?,
        galleries: List<GalleryItem>
    ): List<GalleryItem> {
        // By now linkExistingGalleries has already rewritten the media files' galleries, so
        // createdGalleriesOf sees only created galleries that were not replaced.
        return ArrayList(galleries).apply {
            addAll(createdGalleriesOf(info, getCurrentMediaInfo()))
            sortWith(localFirstComparator)
        }
    }

    private fun createdGalleriesOf(
        info: MediaFileInfo?,
        mediaInfo: SocialMediaInfo
    ): List<GalleryItem> {
        return mediaInfo.mediaFileInfos.mapNotNull { fileInfo ->
            fileInfo.createdGallery?.let {
                // Uses reference identity, so only the very MediaFileInfo instance passed to
                // loadGalleries can mark its created gallery as selected.
                val selected = it.editable && info != null && info === fileInfo
                GalleryItem(it.id, it.name, selected)
            }
        }
    }

    /**
     * Replace local galleries of the media files with existing galleries of the same name
     */
    private fun linkExistingGalleries(
        info: SocialMediaInfo,
        galleries: List<GalleryItem>
    ) {
        // The first gallery with a matching name wins. Media files with no gallery or a non-local
        // one are left as they are, because linkWithExistingGallery requires a local gallery.
        info.mediaFileInfos.forEach { mediaInfo ->
            galleries.firstOrNull {
                it.name == mediaInfo.gallery?.name
            }?.linkWithExistingGallery(mediaInfo)
        }
    }

    /**
     * Set this gallery on the media file info in place of its local gallery,
     * dropping the created gallery when it is the one being replaced.
     */
    private fun GalleryItem.linkWithExistingGallery(mediaInfo: MediaFileInfo) {
        if (mediaInfo.gallery?.isLocal == true) {
            // Clearing createdGallery keeps mergeCreatedGalleries from listing the replaced
            // gallery next to the existing one.
            if (mediaInfo.gallery == mediaInfo.createdGallery) {
                mediaInfo.createdGallery = null
            }
            mediaInfo.gallery = this
        }
    }

    /**
     * Fetch galleries by type remote
     */
    private fun fetchGalleries(type: SocialMediaType): Single<List<GalleryItem>> {
        val socialNetworkController = when (type) {
            SocialMediaType.FLICKR -> socialNetworkManager.flickrController
            SocialMediaType.PINTEREST -> socialNetworkManager.pinterestController
            SocialMediaType.REDDIT -> socialNetworkManager.redditController
            else -> null
        }
        // Each user result becomes its item list, flattened into single items and mapped to
        // unselected GalleryItems, collected by toList, and the first list is taken. Types without
        // a controller, or a null anywhere in the chain, give an empty list.
        return socialNetworkController?.observeUserResult()?.map(GalleriesExtractor)
            ?.flatMap(GalleryListFlattener)
            ?.map(RemoteGalleryMapper)?.toList()?.first()?.toSingle()
            ?: Single.just(emptyList())
    }

    /**
     * Validate gallery name if it is unique and !is blank.
     *
     * @throws IllegalArgumentException
     * @throws NameConflictException
     */
    private fun validateGalleryName(type: SocialMediaType, gallery: GalleryItem) {
        if (gallery.name.isNullOrBlank()) {
            throw IllegalArgumentException("Name is blank")
        } else {
            galleriesByType[type]?.forEach {
                // Case-insensitive, so "Trips" conflicts with a cached "trips". When no list is
                // cached for the type, any non-blank name passes.
                if (it.name.equals(gallery.name, true)) {
                    throw NameConflictException("Gallery with name '${gallery.name}' already exists")
                }
            }
        }
    }

    private object GalleriesExtractor : Func1<SocialNetworkResults, List<SocialNetworkResults.SocialNetworkItem>> {
        override fun call(result: SocialNetworkResults) = result.items
    }

    private object GalleryListFlattener : Func1<List<SocialNetworkResults.SocialNetworkItem>, Observable<out SocialNetworkResults.SocialNetworkItem>> {
        override fun call(items: List<SocialNetworkResults.SocialNetworkItem>) = Observable.from(items)
    }

    private object RemoteGalleryMapper : Func1<SocialNetworkResults.SocialNetworkItem, GalleryItem> {
        /**
         * The item's key becomes the gallery id and its value the name.
         */
        override fun call(gallery: SocialNetworkResults.SocialNetworkItem) =
            GalleryItem(gallery.key, gallery.value, false)
    }

    private object localFirstComparator : Comparator<GalleryItem> {
        override fun compare(gallery1: GalleryItem, gallery2: GalleryItem): Int {
            // Arguments are reversed so true sorts first. A local gallery comes before a non-local
            // one; when both match, the editable one comes first.
            val isLocalResult = gallery2.isLocal.compareTo(gallery1.isLocal)
            return if (isLocalResult == 0) {
                gallery2.editable.compareTo(gallery1.editable)
            } else {
                isLocalResult
            }
        }
    }
}
