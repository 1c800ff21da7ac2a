/*
 * Lets the user change their nickname and saves it both on the server and in shared preferences.
 * The field starts with the stored nickname or a fixed default. A text watcher hides the done
 * button whenever the trimmed text is empty, so an all-blank name cannot be sent from that button.
 * Tapping done sends uid, token, the trimmed nickname and sign. Only a "2000" reply stores the
 * name locally and closes the screen; any other reply shows the server message and keeps the
 * screen open for another try.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.UserNameEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText etName;
    private ImageView ivClean;

    @Override
    public int getLayout() {
        return R.layout.activity_user_name;
    }

    @Override
    public void initView() {

        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("修改用户名");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改用户名
                modifyUseNameToNet();
            }
        });
        etName = (EditText) findViewById(R.id.et_name);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
    }

    /**
     * 修改用户名
     */
    private void modifyUseNameToNet() {

        // The loading view shown here is hidden in onError and at the end of onNext, including
        // after finish on success.
        showLoading();
        Map<String,String> map = new HashMap<>();
        // Trimmed once and captured as final so the value saved locally matches exactly what was
        // sent. Typing " Tom " sends and stores "Tom".
        final String nickName = etName.getText().toString().trim();
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token", ConfigConstants.getToken(this));
        map.put("nickname", nickName);
        map.put("sign", ConfigConstants.SIGN);
        HttpManager.getInstence().getLearnCarService().modifyUserName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserNameEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        NetWorkStatusShowMsg(UserNameActivity.this);
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(UserNameEntity userNameEntity) {
                        LoggerUtil.systemOut(userNameEntity.toString());
                        if (userNameEntity.code.equals("2000")){
                            ToastUtil.showMsg(UserNameActivity.this,userNameEntity.mess);
                            SharedPreferencesUtil.putString(UserNameActivity.this,"nickname",nickName);
                            finish();
                        }else {
                            ToastUtil.showMsg(UserNameActivity.this,userNameEntity.mess);
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    public void initData() {
        String nickName = SharedPreferencesUtil.getString(this, "nickname", "YY学员");
        etName.setText(nickName);
        int length = etName.getText().toString().trim().length();
        // The cursor goes to the trimmed length, which is the end of the text unless the stored
        // name has trailing spaces. For "Tom " it lands after "m".
        etName.setSelection(length);
    }

    @Override
    public void initListener() {
        ivClean.setOnClickListener(this);
        etName.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the clear icon is registered with this listener, so any click here empties the
        // field. That in turn hides the done button through onTextChanged.
        etName.setText("");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s and trims it, so "   " counts as empty.
        if (etName.getText().toString().trim().length() == 0){
            tvRight.setVisibility(View.GONE);
        }else {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
