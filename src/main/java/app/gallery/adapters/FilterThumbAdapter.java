/*
 * Builds a fixed strip of 17 filter previews from one source bitmap. Row 0 shows the bitmap
 * unchanged, and rows 1 to 16 show the result of FilterEffects.applyFilter1 to applyFilter16 run
 * on it. Each bind creates a new FilterEffects and runs the matching filter on the full source
 * bitmap, so previews are recomputed whenever rows are rebound. Tapping a row hands the bitmap
 * shown in that row to the BitmapListener, marks the row as selected and refreshes all rows so
 * only that row shows the selection mark.
 */
package app.gallery.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import filters.FilterEffects;
import listeners.BitmapListener;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

public class FilterThumbAdapter extends RecyclerView.Adapter<FilterThumbAdapter.FilterViewHolder> {

    Context context;
    /**
     * Bitmap that every preview is derived from. Row 0 displays this same object rather than a
     * filtered result.
     */
    Bitmap sourceBitmap;
    /**
     * Holds the latest result produced in onBindViewHolder. The click handler declares its own
     * local with the same name and reads the bitmap from the view instead.
     */
    Bitmap filterBitmap;
    FilterEffects filterEffects;
    public BitmapListener listener;
    /**
     * Static, so the selected row outlives this adapter and is shared by every FilterThumbAdapter
     * instance. A value of -1 means nothing is selected.
     */
    private static int selectedPosition = -1;

    public FilterThumbAdapter(Context context, Bitmap sourceBitmap, BitmapListener filterActionListener)
    {
        this.context = context;
        this.sourceBitmap = sourceBitmap;
        this.listener = filterActionListener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_filter_thumb, parent, false);
        return new FilterViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder holder, final int position) {

        // A new FilterEffects instance is created on every bind and replaces the field each time.
        filterEffects = new FilterEffects();


        if(selectedPosition==position)
            holder.selectedImage.setVisibility(View.VISIBLE);
        else
            holder.selectedImage.setVisibility(View.GONE);


        // Each if tests one fixed position, so exactly one branch runs for any position from 0 to
        // 16. Positions beyond 16 are never bound because getItemCount returns 17.
        if(position==0)
        {
            filterBitmap = sourceBitmap;
            holder.thumbImage.setImageBitmap(filterBitmap);
        }
        if(position==1) {

            filterBitmap = filterEffects.applyFilter1(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==2) {
            filterBitmap = filterEffects.applyFilter2(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==3) {

            filterBitmap = filterEffects.applyFilter3(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==4) {
            filterBitmap = filterEffects.applyFilter4(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==5) {
            filterBitmap = filterEffects.applyFilter5(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==6) {
            filterBitmap = filterEffects.applyFilter6(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==7) {
            filterBitmap = filterEffects.applyFilter7(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==8) {
            filterBitmap = filterEffects.applyFilter8(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==9) {
            filterBitmap = filterEffects.applyFilter9(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==10) {

            filterBitmap = filterEffects.applyFilter10(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==11) {

            filterBitmap = filterEffects.applyFilter11(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==12) {

            filterBitmap = filterEffects.applyFilter12(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==13) {

            filterBitmap = filterEffects.applyFilter13(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==14) {

            filterBitmap = filterEffects.applyFilter14(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==15) {

            filterBitmap = filterEffects.applyFilter15(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }

        if(position==16) {

            filterBitmap = filterEffects.applyFilter16(context, sourceBitmap);
            holder.thumbImage.setImageBitmap(filterBitmap);

        }


        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap comes from the ImageView itself. setImageBitmap wraps it in a
                // BitmapDrawable, so the cast gives back the preview set for this row; for
                // example, tapping row 5 passes the applyFilter5 result.
                Bitmap filterBitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                listener.onFilterSelected(filterBitmap);
                // The selection is recorded after the listener has been called.
                // notifyDataSetChanged then rebinds every row, which reruns the filters for all
                // visible rows and moves the mark to this row.
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at 17 rows: position 0 and the 16 filters, positions 0 to 16.
        return 17;

    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView selectedImage;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.ivSingleFilterThumb);
            selectedImage = itemView.findViewById(R.id.ivSelectedFilter);
        }

    }
}
