/*
 * Row view that inflates item_topic into itself and shows an icon next to a text. Unlike the two
 * sibling row views, this constructor reads the attributes before inflating. That order still
 * works because the setters run only after initView has found the views. Both setters are public,
 * so the row can be updated after construction.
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

public class ItemTopicTextView extends RelativeLayout {

    private ImageView ivSelector;
    private TextView tvSelector;

    public ItemTopicTextView(Context context) {
        this(context, null);
    }

    public ItemTopicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemTopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义以及原生属性的都可以采用这种方式
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTopicTextView);
        // In the ItemTopicTextView styleable array, index 1 is the text and index 0 is the icon.
        // Both come back null when their attribute is missing.
        String topicText = typedArray.getString(1);
        Drawable topicIcon = typedArray.getDrawable(0);
        typedArray.recycle();

        initView();

        setTopicText(topicText);
        setTopicIcon(topicIcon);

    }

    //设置左侧图标
    public void setTopicIcon(Drawable icon) {
        ivSelector.setImageDrawable(icon);
    }

    //设置左侧文字显示
    public void setTopicText(String topicText) {
        tvSelector.setText(topicText);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_topic, this);
        ivSelector = (ImageView) view.findViewById(R.id.iv_selector);
        tvSelector = (TextView) view.findViewById(R.id.tv_selector);
    }
}
