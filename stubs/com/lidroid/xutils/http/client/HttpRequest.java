/* Stand-in for xUtils 2's HttpRequest (not served by a registry): the methods the app uses. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
