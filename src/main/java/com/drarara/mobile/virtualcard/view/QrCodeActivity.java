package com.drarara.mobile.virtualcard.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

/**
 * 放大显示二维码(extra code18)，点击关闭
 */
public class QrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(res.getLayoutId("sdk_virtual_card_activity_qr_code"));
        ImageView imgQRcodeBig = (ImageView) findViewById(res.getIdId("imgQRcodeBig_sdk_virtual_card"));
        String code18 = getIntent().getStringExtra("code18");
        try {
            imgQRcodeBig.setImageBitmap(new QRCodeUtil().Create2DCode(code18, screenWidth * 4 / 5, screenWidth * 4 / 5, Color.WHITE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgQRcodeBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
