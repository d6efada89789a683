/*
 * Renders one download task as a 76dp list row and turns taps on it into download-manager actions.
 * bind() copies a DownloadItemInfo into the row, switching between a finished layout and an
 * in-progress layout by status, and shows the checkbox only while editing. updateProgress()
 * formats size, percent and remaining time, then hands them to an UpdateItemRunnable posted to the
 * main thread. onClick() branches on the bound status to start, pause, toggle or open the file.
 * Before it starts anything it checks free space and connectivity. Off Wi-Fi, with the Wi-Fi-only
 * setting on and the URL not registered, it shows the confirmation dialog instead.
 */
package com.velvotro.browser.download.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download.DownloadActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.DownloadSpaceUtils;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The row is its own click and long-click listener. Fields left package-private are visible to
 * same-package helpers such as UpdateItemRunnable and the dialog and checkbox listeners, which are
 * all handed this row.
 */
public class DownloadItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set only by bind() and null until then; onClick() and onLongClick() dereference it directly,
     * so bind() must come first.
     */
    DownloadItemInfo itemInfo;

    // 头
    private CommonCheckBox1 checkBox;               // 多选框
    private TextView nameView;                      // 文件名称(未下载完成)
    TextView leftTimeView;                          // 剩余时间
    TextView progressView;                          // 进度(已下载/总数)
    TextView speedView;                             // 下载速度/文件已下载百分比/任务状态
    ProgressBar progressBar;                        // 进度条
    private ImageView fileIcon;                     // 文件类型图标
    private ImageView statusIcon;                   // 下载/暂停 按钮

    // 已下载
    private TextView fileSizeView;                  // 文件大小
    private TextView downloadTimeView;              // 下载完成时间
    private TextView successNameView;               // 文件名称(已下载完成)

    // 下载提示对话框
    CommonDialog dialog;

    public DownloadItem(Context context) {
        this(context, null);
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the item_download views as children, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_download, this);
        setBackgroundResource(R.drawable.common_list_row1);
        // AbsListView.LayoutParams suit a list row; the 76dp height is converted to pixels for the
        // current density.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(
                getContext(), 76));
        setLayoutParams(params);

        checkBox = findViewById(R.id.check_box);

        nameView = findViewById(R.id.tv_file_name);
        leftTimeView = findViewById(R.id.tv_left_time);             // 剩余时间
        progressView = findViewById(R.id.tv_progress);              // 进度(已下载/总数)
        speedView = findViewById(R.id.tv_speed);                    // 下载速度/文件已下载百分比
        progressBar = findViewById(R.id.pb_progress);               // 进度条
        fileIcon = findViewById(R.id.iv_file);                      // 文件类型图标
        statusIcon = findViewById(R.id.iv_status);                    // 下载/暂停/重试按钮

        fileSizeView = findViewById(R.id.tv_file_size);             // 文件大小
        downloadTimeView = findViewById(R.id.tv_download_time);     // 下载完成时间
        successNameView = findViewById(R.id.tv_success_file_name);  // 已下载文件名

        setOnClickListener(this);
        setOnLongClickListener(this);

        // Checkbox changes are routed to DownloadItemCheckListener, which gets a back-reference to
        // this row.
        checkBox.setOnCheckedChangedListener(new DownloadItemCheckListener(this));

        // Built once per row and reused on every show; it appears only from
        // downloadWithNetworkCheck(). Its cancel and "download" buttons get listeners that hold
        // this row.
        dialog = new CommonDialog(getContext(), R.string.net_changed_when_downloading);
        dialog.setCancelButton(getContext().getString(R.string.cancel), new DismissClickListener(this));
        dialog.setOkButton(getContext().getString(R.string.download), new DeleteClickListener(this));

    }

    /**
     * 绑定数据，初始化item
     *
     * @param info 要展示的数据
     */
    public final void bind(DownloadItemInfo info) {
        this.itemInfo = info;

        // Status 8 gets the finished layout and everything else the progress layout. Only 1, 2, 4
        // and 16 are styled further, so any other value keeps the text, colour and drawables
        // already on the views.
        int status = info.mStatus;              // 当前下载状态

        // 判断是否下载完成
        if (status == 8) {
            fileSizeView.setVisibility(View.VISIBLE);
            downloadTimeView.setVisibility(View.VISIBLE);
            successNameView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
            leftTimeView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);

            // The finished layout shows mTotalBytes as the size and mDate as the completion time;
            // no current-byte count is used here.
            fileIcon.setImageResource(FileTypeUtils.getIconRes(itemInfo.getFilename()));
            successNameView.setText(itemInfo.getFilename());
            fileSizeView.setText(FormatUtils.formatSize(itemInfo.mTotalBytes));
            downloadTimeView.setText(DateUtils.formatDate(itemInfo.mDate.getTime()));
        } else {
            fileSizeView.setVisibility(View.GONE);
            downloadTimeView.setVisibility(View.GONE);
            successNameView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            speedView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);

            String fileName = itemInfo.getFilename();               // 文件名称
            long currentSize = itemInfo.mCurrentBytes;              // 实时下载大小

            // 处理当前文件下载显示大小异常
            if (currentSize <= 0) {
                File file = new File(itemInfo.mFilePath);
                if (file.exists()) {
                    currentSize = file.length();
                }
            }

            long totalSize = itemInfo.mTotalBytes;                  // 文件总大小
            String currentSizeStr;                                  // 文件当前下载大小
            int percent;                                            // 百分比

            // With an unknown total (zero or less) only the downloaded size is shown and the bar
            // stays at 0, e.g. "3 MB" rather than "3 MB/12 MB".
            if (totalSize <= 0) {
                currentSizeStr = FormatUtils.formatSize(currentSize);
                percent = 0;
            } else {
                if (currentSize < 0) {
                    currentSize = 0;
                }
                currentSizeStr = FormatUtils.formatSize(currentSize) +
                        "/" + FormatUtils.formatSize(itemInfo.mTotalBytes);
                // The cast truncates: 3 MB of 12 MB gives 0.25 * 100 = 25, and 999 of 1000 bytes
                // gives 99.9, shown as 99.
                percent = (int) ((double) currentSize / itemInfo.mTotalBytes * 100);
            }

            nameView.setText(fileName);
            progressView.setText(currentSizeStr);
            fileIcon.setImageResource(FileTypeUtils.getIconRes(itemInfo.getFilename()));
            progressBar.setProgress(percent);
            progressView.setText(currentSizeStr);

            // A waiting task shows neither a remaining time nor the pause/start icon.
            if (status == 1) {
                leftTimeView.setVisibility(View.GONE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.downloading_progress_bg));
                // 等待中
                speedView.setText(R.string.download_status_waiting);
                speedView.setTextColor(getResources().getColor(R.color.set_about));
                statusIcon.setVisibility(View.GONE);
            } else if (status == 2) {
                // 下载中
                leftTimeView.setVisibility(View.VISIBLE);
                // Fixed text; bind() never computes a speed itself.
                speedView.setText("0KB/s");
                speedView.setTextColor(getResources().getColor(R.color.set_about));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.downloading_progress_bg));
                statusIcon.setImageResource(R.drawable.download_pause);
            } else if (status == 4) {
                // 暂停
                leftTimeView.setVisibility(View.GONE);
                speedView.setText(R.string.download_status_pause);
                speedView.setTextColor(getResources().getColor(R.color.black54));
                // Paused and failed rows use download_progress_bg, while waiting and downloading
                // rows use downloading_progress_bg.
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.download_progress_bg));
                statusIcon.setImageResource(R.drawable.download_start);
            } else if (status == 16) {
                // 下载失败
                leftTimeView.setVisibility(View.GONE);
                speedView.setText(R.string.download_status_failure);
                speedView.setTextColor(getResources().getColor(R.color.failure_text));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.download_progress_bg));
                statusIcon.setImageResource(R.drawable.download_failed);
            }
        }

        // When not editing, the checkbox is only hidden and its checked state is left as it was.
        if (itemInfo.isEditing) {
            checkBox.setVisibility(View.VISIBLE);
            if (itemInfo.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新下载进度
     *
     * @param id       id
     * @param current  实时下载总大小
     * @param total    文件总大小
     * @param speed    下载速度
     */
    public final void updateProgress(long id, long current, long total, long speed) {
        // Returns early before bind() and for any id other than the bound task's, so an unrelated
        // update never changes this row.
        if (itemInfo == null || id != itemInfo.mId) {
            return;
        }

        String currentSize;                     // 当前下载大小
        int percent;                            // 当前百分比
        String leftTime;                        // 剩余时间

        // total picks the branch and sets the remaining size, the displayed total and the
        // percent.
        if (total <= 0) {
            currentSize = FormatUtils.formatSize(current);
            percent = 0;
            leftTime = "";
        } else {
            if (current < 0) {
                current = 0;
            }
            currentSize = FormatUtils.formatSize(current) +
                    "/" + FormatUtils.formatSize(total);
            percent = (int) ((double) current / total * 100);

            // 剩余大小可能不为正数，需单独处理，避免剩余时间变成负数
            long lastSize = total - current;

            // 计算剩余时间
            if (lastSize > 0 && speed > 0) {
                // lastSize / speed, rounded up, is taken as seconds. Example: 5,000,000 left at
                // 1,200 per second is 4166.67, rounded up to 4167, giving hour 1, minute 69 % 60 =
                // 9, second 27, shown as "01:09:27". 125 seconds has no hour part and is shown as
                // "02:05".
                int temp = (int) Math.ceil(lastSize * 1.0 / speed);
                int hour = temp / 3600;
                int minute = temp / 60 % 60;
                int second = temp % 60;
                if (hour == 0) {
                    leftTime = String.format("%02d", minute) + ":"
                            + String.format("%02d", second);
                } else {
                    leftTime = String.format("%02d", hour) + ":"
                            + String.format("%02d", minute) + ":"
                            + String.format("%02d", second);
                }
            } else {
                leftTime = "";
            }
        }

        // All formatting happens on the calling thread; only applying the values to the views is
        // posted through ThreadManager.postMain.
        UpdateItemRunnable runnable = new UpdateItemRunnable(this, currentSize, percent, speed, leftTime);
        ThreadManager.postMain(runnable);
    }

    boolean suppressClick;

    @Override
    public void onClick(View v) {
        // 处于编辑状态
        if (itemInfo.isEditing) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
            EventBus.getDefault().post(new DownloadActivity.HidePopupEvent());
            return;
        }

        // 快速点击
        if (RapidClickGuard.isRapidClick()) {
            return;
        }

        boolean isDownloading = DownloadManager2.getInstance().isDownloading(itemInfo.mId);

        switch (itemInfo.mStatus) {
            case 2:  // 下载中
                // A downloading task with reason 3 ignores the tap; any other reason toggles the
                // task through the manager.
                if (itemInfo.mReason == 3) {
                    return;
                }
                if (isDownloading) {
                    DownloadManager2.getInstance().toggleDownload(itemInfo.mId);
                } else {
                    DownloadManager2.getInstance().toggleDownload(itemInfo.mId);
                }
                break;
            case 16:       // 下载失败
                // 如果剩余空间小于资源空间，则提示并返回
                if (!DownloadSpaceUtils.hasEnoughSpace(itemInfo)) {
                    ToastManager.getInstance().showTextRes(R.string.download_no_available_space);
                    return;
                }

                // Reason 1008 needs only a live connection and retries through resumeDownload(),
                // which never shows the Wi-Fi-only dialog.
                if (itemInfo.mReason == 1008) {
                    if (!NetworkUtils.isConnected(getContext())) {
                        ToastManager.getInstance().showTextRes(R.string.net_no_connect);
                        return;
                    }

                    // 重新开始下载
                    resumeDownload(itemInfo);

                    return;
                }

                // 增加当前网络不可用时的判断
                if (!NetworkUtils.isConnected(getContext())) {
                    // 直接暂停下载任务
                    DownloadManager2.getInstance().pauseDownload(itemInfo.mId);
                    return;
                }

                // 处理下载失败的情况
                // 1: 下载地址异常时提示，有referer链接则直接返回
                if (itemInfo.mReason == 1003) {
                    ToastManager.getInstance().showTextRes(R.string.download_url_error);
                    if (!TextUtils.isEmpty(itemInfo.mReferer)) {
                        return;
                    }
                }

                // 2: 重新开始下载
                if (itemInfo.mReason == 1001) {
                    resumeDownload(itemInfo);
                    return;
                }

                // Any other failure reason goes through downloadWithNetworkCheck(), which may show
                // the dialog instead of starting.
                downloadWithNetworkCheck(itemInfo);
                break;
            case 1:      // 等待中
                if (isDownloading) {
                    DownloadManager2.getInstance().toggleDownload(itemInfo.mId);
                } else {
                    DownloadManager2.getInstance().toggleDownload(itemInfo.mId);
                }
                break;
            case 4:        // 暂停
                // A paused task with reason 11, 12 or 13 is toggled directly with no space or
                // network check. Any other reason must pass the space check, the connectivity
                // check and then the Wi-Fi check.
                if (itemInfo.mReason != 12 && itemInfo.mReason != 11 && itemInfo.mReason != 13) {
                    // 如果剩余空间小于资源空间，则提示并返回
                    if (!DownloadSpaceUtils.hasEnoughSpace(itemInfo)) {
                        ToastManager.getInstance().showTextRes(R.string.download_no_available_space);
                        return;
                    }

                    if (!NetworkUtils.isConnected(getContext())) {
                        // 增加当前网络不可用时的判断
                        // 直接暂停下载任务并提示
                        DownloadManager2.getInstance().pauseDownload(itemInfo.mId);
                        ToastManager.getInstance().showTextRes(R.string.net_no_connect);
                        return;
                    }

                    downloadWithNetworkCheck(itemInfo);
                    return;
                }
                DownloadManager2.getInstance().toggleDownload(itemInfo.mId);
                break;
            case 8:      // 下载成功
                // A finished row opens the file at mFilePath.
                FileTypeUtils.openFile(new File(itemInfo.mFilePath), getContext());
                break;
            default:
                break;
        }
    }


    /**
     * 重新下载文件
     *
     * @param item 文件实体
     */
    private void resumeDownload(DownloadItemInfo item) {
        // Starts the task in every branch. Off Wi-Fi with Wi-Fi-only on, it first adds the URL to
        // NetworkTypeRegistry, so later downloadWithNetworkCheck() calls for that URL toggle
        // without the dialog.
        if (NetworkUtils.isWifi(getContext())) {
            DownloadManager2.getInstance().startDownload(item.mId);
            return;
        }

        if (DownloadManager2.getInstance().onlyWifiDownload &&
                !NetworkTypeRegistry.getInstance().contains(item.mUrl)) {
            NetworkTypeRegistry.getInstance().add(item.mUrl);
            DownloadManager2.getInstance().startDownload(item.mId);
        } else {
            DownloadManager2.getInstance().startDownload(item.mId);
        }
    }

    /**
     * 切换下载状态
     *
     * @param itemInfo item实体类
     */
    private static void toggleTask(DownloadItemInfo itemInfo) {
        // Pauses if the manager reports the task as downloading and starts it otherwise; it uses
        // only the manager and the given item, so it can be static.
        boolean isDownloading = DownloadManager2.getInstance().isDownloading(itemInfo.mId);
        if (isDownloading) {
            // 恢复(暂停下载)
            DownloadManager2.getInstance().pauseDownload(itemInfo.mId);
        } else {
            // 开始(开启下载)
            DownloadManager2.getInstance().startDownload(itemInfo.mId);
        }
    }

    /**
     * 带网络检测的下载
     *
     * @param itemInfo 资源实体类
     */
    private void downloadWithNetworkCheck(DownloadItemInfo itemInfo) {

        // On Wi-Fi the task is always toggled. Off Wi-Fi it is toggled when Wi-Fi-only is off or
        // the URL is already registered. Otherwise only the dialog is shown and the task is not
        // touched here.
        if (!NetworkUtils.isWifi(getContext())) {
            if (!DownloadManager2.getInstance().onlyWifiDownload ||
                    NetworkTypeRegistry.getInstance().contains(itemInfo.mUrl)) {
                // 1: 用户关闭提醒，允许流量下载
                // 2: 用户设置过NetworkTypeRegistry白名单
                toggleTask(itemInfo);
            } else {
                // 提示用户当前网络变为流量提示，询问是否继续下载
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else {
            toggleTask(itemInfo);
        }
    }



    @Override
    public boolean onLongClick(View v) {
        // 处于编辑状态直接返回false
        if (itemInfo.isEditing || !(getContext() instanceof DownloadActivity)) {
            return false;
        }
        ((DownloadActivity) getContext()).showItemMenu(itemInfo);
        return true;
    }
}
