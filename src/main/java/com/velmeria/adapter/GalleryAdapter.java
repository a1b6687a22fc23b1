/*
 * Shows a grid of images in a RecyclerView and reports taps and long presses on its items. The
 * adapter picks one item layout per instance from pagename. For each position it loads either a
 * bundled drawable or the image's small path with Glide, and hides that item's progress bar once
 * the load succeeds or fails. The nested touch listener is attached to the RecyclerView
 * separately. It feeds intercepted events to a GestureDetector and turns single taps and long
 * presses into ClickListener calls with the position of the child under the finger.
 */
package com.velmeria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velmeria.R;
import com.velmeria.model.Image;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {


    /**
     * Pixel value used as the thumbnail height for the full-size page names checked in
     * onBindViewHolder.
     */
    int screenwidth;
    public Context mContext;
    private List<Image> images;
    String source;
    /**
     * Positions below this count take a bundled drawable named source plus the position; positions
     * at or above it use the Image's small path.
     */
    int sourcecount;
    /**
     * Chooses both the item layout and whether thumbnails are resized; it is compared with equals,
     * so it must not be null.
     */
    String pagename;

    public GalleryAdapter(Context mContext, List<Image> images, int screenwidth, String source, int sourcecount, String pagename) {
        this.mContext = mContext;
        this.images = images;
        this.screenwidth = screenwidth;
        this.source = source;
        this.sourcecount = sourcecount;
        this.pagename = pagename;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);

            progressBar = view.findViewById(R.id.progress);

        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_image, parent, false);
        // Any pagename not matched in this chain keeps the item_grid_image layout inflated just
        // above.
        if (pagename.equals("smallsquare") || pagename.equals("smallstickers")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_square, parent, false);
        } else if (pagename.equals("smallpotrait")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_potrait, parent, false);
        } else if (pagename.equals("smalllandscape")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_landscape, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Image image = images.get(position);
        // Set visible on every bind because a recycled holder may have had it hidden by an earlier
        // load's listener.
        holder.progressBar.setVisibility(View.VISIBLE);

        String path = image.getSmall();
        if (position < sourcecount)
            path = "android.resource://" + mContext.getPackageName() + "/drawable/" + source + position;

//Usage of glide library to show image.
        Glide.with(mContext).load(path).thumbnail(0.8f).
                listener(new RequestListener<Drawable>() {
                             @Override
                             public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                 holder.progressBar.setVisibility(View.GONE);
                                 // Returning false lets Glide go on with its own failure handling
                                 // for the target.
                                 return false;
                             }

                             @Override
                             public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                 holder.progressBar.setVisibility(View.GONE);
                                 // Returning false lets Glide put the drawable into the thumbnail
                                 // itself.
                                 return false;
                             }
                         }

                ).into(holder.thumbnail);

        // Only these page names set the thumbnail height to screenwidth; since pagename is fixed
        // per adapter, a recycled holder always gets the same treatment.
        if (pagename.equals("faces") || pagename.equals("potrait") || pagename.equals("landscape") || pagename.equals("square") || pagename.equals("main")) {
            holder.thumbnail.getLayoutParams().height = screenwidth;
            holder.thumbnail.requestLayout();
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The caller must add this to the RecyclerView; it watches touch events but never consumes
     * them.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;

        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override

                public boolean onSingleTapUp(MotionEvent e) {

                    // Returning true makes gestureDetector.onTouchEvent report a completed tap,
                    // and that return value is what triggers onClick in onInterceptTouchEvent.
                    return true;

                }

                @Override

                public void onLongPress(MotionEvent e) {

                    // The detector raises long presses on its own timing, so onLongClick fires
                    // from this callback rather than from the intercept check.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                    if (child != null && clickListener != null) {

                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));

                    }

                }

            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // The detector is fed only when a child is under the finger and a listener is set,
            // because the conditions short-circuit; events over empty space never reach it.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {

                clickListener.onClick(child, rv.getChildPosition(child));

            }

            // Returning false never takes over the gesture, so scrolling and child views still
            // receive every event.
            return false;
        }


        @Override

        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {


        }


    }

    /**
     * Receives the tapped or long-pressed child view and its position in the RecyclerView.
     */
    public interface ClickListener {


        void onClick(View view, int position);


        void onLongClick(View view, int position);


    }


}
