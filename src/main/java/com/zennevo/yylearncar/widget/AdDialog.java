/*
 * Shows a centered dialog built from view_location_dialog_dong in the LocatonDialogStyle theme,
 * with two image views that each close it when tapped. Every constructor passes that same theme to
 * Dialog and keeps the context for the toast. Only the four-argument constructor also stores img,
 * url and title; with the others they stay null. The views are looked up in onCreate, so they
 * exist only once the dialog is first shown.
 */
package com.zennevo.yylearncar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennevo.yylearncar.R;

public class AdDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String img,url,title;

    public AdDialog(@NonNull Context context) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    public AdDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    protected AdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    public AdDialog(Context context, String img, String url, String title) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.img = img;
        this.url = url;
        this.title = title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls, which find nothing until this
        // layout is inflated.
        setContentView(R.layout.view_location_dialog_dong);
        initLayoutParams();
        ImageView imageView=(ImageView)findViewById(R.id.mm);
        ImageView dia_iv=(ImageView)findViewById(R.id.dia_iv);
        dia_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the main image shows a short toast through the stored context and then closes
        // the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgurl = "http://api.host.example/" + img;
                Toast.makeText(context,"图片保存成功！",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    private void initLayoutParams(){
        // Gravity and alpha change on the window's attribute object and take effect when it is
        // written back with setAttributes; alpha 1.0f keeps the window fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

    }
}
