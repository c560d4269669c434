package app.paging

import com.squareup.moshi.Types
import lm.JrawUtils
import lm.f_2
import net.zenvora.jraw.models.GeneralSort
import net.zenvora.jraw.models.Listing
import net.zenvora.jraw.models.TimePeriod
import net.zenvora.jraw.models.UniquelyIdentifiable
import app.json2.Enveloped
import useragent.d_2

/**
 * Base class for paginators
 *
 * @param limit How many `Thing`s to request at a time
 */
abstract class PaginatorBase<T : UniquelyIdentifiable>
    protected constructor(
        val reddit: f_2,
        baseUrl: String,
        val limit: Int,
        clazz: Class<T>,
    ) : Iterable<Listing<T>> {
    /**
     * Only one trailing slash is removed, so "/r/pics/" becomes "/r/pics".
     */
    val baseUrl: String = baseUrl.removeSuffix("/")

    /**
     * Reads the enveloped response body into Listing<T>, using the element class given at
     * construction.
     */
    private val adapter = JrawUtils.moshi.adapter<Listing<T>>(
        Types.newParameterizedType(Listing::class.java, clazz),
        Enveloped::class.java
    )

    var currentListing: Listing<T>? = null
        private set
    private var pageCount = 0

    /**
     * True once at least one page has been fetched
     */
    open fun hasMore(): Boolean {
        // False before the first fetch and true after any successful one.
        return currentListing != null && pageCount > 0
    }

    /**
     * Does no end check itself. Only the iterator stops after a page without nextName.
     */
    open fun fetchNextPage(): Listing<T> {
        // currentListing is replaced before pageCount grows, so the next buildRequest reads this
        // page's nextName.
        val listing = reddit.f(buildRequest().d()).a(adapter)
        currentListing = listing
        pageCount++
        return listing!!
    }

    override fun iterator(): Iterator<Listing<T>> =
        object : Iterator<Listing<T>> {
            // Before the first page is fetched there is always a next one
            override fun hasNext(): Boolean {
                if (hasMore()) {
                    // Iteration ends once the last fetched page has no nextName.
                    return currentListing != null && currentListing!!.nextName != null
                }
                return true
            }

            override fun next() = fetchNextPage()
        }

    protected abstract fun buildRequest(): d_2.a_2

    /**
     * Base class for Paginator builders.
     */
    abstract class PaginatorSpec<T : UniquelyIdentifiable>(
        val reddit: f_2,
        val baseUrl: String,
        protected val clazz: Class<T>,
    ) {
    }

    companion object PaginatorBaseCompanion {
        val DEFAULT_SORT = GeneralSort.HOT
        val DEFAULT_TIME_PERIOD = TimePeriod.DAY
    }
}
