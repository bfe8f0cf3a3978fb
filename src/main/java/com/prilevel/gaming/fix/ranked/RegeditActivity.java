/*
 * Shows a login screen that checks two typed fields against fixed values. On a match it stores a
 * flag in shared preferences and opens MainActivity after a 3.5-second progress dialog; any other
 * non-empty pair opens an external link and closes the task. onCreate binds views and listeners in
 * initialize, then initializeLogic starts a connectivity request, styles the panels and starts a
 * one-second title colour loop; a failed request shows a non-cancelable retry dialog. Both delayed
 * jobs run on the single _timer, which onDestroy cancels, and their UI work is posted back with
 * runOnUiThread.
 */
package com.prilevel.gaming.fix.ranked;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RegeditActivity extends AppCompatActivity {
	
	/**
	 * One Timer thread runs both the colour loop and the delayed login; cancelling it in onDestroy
	 * stops both, so a login still waiting out its 3500 ms delay never opens MainActivity once the
	 * activity is destroyed.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private TextView texttextview1;
	private TextView text;
	private LinearLayout linear5;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private EditText text1;
	private ImageView imageview2;
	private LinearLayout linear8;
	private EditText senha;
	private ImageView imageview3;
	private CheckBox checkbox4;
	private LinearLayout linear9;
	private Button en;
	private ImageView imageview5;
	
	private AlertDialog.Builder connectionDialog;
	private AlertDialog.Builder dialog;
	/**
	 * Holds whichever TimerTask was built last; initializeLogic and the login click both overwrite
	 * it, so it cannot reach an earlier task.
	 */
	private TimerTask timer;
	private ProgressDialog pd;
	private SharedPreferences share;
	/**
	 * Created on first use by _loadingdialog and reused for every later show and dismiss.
	 */
	private ProgressDialog prog;
	private String pathOut = "";
	private RequestNetwork network;
	private RequestNetwork.RequestListener _network_request_listener;
	/**
	 * A single Intent reused by both login outcomes; each branch sets only the class or the data
	 * it needs before starting it.
	 */
	private Intent in = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.regedit);
		// initialize must run first, because it assigns the views and _network_request_listener
		// that initializeLogic uses straight away.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		texttextview1 = (TextView) findViewById(R.id.texttextview1);
		text = (TextView) findViewById(R.id.text);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		text1 = (EditText) findViewById(R.id.text1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		senha = (EditText) findViewById(R.id.senha);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		checkbox4 = (CheckBox) findViewById(R.id.checkbox4);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		en = (Button) findViewById(R.id.en);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		connectionDialog = new AlertDialog.Builder(this);
		dialog = new AlertDialog.Builder(this);
		share = getSharedPreferences("ok", Activity.MODE_PRIVATE);
		network = new RequestNetwork(this);

		checkbox4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checked masks the text with dots; unchecked removes the transformation so the
				// text shows plainly.
				senha.setTransformationMethod(checkbox4.isChecked() ? PasswordTransformationMethod.getInstance() : null);
				senha.setVisibility(View.VISIBLE);
			}
		});
		
		en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The empty checks run in order, first field first, so at most one toast shows per
				// click; whitespace-only input counts as non-empty.
				if (text1.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "error senhà");
				}
				else {
					if (senha.getText().toString().equals("")) {
						SketchwareUtil.showMessage(getApplicationContext(), "error useriò");
					}
					else {
						// Both fields must match exactly and case-sensitively; for example "magic"
						// with "Bullet" falls to the else branch.
						if (text1.getText().toString().equals("Magic") && senha.getText().toString().equals("Bullet")) {
							_loadingdialog(true, "Verificando usuário... ");
							// The task runs on the Timer thread, so dismissing the dialog and
							// starting MainActivity are posted to the UI thread.
							timer = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											_loadingdialog(false, "");
											SketchwareUtil.showMessage(getApplicationContext(), "Connected! ");
											// commit writes synchronously, so the "ok" key is
											// saved before MainActivity is started.
											share.edit().putString("ok", "ok").commit();
											in.setClass(getApplicationContext(), MainActivity.class);
											RegeditActivity.this.startActivity(in);
										}
									});
								}
							};
							_timer.schedule(timer, 3500);
						}
						else {
							// Any other pair opens the link, then finishAffinity closes this
							// activity and those below it in the task.
							in.setData(Uri.parse("https://youtube.com/channel/EXAMPLE_CHANNEL_ID"));
							RegeditActivity.this.startActivity(in);
							finishAffinity();
						}
					}
				}
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Only failures are handled; a successful response leaves the screen unchanged with no
		// notice.
		_network_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// Making the builder non-cancelable before create means back presses and outside
				// touches cannot dismiss the warning, so the user must pick Retry or Exit.
				_sticky_dialog(connectionDialog, false);
				connectionDialog.setTitle("Notice Warning⚠️");
				connectionDialog.setMessage("No Internet Connection! ");
				connectionDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Restoring cancelable only affects dialogs built later. The new request
						// reports back asynchronously, so a second failure calls onErrorResponse
						// again and shows a fresh dialog from the same builder.
						_sticky_dialog(connectionDialog, true);
						network.startRequestNetwork("GET", "https://www.google.com", "A", _network_request_listener);
						// This check runs right after the request starts, not after its result, so
						// the toast reflects only the device's current connectivity.
						if (SketchwareUtil.isConnected(getApplicationContext())) {
							SketchwareUtil.showMessage(getApplicationContext(), "Connected! ");
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Check Your Connection!! ");
						}
					}
				});
				connectionDialog.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_sticky_dialog(connectionDialog, true);
						finishAffinity();
					}
				});
				connectionDialog.create().show();
			}
		};
	}
	
	private void initializeLogic() {
		// The probe request starts before styling; its result arrives later through the listener
		// set up in initialize.
		network.startRequestNetwork("GET", "https://www.google.com", "A", _network_request_listener);
		senha.setVisibility(View.VISIBLE);
		linear2.setElevation((float)60);
		 {
			// Two equal gradient colours give a solid fill. The eight radii are x/y pairs for the
			// four corners, in pixels, and a stroke width of 0 draws no border. Each panel below
			// repeats this pattern with its own elevation, stroke and radius.
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			SketchUi.setCornerRadii(new float[]{(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5)});
			SketchUi.setStroke((int)0, Color.parseColor("#000000"));
			linear2.setBackground(SketchUi);
		}
		linear3.setElevation((float)60);
		 {
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			SketchUi.setCornerRadii(new float[]{(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5)});
			SketchUi.setStroke((int)1, Color.parseColor("#000000"));
			linear3.setBackground(SketchUi);
		}
		linear4.setElevation((float)60);
		 {
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			SketchUi.setCornerRadii(new float[]{(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5)});
			SketchUi.setStroke((int)1, Color.parseColor("#000000"));
			linear4.setBackground(SketchUi);
		}
		linear7.setElevation((float)11);
		 {
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			SketchUi.setCornerRadii(new float[]{(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5)});
			SketchUi.setStroke((int)1, Color.parseColor("#000000"));
			linear7.setBackground(SketchUi);
		}
		linear8.setElevation((float)11);
		 {
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			SketchUi.setCornerRadii(new float[]{(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5),(int)(5)});
			SketchUi.setStroke((int)1, Color.parseColor("#000000"));
			linear8.setBackground(SketchUi);
		}
		linear9.setElevation((float)5);
		 {
			// The button row and the button share the orange fill and the larger 19-pixel radius,
			// so their corners line up.
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FF4700"), Color.parseColor("#FF4700")});
			SketchUi.setCornerRadii(new float[]{(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19)});
			SketchUi.setStroke((int)0, Color.parseColor("#000000"));
			linear9.setBackground(SketchUi);
		}
		en.setElevation((float)0);
		 {
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FF4700"), Color.parseColor("#FF4700")});
			SketchUi.setCornerRadii(new float[]{(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19),(int)(19)});
			SketchUi.setStroke((int)0, Color.parseColor("#000000"));
			en.setBackground(SketchUi);
		}
		text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ft1.ttf"), Typeface.BOLD);
		// Cycle the title text colour once every second
		timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each tick builds a new animator that runs magenta, red, cyan, then green
						// over 1000 ms. With the 1000 ms rate, the next run starts as this one
						// ends and jumps back to magenta.
						ObjectAnimator ani_animator = ObjectAnimator.ofArgb(text, "TextColor", new int[]{Color.MAGENTA, Color.RED, Color.CYAN, Color.GREEN});
						ani_animator.setDuration(1000);
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.play(ani_animator);
						animatorSet.start();
					}
				});
			}
		};
		// A delay of 0 starts the first cycle at once; scheduleAtFixedRate keeps start times 1000
		// ms apart even when a run is late.
		_timer.scheduleAtFixedRate(timer, 0, 1000);
	}
	
	@Override
	public void onBackPressed() {
		// Back closes this activity and the ones below it with the same affinity, rather than
		// returning to a previous screen.
		finishAffinity();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	/**
	 * Only changes the builder's setting, so it takes effect on the next create() and not on a
	 * dialog already showing.
	 */
	public void _sticky_dialog (final AlertDialog.Builder _dialog, final boolean _cancelable) {
		_dialog.setCancelable(_cancelable);
	}
	
	
	/**
	 * true shows the shared dialog with the new message, creating it once as indeterminate and
	 * non-cancelable. false dismisses it if it exists and does nothing before the first show.
	 */
	public void _loadingdialog (final boolean _ishow, final String _message) {
		if (_ishow) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_message);
			prog.show();
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
