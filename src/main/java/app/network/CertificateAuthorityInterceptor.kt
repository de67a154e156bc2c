/*
 * Lets each request run through the chain first and then checks the issuer of the server's
 * certificate against a fixed name. It reads the TLS handshake from the response and takes the
 * issuer distinguished name of the first peer certificate. It then splits that name on commas and
 * looks for a component ending with the name. A matching response is passed on unchanged. Any
 * other response is closed before it is returned to the caller.
 */
package app.network

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

import okhttp3.Interceptor
import okhttp3.Response

class CertificateAuthorityInterceptor : Interceptor {
	
	val tag: String = this::class.java.simpleName
	
	override fun intercept(chain: Interceptor.Chain): Response {
		
		val request = chain.request()
		val response = chain.proceed(request.newBuilder().build())
		// OkHttp leaves the handshake null for plaintext responses, so those always stay
		// unverified.
		val handshake = response.handshake
		var verified = false
		
		if (handshake != null) {
			
			val certificate = handshake.peerCertificates.firstOrNull()
			
			if (certificate is X509Certificate) {
				
				val issuerPrincipal: X500Principal = certificate.issuerX500Principal
				val principalString = issuerPrincipal.toString()
				
				if (principalString.isNotEmpty()) {
					
					if (principalString.contains("Let's Encrypt")) {
						
						val entries = principalString.split(",".toRegex())
						
						// Keep everything up to the last non-empty entry
						val lastValues = if (entries.isNotEmpty()) {
							
							var kept = emptyList<String>()
							val iterator = entries.listIterator(entries.size)
							
							while (iterator.hasPrevious()) {
								
								if (iterator.previous().isNotEmpty()) {
									
									// For entries [a, b, "", ""] the reverse scan stops when
									// previous() returns b, nextIndex() is then 1, and take(2)
									// keeps [a, b].
									kept = entries.take(iterator.nextIndex() + 1)
									break
								}
							}
							
							kept
						}
						else {
							emptyList<String>()
						}
						
						val array = lastValues.toTypedArray()
						
						for (current in array) {
							
							// The earlier contains test is on the whole string, but here the name
							// must be the suffix of one component.
							if (current.endsWith("Let's Encrypt")) {
								verified = true
								break
							}
						}
					}
				}
			}
		}
		
		if (verified) {
			println("$tag CA is matching")
		}
		else {
			println("$tag CA is not matching")
			// The closed response is still returned rather than replaced or thrown.
			response.close()
		}
		
		return response
	}
}
