/*
 * Static helpers: one shows a short toast, the other reports a connection only when an active
 * network exists and is connected, and false otherwise.
 */
package com.prilevel.gaming.fix.ranked;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static boolean isConnected(Context _context) {
		NetworkInfo _info = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return _info != null && _info.isConnected();
	}
}
