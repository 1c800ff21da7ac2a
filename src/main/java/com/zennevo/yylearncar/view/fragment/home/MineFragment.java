/*
 * Builds the "mine" screen. It shows the nickname and avatar kept in SharedPreferences and a list
 * of entries that open other activities, choosing the target by the stored login flag. It also
 * fetches the user's person in charge over HTTP with RxJava. Results are handled on the main
 * thread and kept in fields that the click handler and showDialogToUser read later. The header and
 * that request are refreshed together from initData, onResume and pull-to-refresh. Both
 * subscriptions are cancelled in onDestroy.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.FengEntity;
import com.zennevo.yylearncar.module.entity.MyManagerCarPersonEntity;
import com.zennevo.yylearncar.utils.BitmapUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;
import com.zennevo.yylearncar.view.activity.mine.MyCouponActivity;
import com.zennevo.yylearncar.view.activity.mine.MyDataActivity;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.view.activity.mine.MyReferrerActivity;
import com.zennevo.yylearncar.view.activity.mine.MySettingActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.HeadIconDialog;
import com.zennevo.yylearncar.widget.ItemListTextView;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述：我的界面</p>
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private ImageView ivHead;//头像
    private TextView tvLogin;//登陆按钮
    private ItemListTextView iltvOrder;//订单
    private ItemListTextView iltvCoupon;//代金券
    private ItemListTextView iltvDeal;//学车预约协议
    private ItemListTextView iltvPerson;//查看负责人
    private ItemListTextView iltvReferrer;//推荐人
    private ItemListTextView iltvSetting;//设置
    /**
     * Set in initView by casting the host, so this fragment only works inside MainActivity.
     */
    private MainActivity activity;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * These three fields hold the phone, name and error message from the last person-in-charge
     * response. They are written in MyManagerCarPersonPhone's onNext.
     */
    private String tel1;
    private String rname;
    private String mess;
    /**
     * Only onNext changes this flag. An onError keeps whatever the previous response set.
     */
    private boolean isHasCarPerson = false;//查看是否有负责人
    /**
     * Each new request overwrites its field, so only the most recent subscription of each kind is
     * cancelled in onDestroy.
     */
    private Subscription firstLoginSubscription;
    private Subscription carPersonSubscription;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_mine, null);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        iltvOrder = (ItemListTextView) view.findViewById(R.id.iltv_order);
        iltvCoupon = (ItemListTextView) view.findViewById(R.id.iltv_coupon);
        iltvDeal = (ItemListTextView) view.findViewById(R.id.iltv_deal);
        iltvPerson = (ItemListTextView) view.findViewById(R.id.iltv_person);
        iltvReferrer = (ItemListTextView) view.findViewById(R.id.iltv_referrer);
        iltvSetting = (ItemListTextView) view.findViewById(R.id.iltv_setting);
        // This cast throws if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.srv_refresh);

        //设置下拉刷新的按钮的颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        // Sets the colour of the spinner, while the line above sets its background circle to
        // white.
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);

        return view;
    }

    @Override
    public void initData() {
        // The same pair of calls runs in onResume and onRefresh, so the header and the
        // person-in-charge data are reloaded together each time.
        getHeadIconAndUserName();
        MyManagerCarPersonPhone();
    }

    /**
     * 获取头像和设置登陆状态的显示
     */
    private void getHeadIconAndUserName() {
        //显示登录与否，登录之后显示昵称
        String nickname = SharedPreferencesUtil.getString(activity, "nickname", "登录/注册");
        //默认登陆状态为否
        boolean isLogin = SharedPreferencesUtil.getBoolean(activity, "isLogin", false);

        // The default is the text "null", not a null reference, so a missing key simply fails the
        // mark check below without an exception.
        final String mark = SharedPreferencesUtil.getString(activity, "mark", "null");
        final String account = SharedPreferencesUtil.getString(activity, "tel", "null");
        Log.i("markffff",mark);
        Log.i("accountffff",account);
        // A mark of "1" triggers a one-time first-login report for the stored tel account, with
        // device set to "1".
        if(mark.equals("1")){
            Map<String,String> map = new HashMap<>();
            map.put("sign",ConfigConstants.SIGN);
            map.put("device","1");
            map.put("acount",account);
            firstLoginSubscription = HttpManager.getInstence().getLearnCarService().getFirstLogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FengEntity>() {
                        @Override
                        public void onCompleted() {
                            // All three callbacks set mark to "2", so after any response or error
                            // the report is not sent again. Until a callback runs, each call of
                            // this method with mark "1" sends another one.
                            SharedPreferencesUtil.putString(getActivity(),"mark","2");
                        }

                        @Override
                        public void onError(Throwable e) {
                            SharedPreferencesUtil.putString(getActivity(),"mark","2");
                        }

                        @Override
                        public void onNext(FengEntity fengEntity) {
                            SharedPreferencesUtil.putString(getActivity(),"mark","2");
                        }
                    });
        }
        tvLogin.setText(nickname);
        if (isLogin) {
            //优先使用本地保存的头像
            String uid = ConfigConstants.getUid(getActivity());
            Bitmap bitmap = BitmapUtil.getBitmapFromLocal(uid);
            if (bitmap != null){
                ivHead.setImageBitmap(bitmap);
            }else{
                String avatar = SharedPreferencesUtil.getString(activity, "avatar", "AVA");
                // "AVA" is the default used when no avatar path is stored, so it means there is no
                // picture and the placeholder is shown.
                if (avatar.equals("AVA")){//如果AVA说明图片是不存在的
                    ivHead.setImageResource(R.drawable.img_weidenglu);
                }else {
                    // The stored avatar value is a path relative to the API host, and Glide loads
                    // it asynchronously into the header image.
                    Glide.with(getActivity()).load("http://api.learncar.example/"+avatar).into(ivHead);
                }
            }
        } else {
            // Logged-out users always see the placeholder, even if an avatar path is still stored.
            ivHead.setImageResource(R.drawable.img_weidenglu);
        }
    }

    @Override
    public void initListenr() {
        swipeRefreshView.setOnRefreshListener(this);
        ivHead.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        iltvOrder.setOnClickListener(this);
        iltvCoupon.setOnClickListener(this);
        iltvDeal.setOnClickListener(this);
        iltvPerson.setOnClickListener(this);
        iltvReferrer.setOnClickListener(this);
        iltvSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The head image falls through to the login text case, so both open the profile screen
            // when logged in and the login screen otherwise.
            case R.id.iv_head://如果点击了头像，跳转个人资料界面
            case R.id.tv_login://登陆按钮

                selectorToActivity(MyDataActivity.class, LoginActivity.class);
                break;
            case R.id.iltv_order://我的订单
                selectorToActivity(MyOrderActivity.class, LoginActivity.class);
                break;
            case R.id.iltv_coupon://我的代金券
                selectorToActivity(MyCouponActivity.class, LoginActivity.class);
                break;
            case R.id.iltv_deal://学车协议
                    // The agreement opens as a fixed web page in WebActivity and needs no login.
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url","https://api.learncar.example/index.php//Api/News/getNews/id/89");
                    intent.putExtra("title","学车协议");
                    startActivity(intent);
                break;
            case R.id.iltv_person://如果点击了查看负责人，显示负责人信息
                // The request started here finishes asynchronously, so the checks below use the
                // values from the previous response, not this one.
                MyManagerCarPersonPhone();
                boolean isLogin = SharedPreferencesUtil.getBoolean(activity, "isLogin", false);
                if (isLogin) {
                    if (isHasCarPerson){
                        showDialogToUser();
                    }else{
                        LoggerUtil.systemOut("mess = "+mess);
                        // When no response has set mess yet, a built-in "no person in charge"
                        // message is shown instead.
                        if (mess != null){
                            ToastUtil.showMsg(getActivity(), mess, 3000);
                        }else {
                            ToastUtil.showMsg(getActivity(), "该学员没有负责人", 3000);
                        }
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.iltv_referrer://如果点击了推荐人，跳转推荐人界面
                selectorToActivity(MyReferrerActivity.class, LoginActivity.class);
                break;
            case R.id.iltv_setting://如果点击了设置
                startActivity(new Intent(activity, MySettingActivity.class));
                break;

        }
    }

    /**
     * 显示我的负责人的信息在dialog上面
     */
    private void showDialogToUser() {
        // The dialog shows rname and tel1 as the last successful response left them.
        final HeadIconDialog dialog = new HeadIconDialog(activity);
        dialog.tvCamera.setText("我的学车负责人:"+rname);
        dialog.tvPhoto.setText(tel1);
        //设置点击事件,点击拨打电话
        dialog.tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the call is only placed
                // if the user confirms there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel1));
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 根据登陆状态跳转到不同的界面
     * @param isloginActivityClass 已登陆时跳转的Activity
     * @param noLoginActivityClass 未登陆时跳转的Activity
     */
    private void selectorToActivity(Class<?> isloginActivityClass, Class<?> noLoginActivityClass) {
        //默认登陆状态为否
        boolean isLogin = SharedPreferencesUtil.getBoolean(activity, "isLogin", false);
        // The login flag defaults to false, so a missing preference counts as logged out.
        if (isLogin) {
            startActivity(new Intent(activity, isloginActivityClass));
        } else {
            startActivity(new Intent(activity, noLoginActivityClass));
        }
    }

    /**
     * 请求学车负责人的信息
     */
    private void MyManagerCarPersonPhone() {
        // The request sends the stored tel, uid and token together with the fixed SIGN.
        Map<String, String> map = new HashMap<>();
        map.put("tel",ConfigConstants.getTel(activity));
        map.put("uid",ConfigConstants.getUid(activity));
        map.put("token", ConfigConstants.getToken(activity));
        map.put("sign",ConfigConstants.SIGN);

        carPersonSubscription = HttpManager.getInstence().getLearnCarService().myManagerCarPerson(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyManagerCarPersonEntity>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        // On failure the activity shows its network message, and isHasCarPerson,
                        // rname, tel1 and mess keep their earlier values.
                        activity.NetWorkStatusShowMsg(getActivity());
                    }
                    @Override
                    public void onNext(MyManagerCarPersonEntity myManagerCarPersonEntity) {
                        LoggerUtil.systemOut(myManagerCarPersonEntity.toString());
                        // Code "2000" means a person in charge exists. For example, a response
                        // with code "2000", rname "Li" and tel "123" makes the next tap on the
                        // entry show a dialog titled with Li that dials 123.
                        if (myManagerCarPersonEntity.code.equals("2000")){//说明有学车负责人
                            final HeadIconDialog dialog = new HeadIconDialog(activity);
                            rname = myManagerCarPersonEntity.rname;
                            dialog.tvCamera.setText("我的学车负责人:"+rname);
                            tel1 = myManagerCarPersonEntity.tel;
                            isHasCarPerson = true;
                        }else{
                            // For any other code, the server's mess becomes the toast text. rname
                            // and tel1 are not cleared, but the false flag keeps the dialog from
                            // showing them.
                            mess = myManagerCarPersonEntity.mess;
                            isHasCarPerson = false;
                        }
                    }
                });
    }


    //用户回到MineFragment时，更新头像、昵称与负责人信息
    @Override
    public void onResume() {
        // Coming back to this screen, for example after logging in or editing the profile, reloads
        // the header and the person-in-charge data.
        super.onResume();
        getHeadIconAndUserName();
        MyManagerCarPersonPhone();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending callbacks, which call getActivity and
        // activity, from running after the fragment is destroyed.
        if (firstLoginSubscription != null) {
            firstLoginSubscription.unsubscribe();
        }
        if (carPersonSubscription != null) {
            carPersonSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 重写SwipeRefreshLayout的下拉刷新方法，在方法里面做请求数据的的动作
     */
    @Override
    public void onRefresh() {
        getHeadIconAndUserName();
        MyManagerCarPersonPhone();
        // The spinner is stopped right after the requests start, not when their results arrive.
        swipeRefreshView.setRefreshing(false);//停止刷新
    }
}
