/*
 * Opens EditRoomInfoActivity from the room list's Edit button for a single unit named Living room.
 * It then checks that a rename reaches the unit, that bad names are refused, and that built-in,
 * camera and gallery pictures are saved and shown back on the list. openEditor and closeEditor run
 * around every test and share the units, list, editor and name field through fields. answer plays
 * the camera, gallery and crop screens by taking the editor's next request and returning
 * RESULT_OK. Saved choices are read from the "GreeSmart" preferences and the external picture
 * folder, and backToRooms then resumes the list by hand.
 */
package com.talveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talveren.AppHost;
import com.talveren.g_life.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.AirConditionerStandIn;

/** The room editor, opened from the room list of one unit (the stand-in's "Living room", off). */
@RunWith(RobolectricTestRunner.class)
public class RoomEditorTest {

	/** The unit's MAC 02.00.7F.00.00.02 as the editor keys its preferences and photo files. */
	static final String MAC = "207F002";

	/**
	 * Set in openEditor and stopped in closeEditor; units.units.get(0) is the room this editor
	 * edits.
	 */
	private AirConditionerStandIn units;
	private RoomInfoActivity rooms;
	private EditRoomInfoActivity editor;
	private EditText name;

	/** The host's media provider, which the framework asks to scan a camera's output file. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Answers every call, whatever the method, with the given path as a file Uri under
		 * EXTRA_STREAM, so the scan request gets a result without a real media database.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Before
	public void openEditor() throws Exception {
		// Registered before the editor opens, so calls that the photo steps make on the MediaStore
		// authority reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		units = AirConditionerStandIn.start("admin", "12345", "Living room");
		rooms = AppHost.roomList(1);
		rooms.findViewById(R.id.btnEditRoom).performClick();
		editor = (EditRoomInfoActivity) AppHost.next(5000);
		name = (EditText) editor.findViewById(R.id.edit_room_name);
		// Waits for all eight picture slots to be laid out, because pick takes a slot's child view
		// by index and the tests use slots up to 7.
		AppHost.idleUntil(() -> grid().getChildCount() == 8);
	}

	@After
	public void closeEditor() throws Exception {
		// The editor is destroyed explicitly here. RoomsTest.stop ignores null in case the units
		// never started.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(editor);
		RoomsTest.stop(units);
	}

	private GridView grid() {
		return (GridView) editor.findViewById(R.id.gv_room_photo);
	}

	private void pick(int slot) {
		// Clicks grid position slot through its child view with id 0, as a tap on that picture
		// would.
		grid().performItemClick(grid().getChildAt(slot), slot, 0);
	}

	private void save() {
		editor.findViewById(R.id.btn_room_sure).performClick();
		AppHost.idle();
	}

	private static int pref(String key) {
		// Keys are the MAC followed by the name, as in MAC + "Sign". The default of 0 is also what
		// an unsaved room reads, which cancelChangesNothing relies on.
		return RuntimeEnvironment.getApplication().getSharedPreferences("GreeSmart", Context.MODE_PRIVATE).getInt(MAC + key, 0);
	}

	private Drawable roomImage() {
		return ((ImageView) rooms.findViewById(R.id.imgRoom)).getDrawable();
	}

	/** The host resumes the room list once the editor has finished, as the system does. */
	private void backToRooms() {
		// A save or cancel that leaves the editor open fails here, before the list is resumed.
		assertTrue(editor.isFinishing());
		// The list is not resumed automatically when the editor finishes, so the resume that
		// refreshes it is called by hand.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(rooms);
	}

	@Test
	public void renameReachesTheUnitAndTheListShowsItAfterTheNextScan() throws Exception {
		assertEquals("Living room", name.getText().toString());
		name.setText("Study");
		save();
		// The rename must reach the unit first, so the text the list shows later comes from what
		// the unit reports.
		AppHost.idleUntil(() -> "Study".equals(units.units.get(0).name));
		backToRooms();
		AppHost.idleUntil(() -> AppHost.findText(rooms.getWindow().getDecorView(), "Study") != null);
	}

