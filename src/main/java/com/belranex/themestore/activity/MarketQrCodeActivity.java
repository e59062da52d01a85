/*
 * Shows a QR code for topping up the user's balance, plus the current balance. onCreate builds the
 * QR content from a default URL, or from the charge URL in the stored pay info when that is
 * non-empty. It encodes the content, crops its border and shows it as a bitmap, then queries the
 * balance. getMoney posts the device and user identifiers, writes the returned amount into the
 * screen and passes it to observers. A handler polls every 500 ms and dismisses the loading dialog
 * once mResponseFlag is set.
 */
package com.belranex.themestore.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.entity.UserData;
import com.belranex.themestore.http.SimpleCallback;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketQrCodeActivity extends BaseActivity {

    static final String URL_QRCODE = "http://pay.example/weixin/Account/WatchPay";
    private LoadingDailog mDialog;
    /**
     * Reset to false before each balance query and set to true in the response callback. The
     * polling handler reads it to decide when to dismiss the dialog.
     */
    private boolean mResponseFlag = false;
    private Handler mHandler;

    // Crops the white border of the QR code, keeping a small margin.
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height of the dark area. The result
        // is 4 modules wider and taller, and copying starts one module up and left of that area.
        // For example, rec {20,20,140,140} gives a 144 by 144 matrix filled from source columns
        // and rows 19 through 162.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 4;
        int resHeight = rec[3] + 4;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0] -1 , j + rec[1] -1)) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            BitMatrix resMatrix =  deleteWhite(encode);
            int resWidth = resMatrix.getWidth();
            int resHeight = resMatrix.getHeight();
            int[] pixels = new int[resWidth * resHeight];
            for(int y = 0; y < resHeight; y++) {
                for (int x = 0; x < resWidth; x++) {
                    if (resMatrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white, stored row by
                        // row with resWidth as the row stride.
                        pixels[y * resWidth + x] = 0xff000000;
                    }else {
                        pixels[y * resWidth + x] = 0xffffffff;
                    }
                }
            }

           return Bitmap.createBitmap(pixels, 0, resWidth, resWidth, resHeight, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding fails this returns null, so the image view is given no bitmap.
        return  null;
    }

    private void getMoney() {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("watch_userid", App.getApplication().getUid());
            object.put("imei", SystemUtil.IMEI(this));
            object.put("imsi", SystemUtil.IMSI(this));
            object.put("package", getPackageName());
            object.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before the request is sent, so the handler keeps polling until this request
        // answers.
        mResponseFlag = false;
        Kalle.post("http://account.example:9220/ztosserver/account/getuserinfo").body(new JsonBody(object.toString())).tag(this)
                .perform(new SimpleCallback<UserData>(this){
                    @Override
                    public void onResponse(SimpleResponse<UserData, String> response) {
                        TextView txt = findViewById(R.id.txt_money);
                        if (response.isSucceed()) {
                            UserData userData = response.succeed();
                            String money = "" + userData.getDiamond();
                            txt.setText(money);
                            // Passes the balance text to observers registered under
                            // MarketMainActivity.
                            ObserverManager.getInstance().notifyObserver(MarketMainActivity.class, money);
                        }else {
                            // A failed query shows a balance of 0 rather than leaving the old
                            // value.
                            txt.setText("0");
                        }
                        // Set after the text is updated. The direct dismiss below and the polling
                        // handler both close the dialog, whichever runs first.
                        mResponseFlag = true;
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
    }

    private void showLoadingDialog() {
        // The dialog and its handler are created once and reused by later queries.
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(this)
                    .setMessage("查询中...")
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    }else {
                        // Keeps checking every 500 ms until a response has arrived.
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }
        // Skips showing the dialog while the activity is finishing. Polling is still scheduled.
        if (!isFinishing()) {
            mDialog.show();
        }

        mHandler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "SCREEN_TYPE" meta-data value "circle" selects the round-screen layout.
        if ("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE"))) {
            setContentView(R.layout.circle_activity_qrcode_content);
        } else {
            setContentView(R.layout.activity_qrcode_content);
        }

        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView text = findViewById(R.id.txt_account_uid);
        text.setText("用户: " + App.getApplication().getUid());

        // The default content carries the user id, the package name and elder=0 as query
        // parameters. The charge URL from pay info, when non-empty, replaces only the base URL.
        String qrContent = URL_QRCODE + "?watchid=" + App.getApplication().getUid() + "&packagename=" + getPackageName() + "&elder=0";
        PayInfoRsp info = App.getApplication().getPayInfoRsp();
        if (info != null && !TextUtils.isEmpty(info.getChargeurl())) {
            qrContent = info.getChargeurl() + "?watchid=" + App.getApplication().getUid() + "&packagename=" + getPackageName() + "&elder=0";
        }
        Bitmap bitmap = generateBitmap(qrContent, 180, 180);
        ImageView iconQrCode = findViewById(R.id.icon_qrcode);
        iconQrCode.setImageBitmap(bitmap);

        TextView checkPay = findViewById(R.id.btn_checkpay);
        // Adds an underline to the existing paint flags without clearing the others.
        checkPay.setPaintFlags(checkPay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        checkPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoney();
            }
        });
        // Queries the balance once on open. Tapping the check-pay text queries it again.
        getMoney();

        showlibao(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending poll message, so the handler stops touching the
            // dialog after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
