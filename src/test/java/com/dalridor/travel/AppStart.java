package com.dalridor.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.ui.widget.LoadingDialog;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, the host's part only: the stand-in server, the travel.server setting, the
 * manifest's launcher activity (as the package manager finds it) and each activity the app starts
 * next, with the main looper let run between (the splash's delay, the server's replies). Each
 * screen (and a dialog over it) goes to target/screens/ as a PNG and its visible texts are printed.
 * Two starts: a fresh install, and a later one, with the app's data as the finished guide leaves it.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStart {
	/** How long the looper runs for a screen before it counts as the one the app rests on. */
	private static final long SETTLE_MS = 3000;
	/**
	 * Looper time per step. A screen rests after SETTLE_MS / STEP_MS = 30 steps without a new
	 * activity.
	 */
	private static final long STEP_MS = 100;

	@Rule
	public StubServerRule rule = new StubServerRule();

	@Test
	public void firstStart() throws Exception {
		start("first");
	}

	@Test
	public void laterStart() throws Exception {
		// The finished guide's mark, so this run starts as a returning user would.
		SharedPrefs.save("GuidePage", true);
		start("later");
	}

	private void start(String run) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
		// The first matching activity is taken, so the manifest must declare at least one
		// launcher.
		String launcher = application.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
		System.out.println("== " + run + " start, stand-in server at " + rule.server.baseUrl() + ", launcher " + launcher);
		int screen = 0;
		while (intent != null) {
			// The launcher intent names only a package and category, so it maps to the launcher
			// found above.
			String name = intent.getComponent() != null ? intent.getComponent().getClassName() : launcher;
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			// Read before the looper runs, so an activity that finishes during its own setup is
			// reported without a screenshot.
			boolean finishedAtOnce = activity.isFinishing();
			// A null result ends the loop: the app started nothing more.
			intent = settle(application);
			screen++;
			String base = run + "-" + screen + "-" + activity.getClass().getSimpleName();
			if (finishedAtOnce) {
				System.out.println("-- " + base + ": finished at once");
				continue;
			}
			System.out.println("-- " + base + ": " + texts(activity.getWindow().getDecorView()));
			write(activity.getWindow().getDecorView(), base);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("-- " + base + "-dialog: " + texts(dialog.getWindow().getDecorView()));
				write(dialog.getWindow().getDecorView(), base + "-dialog");
			}
		}
		System.out.println("== " + run + " start ends: the app starts nothing more by itself");
	}

	/**
	 * Lets the main looper run in steps (endless animations draw every frame) until the app starts
	 * another activity, which is returned, or, for SETTLE_MS and while a loading dialog waits for the
	 * server, it starts none (null).
	 */
	private static Intent settle(Application application) throws Exception {
		// A wall-clock cap of 30 s, so a loading dialog that never closes can't hold the test
		// forever.
		long end = System.currentTimeMillis() + 30000;
		// ran counts looper time, not wall time.
		for (long ran = 0; System.currentTimeMillis() < end; ran += STEP_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Intent next = shadowOf(application).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The screen rests only after SETTLE_MS and only when no loading dialog is showing.
			if (ran >= SETTLE_MS && !(dialog instanceof LoadingDialog && dialog.isShowing())) {
				return null;
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** The texts of the shown text views under view, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden view contributes nothing, children included.
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static void write(View view, String name) throws Exception {
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		// At least 1×1, as a bitmap can't have a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}
}
