/*
 * Callback that receives a visitor URL pattern and a session URL pattern.
 */
package app.urlpattern

internal interface UrlPatternListener {

    fun onVisitorUrlPattern(visitorUrlPattern: VisitorUrlPattern)
    fun onSessionUrlPattern(sessionUrlPattern: SessionUrlPattern)
}
