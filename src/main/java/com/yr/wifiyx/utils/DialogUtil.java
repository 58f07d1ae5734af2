package com.yr.wifiyx.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds and shows a dialog with no title and a transparent window background, sized as fractions
 * of the screen.
 */
public class DialogUtil {
    /**
     * Shows a dialog with the layout; width = screen width x widthRatio, heightRatio 0 = wrap content.
     */
    public static Dialog CommonDialog(Context context, int layoutId, float widthRatio, float heightRatio, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Ratios apply to the current display; e.g. widthRatio 0.8 on a 1080-pixel-wide screen
        // gives 864 pixels.
        lp.width = (int) (dm.widthPixels * widthRatio);
        lp.height = heightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightRatio);
        lp.gravity = gravity;
        // Attributes are applied after setContentView and before show, so the dialog opens at this
        // size and gravity.
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
