/*
 * Builds six digit cells into whatever layout layoutId() names and feeds them from the
 * VirtualKeyboardView found in that layout. Every key click passes the key's tag to onKey, which
 * fills cells left to right or clears the last one, then reports progress or the joined password
 * to the listener. Subclasses change the layout only by overriding layoutId().
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

/**
 * Six-digit pay-password entry over its own number keyboard. Each cell holds a TextView with the
 * digit (hidden once typed) and an ImageView with the masking dot (shown once typed); currentIndex
 * is the last filled cell, -1 when empty. The owner resets the cells, and currentIndex, itself.
 */
public class PasswordView extends RelativeLayout {
    private static final int LENGTH = 6;
    /**
     * Ranges from -1 to LENGTH - 1, so with six cells it is 5 when the entry is full.
     */
    public int currentIndex = -1;
    private final TextView[] passwordInputView = new TextView[LENGTH];
    private final ImageView[] passwordInputImgView = new ImageView[LENGTH];
    private final VirtualKeyboardView virtualKeyboardView;
    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layoutId() is called here, during the super constructor, before any subclass field is
        // assigned. The findViewById lookups below, and those in subclass constructors, depend on
        // this inflation.
        View.inflate(context, layoutId(), this);
        LinearLayout cells = (LinearLayout) findViewById(R.id.ll_pwd_cells);
        // 44 dip in pixels; at density 2.0 this is 88 px, so the dot below is 88 / 4 = 22 px
        // square.
        int cellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            FrameLayout cell = new FrameLayout(context);
            cell.setBackgroundResource(R.drawable.pwd_cell_background);
            passwordInputView[i] = new TextView(context);
            passwordInputView[i].setGravity(Gravity.CENTER);
            passwordInputView[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            cell.addView(passwordInputView[i], new FrameLayout.LayoutParams(cellSize, cellSize));
            passwordInputImgView[i] = new ImageView(context);
            passwordInputImgView[i].setImageResource(R.drawable.pwd_dot);
            passwordInputImgView[i].setVisibility(INVISIBLE);
            cell.addView(passwordInputImgView[i], new FrameLayout.LayoutParams(cellSize / 4, cellSize / 4, Gravity.CENTER));
            cells.addView(cell);
        }
        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtual_keyboard);
        virtualKeyboardView.setOnKeyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is a digit string, or "" for the delete key; the keyboard gives this
                // listener only keys that carry a tag.
                onKey((String) v.getTag());
            }
        });
    }

    /** The layout inflated into this view; it holds ll_pwd_cells and virtual_keyboard. */
    protected int layoutId() {
        return R.layout.view_password;
    }

    private void onKey(String key) {
        // An empty tag deletes: the last filled cell gets its text cleared and its TextView shown
        // again, and its dot hidden. With no cell filled (index -1) nothing changes, and a delete
        // never calls the listener.
        if (key.isEmpty()) {
            if (currentIndex >= 0) {
                passwordInputView[currentIndex].setText("");
                passwordInputView[currentIndex].setVisibility(VISIBLE);
                passwordInputImgView[currentIndex].setVisibility(INVISIBLE);
                currentIndex--;
            }
            return;
        }
        // Once all six cells are filled, further digits are ignored, so inputFinish fires once per
        // full entry until a delete frees a cell.
        if (currentIndex >= LENGTH - 1) {
            return;
        }
        currentIndex++;
        passwordInputView[currentIndex].setText(key);
        passwordInputView[currentIndex].setVisibility(INVISIBLE);
        passwordInputImgView[currentIndex].setVisibility(VISIBLE);
        // Cells still fill when no listener is set.
        if (onFinishInput == null) {
            return;
        }
        // The hidden TextViews keep their digits, so the password is read from them. For example,
        // keys 1 to 6 produce five inputProgress calls and then inputFinish("123456").
        if (currentIndex == LENGTH - 1) {
            StringBuilder password = new StringBuilder();
            for (TextView digit : passwordInputView) {
                password.append(digit.getText());
            }
            onFinishInput.inputFinish(password.toString());
        } else {
            onFinishInput.inputProgress();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /**
     * Returns the arrays themselves, so an owner's reset writes straight into the cells that onKey
     * fills.
     */
    public TextView[] getPasswordInputView() {
        return passwordInputView;
    }

    public ImageView[] getPasswordInputImgView() {
        return passwordInputImgView;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }
}
