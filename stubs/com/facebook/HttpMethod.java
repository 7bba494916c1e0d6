// Stand-in for Facebook's graph request methods.
package com.facebook;

public enum HttpMethod {
	/**
	 * Only GET here; Facebook's enum also has POST and DELETE.
	 */
	GET
}
