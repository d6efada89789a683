/*
 * Hosts the image editor: a painter canvas for doodling, with crop, mosaic and share modes layered
 * over it. The image comes from BitmapHolder; crop and mosaic modes each take a snapshot from the
 * canvas thread and hide the toolbar, back and share buttons, and applyCropResult, restoreBitmap,
 * hideCropView and hideMosaicsView each show the canvas and controls again. The static canExit
 * flag, cleared by onImageChanged and by undo, decides whether back exits at once or asks to save
 * first. Undo works on the static PainterCanvas.strokeCount.
 */
package com.velvotro.browser.cropedit;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.RapidClickGuard;

import org.cyberio.apps.pp.MosaicUndoListener;
import org.cyberio.apps.pp.PainterCanvas;
import org.cyberio.apps.pp.PainterHost;

/**
 * 图片编辑界面
 */

public class CropEditActivity extends LemonBaseActivity implements View.OnClickListener,
		MosaicUndoListener, PainterHost {
    /**
     * Static, so it is shared by all instances and outlives a single activity; true lets back
     * finish at once, false shows the save dialog. Each exit through it resets it to false.
     */
    public static boolean canExit;
    PainterCanvas paintCanvas;
    CropView cropView;
    View cropButton;
    private View revertButton;
    View backButton;
    View shareButton;
    BrushPoit chooseColorButton;
    private View colorBoxArrow;
    View bottomToolbar;
    private ColorBoxView colorBoxView;
    private ImageView paintButton;
    private ImageView paint1Button;
    private ImageView paint2Button;
    private ImageView paint3Button;
    private View paintsArrow;
    private View paintsPanel;
    MosaicsView mosaicsView;
    private CropShareView cropShareView;
    private View colorBoxMask;
    private Bitmap bitmap;
    View canvasContainer;
    View canvasMask;

    /**
     * Listener objects holding this activity; they are registered on the crop and mosaic views in
     * onCreate to receive their results.
     */
    private ImageCallback cropCallback = new CropEditListener(this);

    private ImageResultListener mosaicsCallback = new MosaicsEditListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigWrapper.putBoolean("CROPEDITACTIVITY_IS_STATUS_BAR", false);
        ConfigWrapper.apply();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropedit);

        paintCanvas = (PainterCanvas) findViewById(R.id.canvas);
        cropView = (CropView) findViewById(R.id.crop_view);

        colorBoxView = (ColorBoxView) findViewById(R.id.color_box);
        cropShareView = (CropShareView) findViewById(R.id.crop_share_view);
        colorBoxMask = findViewById(R.id.color_box_mask);
        canvasContainer = findViewById(R.id.rl_canvas);
        canvasMask = findViewById(R.id.canvas_mask);

        cropButton = findViewById(R.id.btn_crop);
        revertButton = findViewById(R.id.btn_revert);
        chooseColorButton = (BrushPoit) findViewById(R.id.btn_choose_color);
        bottomToolbar = findViewById(R.id.bottom_toolbar);
        colorBoxArrow = findViewById(R.id.color_box_arrow);
        backButton = findViewById(R.id.btn_back);
        shareButton = findViewById(R.id.btn_share);
        paintButton = (ImageView) findViewById(R.id.btn_paint);

        mosaicsView = (MosaicsView) findViewById(R.id.mosaics_view);
        paintsPanel = findViewById(R.id.rl_paints);
        paint1Button = (ImageView) findViewById(R.id.paint_1);
        paint2Button = (ImageView) findViewById(R.id.paint_2);
        paint3Button = (ImageView) findViewById(R.id.paint_3);
        paintsArrow = findViewById(R.id.paints_arrow);

        cropButton.setOnClickListener(this);
        revertButton.setOnClickListener(this);
        chooseColorButton.setOnClickListener(this);
        colorBoxMask.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        paintButton.setOnClickListener(this);
        paint1Button.setOnClickListener(this);
        paint2Button.setOnClickListener(this);
        paint3Button.setOnClickListener(this);
        findViewById(R.id.btn_mosaics).setOnClickListener(this);

        // The palette writes colors straight to the canvas, so it gets the canvas here, before the
        // user can open it.
        colorBoxView.setCanvas(paintCanvas);
        colorBoxView.setIColorBoxChange(new BrushEditListener(this));

        // 默认值
        paintCanvas.setPresetColor(getResources().getColor(
                R.color.color_box_item_7));
        paintCanvas.setPresetSize(14.5F);

        // 涂鸦按钮内的点
        ViewGroup.LayoutParams params = chooseColorButton.getLayoutParams();
        int width = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
        params.width = width;
        params.height = width;
        chooseColorButton.setLayoutParams(params);

        // Undo starts disabled; revert disables it again whenever strokeCount reaches 0.
        setUndoEnabled(false);

        // 读取待编辑的图片
        bitmap = BitmapHolder.getBitmap();
        updateCanvasSize(bitmap.getWidth(), bitmap.getHeight());

        // 设置回调，用于在此获得和处理图片编辑后的情况
        cropView.setListener(cropCallback);
        mosaicsView.setListener(mosaicsCallback);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 调整画布区域的大小，处理画布背景全屏幕、画布最左侧必须与屏幕左侧对齐
     * @param bitmapWidth 待编辑图片的宽度
     * @param bitmapHeight 待编辑图片的高度
     */
    final void updateCanvasSize(int bitmapWidth, int bitmapHeight) {
        // Posted so that the layout task runs later on the UI thread, once the container is
        // attached; the task receives the bitmap size to size the canvas from.
        canvasContainer.post(new LayoutImageTask(this, bitmapWidth, bitmapHeight));
    }


    /**
     * Clicks that switch modes or exit go through RapidClickGuard, so a fast double tap is
     * ignored; the color toggle, brush panel, brush picks and undo are not guarded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The mask covers the screen while the color box or the brush panel is open; tapping it
        // closes both, along with their arrows and the canvas mask.
        case R.id.color_box_mask: //颜色盒子的遮罩层
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            colorBoxView.setVisibility(View.GONE);
            colorBoxMask.setVisibility(View.GONE);
            canvasMask.setVisibility(View.GONE);
            colorBoxArrow.setVisibility(View.GONE);
            paintsPanel.setVisibility(View.GONE);
            paintsArrow.setVisibility(View.GONE);
            break;
        case R.id.btn_back:// 点击了返回 按钮
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            if (canExit) {
                canExit = false;
                finish();
            } else {
                showExitDialog();
            }

            break;
        // Toggles the color box, its arrow and both masks together, using the color box's
        // visibility as the current state.
        case R.id.btn_choose_color: //点击了画笔的颜色
            if (colorBoxView.isShown()) {
                colorBoxView.setVisibility(View.GONE);
                colorBoxMask.setVisibility(View.GONE);
                canvasMask.setVisibility(View.GONE);
                colorBoxArrow.setVisibility(View.GONE);
            } else {
                colorBoxView.setVisibility(View.VISIBLE);
                colorBoxMask.setVisibility(View.VISIBLE);
                canvasMask.setVisibility(View.VISIBLE);
                colorBoxArrow.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.btn_crop:// 点击了裁剪按钮
            if (RapidClickGuard.isRapidClick()) {
                return;
            }

            // Snapshot of the current canvas result from the painter thread, handed to the crop
            // view while the canvas and controls are hidden.
            Bitmap bitmap = paintCanvas.getThread().createResultBitmap();
            cropView.setVisibility(View.VISIBLE);
            bottomToolbar.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            cropView.setVisibility(View.VISIBLE);
            cropView.setImageBitmap(bitmap);
            bottomToolbar.setVisibility(View.GONE);
            paintCanvas.setVisibility(View.GONE);
            new StringBuilder("bitmap == ").append(bitmap);
            break;
        case R.id.btn_paint:// 点击了画笔按钮
            // Opening the brush panel also shows the masks, so a tap on the mask closes it again.
            paintsPanel.setVisibility(View.VISIBLE);
            paintsArrow.setVisibility(View.VISIBLE);
            colorBoxMask.setVisibility(View.VISIBLE);
            canvasMask.setVisibility(View.VISIBLE);
            break;
        case R.id.paint_1:  //选择了第一种画笔样式
            setPaintType(1);
            break;
        case R.id.paint_2:  //选择了第二种画笔样式
            setPaintType(2);
            break;
        case R.id.paint_3:  //选择了第三种画笔样式
            setPaintType(3);
            break;
        case R.id.btn_mosaics:  //点击了马赛克按钮
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            // Snapshot of the canvas result; the mosaic view is given the canvas's layout width,
            // height and top margin so that it can match the canvas area, and HideViewTask is
            // posted to the main thread to run after this click.
            final Bitmap bmp = paintCanvas.getThread().createResultBitmap();
            bottomToolbar.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            mosaicsView.show();
            mosaicsView.setBitmap(bmp);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)paintCanvas.getLayoutParams();
            mosaicsView.setCanvasSize(lp.width, lp.height, lp.topMargin);
            ThreadManager.postMain(new HideViewTask(this));
            break;
        case R.id.btn_revert://点击了涂鸦编辑状态下的撤销按钮，即一步一步撤销涂鸦轨迹
        	// Undo only decrements the shared stroke count; at 0 the revert button is disabled,
        	// and any undo marks the image as changed, so back asks before exiting.
        	if (PainterCanvas.strokeCount > 0) {
                PainterCanvas.strokeCount--;
                if (PainterCanvas.strokeCount == 0) {
                    setUndoEnabled(false);
                }
                canExit = false;
            }
        	break;
        	
        case R.id.btn_share://点击了分享按钮
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            // Shows the share panel and records the share, then saves the canvas to the default
            // share path; the context check passes only when the share view's context is this
            // activity.
            CropShareView shareView = cropShareView;
            shareView.setVisibility(View.VISIBLE);
            ShareHelper.getInstance().recordShare();
            //带回调的保存图片（用不到回调，故传递null）
            if (shareView.getContext() instanceof CropEditActivity) {
            	((CropEditActivity)shareView.getContext()).shareScreenshot(null,null);
            }
            break;
        default:
            break;
        }

    }

    /**
     * 设置画笔
     * @param type 画笔序号（1、2、3）
     */
    private void setPaintType(int type) {
        // Maps brushes 1, 2 and 3 to canvas preset types 2, 3 and 4, highlights the chosen icon,
        // grays the other two, and puts the gray form of the chosen icon on the main paint button;
        // other values change nothing.
        switch (type) {
        case 1:
            paintCanvas.setPresetType(2);
            paint1Button.setImageResource(R.drawable.icon_brush);
            paint2Button.setImageResource(R.drawable.icon_brush2_gray);
            paint3Button.setImageResource(R.drawable.icon_brush3_gray);
            paintButton.setImageResource(R.drawable.icon_brush_gray);
            break;
        case 2:
            paintCanvas.setPresetType(3);
            paint1Button.setImageResource(R.drawable.icon_brush_gray);
            paint2Button.setImageResource(R.drawable.icon_brush2);
            paint3Button.setImageResource(R.drawable.icon_brush3_gray);
            paintButton.setImageResource(R.drawable.icon_brush2_gray);
            break;
        case 3:
            paintCanvas.setPresetType(4);
            paint1Button.setImageResource(R.drawable.icon_brush_gray);
            paint2Button.setImageResource(R.drawable.icon_brush2_gray);
            paint3Button.setImageResource(R.drawable.icon_brush3);
            paintButton.setImageResource(R.drawable.icon_brush3_gray);
            break;
        default:
            break;
        }
    }

    // 设置撤销按钮是否可用
    @Override
    public final void setUndoEnabled(boolean enabled) {
        // Only toggles the revert button; strokeCount is not touched.
        revertButton.setEnabled(enabled);
    }

    // 马赛克可以撤销
    @Override
    public final void onMosaicUndoAvailable() {
        mosaicsView.setRevertEnabled(true);
    }

    /**
     * 显示是否要保存和是否要舍弃编辑结果的对话框
     */
    private void showExitDialog() {
        // Three choices: exit (cancel button), save (ok button) and cancel (option button), each
        // handled by a listener that receives this activity and the dialog.
        CommonDialog dialog =
                new CommonDialog(this,
                        getString(R.string.title_exit_edit_crop),
                        getString(R.string.tip_exit_edit_crop));
        //点击了舍弃
        dialog.setCancelButton(getString(R.string.exit), new CancelDialogClickListener(this, dialog));

        //点击了保存
        dialog.setOkButton(getString(R.string.save), new SaveDialogClickListener(this, dialog));

        //点击了取消
        dialog.setOptionButton(getString(R.string.cancel), new DismissClickListener(this, dialog));

        dialog.show();
    }

    /**
     * 在裁剪或者马赛克结束后，将编辑的结果设置给画布（粘贴到画布上） 
     */
    protected final void restoreBitmap(Bitmap bitmap) {
        // Stroke history is cleared and undo disabled because the new bitmap replaces the canvas
        // image; the bitmap goes to both the painter thread and the canvas view.
        PainterCanvas.clearStrokes();
        setUndoEnabled(false);
        bottomToolbar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        paintCanvas.setVisibility(View.VISIBLE);
        paintCanvas.getThread().setBitmap(bitmap, false);
        paintCanvas.setBitmap(bitmap);
        // Setting the unchanged layout params back requests a new layout of the canvas.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paintCanvas
                .getLayoutParams();
        paintCanvas.setLayoutParams(params);
    }

    // 原始图片
    @Override
    public final Bitmap getOriginalBitmap() {
        // Returns whatever BitmapHolder holds now, which scaleBitmap may have replaced with a
        // scaled copy.
        return BitmapHolder.getBitmap();
    }

    // 画布上的当前图片
    @Override
    public final Bitmap getCurrentBitmap() {
        // Builds a new bitmap from the painter thread on every call.
        return paintCanvas.getThread().createResultBitmap();
    }

    // 设置顶部，底部控制条
    protected final void hideCropView() {
        cropView.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        paintCanvas.setVisibility(View.VISIBLE);
    }

    /**
     * 保存图片并且分享出去
     * @param filename 图片路径的文件名
     * @param callback 保存图片的回调
     */
    public final void shareScreenshot(String filename, final PainterCanvas.SavedCallback callback) {
        // Does nothing without a canvas; a null or empty filename saves to share_shot.png in the
        // sniffer image directory.
        if (paintCanvas != null) {
            String shareImagePath;
            if (!TextUtils.isEmpty(filename)) {
                shareImagePath = filename;
            } else {
                shareImagePath = StoragePaths.getInstance().getSnifferImageDir()
                        + "share_shot.png";
            }

            // Saving runs on the logic thread through SaveImageTask; callback may be null.
            ThreadManager.postLogic(new SaveImageTask(this, shareImagePath, callback));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: the mosaic view if it handles the press, then the
        // share panel, the crop view and the color box, and only then exits or asks to save.
        if (mosaicsView.handleBackPress()) {
            return;
        }
        if (cropShareView != null && cropShareView.isShown()) {
            cropShareView.reset();
        } else if (cropView != null && cropView.isShown()) {
            hideCropView();
        } else if (colorBoxView != null && colorBoxView.isShown()) {
            colorBoxView.setVisibility(View.GONE);
            colorBoxMask.setVisibility(View.GONE);
            canvasMask.setVisibility(View.GONE);
            colorBoxArrow.setVisibility(View.GONE);
        } else {
            if (canExit) {
                canExit = false;
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void finish() {
        // The painter thread is stopped on every finish, whichever path calls it.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        paintCanvas.stopThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the shared holder bitmap, so nothing may use BitmapHolder's image after this
        // activity is destroyed.
        BitmapHolder.recycle();
    }

    @Override
    public final void onImageChanged() {
        // Any change to the image means back must ask before exiting.
        canExit = false;
    }

    /**
     * 裁剪结束后，将裁剪结果设置给画布
     */
    static void applyCropResult(CropEditActivity activity, Bitmap bitmap) {
        // Restores the editing layout and clears strokes, since they belong to the old image, then
        // posts ApplyCropTask with the cropped size so the canvas is resized after this method
        // returns.
        activity.cropView.setVisibility(View.GONE);
        activity.bottomToolbar.setVisibility(View.VISIBLE);
        activity.paintCanvas.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.shareButton.setVisibility(View.VISIBLE);
        PainterCanvas.clearStrokes();
        activity.setUndoEnabled(false);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        activity.paintCanvas.post(new ApplyCropTask(activity, width, height));
        // 图片太小时不允许再裁剪
        if (width <= 48 || height <= 48) {
            activity.cropButton.setEnabled(false);
        }
        activity.paintCanvas.getThread().setBitmap(bitmap, false);
        activity.paintCanvas.setBitmap(bitmap);
    }

    /**
     * 隐藏马赛克界面，恢复画布和控制条
     */
    static void hideMosaicsView(CropEditActivity activity) {
        activity.mosaicsView.setVisibility(View.GONE);
        activity.bottomToolbar.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.shareButton.setVisibility(View.VISIBLE);
        activity.paintCanvas.setVisibility(View.VISIBLE);
    }

    /**
     * 获取状态栏高度，全屏时为0
     */
    static int getStatusBarHeight(CropEditActivity activity) {
        // Full-screen mode has no status bar, so the height is 0; on API 18 and below the top of
        // the window's visible frame is used instead of DensityUtils.
        if (AppConfig.getInstance().isFullScreen()) {
            return 0;
        }
        if (Build.VERSION.SDK_INT <= 18) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }
        return DensityUtils.getStatusBarHeight(activity);
    }

    /**
     * 调整图片的显示大小
     */
    static void scaleBitmap(int orignalWidth, int originalHeight) {
        // Replaces the holder bitmap with a copy scaled to the given size without filtering; on
        // any exception the holder keeps its old bitmap.
        try {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    BitmapHolder.getBitmap(),
                    orignalWidth,
                    originalHeight,
                    false);
            if (scaledBitmap != null) {
                BitmapHolder.setBitmap(scaledBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算图片适应最大区域的缩放比例，不放大
     */
    static float getScaleRatio(int width, int height, int maxWidth, int maxHeight) {
        // Returns 1 when the image already fits, so small images are never enlarged.
        if (width <= maxWidth && height <= maxHeight) {
            return 1.0F;
        }
        // With width 0 and height over maxHeight, widthRatio is infinite, so heightRatio is
        // returned.
        float widthRatio = (float) maxWidth / width;
        float heightRatio = (float) maxHeight / height;
        // Otherwise the smaller ratio wins so that both sides fit: 2000x1000 into 1000x1000 gives
        // 0.5 and 1.0 and returns 0.5, while 500x2000 gives 2.0 and 0.5 and returns 0.5.
        if (widthRatio > heightRatio) {
            return heightRatio;
        }
        return widthRatio;
    }
}
