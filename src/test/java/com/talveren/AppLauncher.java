/*
 * Runs the app by hand on the host. launch() sets up AppHost, with the intro optionally marked
 * done, and launches the first screen. It then takes each next activity the app starts and shows
 * the previous screen before moving on, so screens are numbered in the order they appeared. show
 * prints the text of every shown TextView in tree order. When the decor view has a size, show also
 * draws it into a bitmap and writes it as a numbered PNG. HostCamera is installed through @Config,
 * so every Camera.getMatrix call in the run resets the matrix it is given.
 */
package com.talveren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a phone, for running the app by hand against the unit stand-in (README): the
 * Wi-Fi state points at this machine, the manifest's launcher activity starts, and each activity the
 * app starts is built; each screen's visible texts are printed and its screenshot saved under
 * target/screens/. Run by name only: mvn -q test -Dtest=AppLauncher [-DintroDone=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.HostCamera.class)
public class AppLauncher {

	/**
	 * This host's android.graphics.Camera does nothing: rotateX leaves it unturned and getMatrix
	 * leaves the matrix as it was. A device's getMatrix sets the matrix to the camera's transform,
	 * which for an unturned camera is the identity; without that the room list's transforms add up
	 * from row to row.
	 */
	@Implements(Camera.class)
	public static class HostCamera {
		@Implementation
		protected void getMatrix(Matrix matrix) {
			// reset gives the identity matrix, the transform of a camera that no call here has
			// turned.
			matrix.reset();
		}
	}

	@Test
	public void launch() throws Exception {
		AppHost.pointWifiAtThisMachine();
		if (Boolean.getBoolean("introDone")) {
			AppHost.introDone();
		}
		Activity screen = AppHost.launch();
		int shots = 0;
		Activity next;
		// The loop ends once AppHost.next gives null. Each screen is shown just before the next
		// one replaces it, so shot n is always the nth screen.
		while ((next = AppHost.next(5000)) != null) {
			show(screen, ++shots);
			screen = next;
		}
		// The last screen, with nothing after it, is shown once the loop has ended.
		show(screen, ++shots);
	}

	static void show(Activity activity, int number) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		String name = activity.getClass().getSimpleName();
		System.out.println("SCREEN " + number + " " + name + ": " + texts);
		// A decor view that was never laid out has zero width or height, and Bitmap.createBitmap
		// rejects a zero size, so such a screen only has its texts printed.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			// The %02d padding keeps file names in shot order, e.g. shot 3 of ModelControlActivity
			// is written as 03-ModelControlActivity.png.
			FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", number, name)));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	static void collectTexts(View view, List<String> texts) {
		// isShown is false when this view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Buttons are TextViews too, so their labels are collected; views whose text is empty are
		// left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
