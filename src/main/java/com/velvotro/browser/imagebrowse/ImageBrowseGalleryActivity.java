/*
 * A full-screen pager over a list of images that shows the current image's author avatar and name,
 * with share and save buttons. onCreate only wires views. onResume reads the start position and a
 * serialized image list from the intent, rebuilds the pager adapter and selects a page. A page
 * change listener tracks the scrolled position and refreshes the author info, while the adapter
 * records the primary page that share and save act on.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.download.view.HackyViewPager;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ImageLoader;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.image.AvatarTransformation;
import com.velvotro.browser.video.share.ShareDialog;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageBrowseGalleryActivity extends LemonBaseActivity implements View.OnClickListener {
    /**
     * -1 means no position yet: the first resume takes it from the position extra, and later
     * resumes keep the page the user last scrolled to.
     */
    private int currentPosition = -1;

    private ImageView avatarView;
    private TextView usernameView;

    private HackyViewPager viewPager;
    private GalleryPagerAdapter pagerAdapter;
    private List<ImageInfo> images;
    /**
     * A single listener instance lets onResume remove and re-add it without stacking duplicates
     * across resumes.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse_gallery);


        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);

        avatarView = findViewById(R.id.iv_head);
        usernameView = findViewById(R.id.tv_username);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent makes the next onResume read its image list; currentPosition is not
        // reset, so the saved page is kept.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            int current = intent.getIntExtra("position", 0);
            if (currentPosition == -1) {
                currentPosition = current;
            }

            // Here image_list is a serialized ImageListData object, not the JSON string that the
            // grid screens take.
            ImageListData imagesData = (ImageListData) intent.getSerializableExtra("image_list");
            images = imagesData.imgs;
        }

        // The adapter is rebuilt on every resume so a list from a newer intent takes effect.
        pagerAdapter = new GalleryPagerAdapter(getApplicationContext(), images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem((currentPosition >= 0 ? currentPosition : 0));

        // Reads the item back from the pager because setCurrentItem clamps the requested position
        // to the valid range.
        showUserInfo(viewPager.getCurrentItem());
    }

    /**
     * 显示当前图片的作者信息
     */
    private void showUserInfo(int currentPosition) {
        // With an empty list no author info is shown, so images.get is not reached with an empty
        // list.
        if (pagerAdapter.getCount() == 0) {
            return;
        }
        ImageInfo info = images.get(currentPosition);
        usernameView.setText(info.getUsername());
        String avatarUrl = info.getProfPic();
        if (avatarView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        // The avatar is cached on disk in all forms, shown without animation, shaped by the avatar
        // transformation, and replaced by the default card background if loading fails.
        Glide.with(this)
                .load(avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.drawable.card_news_default_bg)
                .transform(new BitmapTransformation[]{new AvatarTransformation(this)})
                .into(avatarView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs no enter animation for the screen underneath and the alpha-scale-out animation for
        // this one.
        overridePendingTransition(0, R.anim.alpha_scale_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // 分享当前图片
                if (pagerAdapter.getCount() == 0) {
                    return;
                }
                try {
                    GalleryPagerAdapter.CurrentItem currentItem = pagerAdapter.getCurrentItem();
                    String imageUrl = pagerAdapter.getImageUrl(currentItem.position);
                    // Any failure while resolving the URL or opening the dialog shows a
                    // share-failed toast.
                    new ShareDialog(this, imageUrl, 3).show();
                } catch (Exception e) {
                    ToastManager.getInstance().showTextRes(R.string.share_fail);
                }
                break;
            case R.id.btn_save:
                // 保存这张图片到本地
                if (pagerAdapter.getCount() == 0) {
                    return;
                }
                // Any exception while building the path or starting the load ends the click with
                // no message, unlike share.
                try {
                    GalleryPagerAdapter.CurrentItem currentItem = pagerAdapter.getCurrentItem();
                    String imageUrl = pagerAdapter.getImageUrl(currentItem.position);
                    String imageName = FileUtils.getFileName(imageUrl);
                    // When no file name can be taken from the URL, a time-based name is used:
                    // images_ followed by the current milliseconds.
                    imageName = imageName == null ? ("images_" + System.currentTimeMillis()) : imageName;
                    // The directory string and the name are joined directly, with no separator
                    // added here.
                    String imagePath = StoragePaths.getInstance().getSnifferImageDir() + imageName;
                    ImageLoader.loadImageWithCallback(getApplicationContext(), imageUrl, 0L, imagePath, new GallerySaveCallback(this));
                } catch (Exception e) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A pager adapter that inflates a zoomable PhotoView per page and loads the page's image
     * fit-centered. It also remembers the primary page for share and save.
     */
    final class GalleryPagerAdapter extends PagerAdapter {
        final ImageBrowseGalleryActivity activity = ImageBrowseGalleryActivity.this;
        private CurrentItem currentItem;
        private Context context;
        private LayoutInflater inflater;
        private List<ImageInfo> images;

        GalleryPagerAdapter(Context context, List<ImageInfo> images) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.images = images;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.image_gallery_item, container, false);
            PhotoView imageView = view.findViewById(R.id.image);
            imageView.setOnViewTapListener(new PhotoTapExitListener(this));

            Glide.with(context)
                    .load(images.get(position).getUrl())
                    .fitCenter()
                    .into(imageView);
            container.addView(view, 0);
            return view;
        }

        /**
         * Returns null for a null or empty list; otherwise the position must lie within the list.
         */
        final String getImageUrl(int position) {
            if (images == null || images.isEmpty()) {
                return null;
            } else {
                return images.get(position).getUrl();
            }
        }

        final CurrentItem getCurrentItem() {
            return currentItem;
        }

        @Override
        public final int getCount() {
            return (images != null) ? images.size() : 0;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the page being shown; the record stays null until the first
            // call.
            currentItem = new CurrentItem((View) object, position);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on a data change, so all
            // pages are recreated.
            return POSITION_NONE;
        }


        final class CurrentItem {
            View view;
            int position;

            CurrentItem(View v, int i) {
                this.view = v;
                this.position = i;
            }
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Updates on every scroll callback, so during a swipe this holds the left page, and it
            // is the page the next resume restores.
            currentPosition = position;
        }

        @Override
        public final void onPageSelected(int index) {
            showUserInfo(index);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

}
