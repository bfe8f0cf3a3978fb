/*
 * Runs one HTTP request per call on a new background thread and reads the whole response body as
 * UTF-8 text along with its named header fields. It then posts the body and headers, or the
 * exception's message, to the given activity's UI thread through the listener. The caller's tag is
 * passed back so one listener can tell requests apart.
 */
package com.prilevel.gaming.fix.ranked;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection _connection = (HttpURLConnection) new URL(_url).openConnection();
					// Only the method is set and nothing is written to the connection, so a
					// request never carries a body of its own.
					_connection.setRequestMethod(_method);
					ByteArrayOutputStream _body = new ByteArrayOutputStream();
					// HttpURLConnection throws here for error status codes (400 and above), so
					// those replies reach onErrorResponse rather than onResponse.
					try (InputStream _in = _connection.getInputStream()) {
						byte[] _buffer = new byte[8192];
						for (int _n; (_n = _in.read(_buffer)) != -1; ) {
							_body.write(_buffer, 0, _n);
						}
					}
					final String _response = _body.toString("UTF-8");
					final HashMap<String, Object> _headers = new HashMap<String, Object>();
					for (Map.Entry<String, List<String>> _header : _connection.getHeaderFields().entrySet()) {
						// The status line is listed under a null key and is left out; each value
						// kept is the header's full list of strings.
						if (_header.getKey() != null) _headers.put(_header.getKey(), _header.getValue());
					}
					// Both callbacks run on the UI thread, so a listener may touch views directly.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response, _headers);
						}
					});
				}
				catch (final Exception _e) {
					// Any failure lands here, including a malformed URL; the message handed on may
					// be null.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onErrorResponse(_tag, _e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders);
		void onErrorResponse(String _tag, String _message);
	}
}
