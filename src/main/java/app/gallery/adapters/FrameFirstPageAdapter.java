/*
 * Shows frame thumbnails, loaded with Glide from an array of drawable resource ids, and reports
 * which frame the user picks. The pick is written to the static selectedPosition, and then
 * onFramePicked is called without arguments. The listener therefore reads the choice from that
 * static field.
 */
package app.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ImageSourceListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

public class FrameFirstPageAdapter extends RecyclerView.Adapter<FrameFirstPageAdapter.FrameViewHolder> {

    public Context context;
    public int[] frameIds;
    private ImageSourceListener listener;
    /**
     * Public and static, so other classes can read the last picked index. It is not reset here and
     * stays -1 until the first tap.
     */
    public static int selectedPosition = -1;

    public FrameFirstPageAdapter(Context context, int[] frameIds, ImageSourceListener imageSourceListener) {
        this.context = context;
        this.frameIds = frameIds;
        this.listener = imageSourceListener;
    }


    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framelist_activity_rv_single_row, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameViewHolder holder, final int position) {
        com.bumptech.glide.Glide.with(context).load(frameIds[position]).into(holder.thumbImage);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry no selection mark, so no refresh follows. The field is set before the
                // listener runs so the listener sees the new index.
                selectedPosition = position;
                listener.onFramePicked();
            }
        });

    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.ivSingleFrameFirstPage);
        }
    }
}
