/*
 * Shows the user's referral code as a QR image and a text label, and lets them share, save or copy
 * it. initView binds the views, initData reads the code from SharedPreferences and draws both, and
 * initListenr routes taps to onClick and long presses to onLongClick. Sharing opens a ShareDialog
 * whose four icons each post through a different ShareSDK platform. A long press on the image
 * offers to save it to the gallery, and a long press on the label copies its text to the
 * clipboard.
 */
package com.zennevo.yylearncar.view.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.BitmapUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.ShareDialog;

import java.io.File;
import java.util.HashMap;

/**
 * 推荐码
 */
public class ReferralCodeFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The bitmap rendered in this view is the image source for sharing and saving, so those paths
     * capture whatever the view currently shows.
     */
    private ImageView ivCode;
    private Button btnShare;
    /**
     * Read once in initData and reused for the QR content, the label and the share text.
     */
    private String recommend_code;
    private TextView tvCode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void initListenr() {
        // Both the image and the label go to the same onLongClick, which tells them apart by view
        // id.
        ivCode.setOnLongClickListener(this);
        btnShare.setOnClickListener(this);
        tvCode.setOnLongClickListener(this);
    }

    @Override
    public void initData() {
        // Falls back to the supplied default when the preference key is absent.
        recommend_code = SharedPreferencesUtil.getString(getActivity(), "recommend_code", "");
        // Encodes the code as a 150x150 QR bitmap with the zxing CodeUtils helper, overlaying the
        // app logo decoded from resources.
        Bitmap image = CodeUtils.createImage(recommend_code, 150, 150, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        ivCode.setImageBitmap(image);
        // The prefix becomes part of the label text, and the clipboard copy in onLongClick
        // includes it.
        tvCode.setText("我的推荐码: " + recommend_code);
    }

    @Override
    public View initView() {
        // Inflated without a parent; initListenr and initData dereference the fields assigned
        // here, so they depend on this having run first.
        View view = View.inflate(getActivity(), R.layout.fragment_referral_code, null);
        ivCode = (ImageView) view.findViewById(R.id.iv_code);
        btnShare = (Button) view.findViewById(R.id.btn_share);
        tvCode = (TextView) view.findViewById(R.id.tv_code);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the share button is handled; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_share:
                shareCode();
                break;
            default:
                break;
        }
    }

    /**
     * 分享推荐码
     */
    private void shareCode() {
        // A new dialog is built on every tap. Each icon listener dismisses it first, then builds
        // fresh ShareParams for its platform.
        final ShareDialog shareDialog = new ShareDialog(getContext());

        shareDialog.ivQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();

                // QQ receives only the image captured from ivCode, with no text, and its listener
                // callbacks are empty, so no toast follows.
                sp.setImageData(BitmapUtil.getViewBitmap(ivCode));
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                qq.share(sp); // 分享

            }
        });

        shareDialog.ivweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();

                // Weibo gets both the code as text and the captured QR image; only onComplete
                // reports back, with a toast.
                sp.setText(recommend_code);
                sp.setImageData(BitmapUtil.getViewBitmap(ivCode));
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMsg(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                weibo.share(sp); // 分享
            }
        });

        shareDialog.ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(recommend_code);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // WeChat friends is sent as text only via SHARE_TEXT, so no image is attached
                // here.
                sp.setShareType(Platform.SHARE_TEXT);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMsg(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wechat.share(sp); // 分享
            }
        });

        shareDialog.ivWeixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();

                // Moments gets text plus the QR image; no share type is set on this path.
                sp.setText(recommend_code);
                sp.setImageData(BitmapUtil.getViewBitmap(ivCode));
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMsg(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wechat.share(sp); // 分享

            }
        });

        // Shown only after all four icon listeners are attached.
        shareDialog.show();

    }

    /**
     * Held as a field so the anonymous click listener can dismiss the dialog that
     * UiUtil.createDialog returns.
     */
    Dialog dialog;

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                dialog = UiUtil.createDialog(getActivity(), "温馨提示", "取消", "保存", "是否保存到相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag is unboxed to a boolean; only the false branch saves, and the
                        // true branch does nothing before the dismiss below.
                        boolean tag = (boolean) v.getTag();
                        if (tag) {

                        } else {
                            // Re-captures the view at save time, so the saved file matches the
                            // displayed QR image.
                            Bitmap bitmap = BitmapUtil.getViewBitmap(ivCode);
                            File file = BitmapUtil.saveImage(bitmap);
                            getActivity().sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .parse("file://" + file)));
                            ToastUtil.showMsg(getActivity(), "保存成功");
                        }
                        dialog.dismiss();
                    }
                });


                break;
            case R.id.tv_code:
                //得到剪切板管理器
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed label text, which includes the "我的推荐码: " prefix, not just the
                // bare code.
                cmb.setText(tvCode.getText().toString().trim());
                ToastUtil.showMsg(getActivity(), "已复制文本");


                break;
        }
        // Returning false leaves the long click unconsumed for both views.
        return false;

    }

}
