/*
 * Shows a warning for one pending SSL error and resolves it. The activity reads an id from its
 * launch extras and looks up the matching pending error in the shared SslErrorManager each time it
 * needs it. It swaps the container between a warning view and a certificate-detail view, and state
 * records which one is showing. Continue proceeds with the error and can turn off future warnings.
 * Cancel, or leaving the screen, cancels the error, and every path ends with the activity
 * finishing. Proceed and cancel both remove the entry from the manager, so later lookups return
 * null and the null checks make further calls do nothing.
 */
package com.velvotro.browser.safe.ssl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.manager.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SSLDialog extends Activity implements View.OnClickListener {

    /**
     * Values of state: CONTINUE while the warning view is shown, CERTIFICATE while certificate
     * details are shown, FINISH once destroyed. onBackPressed reads it to choose between closing
     * the activity and going back to the warning.
     */
    private static final int FINISH = -1;
    private static final int CONTINUE = 0;
    private static final int CERTIFICATE = 1;

    /**
     * The pending error is looked up through this manager on each use rather than cached, so an
     * entry removed by proceed or cancel is seen at once.
     */
    private SslErrorManager errorManager = SslErrorManager.getInstance();

    /**
     * Key into the manager, taken from the SafeSslErrorContext extra that
     * SslErrorManager.showDialog puts on the launch intent.
     */
    private long contextId;
    private int state;
    private RelativeLayout container;
    private LinearLayout infoLayout;
    private CommonCheckBox1 neverRemindBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_ssl_dialog);

        Bundle extras = getIntent().getExtras();

        // Without extras nothing is inflated into the container, so no warning is shown.
        if (extras != null) {
            contextId = extras.getLong("SafeSslErrorContext");
            container = (RelativeLayout) findViewById(R.id.layout_ssl_activity);
            showWarning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen counts as a refusal, so the pending error is cancelled and the
        // activity closes. After Continue or Cancel the entry has already been removed, so this
        // lookup returns null and nothing is answered twice.
        if (getPendingError() != null) {
            getPendingError().cancel();
        }
        finish();
    }

    @SuppressLint("NewApi")
    private void showWarning() {
        state = CONTINUE;
        // Clearing the container first keeps the certificate view from staying beneath the warning
        // when the user returns to it with Confirm or Back.
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ssl, container);

        View btn = view.findViewById(R.id.btn_continue);
        btn.setOnClickListener(this);

        // The tip is clickable here and underlined below, so it reads as a link that opens the
        // certificate details.
        View continueTip = view.findViewById(R.id.text_continue_tip);
        continueTip.setOnClickListener(this);

        View cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
        neverRemindBox = (CommonCheckBox1) view.findViewById(R.id.cb_never_remind);

        TextView error = (TextView) view.findViewById(R.id.error_info);
        error.setText(getString(R.string.ssl_security_tip));

        TextView info = (TextView) view.findViewById(R.id.text_continue_tip);
        info.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // The never-remind choice is saved only when the user continues. Cancelling
                // ignores the checkbox.
                if (neverRemindBox.isChecked()) {
                    //从不提示方法
                    AppConfig.getInstance().setSafetyWarning(false);
                }
                if (getPendingError() != null) {
                    getPendingError().proceed();
                }
                finish();
                break;
            case R.id.text_continue_tip:
                if (getPendingError() != null) {
                    // With no pending error, or no SslError attached to it, the tap is ignored and
                    // the warning stays on screen.
                    if (getPendingError().getError() == null) {
                        break;
                    }
                    state = CERTIFICATE;
                    container.removeAllViews();
                    View certificate = LayoutInflater.from(this).inflate(R.layout.dialog_ssl_certificate, container);

                    View back = certificate.findViewById(R.id.btn_confirm);
                    back.setOnClickListener(this);

                    TextView info = (TextView) certificate.findViewById(R.id.certificate_info);
                    info.setText(getString(R.string.ssl_security_tip));

                    LinearLayout issuedToView = (LinearLayout) certificate.findViewById(R.id.layout_issued_to);
                    LinearLayout issuedByView = (LinearLayout) certificate.findViewById(R.id.layout_issued_by);

                    TextView issuedToView1 = (TextView) certificate.findViewById(R.id.issued_to);
                    TextView issuedByView1 = (TextView) certificate.findViewById(R.id.issued_by);
                    TextView validFrom = (TextView) certificate.findViewById(R.id.valid_to);

                    issuedToView1.getPaint().setFakeBoldText(true);
                    issuedByView1.getPaint().setFakeBoldText(true);
                    validFrom.getPaint().setFakeBoldText(true);

                    SslCertificate.DName to = getPendingError().getError().getCertificate().getIssuedTo();
                    SslCertificate.DName on = getPendingError().getError().getCertificate().getIssuedBy();
                    String toCN = "";
                    String toON = "";
                    String toUN = "";

                    String onCN = "";
                    String onON = "";
                    String onUN = "";

                    // A null distinguished name leaves its three fields empty, so no rows are
                    // added for that side.
                    if (to != null) {
                        toCN = to.getCName();
                        toON = to.getOName();
                        toUN = to.getUName();
                    }

                    if (on != null) {
                        onCN = on.getCName();
                        onON = on.getOName();
                        onUN = on.getUName();
                    }


                    // A field becomes a row only when it is non-empty. For example, an issuer with
                    // a common name and an organization but no unit yields two rows.
                    if (!TextUtils.isEmpty(toCN)) {
                        issuedToView.addView(createInfoRow(getString(R.string.ssl_common_name), toCN));
                    }

                    if (!TextUtils.isEmpty(toON)) {
                        issuedToView.addView(createInfoRow(getString(R.string.ssl_organization), toON));
                    }

                    if (!TextUtils.isEmpty(toUN)) {
                        issuedToView.addView(createInfoRow(getString(R.string.ssl_organization_unit), toUN));
                    }

                    if (!TextUtils.isEmpty(onCN)) {
                        issuedByView.addView(createInfoRow(getString(R.string.ssl_common_name), onCN));
                    }

                    if (!TextUtils.isEmpty(onON)) {
                        issuedByView.addView(createInfoRow(getString(R.string.ssl_organization), onON));
                    }

                    if (!TextUtils.isEmpty(onUN)) {
                        issuedByView.addView(createInfoRow(getString(R.string.ssl_organization_unit), onUN));
                    }

                    // vf holds the end of validity and vt the start. vt is shown under
                    // certificate_time and vf under valid_until, both formatted as yyyy-MM-dd.
                    Date vf = getPendingError().getError().getCertificate().getValidNotAfterDate();
                    Date vt = getPendingError().getError().getCertificate().getValidNotBeforeDate();

                    LinearLayout validLayout = (LinearLayout) certificate.findViewById(R.id.layout_valid);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    validLayout.addView(createInfoRow(getString(R.string.certificate_time), sdf.format(vt)));
                    validLayout.addView(createInfoRow(getString(R.string.valid_until), sdf.format(vf)));

                }

                break;
            case R.id.btn_cancel:
                // Cancel refuses the connection before closing, so the lookup in onPause then
                // finds no entry.
                if (getPendingError() != null) {
                    getPendingError().cancel();
                }
                finish();
                break;
            case R.id.btn_confirm:
                // Confirm on the certificate view rebuilds the warning from its layout, so the
                // checkbox shown afterwards is a newly inflated view.
                showWarning();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a vertical block with the title above the value and padding on top. An empty title
     * yields null, and an empty or null value is shown as blank text.
     */
    private LinearLayout createInfoRow(String title, String value) {

        if (TextUtils.isEmpty(title)) {
            return null;
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        infoLayout = new LinearLayout(this);
        infoLayout.removeAllViews();
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.issued_padding_top), 0, 0);

        TextView t1 = new TextView(this);
        t1.setText(title);
        t1.setTextColor(getResources().getColor(R.color.dialog_ssl_text_font_color));

        TextView t2 = new TextView(this);
        t2.setText(value);
        t2.setTextColor(getResources().getColor(R.color.dialog_ssl_text_font_color));

        infoLayout.addView(t1);
        infoLayout.addView(t2);

        return infoLayout;
    }

    private SslErrorManager.PendingSslError getPendingError() {
        return errorManager.find(contextId);
    }

    @Override
    public void onBackPressed() {
        // Back from the warning closes the activity, and onPause then cancels the error. Back from
        // the certificate view returns to the warning.
        if (state == CONTINUE) {
            finish();
        } else if (state == CERTIFICATE) {
            showWarning();
        }
    }


    @Override
    protected void onDestroy() {
        // Marks the activity as gone, and onBackPressed does nothing in this state.
        state = FINISH;
        super.onDestroy();
    }


}
