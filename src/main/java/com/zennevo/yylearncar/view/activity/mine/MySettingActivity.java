/*
 * Settings screen that shows the cache size and the app version, and sends taps on its rows to
 * cache cleanup, the password screens, a market rating page, an about page and logout. The
 * overrides getLayout, initView, initData and initListener fill the hooks of BaseActivity, and
 * onClick dispatches on the tapped view's id. A login flag read from shared preferences hides the
 * login-only rows. Logout removes that flag and the other user keys, then refreshes the home
 * driving fragment. The dialog field holds the confirmation dialog that is open, so its button
 * callback can dismiss it.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.DataCleanUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.fragment.home.HomeFragmentFactory;
import com.zennevo.yylearncar.view.fragment.home.MyDrivingFragment;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCacheSize;
    private LinearLayout llCache;
    private TextView tvModifyPassword;
    private TextView tvComment;
    private TextView tvModifyPaPassword;
    private Button btnExitLogin;
    private TextView tvAboutMe;
    private TextView yaya_version;
    /**
     * Holds the last confirmation dialog built in onClick. The anonymous button callbacks read
     * this field to dismiss it, so it is assigned before any of its buttons can be tapped.
     */
    private Dialog dialog;
    private TextView backline;

    @Override
    public int getLayout() {
        return R.layout.activity_my_setting;
    }
    @Override
    public void initView() {
        // ivBack and tvCenter come from BaseActivity and must already be set up when initView
        // runs.
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("设置");
        llCache = (LinearLayout) findViewById(R.id.ll_cache);
        tvModifyPassword = (TextView) findViewById(R.id.tv_modify_psw);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvModifyPaPassword = (TextView) findViewById(R.id.tv_modify_pay_pwd);
        btnExitLogin = (Button) findViewById(R.id.btn_exit_login);
        tvAboutMe = (TextView) findViewById(R.id.tv_about_me);
        yaya_version = (TextView) findViewById(R.id.yaya_version);
        backline = (TextView) findViewById(R.id.backline);
        // A missing isLogin key reads as false, so a user who has never logged in is treated as
        // logged out. In that case the login-password row, the logout button and its separator
        // line are hidden, while the pay-password row stays visible.
        boolean isLogin = SharedPreferencesUtil.getBoolean(this, "isLogin", false);
        if(!isLogin){//未登录状态
            tvModifyPassword.setVisibility(View.GONE);
            btnExitLogin.setVisibility(View.GONE);
            backline.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Computed once on entry. The cache dialog recomputes it after clearing so the label stays
        // current.
        String totalCacheSize = DataCleanUtil.getTotalCacheSize(this);
        tvCacheSize.setText(totalCacheSize);

        //版本号
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 requests no extra package details, since only versionName is used. It is
            // shown as, for example, "V 1.2.0".
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        yaya_version.setText("V "+version);
    }

    @Override
    public void initListener() {
        // Every row shares this one listener, so onClick must cover each id. Rows hidden with GONE
        // keep their listener but cannot be tapped.
        llCache.setOnClickListener(this);
        tvModifyPassword.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvModifyPaPassword.setOnClickListener(this);
        btnExitLogin.setOnClickListener(this);
        tvAboutMe.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_cache: { //缓存
                // Here a tapped button tagged true only dismisses. Tag false clears all cache,
                // shows a toast, reloads the size label and then dismisses.
                dialog = UiUtil.createDialog(this, "温馨提示", "取消", "清理", "确定清理缓存吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean tag = (boolean) v.getTag();
                        if (tag){
                            dialog.dismiss();
                        }else {
                            DataCleanUtil.clearAllCache(MySettingActivity.this);
                            ToastUtil.showMsg(MySettingActivity.this,"清理完毕");
                            String totalCacheSize = DataCleanUtil.getTotalCacheSize(MySettingActivity.this);
                            tvCacheSize.setText(totalCacheSize);
                        }
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.tv_modify_psw: { //修改登录密码
                intent = new Intent(this, PasswordActivity.class);
                // The boolean extra under this key puts PasswordActivity in change-password mode
                // instead of forgot-password mode.
                intent.putExtra("修改密码", true);
                startActivity(intent);
                break;
            }

            case R.id.tv_comment: { //给个好评
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            }

            case R.id.tv_modify_pay_pwd: { //修改支付密码
                Intent intent2 = new Intent(this, PayPasswordActivity.class);
                startActivity(intent2);

                break;
            }

            case R.id.btn_exit_login: { //退出登陆
                // In this dialog tag true is the exit choice: user keys are removed, the driving
                // fragment is refreshed and this screen closes. Any other tag only dismisses.
                dialog = UiUtil.createDialog(this, "温馨提示", "退出", "取消", "是否退出当前登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean tag = (boolean) v.getTag();
                        if(tag){//退出登录
                            //清空sp中的数据
                            SharedPreferencesUtil.remove(MySettingActivity.this, "uid");
                            SharedPreferencesUtil.remove(MySettingActivity.this, "token");
                            SharedPreferencesUtil.remove(MySettingActivity.this, "recommend_code");
                            SharedPreferencesUtil.remove(MySettingActivity.this, "nickname");
                            SharedPreferencesUtil.remove(MySettingActivity.this, "tel");
                            // After this removal, later reads of isLogin fall back to false, which
                            // is what initView above tests.
                            SharedPreferencesUtil.remove(MySettingActivity.this, "isLogin");
                            // Assumes the factory holds a MyDrivingFragment at index 2; any other
                            // type would fail the cast. Re-running its initData lets it redraw now
                            // that the preferences no longer hold a user.
                            MyDrivingFragment myDrivingFragment = (MyDrivingFragment) HomeFragmentFactory.getFragment(2);
                            myDrivingFragment.initData();//初始化我的
                            MySettingActivity.this.finish();
                            dialog.dismiss();
                        }else {//取消
                            dialog.dismiss();
                        }
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.tv_about_me: { //关于我们
                //用webaiewb显示关于我们
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://api.learncar.example/index.php//Api/News/getNews/id/91");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 跳转到我们的应用宝市场
     * @param context
     * @param packageName
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Unlike the rating row, the intent is pinned by class name to one specific market
            // app's link activity. It fails with a caught ActivityNotFoundException when that app
            // is absent, rather than falling back to another market.
            goToMarket.setClassName("com.tencent.android.qqdownloader",
                    "com.tencent.pangu.link.LinkProxyActivity");
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }



}
