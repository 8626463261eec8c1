/*
 * Shows a decoded scan passed in the "result" and "type" intent extras and offers one action
 * through a single button. Type "card" parses MECARD text into contact text views and labels the
 * button to save to contacts. Type "other" shows the raw text and labels the button to copy when
 * no link is found. onClick picks the action from the button's current label, so the labels set in
 * onCreate decide what happens. The save action opens a popup built on the first window focus
 * change; its create and edit buttons pass a ContactsInfo, read back from the text views, to
 * AddContacts.
 */
package com.zq.zhengqitong.qrcode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.tool.Clipboard;
import com.zq.common.url.ZQUrlUtil;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.util.AppUtil;

/**
 * @Description: 扫一扫_结果页面
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_til;
    private TextView tv_show;
    private TextView tv_org;
    private TextView tv_q;
    private TextView tv_Email;
    private TextView tv_url;
    private TextView tv_weibo;
    private TextView tv_addr;
    private TextView tv_name;
    private TextView tv_tel;
    private Button btn_goto;
    /**
     * Raw decoded string; it is shown as text, and setCard parses it for cards.
     */
    private String result;
    private String address;
    private String type;
    private ScrollView sv_text;
    private ScrollView sv_vcard;
    private PopupWindow selectPopupWindow = null;
    /**
     * Becomes true once the popup exists; taps on the save button do nothing before that.
     */
    private boolean popupCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        Intent i = getIntent();
        result = i.getStringExtra("result");
        type = i.getStringExtra("type");
        // init must run before the type branches, because they use the views it binds.
        init();
        // type is compared directly, so the "type" extra must be present. A value other than
        // "card" or "other" leaves the layout's own visibility and label.
        if (type.equals("card")) {
            sv_text.setVisibility(View.GONE);
            sv_vcard.setVisibility(View.VISIBLE);
            setCard(result);
            btn_goto.setText("保存到通讯录");
            // For both types the scan log helper only clears the application's scan flag.
            insertScanLog_MeCard();
        }
        if (type.equals("other")) {
            sv_text.setVisibility(View.VISIBLE);
            sv_vcard.setVisibility(View.GONE);
            // getLink pulls a link out of the text. When none is found the button becomes the copy
            // action; otherwise its label is left as the layout set it.
            address = ZQUrlUtil.getLink(result);
            if (StringUtils.isEmpty(address)) {
                btn_goto.setText("复制文本");
            }
            insertScanLog_Text();
        }
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.layout_tv_title);
        tv_show = (TextView) findViewById(R.id.tv_show);
        btn_goto = (Button) findViewById(R.id.btn_goto);
        findViewById(R.id.layout_btn_back).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_org = (TextView) findViewById(R.id.tv_org);
        tv_til = (TextView) findViewById(R.id.tv_til);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_Email = (TextView) findViewById(R.id.tv_Email);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_url = (TextView) findViewById(R.id.tv_url);
        tv_weibo = (TextView) findViewById(R.id.tv_weibo);
        tv_q = (TextView) findViewById(R.id.tv_q);
        sv_text = (ScrollView) findViewById(R.id.sv_text);
        sv_vcard = (ScrollView) findViewById(R.id.sv_vcard);
        tv_title.setText("扫码结果");
        tv_show.setText(result);
        btn_goto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_goto) {
            // The three label checks are independent, but a label can match at most one of them.
            if (btn_goto.getText().toString().equals("复制文本")) {
                Clipboard.copy(result, getApplicationContext());
            }
            if (btn_goto.getText().toString().equals("访问链接")) {
                // The link is extracted again from result instead of reusing address.
                AppUtil.startWebViewActivity(this, ZQUrlUtil.getLink(result), getResources().getString(R.string.str_scan_result));
            }
            if (btn_goto.getText().toString().equals("保存到通讯录")) {
                // Shows the popup only after onWindowFocusChanged has built it.
                if (popupCreated) {
                    popupWindwShowing();
                }
            }
        } else if (id == R.id.layout_btn_back) {
            finishActivity();
        } else if (id == R.id.btn_create) {
            // btn_create, btn_edit and btn_back live in the popup. Both contact actions build a
            // fresh ContactsInfo from the text views at the moment of the tap.
            AddContacts addContacts = new AddContacts(getApplicationContext());
            addContacts.toExecuteSave(setContacts());
        } else if (id == R.id.btn_edit) {
            AddContacts addContacts = new AddContacts(getApplicationContext());
            addContacts.toExecuteInsertOrEdit(setContacts());
        } else if (id == R.id.btn_back) {
            dismiss();
        }
    }

    /**
     * Copies each contact text view into a new ContactsInfo and also folds QQ and Weibo into the
     * notes. For example, QQ "123" and Weibo "abc" give the notes "QQ:123\n微博:abc". If only Weibo
     * is set, the notes are "微博:abc" with no leading newline.
     */
    private ContactsInfo setContacts() {
        ContactsInfo info = new ContactsInfo();
        info.setName(tv_name.getText().toString());
        info.setCompanyname(tv_org.getText().toString());
        info.setJob(tv_til.getText().toString());
        info.setMobile(tv_tel.getText().toString());
        info.setAddress(tv_addr.getText().toString());
        info.setEmail(tv_Email.getText().toString());
        info.setUrl(tv_url.getText().toString());
        info.setQq(tv_q.getText().toString());
        info.setWeibo(tv_weibo.getText().toString());
        StringBuilder buff = new StringBuilder();
        if (!TextUtils.isEmpty(tv_q.getText().toString())) {
            buff.append("QQ:").append(tv_q.getText().toString());
        }
        if (!TextUtils.isEmpty(tv_weibo.getText().toString())) {
            if (buff.length() > 0)
                buff.append("\n");
            buff.append("微博:").append(tv_weibo.getText().toString());
        }
        info.setNotes(buff.toString());
        return info;
    }

    /**
     * Parses MECARD text after its 7-character "MECARD:" prefix by splitting on semicolons. Fields
     * are visited from last to first, so when a key repeats, the earliest occurrence is written
     * last and wins. For "MECARD:N:Li;TEL:111;TEL:222;;" split drops the trailing empties and
     * leaves "N:Li", "TEL:111" and "TEL:222", and the phone view ends up showing "111".
     */
    private void setCard(String vCard) {
        String content = vCard.substring(7);
        String fields[] = content.split(";");
        for (int i = fields.length - 1; i >= 0; i--) {
            if (fields[i].startsWith("N:")) {
                // The name takes the text after the last colon, so "N:Li" gives "Li".
                tv_name.setText(fields[i].substring(fields[i].lastIndexOf(":") + 1));
            }
            if (fields[i].startsWith("PHONE:")) {
            }
            // The length check skips an empty "TEL:", so it cannot blank a number already set.
            if (fields[i].startsWith("TEL:") && fields[i].length() > 4) {
                tv_tel.setText(fields[i].substring(fields[i].indexOf(":") + 1));
            }
            if (fields[i].startsWith("FAX:")) {
            }
            if (fields[i].startsWith("EMAIL:")) {
                tv_Email.setText(fields[i].substring(fields[i].indexOf(":") + 1));
            }
            // QQ is read from a NOTE field of the form "NOTE:QQ:12345", taking "12345" after the
            // last colon.
            if (fields[i].startsWith("NOTE:QQ:")) {
                tv_q.setText(fields[i].substring(fields[i].lastIndexOf(":") + 1));
            }
            if (fields[i].startsWith("WEIBO:")) {
                tv_weibo.setText(fields[i].substring(fields[i].indexOf(":") + 1));
            }
            if (fields[i].startsWith("ORG:")) {
                tv_org.setText(fields[i].substring(fields[i].indexOf(":") + 1, fields[i].length()));
            }
            if (fields[i].startsWith("TITLE:")) {
                tv_til.setText(fields[i].substring(fields[i].indexOf(":") + 1, fields[i].length()));
            }
            if (fields[i].startsWith("ADR:")) {
                tv_addr.setText(fields[i].substring(fields[i].indexOf(":") + 1, fields[i].length()));
            }
            if (fields[i].startsWith("URL:")) {
                tv_url.setText(fields[i].substring(fields[i].indexOf(":") + 1, fields[i].length()));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loop body runs at most once, because popupCreated is set inside it. The popup is therefore
        // built only on the first focus change.
        while (!popupCreated) {

            initWedget();
            popupCreated = true;
        }
    }

    private void initWedget() {
        initPopuWindow();
    }

    private void initPopuWindow() {
        // Inflates the contact-choice layout and binds its three buttons to this activity's
        // onClick.
        View popupView = getLayoutInflater().inflate(R.layout.result_vcard, null);
        Button btn_create = (Button) popupView.findViewById(R.id.btn_create);
        Button btn_edit = (Button) popupView.findViewById(R.id.btn_edit);
        Button btn_back = (Button) popupView.findViewById(R.id.btn_back);
        btn_create.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // The popup fills the screen and takes focus while it is shown.
        selectPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Requires initPopuWindow to have run, which onClick ensures through popupCreated. The popup
     * is anchored to btn_goto's window at the bottom centre.
     */
    public void popupWindwShowing() {
        // 设置layout在PopupWindow中显示的位置
        selectPopupWindow.showAtLocation(btn_goto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Reached only from the popup's back button, so the popup exists when this runs.
     */
    public void dismiss() {
        selectPopupWindow.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through finishActivity, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the application's scan flag if it is set.
     */
    private void insertScanLog_MeCard() {
        if (application.isScan()) {
            application.setScan(false);
        }
    }

    /**
     * Same flag handling as for a card result.
     */
    private void insertScanLog_Text() {
        if (application.isScan()) {
            application.setScan(false);
        }
    }
}
