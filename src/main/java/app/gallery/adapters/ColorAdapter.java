/*
 * Shows one swatch for each entry of MainActivity.textColors and keeps track of a single chosen
 * swatch. A tap stores the index both in this adapter and in MainActivity.selectedColor. It then
 * rebinds every row so only that swatch shows its tick, and finally calls the
 * StickerActionListener. That listener gets no argument, so it must read the chosen color from
 * MainActivity.
 */
package app.gallery.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.StickerActionListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    StickerActionListener listener;
    /**
     * Index of the ticked swatch. The start value of -1 matches no position, so every tick starts
     * hidden.
     */
    int selectedPosition = -1;

    public ColorAdapter(Context context, StickerActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
        Log.e("InColorsBindView Holder", position+" is current color");
        // Position indexes textColors directly and stays in range because getItemCount returns
        // that array's length.
        holder.colorButton.setBackgroundColor(MainActivity.textColors[position]);

        //show the tick mark only on the selected color
        if(selectedPosition == position)
            holder.selectedMark.setVisibility(View.VISIBLE);
        else
            holder.selectedMark.setVisibility(View.GONE);

        holder.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before the listener runs, so the listener reads the new
                // index. For example, tapping row 3 while row 1 was ticked sets both to 3, and the
                // full refresh moves the tick from row 1 to row 3.
                selectedPosition = MainActivity.selectedColor = position;
                notifyDataSetChanged();
                listener.onColorSelected();
            }
        });
    }

    @Override
    public int getItemCount() {

        Log.e("Length of Colors ", ""+MainActivity.textColors.length);
        return MainActivity.textColors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageButton colorButton;
        ImageView selectedMark;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorButton = itemView.findViewById(R.id.ibColor);
            selectedMark = itemView.findViewById(R.id.ivSelectedColor);
        }
    }
}
