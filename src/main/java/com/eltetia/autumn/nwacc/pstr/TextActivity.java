/*
 * An editing screen for a piece of text and its look: font from a gallery, size from a seek bar,
 * style from four buttons and color from a picker dialog. Each listener updates both the EditText
 * and a matching field. The apply button reads those fields back and returns them in the result
 * intent with RESULT_OK. Cancel returns RESULT_CANCELED with no data. onCreate also starts loading
 * an interstitial ad, which is shown as soon as it loads.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextActivity extends Activity implements View.OnClickListener {

	// Text settings
	String textString;
	/**
	 * Applied to the EditText in findViewId. Replaced by seek value plus 10 once the seek bar
	 * reports a value.
	 */
	int textSize = 20;
	/**
	 * Index into FontStyleGalleryAdapter.fontStyle. Index 0 matches the font onCreate applies at
	 * start, so the returned index agrees with the shown font until a gallery tap.
	 */
	int textTypeFaceFont = 0;
	/**
	 * Typeface style sent back, set by the style buttons.
	 */
	int textTypeFaceStyle = Typeface.NORMAL;
	/**
	 * Applied to the text and the color button in onCreate and replaced by the picker's choice.
	 * The picker itself always opens preset to Color.BLUE, not to this field.
	 */
	int textColor = Color.BLUE;

	// Views
	EditText textView;
	DiscreteSeekBar seekbarRound;
	Button boldBTN, italicBTN, boldItalicBTN, normalBTN;
	ImageButton colorBTN, applyBTN, cancelBTN;
	Gallery fontGallery;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);
		// Must run before the code below, which dereferences the view fields it fills.
		findViewId(this);

		loadFullScreenAdBySingle();

		fontGallery.setAdapter(new FontStyleGalleryAdapter(this));
		fontGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					textTypeFaceFont = position;
					// The current style is read so it carries over to the new font, e.g. text made
					// bold stays bold after picking another font.
					Typeface fontype = textView.getTypeface();
					Typeface typeFace = Typeface.createFromAsset(
							getApplicationContext().getAssets(),
							FontStyleGalleryAdapter.fontStyle[position]);
					textView.setTypeface(typeFace, fontype.getStyle());
				} catch (Exception e) {
					// Fall back to the new font without keeping the current style
					textTypeFaceFont = position;
					Typeface typeFace = Typeface.createFromAsset(
							getApplicationContext().getAssets(),
							FontStyleGalleryAdapter.fontStyle[position]);
					textView.setTypeface(typeFace);
				}
			}
		});

		Typeface typeFace = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FontStyleGalleryAdapter.fontStyle[0]);
		textView.setTypeface(typeFace);

		textView.setTextColor(textColor);
		colorBTN.setBackgroundColor(textColor);

		try {
			seekbarRound
					.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
						@Override
						public int transform(int value) {
							// Text size follows the seek bar, offset by 10
							textSize = value + 10;
							// The single-argument setTextSize uses scaled pixels. For example,
							// seek value 14 gives textSize 24, while the returned value leaves the
							// seek bar's own label unchanged.
							textView.setTextSize(textSize);
							return value;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findViewId(Activity activity) {
		textView = (EditText) activity.findViewById(R.id.textView);
		// Shows the default size 20 before the seek bar is first moved.
		textView.setTextSize(textSize);

		seekbarRound = (DiscreteSeekBar) activity
				.findViewById(R.id.seekbarRound);

		boldBTN = (Button) activity.findViewById(R.id.boldBTN);
		boldBTN.setOnClickListener(this);
		italicBTN = (Button) activity.findViewById(R.id.italicBTN);
		italicBTN.setOnClickListener(this);
		boldItalicBTN = (Button) activity.findViewById(R.id.boldItalicBTN);
		boldItalicBTN.setOnClickListener(this);
		normalBTN = (Button) activity.findViewById(R.id.normalBTN);
		normalBTN.setOnClickListener(this);
		colorBTN = (ImageButton) activity.findViewById(R.id.colorBTN);
		colorBTN.setOnClickListener(this);
		applyBTN = (ImageButton) activity.findViewById(R.id.applyBTN);
		applyBTN.setOnClickListener(this);
		cancelBTN = (ImageButton) activity.findViewById(R.id.cancelBTN);
		cancelBTN.setOnClickListener(this);
		// No listener is attached here. onCreate gives the gallery its adapter and item listener.
		fontGallery = (Gallery) activity.findViewById(R.id.fontGallery);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boldBTN:
			textTypeFaceStyle = Typeface.BOLD;
			// Each style button keeps the current font family and changes only the style. The
			// field records the choice for the result intent.
			Typeface fontype = textView.getTypeface();
			textView.setTypeface(fontype, Typeface.BOLD);
			break;
		case R.id.italicBTN:
			textTypeFaceStyle = Typeface.ITALIC;
			fontype = textView.getTypeface();
			textView.setTypeface(fontype, Typeface.ITALIC);
			break;
		case R.id.boldItalicBTN:
			textTypeFaceStyle = Typeface.BOLD_ITALIC;
			fontype = textView.getTypeface();
			textView.setTypeface(fontype, Typeface.BOLD_ITALIC);
			break;
		case R.id.normalBTN:
			textTypeFaceStyle = Typeface.NORMAL;
			fontype = textView.getTypeface();
			textView.setTypeface(fontype, Typeface.NORMAL);
			break;
		case R.id.colorBTN:
			// onCancel is empty, so closing the dialog without OK leaves text and button colors as
			// they were.
			AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this,
					Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							textColor = color;
							textView.setTextColor(textColor);
							colorBTN.setBackgroundColor(textColor);
						}

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			ambilWarnaDialog.show();
			break;
		case R.id.applyBTN:
			// The caller reads the result by these five key names. Changing a key here needs the
			// same change where the result is handled.
			textString = textView.getText().toString();
			Intent localIntent = new Intent();
			localIntent.putExtra("textString", textString);
			localIntent.putExtra("textSize", textSize);
			localIntent.putExtra("textTypeFaceFont", textTypeFaceFont);
			localIntent.putExtra("textTypeFaceStyle", textTypeFaceStyle);
			localIntent.putExtra("textColor", textColor);
			// The result must be set before finish so it is delivered with the closing activity.
			setResult(RESULT_OK, localIntent);
			finish();
			break;
		case R.id.cancelBTN:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void loadFullScreenAdBySingle() {
		// The ad is built on the application context. It loads asynchronously, so it may appear at
		// any point while this screen is open.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(this.getResources().getString(R.string.full_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new FullAdListener(getApplicationContext()) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Re-checks the loaded state before show, which needs a loaded ad.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Failure goes only to FullAdListener's handling, and no ad is shown.
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
}
