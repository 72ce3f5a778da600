/* Stand-in for xUtils 2's RequestParams (not served by a registry): form fields of a POST. */
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> body = new LinkedHashMap<String, String>();

	/**
	 * Repeated names overwrite here; xUtils keeps every pair.
	 */
	public void addBodyParameter(String name, String value) {
		body.put(name, value);
	}

	/** The fields as application/x-www-form-urlencoded. */
	public String toFormBody() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : body.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
