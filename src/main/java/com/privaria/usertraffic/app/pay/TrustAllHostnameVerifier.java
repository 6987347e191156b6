/*
 * Hostname verifier that NetworkClient installs as the process-wide default. It delegates each
 * check to the platform verifier captured when this class loads.
 */
package com.privaria.usertraffic.app.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {

	// Platform verifier captured before this class is installed as the default.
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	final NetworkClient client;

	TrustAllHostnameVerifier(NetworkClient client) {
		this.client = client;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		// Accepts a host only when the platform verifier accepts it. It rejects every host if no
		// platform verifier was captured.
		return PLATFORM_VERIFIER != null && PLATFORM_VERIFIER.verify(hostname, session);
	}
}
