/*
 * Row view for a list screen that inflates mine_item_view into itself and shows an icon, a title
 * and a bottom line. All three values are read once from the ItemListTextView XML attributes
 * during construction. The setters are private, so the row cannot be changed from outside
 * afterwards. The shorter constructors lead into the three-argument one, which inflates the
 * children before applying the attributes.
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

public class ItemListTextView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvLine;

    public ItemListTextView(Context context) {
        this(context, null);
    }

    public ItemListTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        //获取自定义以及原生属性的都可以采用这种方式
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemListTextView);
        // As positions in the styleable array, index 2 is the title, 0 is the icon and 1 is the
        // line flag. When the line attribute is absent, the line defaults to shown.
        String title = typedArray.getString(2);
        Drawable icon = typedArray.getDrawable(0);
        boolean line = typedArray.getBoolean(1,true);
        typedArray.recycle();


        //设置题目
        setTitle(title);
        //设置icon
        setIcon(icon);
        //设置底部线
        setLineVisibility(line);

    }

    private void setLineVisibility(boolean line) {
        if (line){
            tvLine.setVisibility(VISIBLE);
        }else{
            // GONE removes the line from the layout entirely, so it takes no space in the row.
            tvLine.setVisibility(GONE);
        }
    }

    private void setIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.mine_item_view, this);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvLine = (TextView) view.findViewById(R.id.tv_line);
    }


}
