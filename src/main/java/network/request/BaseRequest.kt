/*
 * Holds the URL, content type code and optional queries and headers that every request subclass
 * passes up.
 */
package network.request

import param.Header
import param.QueryParameter

abstract class BaseRequest(
    val url: String,
    val contentType: Int,
    val queries: List<QueryParameter>?,
    val headers: List<Header>?,
    val hasUrlSuffix: Boolean
)
