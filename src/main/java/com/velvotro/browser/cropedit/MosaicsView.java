/*
 * Mosaic editing layer around a MosaicsCanvas, with a brush size panel, three cell size choices,
 * revert, OK and cancel. Tapping the brush preview opens the panel and its masks, and a tap on
 * either mask closes it. OK and cancel both clear the strokes, hide the layer, call the
 * ImageResultListener and return the canvas thread to idle mode; OK also passes the result bitmap.
 * The revert count lives in the static MosaicsCanvas.actionCount, shared by all instances.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

import org.cyberio.apps.pp.MosaicsCanvas;

public class MosaicsView extends RelativeLayout implements View.OnClickListener {

    MosaicsCanvas canvas;
    MosaicsBrushPoint brushPoint;
    private View revertButton;
    private View widthLayout;
    private SeekBar widthSeekBar;
    private View arrow;
    private View mask;
    private View toolbarMask;

    float density;

    private ImageView sizeMinView;
    private ImageView sizeMidView;
    private ImageView sizeMaxView;

    private ImageResultListener listener;

    public MosaicsView(Context context) {
        this(context, null);
    }

    public MosaicsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_mosaiics, this);

        canvas = (MosaicsCanvas) findViewById(R.id.mosaics_canvas);
        brushPoint = (MosaicsBrushPoint) findViewById(R.id.btn_mosaics_width);
        revertButton = findViewById(R.id.btn_mosaics_revert);
        widthLayout = findViewById(R.id.rl_mosaics_width);
        arrow = findViewById(R.id.mosaics_arrow);
        mask = findViewById(R.id.mosaics_mask);

        toolbarMask = findViewById(R.id.mosaics_toolbar_mask);

        sizeMinView = (ImageView) findViewById(R.id.size_min);
        sizeMidView = (ImageView) findViewById(R.id.size_mid);
        sizeMaxView = (ImageView) findViewById(R.id.size_max);

        density = getResources().getDisplayMetrics().density;

        // Starts at 30, the same default as the size field in MosaicsBrushPoint.
        canvas.setPresetSize(30f);
        // Revert starts disabled and is disabled again whenever actionCount reaches 0 or the layer
        // closes.
        setRevertEnabled(false);
        findViewById(R.id.mosaics_cancel).setOnClickListener(this);
        findViewById(R.id.mosaics_ok).setOnClickListener(this);
        brushPoint.setOnClickListener(this);
        revertButton.setOnClickListener(this);
        mask.setOnClickListener(this);
        toolbarMask.setOnClickListener(this);
        sizeMinView.setOnClickListener(this);
        sizeMidView.setOnClickListener(this);
        sizeMaxView.setOnClickListener(this);

        // Fixes the preview at 34 dp square, matching displaySize in MosaicsBrushPoint so its
        // drawing is centered.
        ViewGroup.LayoutParams params = brushPoint.getLayoutParams();
        params.width = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
        params.height = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
        brushPoint.setLayoutParams(params);

        widthSeekBar = (SeekBar) findViewById(R.id.seekbar_mosaics_width);
        widthSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The panel, its arrow and both masks are shown together here and hidden together by
            // hideWidthPanel.
            case R.id.btn_mosaics_width:
                widthLayout.setVisibility(VISIBLE);
                arrow.setVisibility(VISIBLE);
                mask.setVisibility(VISIBLE);
                toolbarMask.setVisibility(VISIBLE);
                break;
            case R.id.btn_mosaics_revert:
                // Only lowers the shared counter; at 0 the revert button is disabled, and a count
                // already at 0 is left alone.
                if (MosaicsCanvas.actionCount > 0) {
                    MosaicsCanvas.actionCount--;
                    if (MosaicsCanvas.actionCount == 0) {
                        setRevertEnabled(false);
                    }
                }
                break;

            // The bitmap is read from the canvas thread before MosaicsCanvas.clearStrokes() and the
            // thread's setIdleMode() run. The rest follows the same order as cancel().
            case R.id.mosaics_ok: {
                hideWidthPanel();
                Bitmap b = canvas.getThread().createResultBitmap();
                MosaicsCanvas.clearStrokes();
                setVisibility(GONE);
                if (listener != null) {
                    listener.onComplete(b);
                }
                setRevertEnabled(false);
                canvas.getThread().setIdleMode();
                // Only OK clears canExit; cancel leaves it unchanged.
                CropEditActivity.canExit = false;
                break;
            }
            case R.id.mosaics_cancel:
                cancel();
                break;
            case R.id.mosaics_mask:
            case R.id.mosaics_toolbar_mask:
                hideWidthPanel();
                break;
            case R.id.size_max:
                selectBrushSize(1);
                break;
            case R.id.size_min:
                selectBrushSize(-1);
                break;
            case R.id.size_mid:
                selectBrushSize(0);
                break;
        }
    }

    /**
     * 选择笔刷大小
     */
    private void selectBrushSize(int type) {
        // Each choice highlights one icon, updates the preview and sets the canvas thread's cell
        // size: 4 dp small, 6 dp medium, 9 dp large. Any other value changes nothing.
        switch (type) {
            case 1:
                sizeMaxView.setBackgroundResource(R.drawable.icon_mosaics_selected);
                sizeMinView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                sizeMidView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                brushPoint.setType(type);
                canvas.getThread().setCellSize(DensityUtils.dpToPx(getContext(), 9));
                break;
            case -1:
                sizeMinView.setBackgroundResource(R.drawable.icon_mosaics_selected);
                sizeMidView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                sizeMaxView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                brushPoint.setType(type);
                canvas.getThread().setCellSize(DensityUtils.dpToPx(getContext(), 4));
                break;
            case 0:
                sizeMidView.setBackgroundResource(R.drawable.icon_mosaics_selected);
                sizeMinView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                sizeMaxView.setBackgroundResource(R.drawable.icon_mosaics_un_select);
                brushPoint.setType(type);
                canvas.getThread().setCellSize(DensityUtils.dpToPx(getContext(), 6));
                break;
        }
    }

    private void hideWidthPanel() {
        widthLayout.setVisibility(GONE);
        arrow.setVisibility(GONE);
        mask.setVisibility(GONE);
        toolbarMask.setVisibility(GONE);
    }

    /**
     * Only the button's enabled state changes; actionCount is not touched.
     */
    public void setRevertEnabled(boolean enable) {
        revertButton.setEnabled(enable);
    }

    public void setBitmap(Bitmap bitmap) {
        // The same bitmap goes to the drawing thread first and then to the canvas view.
        canvas.getThread().setBitmap(bitmap, false);
        canvas.setBitmap(bitmap);
    }

    /**
     * The mask receives the same LayoutParams object, so it lies exactly over the canvas; m
     * becomes the top margin.
     */
    public final void setCanvasSize(int width, int height, int m) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvas.getLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = m;
        canvas.setLayoutParams(params);
        mask.setLayoutParams(params);
    }

    public final void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    /**
     * Same order as OK without reading a bitmap: the layer is hidden before onComplete() runs, and
     * the thread goes idle last.
     */
    private void cancel() {
        hideWidthPanel();
        MosaicsCanvas.clearStrokes();
        setVisibility(GONE);
        if (listener != null) {
            listener.onComplete();
        }
        setRevertEnabled(false);
        canvas.getThread().setIdleMode();
    }

    public final void show() {
        setVisibility(VISIBLE);
        // View.post queues StopThreadTask on the UI thread, so it runs after this call returns
        // rather than inside it.
        canvas.post(new StopThreadTask(this));
    }

    /**
     * Returns true when the back press was used: an open size panel is closed first, otherwise a
     * visible layer is cancelled; false leaves the press to the caller. isShown also checks that
     * every ancestor is visible.
     */
    public final boolean handleBackPress() {
        if (mask.isShown()) {
            hideWidthPanel();
            return true;
        } else if (isShown()) {
            cancel();
            return true;
        }
        return false;
    }
}
