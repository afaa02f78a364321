/*
 * Supplies the pages of the demo photo pager. Each page is inflated from a layout, and its image
 * gets a pressed-state overlay and a click listener. The page view itself is the key object the
 * pager tracks. The image view's id is overwritten with its position, which
 * DemoPhotoPagerClickListener reads back as the photo index.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import android.support.v4.view.PagerAdapter;

class DemoPhotoPagerAdapter extends PagerAdapter {
    final List<DemoPhoto> photos;
    final DemoPhotosFragment fragment;
    private final LayoutInflater inflater;
    /**
     * Half-transparent black layer drawn over a thumbnail while it is pressed; one instance is
     * shared by all pages.
     */
    private final Drawable highlightDrawable;

    DemoPhotoPagerAdapter(DemoPhotosFragment fragment, Context context, List<DemoPhoto> photos) {
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photos = photos;
        highlightDrawable = new ColorDrawable(context.getResources().getColor(R.color.halfTransparentBlack));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DemoPhoto demoPhoto = photos.get(position);
        View view = inflater.inflate(R.layout.demo_photo, container, false);
        ImageView thumbnail = view.findViewById(R.id.demophoto_image);
        // Replaces the layout's id with the page index, so the third page's image gets id 2 and
        // can no longer be found by its layout id.
        thumbnail.setId(position);
        thumbnail.setImageDrawable(createStateDrawable(demoPhoto.drawable));
        thumbnail.setOnClickListener(new DemoPhotoPagerClickListener(this));
        container.addView(view);
        return view;
    }

    private StateListDrawable createStateDrawable(Drawable drawable) {
        StateListDrawable stateDrawable = new StateListDrawable();
        LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[] {drawable, highlightDrawable});
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        // The empty state set matches any state, so it must be added after the pressed entry;
        // StateListDrawable picks the first matching entry in insertion order.
        stateDrawable.addState(new int[0], drawable);
        return stateDrawable;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check works because instantiateItem returns the page view itself as the key.
        return view == o;
    }
}
