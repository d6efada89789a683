/*
 * Custom layout that shows a scanned QR result with search, copy and return buttons. showResult
 * stores the text, writes it to the visible and the hidden TextView and shows the view; taps go to
 * the TextListener set through setResultDelegate, with the stored text for search and copy.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.TextListener;

public class QrResultView extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds the same text as resultView; MoreTextVisibilityTask, posted from showResult, gets this
     * view 200 ms later.
     */
    TextView invisibleTextView;
    private String resultText;
    private TextListener resultDelegate;
    TextView resultView;

    public QrResultView(Context context) {
        this(context, null);
    }

    /**
     * Inflates view_qr_result into this layout and registers itself for the three buttons;
     * inflation from XML also comes through here.
     */
    public QrResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_qr_result, this);
        this.resultView = (TextView) findViewById(R.id.result_text);
        this.invisibleTextView = (TextView) findViewById(R.id.result_text_invisible);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    public void setResultDelegate(TextListener resultDelegate) {
        this.resultDelegate = resultDelegate;
    }

    /**
     * A null result still shows the view but leaves both TextViews with their old text, while
     * resultText becomes null and is what search and copy then pass on.
     */
    public final void showResult(String result) {
        this.resultText = result;
        if (this.resultText != null) {
            this.resultView.setText(this.resultText);
            this.invisibleTextView.setText(this.resultText);
            postDelayed(new MoreTextVisibilityTask(this), 200);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no delegate set, every button tap is ignored.
        switch (v.getId()) {
            case R.id.btn_search:
                if (this.resultDelegate != null) {
                    this.resultDelegate.onSearch(this.resultText);
                    return;
                }
                return;
            case R.id.btn_copy:
                if (this.resultDelegate != null) {
                    this.resultDelegate.onCopy(this.resultText);
                    return;
                }
                return;
            case R.id.btn_return:
                if (this.resultDelegate != null) {
                    this.resultDelegate.onReturn();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
