package com.drarara.mobile.virtualcard.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

/**
 * 放大显示条形码(extra code18)，点击关闭
 */
public class BarCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(res.getLayoutId("sdk_virtual_card_activity_bar_code"));
        ImageView imgBarcodeBig = (ImageView) findViewById(res.getIdId("imgBarcodeBig_sdk_virtual_card"));
        String code18 = getIntent().getStringExtra("code18");
        Bitmap bitmap = new QRCodeUtil().creatBarcode(mContext, code18, screenWidth - 100, (screenWidth - 100) / 4, 100, true);
        if (bitmap != null) {
            imgBarcodeBig.setImageBitmap(bitmap);
        }
        imgBarcodeBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
