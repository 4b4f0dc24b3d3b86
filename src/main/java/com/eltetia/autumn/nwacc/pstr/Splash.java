/*
 * Runs a photo-frame editor screen. The user picks a photo from the camera or the gallery; it is
 * scaled to the frame area and shown in mainIMG beneath a chosen frame overlay, and the user can
 * layer stickers and draggable text on mainFRM, apply effects and set the frame's opacity. onClick
 * handles every tool button: it hides the seek bar or gallery strip as needed, reloads the banner
 * when online, and gives the shared gallery the adapter and click listener for that tool.
 * Constants.MAIN_IMAGE_BITMAP is set only by setMainImage, and save, share and effects all wait on
 * it. Save and share both capture mainFRM on the UI thread and write the capture with SaveImage in
 * an AsyncTask.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.indris.material.RippleView;
import com.moreapps.collections.CCOfMoreApps;
import com.moreapps.collections.CustomGridViewAdapter;
import com.moreapps.collections.MoreApps;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;

/**
 * Picked images and edited text come back through onActivityResult, matched by the request codes
 * used to launch them. Effects are computed on a worker thread and returned through the handler
 * field.
 */
@SuppressLint("NewApi")
public class Splash extends Activity implements OnClickListener {
    FrameLayout mainFRM;
    ImageView frameIMG;
    /**
     * mainFRM stacks mainIMG (the photo) and frameIMG (the overlay) first, then any stickers and
     * text views in the order they were added.
     */
    TouchImageView mainIMG;
    DiscreteSeekBar seekbar;
    LinearLayout gallaryLayout;
    Gallery galleryAll;

    RippleView pickFrameBTN, pickImageBTN, effectBTN, otherObjectBTN,
            brightnessBTN, textBTN, undoBTN;
    private FloatingActionButton btnFabSave, btnFabShare;
    private FABProgressCircle fabProgressCircle, shareProgressCircle;

    /**
     * Passed as the effect index when the seek bar's transformer rebuilds the frame drawable;
     * nothing in this class writes it.
     */
    public static int g_position = 0;

    ProgressDialog progressDialog;
    ProgressDialog effectprogress;
    Bitmap effectbmp;
    /**
     * Written by the seek bar transformer with its latest value; the starting value of 255 is full
     * alpha for ImageView.setAlpha(int).
     */
    public static int frameOpacity = 255;

    /**
     * Offset between the finger and a text view's margins, recorded on ACTION_DOWN. All text views
     * share these fields, so each drag uses the offset from its own most recent down event.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Recreated on each LoadBannerAd call and handed to that call's BannerAdListner.
     */
    Handler bannerHandler;
    FrameLayout adBar;
    AdView adView;
    InterstitialAd interstitialAd;

    public static String name;

    private boolean taskRunning;

    /**
     * initViews must run first, because every later step reads the view fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        configMoreAppData();
        if (isNetworkAvailable()) {
            LoadBannerAd(adBar);
        }

        // CC.flag is static and cleared right after use, so the interstitial loads only on the
        // first onCreate while the flag is true, not on every recreation.
        if (CC.flag) {
            loadFullScreenAdBySingle();
            CC.flag = false;
        }

        // Starts with the first frame shown; the seek bar stays hidden until the brightness button
        // toggles it on.
        frameIMG.setImageResource(FrameGalleryAdapter.frameCollection[0]);
        seekbar.setVisibility(android.view.View.GONE);
        try {
            // The seek bar passes each value through transform, so this is where frame opacity is
            // applied. The value is returned unchanged, so the bar's displayed number is not
            // altered.
            seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    frameOpacity = value;
                    BitmapDrawable bmpDrawable=new BitmapDrawable(getResources(), EffectGalleryAdapter.giveEffectToBitmap(frameIMG.getDrawingCache(), g_position));
                    bmpDrawable.setAlpha(value);
                    // Applying the alpha to frameIMG changes only the overlay; the photo, stickers
                    // and text keep full opacity.
                    frameIMG.setAlpha(value);
                    return value;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static settings read by the more-apps library classes, including MoreApps, which the back
     * button opens.
     */
    public void configMoreAppData() {

        CCOfMoreApps.catName = "gamephotoframe";
        CCOfMoreApps.moreAppUrl = "http://moreapps.example/SpecialMoreapps/json.php";
        CustomGridViewAdapter.LOGO_URL_WEB = "http://moreapps.example/SpecialMoreapps/";
        CCOfMoreApps.className = "com.eltetia.autumn.nwacc.pstr.StartSplash";


    }

