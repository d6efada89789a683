/*
 * Binds a list of video beans to card rows, each with a 16:9 player box, cover, author, counters
 * and a formatted duration. It attaches per-row click listeners for play, download and share, and
 * for the title as well when a PlayCallback is set. The constructor creates a ListPlayLogic for
 * the same RecyclerView, so the adapter must be built with the list it will be set on. Rebinding a
 * row removes any player view from its container and shows its overlays again.
 */
package github.hellocsl.ucmainpager.video;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

import github.hellocsl.ucmainpager.video.util.DensityUtil;

import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeVideoBean> videos;
    /**
     * Screen width in pixels minus 12 dp; onBindViewHolder derives the box height from this value,
     * not from the laid-out width.
     */
    private int itemWidth;
    /**
     * Read at bind time: rows bound while this is null get no title listener, so set it before the
     * rows bind.
     */
    PlayCallback callback;
    ListPlayLogic playLogic;

    public VideoListAdapter(Context context, RecyclerView recyclerView, List<HomeVideoBean> videos) {
        this.context = context;
        this.videos = videos;
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 12);
        // This registers layout and scroll listeners on recyclerView as a side effect.
        this.playLogic = new ListPlayLogic(context, recyclerView, this);
    }

    public final ListPlayLogic getPlayLogic() {
        return playLogic;
    }

    public interface PlayCallback {

        void onPlayRequest();

    }

    public final void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public final void changePosition(int position) {
        playLogic.changePosition(position);
    }

    /**
     * A null list gives null; otherwise this is List.get, which throws for any index outside
     * 0..size-1.
     */
    public final HomeVideoBean getItem(int index) {
        if (videos == null) return null;
        return videos.get(index);
    }

    @Override
    public final int getItemCount() {
        if (videos == null) return 0;
        return videos.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the list, so the card keeps its match_parent width and margins.
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        ViewCompat.setElevation(videoHolder.card, DensityUtil.dp2px(context, 3));
        ViewGroup.LayoutParams params = videoHolder.box.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A 16:9 box over the card's width; 1044 wide gives 1044 * 9 / 16 = 587 px.
        params.height = itemWidth * 9 / 16;
        videoHolder.box.setLayoutParams(params);

        HomeVideoBean bean = getItem(position);

        ImageLoaderUtil.loadUrl(context, bean.getVideoImg(), videoHolder.albumImage, R.drawable.video_default_bg, 0);
        ImageLoaderUtil.loadUrl(context, bean.getMemberLogo(), videoHolder.memberHead, R.drawable.menu_default_head, 0);
        videoHolder.title.setText(bean.getVideoTitle());
        videoHolder.memberName.setText(bean.getMemberTitle());
        videoHolder.zanText.setText(bean.getVideoDigg() + "");
        videoHolder.caiText.setText(bean.getVideoLow() + "");
        videoHolder.viewCountText.setText(bean.getVideoViewCount() + "");
        // 时长格式化为 mm:ss 或 hh:mm:ss，最长显示 99:59:59
        int videoDuration = bean.getVideoDuration();
        String duration;
        // Zero or negative durations show 00:00.
        if (videoDuration <= 0) {
            duration = "00:00";
        } else {
            // 125 s gives 2 minutes and 5 seconds. 3725 s gives 62 minutes, which becomes 1 hour,
            // 2 minutes and 3725 - 3600 - 120 = 5 seconds.
            int minutes = videoDuration / 60;
            if (minutes < 60) {
                int seconds = videoDuration % 60;
                duration = FormatUtils.padTwoDigits(minutes) + ":" + FormatUtils.padTwoDigits(seconds);
            } else {
                int hours = minutes / 60;
                // From 100 hours (360000 s) upward, the text is fixed instead of computed.
                if (hours > 99) {
                    duration = "99:59:59";
                } else {
                    int restMinutes = minutes % 60;
                    duration = FormatUtils.padTwoDigits(hours) + ":" + FormatUtils.padTwoDigits(restMinutes) + ":"
                            + FormatUtils.padTwoDigits(videoDuration - hours * 3600 - restMinutes * 60);
                }
            }
        }
        videoHolder.timeText.setText(duration);

        // Clears anything added to the container, such as a player view attached by playPosition,
        // so a recycled holder does not carry it to another row.
        videoHolder.container.removeAllViews();
        // PlayClickListener hides these on the row that plays; a rebound row shows them again.
        videoHolder.timeText.setVisibility(View.VISIBLE);
        videoHolder.title.setVisibility(View.VISIBLE);
        videoHolder.memberHead.setVisibility(View.VISIBLE);
        // These listeners capture position and bean at bind time, so a row that moves without
        // being rebound still acts on its old index.
        videoHolder.albumLayout.setOnClickListener(new PlayClickListener(this, position, videoHolder, bean));

        if (callback != null) {
            videoHolder.title.setOnClickListener(new VideoItemClickListener(this, position, bean));
        }

        videoHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, bean));

        videoHolder.shareButton.setOnClickListener(new ShareClickListener(this, bean));

    }

    /**
     * Holds the views of R.layout.item_video, looked up once per holder. container receives the
     * player view, and box is the 16:9 area whose screen position ListScrollListener measures.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;
        public RelativeLayout box;
        View card;
        View albumLayout;
        android.widget.ImageView albumImage;
        android.widget.ImageView memberHead;
        TextView title;
        TextView memberName;
        TextView zanText;
        TextView caiText;
        TextView viewCountText;
        TextView timeText;
        ImageView downloadButton;
        ImageView shareButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            container = (FrameLayout) itemView.findViewById(R.id.layoutContainer);
            box = (RelativeLayout) itemView.findViewById(R.id.layBox);
            albumLayout = itemView.findViewById(R.id.album_layout);
            albumImage = (android.widget.ImageView) itemView.findViewById(R.id.albumImage);
            memberHead = (android.widget.ImageView) itemView.findViewById(R.id.member_head_imageview);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            memberName = (TextView) itemView.findViewById(R.id.member_name_text);
            zanText = (TextView) itemView.findViewById(R.id.zan_textview);
            caiText = (TextView) itemView.findViewById(R.id.cai_textview);
            viewCountText = (TextView) itemView.findViewById(R.id.view_textview);
            timeText = (TextView) itemView.findViewById(R.id.time_textview);
            downloadButton = (ImageView) itemView.findViewById(R.id.download_imageview);
            shareButton = (ImageView) itemView.findViewById(R.id.imageview_share);
        }
    }

}
