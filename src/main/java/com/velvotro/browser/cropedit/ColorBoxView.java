/*
 * Color palette panel for the doodle brush, made of ten color boxes, a brush-size seek bar and a
 * preview dot. A box click resolves that box's color resource, moves the single selected highlight
 * to it, then pushes the color to the painter canvas, the preview and the optional listener. The
 * canvas must be supplied through setCanvas before any box is clicked, because onClick uses it
 * without a null check. Box 7 starts selected, matching the preview's default color.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

import org.cyberio.apps.pp.PainterCanvas;

/**
 * 画笔颜色盒子
 */
public class ColorBoxView extends RelativeLayout implements View.OnClickListener {
    float density;

    /**
     * Ten palette boxes, numbered 1 to 10 to match selectedIndex and the color_box_item_N
     * resources.
     */
    private View colorBox1;

    private View colorBox2;

    private View colorBox3;

    private View colorBox4;

    private View colorBox5;

    private View colorBox6;

    private View colorBox7;

    private View colorBox8;

    private View colorBox9;

    private View colorBox10;

    PainterCanvas canvas;

    BrushPoit brushPreview;

    private SeekBar brushSizeBar;

    /**
     * Optional; after a color change it receives the new color int through onSizeChanged.
     */
    SizeChangeListener colorChangeListener;

    /**
     * Number (1 to 10) of the highlighted box; clearSelection reads it to un-highlight the old box
     * before a new one is marked.
     */
    private int selectedIndex;

    public ColorBoxView(Context context) {
        this(context, null);
    }

    public ColorBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_color_box, this);
        brushPreview = (BrushPoit) findViewById(R.id.view_poit);
        // Type 1 makes the preview draw the big dot icon.
        brushPreview.setType(1);
        colorBox1 = findViewById(R.id.color_box1);
        colorBox2 = findViewById(R.id.color_box2);
        colorBox3 = findViewById(R.id.color_box3);
        colorBox4 = findViewById(R.id.color_box4);
        colorBox5 = findViewById(R.id.color_box5);
        colorBox6 = findViewById(R.id.color_box6);
        colorBox7 = findViewById(R.id.color_box7);
        colorBox8 = findViewById(R.id.color_box8);
        colorBox9 = findViewById(R.id.color_box9);
        colorBox10 = findViewById(R.id.color_box10);

        colorBox1.setOnClickListener(this);
        colorBox2.setOnClickListener(this);
        colorBox3.setOnClickListener(this);
        colorBox4.setOnClickListener(this);
        colorBox5.setOnClickListener(this);
        colorBox6.setOnClickListener(this);
        colorBox7.setOnClickListener(this);
        colorBox8.setOnClickListener(this);
        colorBox9.setOnClickListener(this);
        colorBox10.setOnClickListener(this);
        // Giving the panel root a listener makes it clickable, so taps on the gaps between boxes
        // are consumed here (onClick does nothing for them) instead of reaching the views behind
        // the panel.
        findViewById(R.id.root_color_box).setOnClickListener(this);

        brushSizeBar = (SeekBar) findViewById(R.id.brush_size);
        brushSizeBar.setOnSeekBarChangeListener(new ColorBoxSeekListener(this));

        // Resize the preview to a 34dp square, the same square BrushPoit draws its icon into, so
        // the icon fills the view.
        RelativeLayout.LayoutParams params = (LayoutParams) brushPreview
                .getLayoutParams();
        int width = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
        params.width = width;
        params.height = width;
        brushPreview.setLayoutParams(params);
        brushPreview.postInvalidate();


        // Start with box 7 highlighted, matching BrushPoit's default color color_box_item_7.
        selectedIndex = 7;
        colorBox7.setSelected(true);

        // 默认值
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * 设置颜色盒子颜色变化的监听器
     */
    public void setIColorBoxChange(SizeChangeListener listener) {
        // Replaces any earlier listener; passing null turns notifications off, since onClick
        // checks for null.
        colorChangeListener = listener;
    }

    /**
     * 为涂鸦功能设置画布
     */
    public void setCanvas(PainterCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Each box case reads its color, clears the previous highlight, records the new index and
     * highlights the box; clicking the already selected box clears and reselects it, so it stays
     * highlighted.
     */
    @Override
    public void onClick(View v) {

        int color = 0;
        switch (v.getId()) {
        case R.id.color_box1:
            color = getResources().getColor(R.color.color_box_item_1);
            clearSelection();
            selectedIndex = 1;
            colorBox1.setSelected(true);
            break;
        case R.id.color_box2:
            color = getResources().getColor(R.color.color_box_item_2);
            clearSelection();
            selectedIndex = 2;
            colorBox2.setSelected(true);
            break;
        case R.id.color_box3:
            color = getResources().getColor(R.color.color_box_item_3);
            clearSelection();
            selectedIndex = 3;
            colorBox3.setSelected(true);
            break;
        case R.id.color_box4:
            color = getResources().getColor(R.color.color_box_item_4);
            clearSelection();
            selectedIndex = 4;
            colorBox4.setSelected(true);
            break;
        case R.id.color_box5:
            color = getResources().getColor(R.color.color_box_item_5);
            clearSelection();
            selectedIndex = 5;
            colorBox5.setSelected(true);
            break;
        case R.id.color_box6:
            color = getResources().getColor(R.color.color_box_item_6);
            clearSelection();
            selectedIndex = 6;
            colorBox6.setSelected(true);
            break;
        case R.id.color_box7:
            color = getResources().getColor(R.color.color_box_item_7);
            clearSelection();
            selectedIndex = 7;
            colorBox7.setSelected(true);
            break;
        case R.id.color_box8:
            color = getResources().getColor(R.color.color_box_item_8);
            clearSelection();
            selectedIndex = 8;
            colorBox8.setSelected(true);
            break;
        case R.id.color_box9:
            color = getResources().getColor(R.color.color_box_item_9);
            clearSelection();
            selectedIndex = 9;
            colorBox9.setSelected(true);
            break;
        case R.id.color_box10:
            color = getResources().getColor(R.color.color_box_item_10);
            clearSelection();
            selectedIndex = 10;
            colorBox10.setSelected(true);
            break;
        case R.id.root_color_box:
            break;
        default:
            break;
        }
        // A color of 0 means no box was hit (root or unknown id), so nothing changes; a box whose
        // resource resolves to 0 would be skipped the same way.
        if (color != 0) {
            canvas.setPresetColor(color);
            brushPreview.setColor(color);
            // BrushPoit.setColor only stores the color, so the preview is redrawn explicitly.
            brushPreview.postInvalidate();
            if (colorChangeListener != null) {
                colorChangeListener.onSizeChanged(color);
            }
        }
    }

    /**
     * Un-highlights only the box recorded in selectedIndex; any index outside 1 to 10 leaves every
     * box unchanged.
     */
    private void clearSelection() {
        switch (selectedIndex) {
        case 1:
            colorBox1.setSelected(false);
            break;
        case 2:
            colorBox2.setSelected(false);
            break;
        case 3:
            colorBox3.setSelected(false);
            break;
        case 4:
            colorBox4.setSelected(false);
            break;
        case 5:
            colorBox5.setSelected(false);
            break;
        case 6:
            colorBox6.setSelected(false);
            break;
        case 7:
            colorBox7.setSelected(false);
            break;
        case 8:
            colorBox8.setSelected(false);
            break;
        case 9:
            colorBox9.setSelected(false);
            break;
        case 10:
            colorBox10.setSelected(false);
            break;
        }
    }
}
