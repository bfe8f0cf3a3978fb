package com.prilevel.gaming.fix.ranked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegeditActivityTest {
	
	/** Starts the app as its host does: the activity that the manifest's launch intent names. */
	private RegeditActivity open() throws Exception {
		Context _app = RuntimeEnvironment.getApplication();
		Intent _launch = _app.getPackageManager().getLaunchIntentForPackage(_app.getPackageName());
		return (RegeditActivity) Robolectric.buildActivity(Class.forName(_launch.getComponent().getClassName()).asSubclass(Activity.class), _launch).setup().get();
	}
	
	/** Runs the main looper, its clock moving, until the condition holds while the screen's threads work. */
	private void await(BooleanSupplier _condition) throws InterruptedException {
		for (int _i = 0; _i < 1000 && !_condition.getAsBoolean(); _i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(_condition.getAsBoolean());
	}
	
	@Test
	public void opensFromLauncher() throws Exception {
		RegeditActivity _activity = open();
		TextView _title = _activity.findViewById(R.id.text);
		assertTrue(_activity.findViewById(R.id.linear2).getBackground() instanceof GradientDrawable);
		assertTrue(_activity.findViewById(R.id.en).getBackground() instanceof GradientDrawable);
		assertEquals("fonts/ft1.ttf", shadowOf(_title.getTypeface()).getFontDescription().getFamilyName());
		await(() -> Arrays.asList(0xFFFF00FF, 0xFFFF0000, 0xFF00FFFF, 0xFF00FF00).contains(_title.getCurrentTextColor()));
	}
}
