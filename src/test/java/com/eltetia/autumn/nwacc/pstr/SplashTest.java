/*
 * Drives the main editing screen in Robolectric, using its buttons, gallery strip and result
 * callbacks. The tests cover frames, photos from camera and gallery, effects, stickers, opacity,
 * saving, sharing, the banner bar and back. Helpers run the main looper after each click and wait
 * for work done on other threads. The photo area starts with two children, and each added sticker
 * or text becomes a third.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.moreapps.collections.MoreApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Splash splash;

    @Before
    public void open() {
        // Static fields can outlive one test, so this reset keeps an earlier test's photo out of
        // this one.
        Constants.MAIN_IMAGE_BITMAP = null;
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
    }

    static void idle() {
        // The looper clock moves forward 50 ms, which also runs tasks posted with short delays,
        // such as the banner bar's return.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Waits for work on other threads, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds of real time. The main
        // looper runs between polls so that posted results can land.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // The final check fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    void click(int id) {
        splash.findViewById(id).performClick();
        idle();
    }

    void pickInGallery(int position) {
        Gallery gallery = splash.findViewById(R.id.galleryAll);
        // Calls the gallery's item listener directly with the position as the id and no view. No
        // idle follows, so callers run the looper themselves when needed.
        gallery.performItemClick(null, position, position);
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Takes a photo through the photo dialog's camera button. */
    void takePhoto(Bitmap photo) {
        click(R.id.pickImageBTN);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_camera).performClick();
        // The camera intent is only recorded, never run, so the test answers it itself.
        Intent camera = shadowOf(splash).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Without an output file, a camera reply carries its picture in the "data" extra, which is
        // what this reply supplies.
        shadowOf(splash).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    Bitmap shownPhoto() {
        // The main image view must hold a bitmap drawable, or this cast fails.
        return ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.mainIMG)).getDrawable()).getBitmap();
    }

    @Test
    public void opensWithFirstFrameAndHiddenSlider() {
        ImageView frame = splash.findViewById(R.id.frameIMG);
        // The drawable is identified by the resource id it was loaded from, not by its pixels.
        assertEquals(R.drawable.frame1, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, splash.findViewById(R.id.seekbar).getVisibility());
    }

    @Test
    public void frameButtonListsFramesAndPutsPickedOne() {
        click(R.id.pickFrameBTN);
        Gallery gallery = splash.findViewById(R.id.galleryAll);
        assertTrue(gallery.isShown());
        // The strip must list exactly the frame array.
        assertEquals(FrameGalleryAdapter.frameCollection.length, gallery.getAdapter().getCount());
        pickInGallery(1);
        ImageView frame = splash.findViewById(R.id.frameIMG);
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraPhotoBecomesMainImageAtFrameSize() {
        takePhoto(solid(40, 30, Color.RED));
        // A 40 by 30 photo is expected to be rescaled to 200 by 230, and the view must show that
        // same bitmap.
        assertEquals(200, Constants.MAIN_IMAGE_BITMAP.getWidth());
        assertEquals(230, Constants.MAIN_IMAGE_BITMAP.getHeight());
        assertEquals(Constants.MAIN_IMAGE_BITMAP, shownPhoto());
    }

    @Test
    public void galleryPhotoIsTurnedUprightByItsExif() throws Exception {
        // Left half red, right half blue; EXIF 6 asks for a quarter turn, which puts red on top.
        Bitmap photo = solid(600, 300, Color.BLUE);
        // The red square covers the left 300 of the 600 columns.
        new android.graphics.Canvas(photo).drawBitmap(solid(300, 300, Color.RED), 0, 0, null);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // The MediaStore row supplies a DATA path, and the JPEG is written there so that the
        // screen can read it and its EXIF data.
        Uri picked = splash.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        android.database.Cursor row = splash.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        click(R.id.pickImageBTN);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_gallery).performClick();
        Intent gallery = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Only the picked URI is returned, so the screen has to find the file and its orientation
        // on its own.
        shadowOf(splash).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Bitmap shown = shownPhoto();
        // Both top corners must be red and a point near the bottom blue, in the 200 by 230 result.
        // That is only true if the image was turned before scaling.
        assertTrue(Color.red(shown.getPixel(10, 10)) > 200 && Color.blue(shown.getPixel(10, 10)) < 60);
        assertTrue(Color.red(shown.getPixel(190, 10)) > 200 && Color.blue(shown.getPixel(190, 10)) < 60);
        assertTrue(Color.blue(shown.getPixel(100, 220)) > 200);
    }

    @Test
    public void galleryPickWithoutAReadableImageLeavesThePhotoUnset() throws Exception {
        File notImage = new File(splash.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not a picture".getBytes());
        }
        // One cursor has a null path and the other names a text file.
        org.robolectric.fakes.RoboCursor noPath = new org.robolectric.fakes.RoboCursor();
        noPath.setColumnNames(java.util.List.of(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        org.robolectric.fakes.RoboCursor badFile = new org.robolectric.fakes.RoboCursor();
        badFile.setColumnNames(java.util.List.of(MediaStore.Images.Media.DATA));
        badFile.setResults(new Object[][]{{notImage.getPath()}});
        shadowOf(splash.getContentResolver()).setCursor(Uri.parse("content://photos/1"), noPath);
        shadowOf(splash.getContentResolver()).setCursor(Uri.parse("content://photos/2"), badFile);

        // There are three failing picks: a URI with no cursor, a null path, and a file that is not
        // an image. Each must leave the main image unset.
        for (String picked : new String[]{"content://nowhere/1", "content://photos/1", "content://photos/2"}) {
            click(R.id.pickImageBTN);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_gallery).performClick();
            shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            assertEquals(null, Constants.MAIN_IMAGE_BITMAP);
        }
    }

    @Test
    public void effectNeedsPhotoThenAppliesPickedEffectOffTheUiThread() throws Exception {
        click(R.id.effectBTN);
        // Without a photo, a toast must appear and the gallery must stay hidden.
        assertEquals(" Please Set main image..!", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.findViewById(R.id.gallaryLayout).isShown());

        takePhoto(solid(40, 30, Color.rgb(200, 100, 50)));
        click(R.id.effectBTN);
        Gallery gallery = splash.findViewById(R.id.galleryAll);
        assertTrue(gallery.getAdapter() instanceof EffectGalleryAdapter);
        // Position 3 is the third matrix, which inverts the colours.
        pickInGallery(3);
        // The effect runs off the UI thread, so the test waits until the view shows a bitmap other
        // than the main one.
        waitFor(() -> shownPhoto() != Constants.MAIN_IMAGE_BITMAP);
        // rgb(200, 100, 50) inverts to (255 - 200, 255 - 100, 255 - 50) = (55, 155, 205). A solid
        // colour survives scaling unchanged.
        assertEquals(Color.rgb(55, 155, 205), shownPhoto().getPixel(5, 5));
    }

    @Test
    public void effectsChangePixelsAndPositionZeroKeepsTheImage() {
        Bitmap source = solid(2, 2, Color.rgb(200, 100, 50));
        // Position 0 must return the very same object, which assertEquals on a bitmap checks by
        // identity.
        assertEquals(source, EffectGalleryAdapter.giveEffectToBitmap(source, 0));
        assertEquals(null, EffectGalleryAdapter.giveEffectToBitmap(null, 0));
        int grey = EffectGalleryAdapter.giveEffectToBitmap(source, 1).getPixel(0, 0);
        // The grey matrix has three equal rows, so red, green and blue come out equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        int sepia = EffectGalleryAdapter.giveEffectToBitmap(source, 2).getPixel(0, 0);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        assertEquals(Color.rgb(55, 155, 205), EffectGalleryAdapter.giveEffectToBitmap(source, 3).getPixel(0, 0));
    }

    @Test
    public void stickerIsAddedThenMovedAndZoomedThenUndone() {
        android.widget.FrameLayout photoArea = splash.findViewById(R.id.mainFRM);
        // Undo with no sticker added must only show a toast.
        click(R.id.undoBTN);
        assertEquals("Add any sticker..!", ShadowToast.getTextOfLatestToast());

        click(R.id.otherObjectBTN);
        assertEquals(StickerGalleryAdapter.stickerCollection.length,
                ((Gallery) splash.findViewById(R.id.galleryAll)).getAdapter().getCount());
        pickInGallery(0);
        idle();
        // The sticker is added above the photo area's two existing children.
        assertEquals(3, photoArea.getChildCount());
        TouchImageView sticker = (TouchImageView) photoArea.getChildAt(2);

        // (200, 200) is expected to fall outside the sticker's drawn bounds, so the touch is
        // declined.
        assertFalse(sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200)));
        assertTrue(sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 30));
        float[] values = new float[9];
        sticker.getImageMatrix().getValues(values);
        // The move from (10, 10) to (50, 30) leaves a translation of exactly (40, 20).
        assertEquals(40f, values[android.graphics.Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[android.graphics.Matrix.MTRANS_Y], 0.01f);

        // The second finger comes down at a spread of 130 pixels from the first on each axis.
        sticker.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130));
        // The spread grows through 150, 210, 270 and 330, which widens the span enough to push the
        // scale past 1.5.
        for (int spread = 150; spread <= 330; spread += 60) {
            sticker.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, spread));
        }
        sticker.getImageMatrix().getValues(values);
        assertTrue(values[android.graphics.Matrix.MSCALE_X] > 1.5f);

        click(R.id.undoBTN);
        // Undo must remove the sticker and return to the two original children.
        assertEquals(2, photoArea.getChildCount());
    }

    static MotionEvent touch(int action, float x, float y) {
        // The event has a single pointer and a zero time and meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    static MotionEvent twoFingers(int action, float spread) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = coords[0].y = 60;
        coords[1].x = coords[1].y = 60 + spread;
        // Both pointers are packed into one event. The first stays at (60, 60) and the second sits
        // spread pixels further along both axes.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void opacityButtonTogglesSliderThatSetsFrameOpacity() {
        View slider = splash.findViewById(R.id.seekbar);
        click(R.id.brightnessBTN);
        assertEquals(View.VISIBLE, slider.getVisibility());
        ((android.widget.SeekBar) slider).setProgress(100);
        // The slider's value is expected both in the static opacity and as the frame image's
        // alpha.
        assertEquals(100, Splash.frameOpacity);
        assertEquals(100, ((ImageView) splash.findViewById(R.id.frameIMG)).getImageAlpha());
        click(R.id.brightnessBTN);
        assertEquals(View.GONE, slider.getVisibility());
    }

    @Test
    public void saveWritesThePhotoAreaAsPng() throws Exception {
        click(R.id.fab);
        // Without a photo, save only shows a toast, and the text has no leading space, unlike the
        // effect toast.
        assertEquals("Please Set main image..!", ShadowToast.getTextOfLatestToast());

        takePhoto(solid(40, 30, Color.WHITE));
        click(R.id.fab);
        // Saving finishes off the UI thread, so the test waits for the success toast.
        waitFor(() -> "File saved to gallery!".equals(ShadowToast.getTextOfLatestToast()));
        // SaveImage records the name it chose, so the file is found through that field.
        File saved = new File(Environment.getExternalStorageDirectory(), "Feature Frame/" + SaveImage.NameOfFile);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, picture.getWidth());
        // A pixel at the left edge must have a fixed colour that is not the photo's white, while
        // the centre shows the white photo. This proves the layers were flattened together.
        assertEquals(Color.rgb(200, 90, 20), picture.getPixel(5, 115));
        assertEquals(Color.WHITE, picture.getPixel(100, 115));

        click(R.id.fab);
        // SaveImage counts up past existing files, so a second save must pick a new name and leave
        // the first file in place.
        waitFor(() -> !saved.getName().equals(SaveImage.NameOfFile));
        assertTrue(saved.exists());
    }

    @Test
    public void shareNeedsNetworkThenSharesTheSavedPng() throws Exception {
        takePhoto(solid(40, 30, Color.WHITE));
        ConnectivityManager network = splash.getSystemService(ConnectivityManager.class);
        // The current network info is kept so that it can be restored after the offline check.
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(R.id.share);
        assertEquals("Internet Connection Not Available.", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(connected);
        click(R.id.share);
        // Sharing also saves first, which is why the chooser appears only after background work.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        // The stream is expected as a file URI to a PNG that exists on disk.
        assertTrue(new File(stream.getPath()).isFile());
    }

    @Test
    public void bannerBarShowsOnceBannerHasLoaded() {
        View bar = splash.findViewById(R.id.adBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        splash.findViewById(R.id.pickFrameBTN).performClick();
        // Right after the click, before the looper runs, the bar is hidden.
        assertEquals(View.GONE, bar.getVisibility());
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Once a delayed task runs, the bar must show again, holding one view.
        assertEquals(1, ((android.widget.FrameLayout) bar).getChildCount());
    }

    @Test
    public void backOpensMoreAppsAndFinishes() {
        splash.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
