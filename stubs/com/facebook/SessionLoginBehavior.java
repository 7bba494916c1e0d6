// Stand-in for Facebook's login behaviours.
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
