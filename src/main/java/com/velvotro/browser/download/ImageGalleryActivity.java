/*
 * Full-screen pager of images that are passed in the intent as a list of paths plus a start
 * position. The pager is rebuilt from the intent on every onResume, and onPause writes the shown
 * index back into the intent, so returning to the screen lands on the same image. onNewIntent
 * replaces the intent, so the next resume shows the new list. The adapter records the primary page
 * in setPrimaryItem, and share, wallpaper and delete all act on that page's path. Delete removes
 * the image from the media store, the disk and the list, and closes the screen once the list is
 * empty.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download.view.HackyViewPager;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.utils.FileTypeNotifier;
import com.velvotro.browser.utils.WindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivity extends LemonBaseActivity implements View.OnClickListener {
    private static final String TAG = "ImageGalleryActivity";
    HackyViewPager viewPager;
    private TextView titleView;
    /**
     * Recreated in every onResume from the intent's list.
     */
    GalleryPagerAdapter pagerAdapter;
    View bottomLayout;
    View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set; onResume also calls
        // WindowUtils.setFullScreen each time the screen comes back.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_gallery);

        titleView = (TextView) findViewById(R.id.image_gallery_title);

        titleBar = findViewById(R.id.image_gallery_title_bar);
        bottomLayout = findViewById(R.id.bottom_layout);
        findViewById(R.id.image_gallery_back).setOnClickListener(this);
        findViewById(R.id.image_gallery_share).setOnClickListener(this);
        findViewById(R.id.image_gallery_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.image_gallery_delete).setOnClickListener(this);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // Attached to the pager rather than to the adapter, so it keeps updating the counter
        // across the adapter swaps in onResume.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remember the shown image so the rebuild in onResume returns to it.
        getIntent().putExtra("position", viewPager.getCurrentItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the first intent and onResume would reload
        // the old list and position.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtils.setFullScreen(this, true);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent. A null list gives an adapter with zero pages,
        // which the indicator shows as 0/0.
        int position = intent.getIntExtra("position", 0);
        ArrayList<String> imagePaths = intent.getStringArrayListExtra("imagePaths");
        pagerAdapter = new GalleryPagerAdapter(getApplicationContext(), imagePaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Reads getCurrentItem back rather than using position, so the counter shows the page the
        // pager actually settled on.
        updatePageIndicator(viewPager.getCurrentItem());
    }

    /**
     * Shows a one-based counter: position 2 of 5 pages reads 3/5, and an empty adapter reads 0/0
     * rather than 1/0.
     */
    private void updatePageIndicator(final int position) {
        if (pagerAdapter.getCount() == 0) {
            titleView.setText("0/0");
        } else {
            titleView.setText((position + 1) + "/" + pagerAdapter.getCount());
        }
    }

    /**
     * Updates the counter when the user swipes to a page; the scroll callbacks are not used.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrollStateChanged(final int state) {
        }

        @Override
        public final void onPageScrolled(final int position, final float positionOffset,
                                         final int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(final int position) {
            updatePageIndicator(position);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every exit that goes through finish, including the back button and deleting the last image,
     * plays the slide-to-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_gallery_back:
                finish();
                break;
            case R.id.image_gallery_share:
                // Share and wallpaper are skipped when no images are left.
                if (pagerAdapter.getCount() != 0) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // The path comes from the page last reported by setPrimaryItem, not from the
                    // pager's getCurrentItem.
                    GalleryPagerAdapter.PageItem item = pagerAdapter.getCurrentItemInfo();
                    String currentPath = pagerAdapter.getImagePath(item.position);
                    Uri uri = Uri.fromFile(new File(currentPath));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, getString(R.string.share)));
                }
                break;
            case R.id.image_gallery_set_wallpaper:
                if (pagerAdapter.getCount() != 0) {
                    GalleryPagerAdapter.PageItem item = pagerAdapter.getCurrentItemInfo();
                    String currentPath = pagerAdapter.getImagePath(item.position);
                    // The wallpaper screen receives only the path, in the image_path extra, and
                    // slides in from the right.
                    Intent intent = new Intent(this, SetWallpaperActivity.class);
                    intent.putExtra("image_path", currentPath);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                }
                break;
            case R.id.image_gallery_delete:
                // Nothing is removed here; the work is left to the OK button's listener, which is
                // built with this activity and the dialog.
                final CommonDialog deleteDialog = new CommonDialog(this, "", getString(R.string.file_delete_hint));
                deleteDialog.setTitleBarHeight();
                deleteDialog.setCancelButton(getString(R.string.cancel), new CancelDialogListener(this, deleteDialog));
                deleteDialog.setOkButton(getString(R.string.delete), new DismissGalleryListener(this, deleteDialog));
                deleteDialog.show();

                break;

            default:
                break;
        }
    }

    /**
     * Launches the gallery at the given index into the list; these are the extras that onResume
     * reads back.
     */
    public static void start(Context context, int position, ArrayList<String> imagePaths) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imagePaths", imagePaths);
        context.startActivity(intent);
    }

    // Removes the current image from the media store, disk and pager; closes when none are left.
    void deleteCurrentImage() {
        if (pagerAdapter.getCount() != 0) {
            GalleryPagerAdapter.PageItem item = pagerAdapter.getCurrentItemInfo();
            String currentPath = pagerAdapter.getImagePath(item.position);
            // Matches the media store row whose _data column equals the file path, so the media
            // index stops listing the image before the file itself is deleted.
            getContentResolver()
                    .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{currentPath});
            FileUtils.deleteFile(currentPath);
            // Drops the page view at once; removeImage then removes the path and calls
            // notifyDataSetChanged, and because getItemPosition returns POSITION_NONE the pager
            // rebuilds every page at the shifted indexes.
            viewPager.removeView(item.view);
            pagerAdapter.removeImage(item.position);
            FileTypeNotifier.notifyChanged("image");
            // Read after the removal, so the counter reflects the page the pager moved to and the
            // reduced count.
            updatePageIndicator(viewPager.getCurrentItem());
            if (pagerAdapter.getCount() == 0) {
                finish();
            }
        }
    }

    /**
     * Pages over a list of image paths, and keeps a PageItem for the primary page so the
     * activity's buttons know which file is shown.
     */
    final class GalleryPagerAdapter extends PagerAdapter {
        private List<String> imagePaths;
        private LayoutInflater inflater;
        private Context context;
        final ImageGalleryActivity activity = ImageGalleryActivity.this;

        GalleryPagerAdapter(final Context context, List<String> imagePaths) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imagePaths = imagePaths;
        }

        /**
         * Returns null when the list is null or empty; otherwise position must lie within the list
         * or get throws.
         */
        final String getImagePath(int position) {
            if (imagePaths != null && !imagePaths.isEmpty()) {
                return imagePaths.get(position);
            }
            return null;
        }

        /**
         * Pairs the primary page's view with its adapter index.
         */
        final class PageItem {
            PageItem(final View view, final int position) {
                this.view = view;
                this.position = position;
            }

            View view;
            int position;
        }

        @Override
        public final int getCount() {
            if (imagePaths != null) {
                return imagePaths.size();
            } else {
                return 0;
            }
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            // Pages are keyed by their root view, which instantiateItem returns as the page
            // object.
            return view.equals(object);
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position,
                                      final Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged discard and recreate all
            // pages, so no page keeps a view for a path that has shifted.
            return POSITION_NONE;
        }

        /**
         * Drops the path at position and refreshes; the index must be valid whenever the list is
         * non-null.
         */
        final void removeImage(final int position) {

            if (imagePaths != null) {
                // With an int argument this is List.remove(int), so it removes by index rather
                // than by value.
                imagePaths.remove(position);
            }
            notifyDataSetChanged();
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {

            View imageLayout = inflater.inflate(R.layout.image_gallery_item, container, false);

            PhotoView image = (PhotoView) imageLayout.findViewById(R.id.image);
            // Each tap on the image goes to a listener that holds this adapter.
            image.setOnViewTapListener(new ToggleVisibilityListener(this));

            File file = new File(imagePaths.get(position));
            // The signature is the file's last-modified time, so Glide loads the image again if
            // the file changed after it was cached; dontAnimate shows it without a fade.
            Glide.with(context)
                    .load(file)
                    .signature(new StringSignature(String.valueOf(file.lastModified())))
                    .dontAnimate()
                    .into(image);
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * Null until the pager first calls setPrimaryItem, and replaced on each later call.
         */
        private PageItem currentItem;

        final PageItem getCurrentItemInfo() {
            return currentItem;
        }

        @Override
        public final void setPrimaryItem(final ViewGroup container, final int position,
                                         final Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this repeatedly, so a new PageItem is made each time, holding the
            // adapter index current at that call.
            currentItem = new PageItem((View) object, position);
        }

    }


}
