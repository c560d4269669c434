/*
 * Supplies PaginatorBase with the request for each page of a listing. Each request carries a
 * page-size limit and, once a page has been read, an "after" cursor taken from that page's
 * nextName. Builder gathers the base URL, item class and page size, and its build() is the way to
 * reach the private constructor.
 */
package app.paging

import lm.f_2
import net.zenvora.jraw.models.UniquelyIdentifiable
import useragent.d_2

/**
 * Loads listings from Reddit.
 *
 * @param limit How many `Thing`s to request at a time
 */
open class ListingPaginator<T : UniquelyIdentifiable> private constructor(
    reddit: f_2,
    baseUrl: String,
    limit: Int,
    clazz: Class<T>,
) : PaginatorBase<T>(reddit, baseUrl, limit, clazz) {

    override fun buildRequest(): d_2.a_2 {
        val params = mutableMapOf<String, String>()
        params["limit"] = limit.toString()
        // On the first fetch currentListing is null, so only the limit is sent. A listing whose
        // nextName is null also omits the cursor.
        if (currentListing?.nextName != null) {
            params["after"] = currentListing!!.nextName!!
        }
        return reddit.h()
            .k(baseUrl)
            .m(params)
    }

    /**
     * Creates new Paginators
     */
    class Builder<T : UniquelyIdentifiable>(
        reddit: f_2,
        baseUrl: String,
        clazz: Class<T>,
    ) : PaginatorBase.PaginatorSpec<T>(reddit, baseUrl, clazz) {

        /**
         * This value is used when setPageSize is never called.
         */
        private var pageSize: Int = 25

        /**
         * Sets the page size
         */
        fun setPageSize(size: Int): Builder<T> {
            pageSize = size
            return this
        }

        /**
         * Builds the Paginator
         */
        fun build(): ListingPaginator<T> =
            ListingPaginator(reddit, baseUrl, pageSize, clazz)

        companion object BuilderCompanion
    }
}
