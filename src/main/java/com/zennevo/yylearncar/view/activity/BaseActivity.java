/*
 * Common parent for the app's screens. It wraps each subclass layout inside a shared title-bar
 * layout and runs the subclass hooks in a fixed order: layout, views, data, listeners. It wires
 * the phone, message and map icons of the title bar. While started, it listens for connectivity
 * broadcasts and forwards them to two overridable hooks. It also provides a loading dialog, a
 * network-aware error toast and analytics calls on resume and pause.
 */
package com.zennevo.yylearncar.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.receiver.JudgeNetIsConnectedReceiver;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.NetWorkUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.IBaseActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.activity.mine.MessageActivity;
import com.zennevo.yylearncar.widget.SegmentOneFenLeiView;
import com.zennevo.yylearncar.widget.SegmentView;
import com.zennevo.yylearncar.widget.SegmentViewCollect;
import com.zennevo.yylearncar.widget.SegmentViewError;
import com.zennevo.yylearncar.widget.SegmentViewRandom;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Title-bar widgets are public so subclasses can show, hide or retitle them; they are bound in
     * setContentView.
     */
    public ImageView ivBack, ivPhone, ivMessage;
    public TextView tvLeft, tvRight, tvCenter;
    public RelativeLayout rlTitleBar;
    private JudgeNetIsConnectedReceiver judgeNetIsConnectedReceiver;
    public View baseView;
    /**
     * Shared by the phone dialog and the loading dialog, so hideLoading dismisses whichever of
     * them was created last.
     */
    private Dialog dialog;
    public ProgressBar pb;
    public ImageView iv_map_icon;
    public SegmentView segmentView;

    public SegmentViewRandom segmentViewRandom;

    public SegmentViewError segmentViewError;

    public SegmentViewCollect segmentViewCollect;
    public SegmentOneFenLeiView segmentViewFenLeiView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, so the title-bar fields are bound before
        // initView uses them.
        setContentView(getLayout());
        initView();
        initData();
        initListener();
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view passed back carries a Boolean tag: true only closes the dialog, false
                // opens the dialer with the number and then closes it.
                dialog = UiUtil.createDialog(BaseActivity.this, "客服专线", "取消", "去呼叫", "012-3456789", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((Boolean) view.getTag()) {
                            dialog.dismiss();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789"));
                            startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                });


            }
        });

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the stored login flag, which defaults to false when absent, to choose
                // between the message list and the login screen.
                boolean islogin = SharedPreferencesUtil.getBoolean(BaseActivity.this, "isLogin", false);
                if (islogin) {
                    startActivity(new Intent(BaseActivity.this, MessageActivity.class));
                } else {
                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                }
            }
        });



        iv_map_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, MapActivity2.class);
                startActivity(intent);

            }
        });
    }

    /**
     * 当Activity启动的时候注册，增加监听
     *
     */
    @Override
    protected void onStart() {
        super.onStart();


        // A fresh receiver is made on each start and removed in onStop, so every registration has
        // a matching unregister.
        judgeNetIsConnectedReceiver = new JudgeNetIsConnectedReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(judgeNetIsConnectedReceiver, intentFilter); //注册广播

        // The listener is set right after registering; both happen on the main thread, so it is in
        // place before the receiver can deliver a callback.
        judgeNetIsConnectedReceiver.setOnhasNetConnectionListener(new JudgeNetIsConnectedReceiver.HasNetConnectionListener() {
            @Override
            public void hasNetok() {
                initNetConnectionOkData();

            }

            @Override
            public void hasNeterr() {
                initNetConnectionErrData();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(judgeNetIsConnectedReceiver);
    }

    //网络联结上之后，自动执行的方法
    public void initNetConnectionOkData(){

    }
    //网络断开后，自动出发的方法
    public void initNetConnectionErrData() {

    }



    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The shared layout is inflated first and the subclass layout goes into its content frame.
        // As a result, findViewById in a subclass finds both title-bar and content views.
        baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        rlTitleBar = (RelativeLayout) baseView.findViewById(R.id.rl_title_bar);
        ivBack = (ImageView) baseView.findViewById(R.id.iv_back);
        ivPhone = (ImageView) baseView.findViewById(R.id.iv_phone);
        ivMessage = (ImageView) baseView.findViewById(R.id.iv_message);
        tvLeft = (TextView) baseView.findViewById(R.id.tv_left);
        tvRight = (TextView) baseView.findViewById(R.id.tv_right);
        tvCenter = (TextView) baseView.findViewById(R.id.tv_center);
        segmentView = (SegmentView) baseView.findViewById(R.id.segmentView);
        segmentViewRandom= (SegmentViewRandom) baseView.findViewById(R.id.segmentViewRandom);
        segmentViewError= (SegmentViewError) baseView.findViewById(R.id.segmentViewError);
        segmentViewCollect= (SegmentViewCollect) baseView.findViewById(R.id.segmentViewCollect);
        segmentViewFenLeiView=(SegmentOneFenLeiView) baseView.findViewById(R.id.segmentViewSegmentOneFenLeiView);
        iv_map_icon= (ImageView) baseView.findViewById(R.id.iv_map_icon);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finishing, so it does not stay open over the
                // screen below.
                KeyBoardUtil.closeKeybord(BaseActivity.this);
                finish();
            }
        });
        FrameLayout flContent = (FrameLayout) baseView.findViewById(R.id.fl_content);

        View childView = getLayoutInflater().inflate(layoutResID, null);
        flContent.addView(childView);

        super.setContentView(baseView);
    }


    public void showLoading() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_loading, null);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        pb.setMax(100);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        // The size, in pixels, is applied after show(), once the dialog window exists.
        dialog.getWindow().setLayout(300, 300);
    }

    public void hideLoading(){
        // Null until showLoading or the phone dialog has run at least once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void NetWorkStatusShowMsg(Context context){

            // Connectivity is checked only when the message is shown, so the same failure can
            // produce either text.
            if (!NetWorkUtil.hasNetwork(context)) {
                ToastUtil.showMsg(context, "网络异常,请稍后重试");
            } else {
                ToastUtil.showMsg(context, "服务器忙,请稍后重试");
            }

    }



    @Override
    public void finish() {
        // Every finish path, not only the back icon, hides the soft keyboard first.
        KeyBoardUtil.closeKeybord(this);
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the reference is dropped here; unregistering already happened in onStop.
        judgeNetIsConnectedReceiver=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
