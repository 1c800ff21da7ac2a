/*
 * Builds a second topic menu on the same pattern. initView binds 21 RelativeLayout rows from
 * activity_fenlei_four2, and initListener makes this activity the click handler of each one.
 * onClick turns the tapped id into a string "key" from "1" to "20" for
 * ExamFourFenLeiDetailActivity, or opens ZhangJieFourActivity for the chapter row. Unlike
 * FenleiActivity, every branch reuses the single intent field instead of a local variable.
 * initView must run before initListener, because the registration calls dereference the fields
 * that initView assigns.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class FenleiFour2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * The layout must contain every four_* id that initView looks up, including four_yiWashigu2; a
     * missing one leaves its field null and crashes initListener.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_fenlei_four2;
    }

    /**
     * Shows the inherited back icon and title, then binds each row. Each cast assumes a
     * RelativeLayout in the layout.
     */
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("专项练习");

        four_biaoXian = (RelativeLayout) findViewById(R.id.four_biaoXian);
        four_daoLuXinHao = (RelativeLayout) findViewById(R.id.four_daoLuXinHao);
        four_dengGuang = (RelativeLayout) findViewById(R.id.four_dengGuang);
        four_puTong = (RelativeLayout) findViewById(R.id.four_puTong);
        four_teShuDaoLu = (RelativeLayout) findViewById(R.id.four_teShuDaoLu);
        four_dengGuangShiYong = (RelativeLayout) findViewById(R.id.four_dengGuangShiYong);
        four_anQuanChangShi = (RelativeLayout) findViewById(R.id.four_anQuanChangShi);
        four_biaoZhi = (RelativeLayout) findViewById(R.id.four_biaoZhi);
        four_daoLuTongXingYuanZe = (RelativeLayout) findViewById(R.id.four_daoLuTongXingYuanZe);
        four_jiaoJingShouShi = (RelativeLayout) findViewById(R.id.four_jiaoJingShouShi);
        four_jiChuJiaShiJiQiao = (RelativeLayout) findViewById(R.id.four_jiChuJiaShiJiQiao);
        four_suDu = (RelativeLayout) findViewById(R.id.four_suDu);
        four_teShuPin = (RelativeLayout) findViewById(R.id.four_teShuPin);
        four_tianQi = (RelativeLayout) findViewById(R.id.four_tianQi);
        four_wenMingJiaShi = (RelativeLayout) findViewById(R.id.four_wenMingJiaShi);
        four_yiBiao = (RelativeLayout) findViewById(R.id.four_yiBiao);
        four_yiHunBiaoShi = (RelativeLayout) findViewById(R.id.four_yiHunBiaoShi);
        // The field is four_yiWashigu, but the layout id is four_yiWashigu2, and onClick also
        // switches on four_yiWashigu2. Renaming either one means updating both this lookup and
        // that case.
        four_yiWashigu = (RelativeLayout) findViewById(R.id.four_yiWashigu2);
        four_zeRen = (RelativeLayout) findViewById(R.id.four_zeRen);
        four_yiCuoTi = (RelativeLayout) findViewById(R.id.four_yiCuoTi);
        four_zhangJie = (RelativeLayout) findViewById(R.id.four_zhangJie);
    }

    /**
     * Row fields stay null until initView runs. onClick never reads them; it matches on the view
     * ids.
     */
    RelativeLayout four_biaoXian, four_daoLuXinHao, four_dengGuang, four_puTong, four_teShuDaoLu, four_dengGuangShiYong, four_anQuanChangShi;
    RelativeLayout four_biaoZhi, four_daoLuTongXingYuanZe, four_jiaoJingShouShi, four_jiChuJiaShiJiQiao, four_suDu, four_teShuPin, four_tianQi, four_wenMingJiaShi;
    RelativeLayout four_yiBiao, four_yiHunBiaoShi, four_yiWashigu, four_zeRen, four_yiCuoTi, four_zhangJie;
    /**
     * Holds the most recently built Intent. Every branch of onClick assigns a new Intent before
     * reading it, so extras from one click never carry into the next.
     */
    Intent intent;

    @Override
    public void initData() {

    }

    /**
     * Registers all 21 rows. A new row needs a line here as well as a case in onClick.
     */
    @Override
    public void initListener() {
        four_biaoXian.setOnClickListener(this);
        four_daoLuXinHao.setOnClickListener(this);
        four_dengGuang.setOnClickListener(this);
        four_puTong.setOnClickListener(this);
        four_teShuDaoLu.setOnClickListener(this);
        four_dengGuangShiYong.setOnClickListener(this);
        four_anQuanChangShi.setOnClickListener(this);
        four_biaoZhi.setOnClickListener(this);
        four_daoLuTongXingYuanZe.setOnClickListener(this);
        four_jiaoJingShouShi.setOnClickListener(this);
        four_jiChuJiaShiJiQiao.setOnClickListener(this);
        four_suDu.setOnClickListener(this);
        four_teShuPin.setOnClickListener(this);
        four_tianQi.setOnClickListener(this);
        four_wenMingJiaShi.setOnClickListener(this);
        four_yiBiao.setOnClickListener(this);
        four_yiHunBiaoShi.setOnClickListener(this);
        four_yiWashigu.setOnClickListener(this);
        four_zeRen.setOnClickListener(this);
        four_yiCuoTi.setOnClickListener(this);
        four_zhangJie.setOnClickListener(this);
    }

    /**
     * Switches on the tapped id, and an id with no case does nothing. The key values are Strings,
     * so the detail screen has to read them as strings.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Example: four_biaoXian sends key "1", four_tianQi sends "14" and four_yiCuoTi sends
            // "20". The numbers follow the order of the registrations in initListener.
            case R.id.four_biaoXian:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "1");
                startActivity(intent);
                break;
            case R.id.four_daoLuXinHao:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "2");
                startActivity(intent);
                break;

            // four_dengGuang gets "3" and four_dengGuangShiYong gets "6". These numbers belong to
            // this screen's own sequence; in FenleiActivity the lighting row sends "7".
            case R.id.four_dengGuang:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "3");
                startActivity(intent);
                break;

            case R.id.four_puTong:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "4");
                startActivity(intent);
                break;

            case R.id.four_teShuDaoLu:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "5");
                startActivity(intent);
                break;

            case R.id.four_dengGuangShiYong:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "6");
                startActivity(intent);
                break;

            case R.id.four_anQuanChangShi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "7");
                startActivity(intent);
                break;

            case R.id.four_biaoZhi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "8");
                startActivity(intent);
                break;

            case R.id.four_daoLuTongXingYuanZe:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "9");
                startActivity(intent);
                break;

            case R.id.four_jiaoJingShouShi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "10");
                startActivity(intent);
                break;

            case R.id.four_jiChuJiaShiJiQiao:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "11");
                startActivity(intent);
                break;
            case R.id.four_suDu:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "12");
                startActivity(intent);
                break;

            case R.id.four_teShuPin:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "13");
                startActivity(intent);
                break;

            case R.id.four_tianQi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "14");
                startActivity(intent);
                break;

            case R.id.four_wenMingJiaShi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "15");
                startActivity(intent);
                break;
            case R.id.four_yiBiao:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "16");
                startActivity(intent);
                break;

            case R.id.four_yiHunBiaoShi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "17");
                startActivity(intent);
                break;

            case R.id.four_yiWashigu2:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "18");
                startActivity(intent);
                break;

            case R.id.four_zeRen:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "19");
                startActivity(intent);
                break;

            case R.id.four_yiCuoTi:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "20");
                startActivity(intent);
                break;

            // Only the chapter row goes to a different activity, and it adds no key extra.
            case R.id.four_zhangJie:
                intent = new Intent(this, ZhangJieFourActivity.class);
                startActivity(intent);
                break;
        }
    }
}