    /**
     * Back opens MoreApps and finishes this activity, so returning from MoreApps does not land on
     * this editor.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MoreApps.class);
        startActivity(intent);
        finish();
    }

    /**
     * Looks up every view and registers this activity as the click listener for all tool buttons
     * and both floating action buttons; onClick tells them apart by view id.
     */
    private void initViews() {
        fabProgressCircle = (FABProgressCircle) findViewById(R.id.fabProgressCircle);
        shareProgressCircle = (FABProgressCircle) findViewById(R.id.shareProgressCircle);
        pickFrameBTN = (RippleView) findViewById(R.id.pickFrameBTN);
        pickFrameBTN.setOnClickListener(this);

        btnFabSave = (FloatingActionButton) findViewById(R.id.fab);
        btnFabShare = (FloatingActionButton) findViewById(R.id.share);

        pickImageBTN = (RippleView) findViewById(R.id.pickImageBTN);
        pickImageBTN.setOnClickListener(this);

        effectBTN = (RippleView) findViewById(R.id.effectBTN);
        effectBTN.setOnClickListener(this);

        otherObjectBTN = (RippleView) findViewById(R.id.otherObjectBTN);
        otherObjectBTN.setOnClickListener(this);

        brightnessBTN = (RippleView) findViewById(R.id.brightnessBTN);
        brightnessBTN.setOnClickListener(this);

        textBTN = (RippleView) findViewById(R.id.textBTN);
        textBTN.setOnClickListener(this);

        undoBTN = (RippleView) findViewById(R.id.undoBTN);
        undoBTN.setOnClickListener(this);

        adBar = (FrameLayout) findViewById(R.id.adBar);


        btnFabSave.setOnClickListener(this);
        btnFabShare.setOnClickListener(this);


        gallaryLayout = (LinearLayout) findViewById(R.id.gallaryLayout);
        galleryAll = (Gallery) findViewById(R.id.galleryAll);

        mainFRM = (FrameLayout) findViewById(R.id.mainFRM);
        frameIMG = (ImageView) findViewById(R.id.frameIMG);
        mainIMG = (TouchImageView) findViewById(R.id.mainIMG);
        seekbar = (DiscreteSeekBar) findViewById(R.id.seekbar);
    }

