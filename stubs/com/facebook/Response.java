// Stand-in for Facebook's graph response: the request and the graph object it answered with.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final Request mRequest;
	private final GraphObject mGraphObject;

	Response(Request request, GraphObject graphObject) {
		mRequest = request;
		mGraphObject = graphObject;
	}

	public Request getRequest() {
		return mRequest;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}
}
