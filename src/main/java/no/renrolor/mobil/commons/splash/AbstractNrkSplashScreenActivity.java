/*
 * Shows a full-screen image from splashImageResource, then after about 1.1 seconds finishes itself
 * and starts activityClass. Subclasses must set both fields before onCreate runs, for example in
 * an instance initializer. The delay runs on a background thread, and the switch is skipped if the
 * activity has already been destroyed.
 */
package no.renrolor.mobil.commons.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Responsibility: Minimal splash screen Activity
 * 
 * An example subclass would be: 
 *   <pre>
 * 	public class SplashScreen extends AbstractNrkSplashScreenActivity {
 * 		{
 * 			activityClass = Subject.class;
 * 			splashImageResource = R.drawable.splash;
 * 		}
 * 	}
 *  </pre>
 * 
 */

public abstract class AbstractNrkSplashScreenActivity extends Activity {

	private Thread splThread;
	protected Class<?> activityClass;
	protected Integer splashImageResource;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setVerticalScrollBarEnabled(false);

		ImageView splash = new ImageView(getApplicationContext());
		splash.setImageResource(splashImageResource);

		splash.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splash.setContentDescription("Splash screen for " + activityClass.getName());

		linearLayout.addView(splash);
		setContentView(linearLayout);
		
		// Captured because inside the anonymous Thread, "this" refers to the thread rather than
		// the activity.
		final AbstractNrkSplashScreenActivity activity = this;

		splThread = new Thread() {
			@Override
			public void run() {
				try {
					// Waits on the thread's own monitor, which nothing notifies, so it runs for
					// the full 1100 ms unless interrupted; the finally block continues either way.
					synchronized (this) {
						this.wait(1100);
					}
				} catch (InterruptedException e) {
					Log.e("splashthread", e.getMessage());
				} finally {
					// Skips the launch if the splash was closed early. Finishing it first keeps
					// Back in the target from returning to the splash.
					if (!isDestroyed()) {
						finish();

						Intent browser = new Intent();
						browser.setClass(activity, activityClass);
						startActivity(browser);
					}
				}
			}
		};
		splThread.start();
	}	
	
}
