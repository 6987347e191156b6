/*
 * Posts form-encoded JSON and downloads files over HttpURLConnection. On mobile networks, requests
 * go through the system's default proxy. Every request first calls configureProxy and uses
 * 30-second connect and read timeouts. The static post helper builds a JSON body from name/value
 * pairs, sends it to the configured server and parses the reply. Constructing any instance sets
 * the process-wide default HTTPS hostname verifier.
 */
package com.privaria.usertraffic.app.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.MiscUtils;
import com.privaria.usertraffic.app.api.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkClient {
	/**
	 * Recomputed at the start of every request rather than kept between requests.
	 */
	Proxy proxy = null;
	Context context;
	public NetworkClient(Context c) {
		context = c;
		// setDefaultHostnameVerifier is static, so each new client installs the verifier again,
		// and it applies to all HttpsURLConnections in the process.
		HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier(this));
	}

	private void configureProxy() {
		// Cleared first, so a proxy found on an earlier mobile connection is not reused on another
		// network type.
		proxy = null;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			int type = info.getType();
			// Only mobile connections use a proxy. Other network types connect directly.
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String proxyHostIp = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				// getDefaultHost returns null when no proxy is set for the mobile connection, and
				// the connection is then direct.
				if (proxyHostIp != null) {
					InetSocketAddress addr = new InetSocketAddress(proxyHostIp, port);
					proxy = new Proxy(Proxy.Type.HTTP, addr);
				}
			}
		}
	}
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	/**
	 * Sends jsonstring as the single form field requestData and returns the response body. It
	 * returns null on any IOException, which includes HTTP error statuses, because getInputStream
	 * throws for those.
	 */
	public final String requestPost(String jsonstring, String httpurl) {
		configureProxy();
		final List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("requestData", jsonstring));
		try {
			// URL-encodes the field. For example, the text {"a":1} is sent as
			// requestData=%7B%22a%22%3A1%7D.
			UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(values, "utf-8");
			URL url = new URL(httpurl);
			HttpURLConnection urlConnection = null;
			if (proxy != null)
				urlConnection = (HttpURLConnection) url.openConnection(proxy);
			else
				urlConnection = (HttpURLConnection) url.openConnection();
			try {
				urlConnection.setConnectTimeout(connectTimeout);
				urlConnection.setReadTimeout(readTimeout);
				urlConnection.setDoOutput(true);
				urlConnection.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
				urlConnection.connect();
				OutputStream stream = urlConnection.getOutputStream();
				postEntity.writeTo(stream);
				stream.flush();
				InputStream input = urlConnection.getInputStream();
				String result = MiscUtils.readStream(input);
				return result;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs after the body has been read or the error caught, so the connection is
				// released on both paths.
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	// the server's address is the vee_server_url setting, or the system property usertraffic.server
	private static String serverUrl(String path) {
		Context c = EmailUtil.getContext();
		return System.getProperty("usertraffic.server",
				c.getString(ResourceHelper.getResourceId(c, "vee_server_url", "string"))) + path;
	}
	// posts the name/value pairs as JSON to the UserTraffic server; null when no JSON comes back
	public static JSONObject post(String path, Object... pairs) {
		try {
			JSONObject request = new JSONObject();
			for (int i = 0; i < pairs.length; i += 2) {
				request.put((String) pairs[i], pairs[i + 1]);
			}
			String body = new NetworkClient(EmailUtil.getContext()).requestPost(request.toString(), serverUrl(path));
			// A reply that is not valid JSON raises JSONException and also yields null, so null
			// covers both network failure and a malformed reply.
			return body == null ? null : new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}
	/**
	 * Streams the URL's body to localPath in 1 KB chunks. It returns true once the stream ends, or
	 * false on any IOException.
	 */
	public final boolean downloadFile(String downloadUrl, String localPath) {
		configureProxy();
		try {
			URL url = new URL(downloadUrl);
			HttpURLConnection conn;
			if (proxy != null)
				conn = (HttpURLConnection) url.openConnection(proxy);
			else
				conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			conn.connect();
			InputStream netInput = conn.getInputStream();
			File file = new File(localPath);
			// If the file already exists, createNewFile returns false, and FileOutputStream then
			// truncates the existing content.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] d = new byte[1024];
			int lenth = 0;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((lenth = netInput.read(d)) > 0) {
				fos.write(d, 0, lenth);
			}
			fos.close();
			netInput.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
