// Stand-in for Facebook's graph requests. Nothing is built in: a request answers, on the main
// looper, from the graph data that a test or run put in for its path, or with no graph object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final Map<String, JSONObject> sGraphData = new HashMap<String, JSONObject>();
	private final Session mSession;
	private final String mGraphPath;
	private final Callback mCallback;

	public static void putGraphData(String graphPath, JSONObject data) {
		sGraphData.put(graphPath, data);
	}

	/**
	 * parameters and httpMethod are ignored here; Facebook's Request sends them with the call.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mCallback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "/me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public Session getSession() {
		return mSession;
	}

	public void executeAsync() {
		final JSONObject data = sGraphData.get(mGraphPath);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.onCompleted(new Response(Request.this, data == null ? null : new JsonGraphUser(data)));
			}
		});
	}

	private static class JsonGraphUser implements GraphUser {
		private final JSONObject mJson;

		JsonGraphUser(JSONObject json) {
			mJson = json;
		}

		@Override
		public Object getProperty(String name) {
			return mJson.opt(name);
		}

		@Override
		public String getId() {
			return mJson.optString("id");
		}

		@Override
		public String getName() {
			return mJson.optString("name");
		}
	}
}