    /**
     * Each tool case first reloads the banner when a network is up, hiding adBar until the new ad
     * reports back, and closes whichever panel the tool does not use.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                if (seekbar.isShown()) {
                    seekbar.setVisibility(View.GONE);
                }
                gallaryLayout.setVisibility(View.GONE);
                // Saving needs a photo placed via setMainImage; without one only a toast is shown.
                if (Constants.MAIN_IMAGE_BITMAP != null) {


                    ImageSaveTask save = new ImageSaveTask();
                    save.execute();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Set main image..!", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.share:
                if (seekbar.isShown()) {
                    seekbar.setVisibility(View.GONE);
                }
                gallaryLayout.setVisibility(View.GONE);
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (Constants.MAIN_IMAGE_BITMAP != null) {
                    // Sharing needs both a main image and an active, available, connected network;
                    // each missing condition gives its own toast.
                    if ((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                        ImageShareTask share = new ImageShareTask();
                        share.execute();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Internet Connection Not Available.", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Set main image..!", Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            case R.id.pickFrameBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                gallaryLayout.setVisibility(View.VISIBLE);
                // Frame, effect and sticker tools all reuse galleryAll, so each one replaces both
                // its adapter and its click listener.
                galleryAll
                        .setAdapter(new FrameGalleryAdapter(this));

                galleryAll.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The clicked position indexes frameCollection directly, so the adapter's
                        // item order must match that array.
                        frameIMG.setImageResource(FrameGalleryAdapter.frameCollection[position]);
                    }
                });
                break;

            case R.id.pickImageBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                gallaryLayout.setVisibility(View.GONE);

                imagePickerDialog();

                break;
            case R.id.effectBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                // Effects need a main image because the adapter builds its previews from
                // Constants.MAIN_IMAGE_BITMAP.
                if (Constants.MAIN_IMAGE_BITMAP != null) {
                    gallaryLayout.setVisibility(View.VISIBLE);

                    galleryAll
                            .setAdapter(new EffectGalleryAdapter(this, Constants.MAIN_IMAGE_BITMAP));

                    galleryAll.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int p, long id) {

                            // The indeterminate dialog blocks input while the effect runs; handler
                            // dismisses it once the bitmap arrives.
                            effectprogress = ProgressDialog.show(Splash.this,
                                    "", "Applying Effect...", true);
                            // Apply the effect off the UI thread, then hand the result to the handler
                            Thread mythread = new Thread() {
                                Message msg;

                                public void run() {

                                    super.run();


                                    // Each effect starts from Constants.MAIN_IMAGE_BITMAP, which
                                    // this path never overwrites, so picking a second effect
                                    // replaces the first rather than stacking on it.
                                    effectbmp = EffectGalleryAdapter.giveEffectToBitmap(Constants.MAIN_IMAGE_BITMAP, p);

                                    msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);

                                }

                            };

                            mythread.start();

                        }
                    });

                } else {
                    gallaryLayout.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(),
                            " Please Set main image..!", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.otherObjectBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                gallaryLayout.setVisibility(View.VISIBLE);
                galleryAll
                        .setAdapter(new StickerGalleryAdapter(this));

                galleryAll.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Each sticker tap adds a new view on top of the stack, so one sticker can
                        // be added several times.
                        addViewInFrame(position);
                    }
                });
                break;
            case R.id.brightnessBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }

                gallaryLayout.setVisibility(View.GONE);
                // Brightness toggles the opacity seek bar: a second press hides it again.
                if (seekbar.isShown()) {
                    seekbar.setVisibility(View.GONE);
                } else {
                    seekbar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                gallaryLayout.setVisibility(View.GONE);
                Intent textIntent = new Intent(getApplicationContext(),
                        TextActivity.class);
                // Request code 2004 routes the returned text settings to the text branch of
                // onActivityResult.
                startActivityForResult(textIntent, 2004);

                break;
            case R.id.undoBTN:
                if (isNetworkAvailable()) {
                    adBar.setVisibility(View.GONE);
                    LoadBannerAd(adBar);
                }
                seekbar.setVisibility(View.GONE);
                gallaryLayout.setVisibility(View.GONE);
                // The first two children are the main image and the frame
                if (mainFRM.getChildCount() > 2) {
                    // Stickers and text views are both appended to mainFRM, so undo removes
                    // whichever of them was added most recently.
                    mainFRM.removeViewAt(mainFRM.getChildCount() - 1);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Add any sticker..!", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Builds a title-less dialog with camera and gallery choices. Each choice dismisses the dialog
     * before launching its intent, and the result comes back to onActivityResult.
     */
    public void imagePickerDialog() {

        final Dialog pickImageDialog = new Dialog(Splash.this);
        pickImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickImageDialog.setContentView(R.layout.dialolg_pick_image);

        pickImageDialog.findViewById(R.id.button_camera)
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        pickImageDialog.dismiss();
                        Intent cameraIntent = new Intent(
                                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 1888 matches the camera branch, which reads the small
                        // bitmap from the result's "data" extra.
                        startActivityForResult(cameraIntent, 1888);

                    }
                });
        pickImageDialog.findViewById(R.id.button_gallery)
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        pickImageDialog.dismiss();
                        Intent fileIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 2000 matches the gallery branch, which resolves the picked
                        // content URI to a file path.
                        startActivityForResult(fileIntent, 2000);

                    }
                });
        pickImageDialog.show();
    }

    /**
     * The position indexes stickerCollection, so it must match the order used by
     * StickerGalleryAdapter. Each sticker is a TouchImageView like the main image.
     */
    public void addViewInFrame(int position) {
        TouchImageView view = new TouchImageView(getApplicationContext());
        view.setImageResource(StickerGalleryAdapter.stickerCollection[position]);
        mainFRM.addView(view);
    }

    /**
     * Captures everything drawn in mainFRM: photo, frame at its current alpha, stickers and text.
     */
    public Bitmap takeScreenShot() {
        mainFRM.setDrawingCacheEnabled(true);
        // The copy is made while caching is still on, so the returned bitmap does not rely on the
        // drawing cache once it is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(mainFRM.getDrawingCache());
        mainFRM.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Each branch requires RESULT_OK, so a cancelled camera, gallery or text screen leaves the
     * editor unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1888 && resultCode == RESULT_OK) {
            // The camera intent carries no output URI, so the result is the thumbnail bitmap in
            // the "data" extra, which setMainImage then scales up to the frame size.
            Bitmap camera_image = (Bitmap) data.getExtras().get("data");
            setMainImage(camera_image);
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // Asks the media provider for the DATA column, a file path, so the image can be
            // decoded with subsampling and EXIF rotation by file name. The path stays null when
            // the cursor is null or empty.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
            String picturePath = null;
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(filePath[0]);
                picturePath = c.getString(columnIndex);
            }
            if (c != null) {
                c.close();
            }
            // The gallery image is subsampled toward roughly 300x300 and rotated upright before
            // setMainImage scales it to the frame; a pick with no path or no decodable image
            // leaves the main image as it was.
            Bitmap thumbnail = getScaledBitmap(picturePath, 300, 300);
            if (thumbnail != null) {
                setMainImage(thumbnail);
            }
        } else if (requestCode == 2004 && resultCode == RESULT_OK) {
            final TextView localTextView = new TextView(this);
            // The "textTypeFaceFont" extra is an index into FontStyleGalleryAdapter.fontStyle,
            // which holds asset paths.
            Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), FontStyleGalleryAdapter.fontStyle[data.getExtras().getInt("textTypeFaceFont")]);
            localTextView.setTypeface(typeface, data.getExtras().getInt("textTypeFaceStyle"));
            localTextView.setText(data.getExtras().getString("textString"));
            // TextView.setTextSize(float) treats the value as scaled pixels.
            localTextView.setTextSize(data.getExtras().getInt("textSize"));
            localTextView.setTextColor(data.getExtras().getInt("textColor"));
            localTextView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent event) {
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();
                    // Dragging moves the view by changing its layout margins rather than
                    // translation, so the new position stays in the layout params.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) localTextView.getLayoutParams();
                            // Example: a touch at raw X 500 on a view with leftMargin 120 stores
                            // 380. A later move to raw X 540 then sets leftMargin to 160, so the
                            // text follows the finger without jumping.
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            Log.d("x is", String.valueOf(_xDelta));
                            Log.d("y is", String.valueOf(_yDelta));

                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) localTextView.getLayoutParams();
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            localTextView.setLayoutParams(layoutParams);
                            break;
                    }
                    // Returning true consumes the whole gesture, so the view keeps getting MOVE
                    // events after DOWN.
                    mainFRM.invalidate();
                    return true;
                }
            });

            // Added last, so the text sits above earlier stickers and the undo button removes it
            // first.
            mainFRM.addView(localTextView);
        }
    }

    /**
     * Scales to the frame's full width and height without keeping aspect ratio, so a 300x400 photo
     * shown in a 720x720 frame is stretched. The scaled bitmap, not the original, becomes
     * Constants.MAIN_IMAGE_BITMAP.
     */
    public void setMainImage(Bitmap viewBit) {
        Bitmap imageBitmap = Bitmap.createScaledBitmap(viewBit,
                getFrameWidth(), getFrameHeight(), true);
        mainIMG.setImageBitmap(imageBitmap);
        Constants.MAIN_IMAGE_BITMAP = imageBitmap;

    }

    /**
     * On API 10 and below it returns the display width; on later versions it calls measure on
     * mainFRM and returns its measured width.
     */
    public int getFrameWidth() {

        int frameWidth;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            frameWidth = metrics.widthPixels;
        } else {
            mainFRM.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            frameWidth = mainFRM.getMeasuredWidth();
        }

        return frameWidth;
    }

    /**
     * Same approach as getFrameWidth, for the height: display height up to API 10, mainFRM's
     * measured height on later versions.
     */
    public int getFrameHeight() {

        int frameHeight;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            frameHeight = metrics.heightPixels;
        } else {
            mainFRM.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            frameHeight = mainFRM.getMeasuredHeight();
        }

        return frameHeight;
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the image size, then a full decode uses the
     * sample size derived from it. EXIF orientation is then applied through a rotation matrix.
     */
    private Bitmap getScaledBitmap(String picturePath, int width, int height) {
        Bitmap rotatedImage = null;
        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight for
        // calculateInSampleSize.
        sizeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, sizeOptions);

        int inSampleSize = calculateInSampleSize(sizeOptions, width, height);

        sizeOptions.inJustDecodeBounds = false;
        sizeOptions.inSampleSize = inSampleSize;

        // The same options object is reused with bounds-only decoding turned off and the computed
        // sample size set.
        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath, sizeOptions);

        try {
            ExifInterface exif = new ExifInterface(picturePath);
            // A missing orientation tag reads as ORIENTATION_NORMAL. Any value other than the
            // three rotations, flips included, leaves the matrix as identity, so createBitmap
            // makes an unrotated copy.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // If the EXIF read throws, the caller receives the unrotated thumbnail.
            rotatedImage = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true); // rotating bitmap
        } catch (Exception e) {
            e.printStackTrace();
            rotatedImage = thumbnail;
        }
        return rotatedImage;
    }

    /**
     * Returns 1 when the image already fits within both limits. Otherwise it returns the smaller
     * of the two rounded ratios, so neither side is sampled below its requested size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Example: a 4000x3000 image with 300x300 requested gives heightRatio round(10.0)=10
            // and widthRatio round(13.33)=13, so 10 is used. A 250x200 image skips this block and
            // keeps 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null
     * then, and also when one exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilds the banner from scratch on each call. Callers hide the bar before calling, and
     * bannerHandler shows it again when a message with what 121 arrives through the listener it is
     * passed to.
     */
    private void LoadBannerAd(final FrameLayout frame) {
        // Show the ad bar once the banner listener reports a loaded ad
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });
        // Removing and destroying the old AdView before making a new one keeps just one banner in
        // the frame across repeated tool clicks.
        if (adView != null) {
            frame.removeView(adView);
            adView.destroy();
        }
        adView = new AdView(this);

        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(this, bannerHandler));

        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        // Each call replaces the frame's earlier banner, which is destroyed above.
        frame.addView(adView, params);
        // The request is sent after the view is attached, so a loaded ad can draw straight into
        // the layout.
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }

    /**
     * Requests an interstitial ad and shows it as soon as the listener reports it loaded. A failed
     * load only passes through to FullAdListener, and nothing is shown.
     */
    private void loadFullScreenAdBySingle() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.full_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new FullAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded is checked again before show, so show is called only on an ad that
                // reports it is ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Saves the current frame composition. The capture happens before the dialog appears, then
     * SaveImage writes it off the UI thread.
     */
    class ImageSaveTask extends AsyncTask<String, String, String> {
        Bitmap screenShot;

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screenshot is taken here on the UI thread, which owns mainFRM's drawing cache.
            screenShot = takeScreenShot();
            progressDialog = new ProgressDialog(Splash.this);
            progressDialog.setMessage("Saving Image...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Saving the screenshot of the frame in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            SaveImage saveimage = new SaveImage();
            // The screenshot was taken from mainFRM, so the saved image holds the photo, the frame,
            // the stickers and the text at their on-screen positions.
            saveimage.Save(getApplicationContext(), screenShot);

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Shares the progressDialog field with ImageShareTask; the toast assumes Save finished
            // without a reported error.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "File saved to gallery!", Toast.LENGTH_SHORT).show();


        }

    }

    /**
     * Writes the capture with SaveImage just as the save task does, then offers it to a share
     * chooser.
     */
    class ImageShareTask extends AsyncTask<String, String, String> {
        Bitmap screenShot;

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screenshot is taken here on the UI thread, which owns mainFRM's drawing cache.
            screenShot = takeScreenShot();
            progressDialog = new ProgressDialog(Splash.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Saving the screenshot of the frame in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            SaveImage saveimage = new SaveImage();
            saveimage.Save(getApplicationContext(), screenShot);

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(final String file_url) {
            progressDialog.dismiss();
            // onPostExecute already runs on the UI thread, so this runnable runs straight after
            // the dialog is dismissed.
            Splash.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("image/png");
                    // The stream URI is built from external storage, the "Feature Frame" folder
                    // and SaveImage.NameOfFile, which is read after Save has run in
                    // doInBackground.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Feature Frame/" + SaveImage.NameOfFile)));
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            });
        }

    }

    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper and its handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message is handled the same way: effectbmp, written by the worker thread
            // before it sent the message, is shown in mainIMG, and the effect dialog is dismissed.
            mainIMG.setImageBitmap(effectbmp);
            effectprogress.dismiss();

        }

    };


}
