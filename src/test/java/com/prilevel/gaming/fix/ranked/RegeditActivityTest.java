/*
 * Robolectric tests that drive the sign-in screen through its views, dialogs, toasts and started
 * intents, and that exercise RequestNetwork against a local HTTP server. Each test opens a fresh
 * screen. Work on that screen's background threads reaches the main looper, so the await helpers
 * sleep and advance the looper clock until a condition holds. Dialogs are found through
 * ShadowAlertDialog's latest-dialog record, which is shared across screens, so matches are
 * filtered by owner and by the dialog seen before.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegeditActivityTest {
	
	/** Starts the app as its host does: the activity that the manifest's launch intent names. */
	private RegeditActivity open() throws Exception {
		Context _app = RuntimeEnvironment.getApplication();
		Intent _launch = _app.getPackageManager().getLaunchIntentForPackage(_app.getPackageName());
		// Resolves the class name from the launch intent by reflection; the cast fails if the
		// manifest launches a different activity. setup() runs the activity through create, start
		// and resume.
		return (RegeditActivity) Robolectric.buildActivity(Class.forName(_launch.getComponent().getClassName()).asSubclass(Activity.class), _launch).setup().get();
	}
	
	/** Runs the main looper, its clock moving, until the condition holds while the screen's threads work. */
	private void await(BooleanSupplier _condition) throws InterruptedException {
		// At most 1000 rounds of 10 ms each, about ten seconds, before the final assertion fails.
		for (int _i = 0; _i < 1000 && !_condition.getAsBoolean(); _i++) {
			Thread.sleep(10);
			// The real sleep lets background threads progress, and idleFor then runs posted tasks
			// whose delay has come due on the advanced clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(_condition.getAsBoolean());
	}
	
	/** Waits for a dialog of this activity's other than the previous one: one of an earlier test's screen may show late. */
	private AlertDialog awaitDialog(Activity _owner, AlertDialog _previous) throws InterruptedException {
		// A dialog's context wraps the activity it was built on, so its base context identifies
		// the owner.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != _previous && ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext() == _owner && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	@Test
	public void opensFromLauncher() throws Exception {
		RegeditActivity _activity = open();
		TextView _title = _activity.findViewById(R.id.text);
		assertTrue(_activity.findViewById(R.id.linear2).getBackground() instanceof GradientDrawable);
		assertTrue(_activity.findViewById(R.id.en).getBackground() instanceof GradientDrawable);
		assertEquals("fonts/ft1.ttf", shadowOf(_title.getTypeface()).getFontDescription().getFamilyName());
		// The title colour is applied asynchronously, so the test waits until it matches any one
		// of four colours rather than a fixed one.
		await(() -> Arrays.asList(0xFFFF00FF, 0xFFFF0000, 0xFF00FFFF, 0xFF00FF00).contains(_title.getCurrentTextColor()));
	}
	
	@Test
	public void offlineDialogRetriesAndExits() throws Exception {
		RegeditActivity _activity = open();
		// A null previous dialog accepts the first showing dialog of this activity.
		AlertDialog _dialog = awaitDialog(_activity, null);
		assertEquals("Notice Warning⚠️", shadowOf(_dialog).getTitle().toString());
		assertEquals("No Internet Connection! ", shadowOf(_dialog).getMessage().toString());
		assertFalse(shadowOf(_dialog).isCancelable());
		// With the shadow network left as it starts, the positive button reports a connection.
		_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Connected! ", ShadowToast.getTextOfLatestToast());
		// Clearing the active network makes getActiveNetworkInfo return null, which is the
		// not-connected case.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A new warning must appear that differs from the one just clicked.
		_dialog = awaitDialog(_activity, _dialog);
		_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Check Your Connection!! ", ShadowToast.getTextOfLatestToast());
		// The neutral button closes the screen.
		awaitDialog(_activity, _dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void requestNetworkHandsBackBodyOrError() throws Exception {
		// Port 0 asks the system for a free port; the bound port is read back to build the URL.
		HttpServer _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", _exchange -> {
			// A content length of 5 matches the five bytes written next.
			_exchange.sendResponseHeaders(200, 5);
			_exchange.getResponseBody().write("hello".getBytes());
			_exchange.close();
		});
		_server.start();
		String _url = "http://127.0.0.1:" + _server.getAddress().getPort() + "/";
		// Callbacks are posted to the main looper, which the test thread drains inside await.
		HashMap<String, String> _results = new HashMap<String, String>();
		RequestNetwork.RequestListener _listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _headers) {
				// Records whether the callback ran on the main looper.
				_results.put(_tag, _response + " on UI thread: " + (Looper.myLooper() == Looper.getMainLooper()));
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				_results.put(_tag, "error");
			}
		};
		RequestNetwork _network = new RequestNetwork(open());
		_network.startRequestNetwork("GET", _url, "up", _listener);
		await(() -> _results.containsKey("up"));
		// Stopping the server closes its socket, so the second request fails to connect and comes
		// back as an error.
		_server.stop(0);
		_network.startRequestNetwork("GET", _url, "down", _listener);
		await(() -> _results.containsKey("down"));
		assertEquals("hello on UI thread: true", _results.get("up"));
		assertEquals("error", _results.get("down"));
	}
	
	@Test
	public void checkboxMasksPassword() throws Exception {
		RegeditActivity _activity = open();
		EditText _password = _activity.findViewById(R.id.senha);
		// The field starts unmasked, and one checkbox click applies password masking.
		assertFalse(_password.getTransformationMethod() instanceof PasswordTransformationMethod);
		_activity.findViewById(R.id.checkbox4).performClick();
		assertTrue(_password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
	
	@Test
	public void signInChecksFieldsThenLogsIn() throws Exception {
		RegeditActivity _activity = open();
		_activity.findViewById(R.id.en).performClick();
		// With both fields empty, the toast names one failed check; filling text1 changes which
		// check the next toast reports.
		assertEquals("error senhà", ShadowToast.getTextOfLatestToast());
		((EditText) _activity.findViewById(R.id.text1)).setText("Magic");
		_activity.findViewById(R.id.en).performClick();
		assertEquals("error useriò", ShadowToast.getTextOfLatestToast());
		((EditText) _activity.findViewById(R.id.senha)).setText("Bullet");
		_activity.findViewById(R.id.en).performClick();
		// Matching credentials show a progress dialog while the sign-in step runs in the
		// background.
		ProgressDialog _loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Verificando usuário... ", shadowOf(_loading).getMessage().toString());
		assertTrue(_loading.isShowing());
		// After MainActivity is started, the test checks that the dialog is closed, the success
		// toast shown and the preference saved.
		await(() -> shadowOf(_activity).peekNextStartedActivity() != null);
		assertFalse(_loading.isShowing());
		assertEquals("Connected! ", ShadowToast.getTextOfLatestToast());
		// The preference file, key and value are all "ok".
		assertEquals("ok", _activity.getSharedPreferences("ok", Context.MODE_PRIVATE).getString("ok", null));
		assertEquals(MainActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void otherCredentialsOpenTheChannelAndClose() throws Exception {
		RegeditActivity _activity = open();
		((EditText) _activity.findViewById(R.id.text1)).setText("someone");
		((EditText) _activity.findViewById(R.id.senha)).setText("secret");
		// Any other credentials start a view intent for a channel URL and finish the screen.
		_activity.findViewById(R.id.en).performClick();
		assertEquals("https://youtube.com/channel/EXAMPLE_CHANNEL_ID", shadowOf(_activity).getNextStartedActivity().getDataString());
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void backClosesTheApp() throws Exception {
		ActivityController<RegeditActivity> _controller = Robolectric.buildActivity(RegeditActivity.class).setup();
		RegeditActivity _activity = _controller.get();
		_activity.onBackPressed();
		assertTrue(_activity.isFinishing());
		// After destroy, nothing may recolour the title: it is set to black, 1.5 s of real time
		// passes, the looper is drained, and the colour must still be black.
		_controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		TextView _title = _activity.findViewById(R.id.text);
		_title.setTextColor(0xFF000000);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF000000, _title.getCurrentTextColor());
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void helpersWorkOnRealViews() throws Exception {
		RegeditActivity _activity = open();
		// Fifty draws must all fall within 3 to 5 inclusive.
		for (int _i = 0; _i < 50; _i++) {
			int _random = _activity.getRandom(3, 5);
			assertTrue(_random >= 3 && _random <= 5);
		}
		ListView _list = new ListView(_activity);
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setAdapter(new ArrayAdapter<String>(_activity, android.R.layout.simple_list_item_multiple_choice, new String[]{"a", "b", "c", "d"}));
		_list.setItemChecked(1, true);
		_list.setItemChecked(2, true);
		_list.setItemChecked(3, true);
		// Positions 1, 2 and 3 are checked and 2 is then unchecked, so the helper must return
		// [1.0, 3.0], as doubles in ascending order.
		_list.setItemChecked(2, false);
		assertEquals(Arrays.asList(1.0, 3.0), _activity.getCheckedItemPositionsToArray(_list));
		assertEquals(20f, _activity.getDip(10), 0.001f);
	}
}
