/*
 * Loads the picked picture down-sampled and shows it. On the crop button, it cuts out the largest
 * centred square and opens MainActivity. The square is handed over through the static
 * croppedBitmap rather than the intent, so it must be set before MainActivity starts, and it stays
 * set until something overwrites it. The crop screen then finishes, so back from the editor skips
 * it.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

/**
 * Shows the picked picture; the crop button cuts its largest centred square into croppedBitmap,
 * which MainActivity shows under the frame picked on the first page.
 */
public class ImageCropActivity extends AppCompatActivity {

    /** Pictures are read at most this many pixels on their longer side. */
    static final int MAX_SIDE = 1024;

    /**
     * Static hand-off to MainActivity; in this class only the crop button assigns it.
     */
    public static Bitmap croppedBitmap;

    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        try {
            picture = readPicture(getIntent().getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // picture stays null both when reading throws and when BitmapFactory cannot decode the
        // data, so this one check covers both cases.
        if (picture == null) {
            Toast.makeText(this, "Picture can't be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivCropPicture)).setImageBitmap(picture);

        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an 800x600 picture, side is 600 and the square starts at x 100, y 0.
                int side = Math.min(picture.getWidth(), picture.getHeight());
                croppedBitmap = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                        (picture.getHeight() - side) / 2, side, side);
                startActivity(new Intent(ImageCropActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /** Reads the picture through the ContentResolver, halved until its longer side is at most MAX_SIDE. */
    private Bitmap readPicture(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels. The stream
        // is opened a second time for the real decode because the first one has been consumed.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // For a 3000x2000 picture: 3000/1 and 3000/2 exceed 1024, but 3000/4 = 750 does not, so
        // inSampleSize ends at 4 and the bitmap is about 750x500. If the bounds pass failed, the
        // sizes are -1 and the loop stops at once.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
