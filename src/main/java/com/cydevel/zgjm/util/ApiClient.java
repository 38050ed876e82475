/*
 * Builds every call's address from the base plus a method name. request downloads the body and
 * decodes it as UTF-8, and the typed helpers only add a query or a fixed method. download does all
 * the network work.
 */
package com.cydevel.zgjm.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking HTTP GETs to the app's server; call them off the UI thread. Each call returns the body,
 * or null when the call fails. The server's base address is the system property zgjm.api.base.
 */
public final class ApiClient {
	public static final String BASE_PROPERTY = "zgjm.api.base";

	private ApiClient() {
	}

	static String baseUrl() {
		// The property is read on each call, so changing it redirects later calls.
		return System.getProperty(BASE_PROPERTY, "http://127.0.0.1:8080/");
	}

	public static String request(String method) {
		byte[] body = download(baseUrl() + method);
		if (body == null) {
			return null;
		}
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String requestList(int type, String method) {
		// For type 3 and method M the address is the base followed by M?type=3.
		return request(method + "?type=" + type);
	}

	public static String fetchByTitle(String title, String method) {
		try {
			// The title is form-encoded, so "a b" is sent as a+b.
			return request(method + "?title=" + URLEncoder.encode(title, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String requestAd() {
		return request("GetTablePlaque");
	}

	public static String fetchRecommendList() {
		return request("GetRecommendList");
	}

	public static String fetchSplashAd() {
		return request("GetSplashAd");
	}

	/**
	 * Returns the bytes at address, or null when the call fails or the answer isn't 200.
	 */
	public static byte[] download(String address) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			// Five seconds to connect and ten between reads; a timeout ends in the catch and null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
