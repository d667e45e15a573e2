/*
 * Lists the Typefaces passed in, showing a label drawn in each one and a tick on the chosen font.
 * A tap stores the index here and in MainActivity.selectedFont and refreshes all rows so only that
 * row is ticked. It then calls onFontSelected, which gets no argument and so learns the choice
 * only from MainActivity.
 */
package app.gallery.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.StickerActionListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    /**
     * Row count and order come straight from this list. The adapter keeps the caller's list
     * reference rather than a copy, so later changes to the list need a notify call before they
     * show.
     */
    ArrayList<Typeface> fonts;
    StickerActionListener listener;
    int selectedPosition = -1;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, StickerActionListener listener) {
        this.fonts = fonts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, final int position) {
        holder.fontLabel.setTypeface(fonts.get(position));

        if(selectedPosition == position)
            holder.selectedMark.setVisibility(View.VISIBLE);
        else
            holder.selectedMark.setVisibility(View.GONE);

        holder.fontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices are assigned before the listener call, so onFontSelected can read
                // the new index. A selectedPosition of -1 means no row shows the tick.
                selectedPosition = MainActivity.selectedFont = position;
                notifyDataSetChanged();
                listener.onFontSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontLabel;
        ImageView selectedMark;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            fontLabel = itemView.findViewById(R.id.tvSingleFont);
            selectedMark = itemView.findViewById(R.id.ivSelectedFont);
        }
    }
}
