/*
 * Shows sticker thumbnails, loaded through Glide from an array of drawable resource ids, and
 * forwards a tap as a sticker choice. The tapped index goes into MainActivity.selectedSticker
 * before onStickerSelected is called. That method takes no argument, so the listener depends on
 * the static field being set first. No selection is tracked here, so rows carry no selection mark
 * and taps trigger no refresh.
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

import listeners.StickerActionListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

public class StickerThumbAdapter extends RecyclerView.Adapter<StickerThumbAdapter.StickerViewHolder> {

    public Context context;
    private StickerActionListener listener;
    /**
     * Resource ids of the stickers. getItemCount returns this array's length, so every bound
     * position indexes it within range.
     */
    public int[] stickerIds;

    public StickerThumbAdapter(Context context, StickerActionListener listener, int[] stickerIds) {
        this.context = context;
        this.listener = listener;
        this.stickerIds = stickerIds;
        Log.e("StickerThumbAdapter", "Total Thumb Images = "+stickerIds.length);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_sticker_thumb, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerViewHolder holder, final int position) {
        com.bumptech.glide.Glide.with(context).load(stickerIds[position]).into(holder.thumbImage);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the value captured when the row was bound. It stays current because
                // this adapter never reorders the list.
                MainActivity.selectedSticker = position;
                listener.onStickerSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("StickerAdapterGetCount", ""+stickerIds.length);
        return stickerIds.length;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.ivSingleStickerThumb);
        }
    }
}
