/*
 * Activity that shows the progressdialog layout and a MyProgressDialog as soon as it is created.
 * Its views are public fields, so subclasses can change the message, tip layout or progress bar
 * after super.onCreate. The choose button dismisses the dialog and finishes the activity.
 */
package com.zq.zhengqitong.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;

public class QRProgressDialogBase extends BaseActivity implements View.OnClickListener {

    public Button btnChoose;
    public MyProgressDialog dialog;
    public TextView message;
    public LinearLayout layout;
    public ProgressBar progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressdialog);
        btnChoose = (Button) findViewById(R.id.choose);
        message = (TextView) findViewById(R.id.message);
        layout = (LinearLayout) findViewById(R.id.layout_tip);
        progressDialog = (ProgressBar) findViewById(R.id.progressBar);
        btnChoose.setOnClickListener(this);
        // The dialog is created and shown before any subclass code that follows super.onCreate
        // runs.
        dialog = new MyProgressDialog(this, null);
        dialog.setBackClick(dialog, null, false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the choose button is handled; other clicks routed here are ignored.
        if (view.getId() == R.id.choose) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finishActivity();
        }
    }
}
