/*
 * Opens the text screen from the main screen's text button, drives it, and feeds its result back
 * into the main screen. The tests then check what lands in the photo area. One test applies the
 * text with its settings and drags it, and the other cancels and expects no change.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    Splash splash;
    Intent request;
    TextActivity text;

    @Before
    public void openTextScreenFromSplash() {
        // TextActivity is built from the very intent the main screen started, so any extras it
        // depends on are present.
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.textBTN).performClick();
        request = shadowOf(splash).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
    }

    void back() {
        // The text screen must have finished itself before its result is handed back.
        assertTrue(text.isFinishing());
        // The result code and intent are delivered to the main screen as if the activity had
        // returned.
        shadowOf(splash).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
    }

    @Test
    public void appliedTextLandsOnPhotoInChosenFontStyleSizeAndColourAndDrags() {
        ((EditText) text.findViewById(R.id.textView)).setText("Autumn");
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(30);
        ((Gallery) text.findViewById(R.id.fontGallery)).performItemClick(null, 1, 1);
        // The bold toggle is pressed after the font is picked, and the test expects the two to
        // combine.
        text.findViewById(R.id.boldBTN).performClick();
        text.findViewById(R.id.colorBTN).performClick();
        SplashTest.idle();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = colours.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // The touch lands at the hue bar's left edge, halfway down, and the test expects it to
        // select cyan.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        // Confirming the dialog passes the colour to the text screen.
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SplashTest.idle();
        text.findViewById(R.id.applyBTN).performClick();
        back();

        FrameLayout photoArea = splash.findViewById(R.id.mainFRM);
        // The applied text is expected as a third child, above the photo area's two existing
        // children.
        TextView placed = (TextView) photoArea.getChildAt(2);
        assertEquals("Autumn", placed.getText().toString());
        // getTextSize is in pixels, and a progress of 30 is expected to give 40.
        assertEquals(40f, placed.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, placed.getTypeface().getStyle());
        assertEquals(Color.CYAN, placed.getCurrentTextColor());
        Paint mono = new Paint(placed.getPaint());
        mono.setTypeface(Typeface.create(Typeface.createFromAsset(splash.getAssets(), FontStyleGalleryAdapter.fontStyle[1]), Typeface.BOLD));
        // The font is checked by width rather than by Typeface identity. In a monospace font each
        // "i" is as wide as the other letters, so the width differs from a proportional font's.
        assertEquals(mono.measureText("Autumn iii"), placed.getPaint().measureText("Autumn iii"), 0.01f);

        placed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        placed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 140, 0));
        FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) placed.getLayoutParams();
        // A drag from (100, 100) to (130, 140) must move the text by (30, 40) through its margins.
        assertEquals(30, position.leftMargin);
        assertEquals(40, position.topMargin);
    }

    @Test
    public void cancelLeavesPhotoAreaAsItWas() {
        ((EditText) text.findViewById(R.id.textView)).setText("Autumn");
        // Cancel must close the screen without adding anything.
        text.findViewById(R.id.cancelBTN).performClick();
        back();
        // The photo area must still hold only its two original children.
        assertEquals(2, ((FrameLayout) splash.findViewById(R.id.mainFRM)).getChildCount());
    }
}
