/*
 * Final screen after saving: decodes the saved JPEG from the path in the intent and shows it.
 * Share wraps the file in a content URI from the app's FileProvider, whose authority is the
 * package name plus ".provider". It grants the receiving app read access and offers a chooser.
 * Home only sets a result and finishes.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

/**
 * Shows the saved picture, whose absolute path MainActivity passes as the extra "URI". Share sends
 * it to another app; Home returns RESULT_OK, so that MainActivity closes too.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // new File throws on a null path, so this screen cannot start without the extra.
        final File savedFile = new File(getIntent().getStringExtra("URI"));
        ((ImageView) findViewById(R.id.ivSharePicture)).setImageBitmap(BitmapFactory.decodeFile(savedFile.getAbsolutePath()));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws IllegalArgumentException unless the file lies in a
                // directory that the provider's configuration covers.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", savedFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag, the app picked in the chooser could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Picture"));
            }
        });

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached; the result code is the only signal sent back.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
