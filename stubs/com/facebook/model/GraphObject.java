// Stand-in for Facebook's graph object: a property by name.
package com.facebook.model;

public interface GraphObject {
	Object getProperty(String name);
}
