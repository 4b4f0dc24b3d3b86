package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the finished picture as a PNG into the "Feature Frame" folder of external storage.
 */
public class SaveImage {
    /** Name of the file written last; sharing reads it. */
    public static String NameOfFile;

    /**
     * Failures are logged, not thrown. The media scan runs whether or not the write succeeded.
     */
    public void Save(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Feature Frame");
        // The result is ignored; a failure shows up when the file is opened.
        folder.mkdirs();
        int number = 1;
        // Takes the lowest free number. With Frame_1 and Frame_3 present, Frame_2 is chosen, so an
        // existing file is never overwritten.
        while (new File(folder, "Frame_" + number + ".png").exists()) {
            number++;
        }
        NameOfFile = "Frame_" + number + ".png";
        File file = new File(folder, NameOfFile);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("SaveImage", "Could not save " + file, e);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
