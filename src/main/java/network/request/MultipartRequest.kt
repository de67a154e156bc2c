/*
 * Describes a multipart request made of parts. The constructor is private, so the factory is the
 * only way to build one. The factory fixes the content type code at 1 and hasUrlSuffix at false.
 */
package network.request

import multipart.MultipartPart
import param.Header
import param.QueryParameter

class MultipartRequest private constructor(
    url: String,
    val parts: List<MultipartPart>,
    queries: List<QueryParameter>?,
    headers: List<Header>?,
    hasUrlSuffix: Boolean
) : BaseRequest(url, 1, queries, headers, hasUrlSuffix) {

    companion object MultipartRequestFactory {
        fun create(
            url: String,
            parts: List<MultipartPart>,
            queries: List<QueryParameter>? = null,
            headers: List<Header>? = null
        ): MultipartRequest {

            return MultipartRequest(url, parts, queries, headers, false)

        }
    }

}
