/*
 * Scanning screen built on CaptureActivity that routes each decoded string by its prefix. MECARD
 * text goes to ScanResultActivity as type "card" and vCard text as type "other". Anything else is
 * treated as a web address and opened in the app's web view. An empty result calls onPause and
 * prepares an alert whose button dismisses it and calls onResume.
 */
package com.zq.zhengqitong.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zq.common.update.MyAlertDialog;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.util.AppUtil;
import com.zenleren.zxing.qrcode.CaptureActivity;

/**
 * @Description: 扫一扫界面
 */
public class QRScanActivity extends CaptureActivity {

    private final String TAG = "QRScanActivity ";
    private MyApplication application;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // btnScanLog comes from CaptureActivity and is hidden on this screen.
        btnScanLog.setVisibility(View.GONE);
        application = (MyApplication) getApplication();
        // Registers this activity with the application object.
        application.addActivity(this);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_scanlog) {
            }
        }
    };

    @Override
    public void handleDecode(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Runs the pause handling directly; the alert's button later calls onResume to undo
            // it.
            onPause();
            final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
            myAlertDialog.setMessage("该二维码内容为空！");
            myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                    onResume();
                }
            });

        } else {
            System.out.println(TAG + "handleDecode " + rawResult);
            // A MECARD string such as "MECARD:N:Li;TEL:123;;" is shown as a contact card.
            if (rawResult.startsWith("MECARD:")) {
                Intent intent = new Intent(getApplicationContext(), ScanResultActivity.class);
                intent.putExtra("type", "card");
                intent.putExtra("result", rawResult);
                startActivity(intent);
            } else if (rawResult.startsWith("BEGIN:VCARD")) {
                Intent intent = new Intent(getApplicationContext(), ScanResultActivity.class);
                intent.putExtra("type", "other");
                intent.putExtra("result", rawResult);
                startActivity(intent);

            } else {
                if (!rawResult.startsWith("http://") && !rawResult.startsWith("https://")) {
                    rawResult = "http://" + rawResult;
                }
                AppUtil.startWebViewActivityByScan(QRScanActivity.this, rawResult, "");
                // Only this branch passes the result to super.handleDecode, with the scheme
                // already added.
                super.handleDecode(rawResult);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println(TAG + "onActivityResult ");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
