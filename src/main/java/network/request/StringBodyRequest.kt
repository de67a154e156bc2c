/*
 * Describes a request with a text body. It is built only through the factory, which always sets
 * hasUrlSuffix to true and hands urlSuffix to the base class as its url.
 */
package network.request

import param.Header
import param.QueryParameter

class StringBodyRequest private constructor(
    urlSuffix: String,
    val body: String,
    contentType: Int,
    queries: List<QueryParameter>?,
    headers: List<Header>?,
    hasUrlSuffix: Boolean
) : BaseRequest(urlSuffix, contentType, queries, headers, hasUrlSuffix) {

    companion object StringBodyRequestFactory {
        fun create(
            urlSuffix: String,
            body: String,
            contentType: Int = 0,
            queries: List<QueryParameter>? = null,
            headers: List<Header>? = null
        ): StringBodyRequest {
            return StringBodyRequest(urlSuffix, body, contentType, queries, headers, true)
        }
    }

}
