/*
 * Lists frame thumbnails, loaded through Glide from drawable resource ids, and highlights the
 * chosen frame with an overlay and a tick. A tap stores the index in the static selectedFrame and
 * in MainActivity.selectedFrame. It then rebinds all rows so only that row shows the highlight,
 * and calls the TextStyleListener's onFrameChanged. Because selectedFrame is static, the highlight
 * reappears when a new adapter is created for the same list.
 */
package app.gallery.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.TextStyleListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

public class FrameThumbAdapter extends RecyclerView.Adapter<FrameThumbAdapter.FrameThumbViewHolder> {

    public Context context;
    private TextStyleListener listener;
    public int[] frameIds;
    /**
     * Private and static, so it is shared by all instances of this adapter and kept between them.
     * A value of -1 means no frame is highlighted.
     */
    private static int selectedFrame = -1;

    public FrameThumbAdapter(Context context, TextStyleListener listener, int[] frameIds) {
        this.context = context;
        this.listener = listener;
        this.frameIds = frameIds;
        Log.e("FrameThumbAdapter", "Total Frame Images = "+frameIds.length);
    }

    @NonNull
    @Override
    public FrameThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_frame_thumb, parent, false);
        return new FrameThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameThumbViewHolder holder, final int position) {
        // Both views are set in each branch because a recycled holder may still show the state of
        // another row.
        if (selectedFrame == position){
            holder.selectionOverlay.setVisibility(View.VISIBLE);
            holder.selectedTick.setVisibility(View.VISIBLE);
        } else {
            holder.selectionOverlay.setVisibility(View.GONE);
            holder.selectedTick.setVisibility(View.GONE);
        }

        Log.e("AA", "Frame = "+frameIds[position]);

        com.bumptech.glide.Glide.with(context).load(frameIds[position]).into(holder.thumbImage);

        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices are updated and the rows rebound before onFrameChanged runs, so the
                // listener reads the new frame from MainActivity. For example, tapping row 2 sets
                // both values to 2.
                selectedFrame = MainActivity.selectedFrame = position;
                notifyDataSetChanged();
                listener.onFrameChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.e("FrameAdapterGetCount", ""+frameIds.length);
        return frameIds.length;
    }

    public class FrameThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage, selectionOverlay, selectedTick;

        public FrameThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.ivSingleFrameThumbAdapter);
            selectionOverlay = itemView.findViewById(R.id.ivSelectedFrame);
            selectedTick = itemView.findViewById(R.id.ivSelectedFrameTick);
        }
    }
}
