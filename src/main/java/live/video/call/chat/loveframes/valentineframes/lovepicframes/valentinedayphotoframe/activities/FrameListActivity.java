/*
 * Entry point of the flow. It shows the frame grid in three columns and waits for the adapter to
 * report a pick through onFramePicked. It then asks the system for any image and forwards the
 * chosen picture's content URI to ImageCropActivity. The activity never finishes itself, so it
 * stays under the crop screen on the back stack.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.FrameFirstPageAdapter;
import listeners.ImageSourceListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

/**
 * First page: the frames in a grid. Picking one keeps its index in
 * FrameFirstPageAdapter.selectedPosition and opens the image picker; the picked picture goes on to
 * ImageCropActivity.
 */
public class FrameListActivity extends AppCompatActivity implements ImageSourceListener {

    /**
     * Request code that ties onActivityResult back to the picker started in onFramePicked; results
     * with any other code are ignored.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        RecyclerView frameList = (RecyclerView) findViewById(R.id.rvFrameList);
        frameList.setLayoutManager(new GridLayoutManager(this, 3));
        // This activity is passed both as the Context and as the ImageSourceListener that the
        // adapter calls.
        frameList.setAdapter(new FrameFirstPageAdapter(this, MainActivity.frameResources, this));
    }

    @Override
    public void onFramePicked() {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent cropIntent = new Intent(this, ImageCropActivity.class);
            // Only the URI is forwarded; ImageCropActivity opens and decodes the picture itself.
            cropIntent.setData(data.getData());
            startActivity(cropIntent);
        }
    }
}
