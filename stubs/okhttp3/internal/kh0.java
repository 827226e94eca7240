package okhttp3.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: stfalcon-imageviewer's StfalconImageViewer under its short name (the library is not
 * served here). A small replacement with only what the app's poster viewer calls: it shows the
 * given images full screen in a Dialog, one page per image in a horizontally paging ViewPager,
 * each loaded into its ImageView through the given xh0 loader. Back closes it.
 */
public final class kh0<T> {
    private final Dialog dialog;

    kh0(Context context, List<T> images, xh0<T> imageLoader) {
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter<>(images, imageLoader));
        this.dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.dialog.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.dialog.setCancelable(true);
    }

    /**
     * show(boolean animate): opens the dialog on the first image. Without animation the window
     * gets no enter and exit animation.
     */
    void show(boolean animate) {
        if (!animate && this.dialog.getWindow() != null) {
            this.dialog.getWindow().setWindowAnimations(0);
        }
        this.dialog.show();
    }

    /** One ImageView per image, filled by the loader when its page is created. */
    private static final class ImagesAdapter<T> extends PagerAdapter {
        private final List<T> images;
        private final xh0<T> imageLoader;

        ImagesAdapter(List<T> images, xh0<T> imageLoader) {
            this.images = new ArrayList<>(images);
            this.imageLoader = imageLoader;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.imageLoader.a(imageView, this.images.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** StfalconImageViewer.Builder<T> */
    public static final class a<T> {
        private final Context context;
        private final List<T> images;
        private final xh0<T> imageLoader;

        public a(Context context, List<T> images, xh0<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        /** show(boolean animate): builds the viewer and shows it. */
        public kh0<T> a(boolean animate) {
            kh0<T> viewer = new kh0<>(this.context, this.images, this.imageLoader);
            viewer.show(animate);
            return viewer;
        }
    }
}
