/*
 * Delegates proxy selection and failure reports to the system default selector, falling back to a
 * direct connection when selection throws.
 */
package app.network

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.ArrayList

class FallbackProxySelector : ProxySelector() {
	
	override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
		ProxySelector.getDefault().connectFailed(uri, address, e)
	}
	
	override fun select(uri: URI?): MutableList<Proxy> {
    
		return try {
			ProxySelector.getDefault().select(uri)
		}
		catch (exception: Exception) {
			
			// Any exception yields a single NO_PROXY entry, which means connect directly.
			val defaultProxies = ArrayList<Proxy>()
			defaultProxies.add(Proxy.NO_PROXY)
			
			defaultProxies
		}
	}
}