	@Test
	public void aNameOver14BytesOrEmptyIsRefused() throws Exception {
		// Fourteen ASCII characters are 14 bytes, the longest name accepted. One more character
		// makes 15, which shows name_long and puts back the previous text.
		name.setText("Kids room 1234");
		assertEquals("Kids room 1234", name.getText().toString());
		name.setText("Kids room 12345");
		assertEquals(editor.getString(R.string.name_long), ShadowToast.getTextOfLatestToast());
		assertEquals("Kids room 1234", name.getText().toString());
		// Five characters of three bytes each in UTF-8 make 15 bytes, so this shorter name is
		// refused as well and the 14-byte text stays.
		name.setText("卧室卧室卧");
		assertEquals("Kids room 1234", name.getText().toString());

		// A single space counts as empty: save shows empty_name, the editor stays open and the
		// unit keeps its old name.
		name.setText(" ");
		save();
		assertEquals(editor.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals("Living room", units.units.get(0).name);
	}

	@Test
	public void aBuiltInPictureSavedFromTheKeyboardShowsForTheRoom() throws Exception {
		// Slot 2 is a built-in picture. Done on the keyboard saves just as the button does, stores
		// 1 under Sign, and the list then shows bedroom_off.
		pick(2);
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppHost.idle();
		assertEquals(1, pref("Sign"));
		backToRooms();
		AppHost.idleUntil(() -> shadowOf(roomImage()).getCreatedFromResId() == R.drawable.bedroom_off);
	}

	@Test
	public void aCameraPhotoGoesThroughTheCropStepAndShowsForTheRoom() throws Exception {
		pick(6);
		// Slot 6 starts the camera, whose output Uri must end in SmartPhoto.jpg. answer writes the
		// photo there before the result returns, and the crop request follows.
		Intent camera = answer("android.media.action.IMAGE_CAPTURE", null);
		assertEquals("SmartPhoto.jpg", ((Uri) camera.getParcelableExtra("output")).getLastPathSegment());
		answer("com.android.camera.action.CROP", null);
		savedPhotoShows(2, "_TAKE_PHOTO.jpg");
	}

	@Test
	public void aGalleryPhotoGoesThroughTheCropStepAndShowsForTheRoom() throws Exception {
		pick(7);
		// Slot 7 starts the gallery pick, which has no output extra. The chosen file is therefore
		// written here and returned as the result's data, and the crop request must carry that
		// same Uri.
		File chosen = new File(editor.getCacheDir(), "chosen.jpg");
		writePhoto(chosen);
		answer("android.intent.action.PICK", new Intent().setData(Uri.fromFile(chosen)));
		assertEquals(Uri.fromFile(chosen), answer("com.android.camera.action.CROP", null).getData());
		savedPhotoShows(3, "_SELECTED_PHOTO.jpg");
	}

	@Test
	public void cancelChangesNothing() throws Exception {
		// A new name and a picture are both chosen before cancel, so both must be dropped: Sign
		// stays 0, the unit keeps Living room and the list keeps drawing_room_off.
		name.setText("Study");
		pick(3);
		editor.findViewById(R.id.btn_room_cancel).performClick();
		AppHost.idle();
		backToRooms();
		assertEquals(0, pref("Sign"));
		AppHost.idleUntil(() -> AppHost.findText(rooms.getWindow().getDecorView(), "Living room") != null);
		assertEquals("Living room", units.units.get(0).name);
		assertEquals(R.drawable.drawing_room_off, shadowOf(roomImage()).getCreatedFromResId());
	}

	/** Saved, the cropped photo is kept under its name and the list shows it (decoded at 150 px). */
	private void savedPhotoShows(int sign, String file) throws Exception {
		// Sign is 2 after a camera photo and 3 after a gallery photo. The file name is the MAC
		// plus the suffix, for example 207F002_TAKE_PHOTO.jpg under G-Life/picture.
		save();
		assertEquals(sign, pref("Sign"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "G-Life/picture/" + MAC + file).exists());
		backToRooms();
		// The 400x300 photo that answer writes must come back as a bitmap 150 px wide, so the list
		// is decoding the saved file rather than showing a resource.
		AppHost.idleUntil(() -> roomImage() instanceof BitmapDrawable && ((BitmapDrawable) roomImage()).getBitmap().getWidth() == 150);
	}

	/**
	 * The host's camera, gallery or crop step: takes the editor's next request, which must have
	 * the action, writes a 400x300 photo where it asks for its output, and answers OK with data.
	 */
	private Intent answer(String action, Intent data) throws Exception {
		// Requests are taken in the order the editor started them, so callers answer the camera or
		// gallery before the crop.
		Intent request = shadowOf(editor).getNextStartedActivity();
		assertEquals(action, request.getAction());
		Uri output = request.getParcelableExtra("output");
		if (output != null) {
			writePhoto(new File(output.getPath()));
		}
		// Delivering the result and idling runs the editor's result handling, which can start the
		// next step, such as the crop after the camera.
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, data);
		AppHost.idle();
		return request;
	}

	private static void writePhoto(File file) throws Exception {
		// The output folder may not exist yet, so its parents are created before the image is
		// written.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}
}
