/*
 * Compound row view that inflates item_info_view into itself and shows a left icon, a title, an
 * info text, a check mark image and a line image. Its values come from the ItemInfoTextView XML
 * attributes at construction and can be changed later through the public setters. The one- and
 * two-argument constructors lead into the three-argument one, which must inflate the children
 * before any setter runs.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

public class ItemInfoTextView extends RelativeLayout {

    private ImageView ivDot;
    private ImageView ivDuihao;
    private ImageView ivLine;
    private TextView tvTitle;
    private TextView tvInfo;

    public ItemInfoTextView(Context context) {
        this(context, null);
    }

    public ItemInfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        //获取自定义以及原生属性的都可以采用这种方式
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoTextView);
        // The indexes are positions in the R.styleable.ItemInfoTextView array rather than its
        // named constants, so they must match that array's order. With no attributes, the strings
        // and the drawable come back null, the check mark defaults to hidden and the line defaults
        // to shown.
        String title = typedArray.getString(4);
        String info = typedArray.getString(3);
        Drawable icon = typedArray.getDrawable(0);
        boolean iconStatus = typedArray.getBoolean(2, false);
        boolean iconLineStatus = typedArray.getBoolean(1, true);
        // Recycle only after every value has been read, because the TypedArray must not be used
        // afterward.
        typedArray.recycle();


        setTitle(title);
        setInfoText(info);
        setIcon(icon);
        setIconStatusVisiable(iconStatus);
        setIconLineStatusVisiable(iconLineStatus);

    }

    //设置图标线显示状态true:显示,false:隐藏
    public void setIconLineStatusVisiable(boolean iconLineStatus) {
        // INVISIBLE keeps the line's space in the layout, while the check mark below uses GONE and
        // gives up its space.
        if (iconLineStatus)
            ivLine.setVisibility(VISIBLE);
        else
            ivLine.setVisibility(INVISIBLE);
    }

    public void setInfoText(String info) {
        tvInfo.setText(info);
    }

    //设置图标是否显示,true:显示,false:隐藏
    public void setIconStatusVisiable(boolean iconStatus) {
        if (iconStatus)
            ivDuihao.setVisibility(VISIBLE);
        else
            ivDuihao.setVisibility(GONE);
    }

    //设置左侧LOGO
    public void setIcon(Drawable icon) {
        ivDot.setImageDrawable(icon);
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view. The returned view is
        // therefore this view itself, and the lookups search its new children.
        View view = View.inflate(getContext(), R.layout.item_info_view, this);
        ivDot = (ImageView) view.findViewById(R.id.iv_dot);
        ivDuihao = (ImageView) view.findViewById(R.id.iv_duihao);
        ivLine = (ImageView) view.findViewById(R.id.iv_line);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
    }


}
