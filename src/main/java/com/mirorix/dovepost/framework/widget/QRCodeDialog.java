/*
 * Shows a dialog holding a QR code that encodes the value from SharedPrefHelper.getDeliverId(),
 * closed by tapping the root layout. onCreate sizes the window and calls initViews, which finds
 * the image view and hands it to the static createQRImage. createQRImage encodes the text with
 * ZXing into a BitMatrix and paints each cell black or white into an int array. It then sets the
 * resulting bitmap on the view. Encoding failures are only printed, and the image view is left
 * unchanged.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;

import java.util.Hashtable;

/**
 * 二维码
 */

public class QRCodeDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private RelativeLayout rlAll;
    private ImageView ivQrcode;

    public QRCodeDialog(Activity mActivity) {
        super(mActivity, R.style.dialog_style);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_share_qrcode, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // 获取屏幕高
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the other dialogs' WRAP_CONTENT, the height here is MATCH_PARENT, so the window
        // spans the full screen height.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        onWindowAttributesChanged(params);
        initViews();
    }

    private void initViews() {
        rlAll = findViewById(R.id.rl_all);
        rlAll.setOnClickListener(this);
        ivQrcode = findViewById(R.id.iv_qrcode);

        // Both sides come from the same dip2px(mActivity, 300) call, so the generated image is
        // always square.
        createQRImage(ivQrcode,SharedPrefHelper.getInstance().getDeliverId(), DensityUtil.dip2px(mActivity,300),DensityUtil.dip2px(mActivity,300));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                dismiss();
                break;
        }
    }
    /**生成二维码
         *
         * @param ivQrcode 显示二维码的ImageView
         * @param url 需要生成二维码的文字、网址等
         * @param widthPix 图片的宽
         * @param heightPix 图片的高
         */
    public static void createQRImage(ImageView ivQrcode, String url, final int widthPix, final int heightPix) {
        try {
            // Null or empty text returns before any encoding, leaving the image view as it was.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII text such as Chinese encode correctly. ZXing's default QR
            // character set is ISO-8859-1, which cannot hold it.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //按指定长宽生成二维码矩阵
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing scales the code to the requested width and height and pads it with white
            // margin. The loops below index the matrix over exactly those dimensions.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are stored row by row at y * widthPix + x. For example, with width 900, point
            // (5, 2) lands at index 1805.
            int[] pixels = new int[widthPix * heightPix];
            //下面这里按照二维码的算法，逐个生成二维码的图片
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Set cells become opaque black and unset cells opaque white, both with
                        // alpha ff.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride widthPix match the row-by-row layout of the pixels array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            ivQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // Only WriterException is caught here. In that case no bitmap is set.
            e.printStackTrace();
        }
    }
}
