/*
 * Reuses the progress-dialog screen from QRProgressDialogBase and also keeps the "url" intent
 * extra. That extra is read after the base has built the layout and shown the dialog.
 */
package com.zq.zhengqitong.qrcode;

import android.os.Bundle;
import android.view.View;

public class ProgressDialogSecondDomainName extends QRProgressDialogBase implements View.OnClickListener {

    private final String TAG = "ProgressDialogSecondDomainName ";
    private String url;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = this.getIntent().getStringExtra("url");
    }
}
