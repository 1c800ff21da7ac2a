/*
 * Opens a topic-practice menu of clickable rows and sends each tap to a question screen. initView
 * looks up every row in the activity_fenlei layout and stores it in a field. initListener makes
 * this activity the click handler of each row. onClick maps the tapped view's id to a string "key"
 * extra for ExamOneFenLeiDetailActivity, numbered "1" through "23", while the chapter row opens
 * ZhangJieOneActivity with no extra. initView has to run before initListener, because the
 * registration calls dereference the fields that initView fills.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 分类练习
 */
public class FenleiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the layout whose ids initView looks up. Every R.id.one_* id and on_yiCuoTi must
     * exist in activity_fenlei; otherwise findViewById returns null and the matching
     * setOnClickListener call in initListener throws a NullPointerException.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_fenlei;
    }

    /**
     * Shows the inherited back icon and title view, sets the title, then binds every row field.
     * Each cast assumes the layout element is a RelativeLayout; any other view type throws a
     * ClassCastException right here.
     */
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("专项练习");
        one_biaoxian = (RelativeLayout) findViewById(R.id.one_biaoxian);//标志标线
        one_daoLuXinHaoDeng = (RelativeLayout) findViewById(R.id.one_daoLuXinHaoDeng);//道路信号灯
        one_jiaKaoXuZhi= (RelativeLayout) findViewById(R.id.one_jiaKaoXuZhi);//驾考须知
        one_gaoSu= (RelativeLayout) findViewById(R.id.one_gaoSu);//高速公路
        one_puTongDaoLu= (RelativeLayout) findViewById(R.id.one_puTongDaoLu);//普通道路
        one_teShuDaoLu= (RelativeLayout) findViewById(R.id.one_teShuDaoLu);//特殊道路
        one_dengGuang= (RelativeLayout) findViewById(R.id.one_dengGuang);//灯光
        one_anQuanYiShi= (RelativeLayout) findViewById(R.id.one_anQuanYiShi);//安全意识
        one_biaoZhi= (RelativeLayout) findViewById(R.id.one_biaoZhi);//标志
        one_daoLuTongXingYuanZe= (RelativeLayout) findViewById(R.id.one_daoLuTongXingYuanZe);//道路通行原则
        one_jiaoJingShouShi= (RelativeLayout) findViewById(R.id.one_jiaoJingShouShi);//交警手势
        one_jiChuJiaShiJiQiao= (RelativeLayout) findViewById(R.id.one_jiChuJiaShiJiQiao);//基础技巧
        one_kouFen= (RelativeLayout) findViewById(R.id.one_kouFen);//扣分
        one_lingZhao= (RelativeLayout) findViewById(R.id.one_lingZhao);//领照
        one_suDu= (RelativeLayout) findViewById(R.id.one_suDu);//速度
        one_teShuTianQi= (RelativeLayout) findViewById(R.id.one_teShuTianQi);//特殊天气

        one_wenMingJiaShi= (RelativeLayout) findViewById(R.id.one_wenMingJiaShi);
        one_yiBiao= (RelativeLayout) findViewById(R.id.one_yiBiao);
        one_hunXiaoBiaoShi= (RelativeLayout) findViewById(R.id.one_hunXiaoBiaoShi);
        one_yiHunZhiShiDeng= (RelativeLayout) findViewById(R.id.one_yiHunZhiShiDeng);
        one_yiWaiShiGu= (RelativeLayout) findViewById(R.id.one_yiWaiShiGu);
        one_zeRenPanDing= (RelativeLayout) findViewById(R.id.one_zeRenPanDing);
        // This field and its id start with on_ rather than one_, and that spelling has to match
        // here, in initListener and in the onClick case.
        on_yiCuoTi= (RelativeLayout) findViewById(R.id.on_yiCuoTi);
        one_zhangJie= (RelativeLayout) findViewById(R.id.one_zhangJie);
    }

    /**
     * Nothing is loaded, since the screen is static and all behavior sits in the click handler.
     */
    @Override
    public void initData() {

    }

    /**
     * Registers this activity for each of the 24 rows. A row added to the layout and to initView
     * also needs a line here and a case in onClick, or taps on it do nothing.
     */
    @Override
    public void initListener() {
        one_biaoxian.setOnClickListener(this);
        one_daoLuXinHaoDeng.setOnClickListener(this);
        one_jiaKaoXuZhi.setOnClickListener(this);
        one_gaoSu.setOnClickListener(this);
        one_puTongDaoLu.setOnClickListener(this);
        one_teShuDaoLu.setOnClickListener(this);
        one_dengGuang.setOnClickListener(this);
        one_anQuanYiShi.setOnClickListener(this);
        one_biaoZhi.setOnClickListener(this);
        one_daoLuTongXingYuanZe.setOnClickListener(this);
        one_jiaoJingShouShi.setOnClickListener(this);
        one_jiChuJiaShiJiQiao.setOnClickListener(this);
        one_kouFen.setOnClickListener(this);
        one_lingZhao.setOnClickListener(this);
        one_suDu.setOnClickListener(this);
        one_teShuTianQi.setOnClickListener(this);
        one_wenMingJiaShi.setOnClickListener(this);
        one_yiBiao.setOnClickListener(this);
        one_hunXiaoBiaoShi.setOnClickListener(this);
        one_yiHunZhiShiDeng.setOnClickListener(this);
        one_yiWaiShiGu.setOnClickListener(this);
        one_zeRenPanDing.setOnClickListener(this);
        on_yiCuoTi.setOnClickListener(this);
        one_zhangJie.setOnClickListener(this);
    }

    /**
     * Row fields stay null until initView assigns them. Only initListener reads them; onClick
     * works from the view id, not from these references.
     */
    RelativeLayout one_biaoxian;//标志标线
    RelativeLayout one_daoLuXinHaoDeng;//道路信号灯
    RelativeLayout one_jiaKaoXuZhi;//驾考须知
    RelativeLayout one_gaoSu;//高速公路
    RelativeLayout one_puTongDaoLu;//普通道路
    RelativeLayout one_teShuDaoLu;//特殊道路
    RelativeLayout one_dengGuang;//灯光
    RelativeLayout one_anQuanYiShi;//安全意识
    RelativeLayout one_biaoZhi;//标志
    RelativeLayout one_daoLuTongXingYuanZe;//道路通行原则
    RelativeLayout one_jiaoJingShouShi;//交警手势
    RelativeLayout one_jiChuJiaShiJiQiao;//基础技巧
    RelativeLayout one_kouFen;//扣分
    RelativeLayout one_lingZhao;//领照
    RelativeLayout one_suDu;//速度
    RelativeLayout one_teShuTianQi;//特殊天气

    RelativeLayout one_wenMingJiaShi;//文明驾驶
    RelativeLayout one_yiBiao;//仪表
    RelativeLayout one_hunXiaoBiaoShi;//混淆标识
    RelativeLayout one_yiHunZhiShiDeng;//易混指示灯
    RelativeLayout one_yiWaiShiGu;//意外事故
    RelativeLayout one_zeRenPanDing;//责任判定
    RelativeLayout on_yiCuoTi;//易错题
    RelativeLayout one_zhangJie;//章节


    /**
     * Dispatches on the tapped view's id, and each topic row builds a fresh Intent to
     * ExamOneFenLeiDetailActivity. The "key" extra is put as a String, not an int, so the
     * receiving screen has to read it as a string; an int lookup would miss it. An id with no
     * matching case falls through the switch and nothing happens.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Example: tapping one_biaoxian starts the detail screen with key "1". The keys follow
            // the order of the rows in initListener, up to "23" for on_yiCuoTi.
            case R.id.one_biaoxian:
                Intent intent_biaoxian = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_biaoxian.putExtra("key", "1");
                startActivity(intent_biaoxian);
                break;
            case R.id.one_daoLuXinHaoDeng:
                Intent intent_daolu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_daolu.putExtra("key", "2");
                startActivity(intent_daolu);
                break;
            case R.id.one_jiaKaoXuZhi:
                Intent intent_jiaKaoXuZhi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_jiaKaoXuZhi.putExtra("key", "3");
                startActivity(intent_jiaKaoXuZhi);
                break;
            case R.id.one_gaoSu:
                Intent intent_gaoSu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_gaoSu.putExtra("key", "4");
                startActivity(intent_gaoSu);
                break;
            case R.id.one_puTongDaoLu:
                Intent intent_puTongDaoLu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_puTongDaoLu.putExtra("key", "5");
                startActivity(intent_puTongDaoLu);
                break;
            case R.id.one_teShuDaoLu:
                Intent intent_teShuDaoLu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_teShuDaoLu.putExtra("key", "6");
                startActivity(intent_teShuDaoLu);
                break;
            // The numbering belongs to this screen only. Here the lighting row sends "7", but
            // FenleiFour2Activity sends "3" for its own lighting row, so keys cannot be copied
            // between the two menus.
            case R.id.one_dengGuang:
                Intent intent_dengGuang = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_dengGuang.putExtra("key", "7");
                startActivity(intent_dengGuang);
                break;
            case R.id.one_anQuanYiShi:
                Intent intent_anQuanYiShi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_anQuanYiShi.putExtra("key", "8");
                startActivity(intent_anQuanYiShi);
                break;
            case R.id.one_biaoZhi:
                Intent intent_biaoZhi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_biaoZhi.putExtra("key", "9");
                startActivity(intent_biaoZhi);
                break;
            case R.id.one_daoLuTongXingYuanZe:
                Intent intent_daoLuTongXingYuanZe = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_daoLuTongXingYuanZe.putExtra("key", "10");
                startActivity(intent_daoLuTongXingYuanZe);
                break;
            case R.id.one_jiaoJingShouShi:
                Intent intent_jiaoJingShouShi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_jiaoJingShouShi.putExtra("key", "11");
                startActivity(intent_jiaoJingShouShi);
                break;
            case R.id.one_jiChuJiaShiJiQiao:
                Intent intent_jiChuJiaShiJiQiao = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_jiChuJiaShiJiQiao.putExtra("key", "12");
                startActivity(intent_jiChuJiaShiJiQiao);
                break;
            case R.id.one_kouFen:
                Intent intent_kouFen = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_kouFen.putExtra("key", "13");
                startActivity(intent_kouFen);
                break;
            case R.id.one_lingZhao:
                Intent intent_lingZhao = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_lingZhao.putExtra("key", "14");
                startActivity(intent_lingZhao);
                break;
            case R.id.one_suDu:
                Intent intent_suDu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_suDu.putExtra("key", "15");
                startActivity(intent_suDu);
                break;
            case R.id.one_teShuTianQi:
                Intent intent_teShuTianQi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_teShuTianQi.putExtra("key", "16");
                startActivity(intent_teShuTianQi);
                break;

            // Keys "17" to "23" continue the same sequence for the rows that initView binds
            // without inline comments.
            case R.id.one_wenMingJiaShi:
                Intent intent_wenMingJiaShi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_wenMingJiaShi.putExtra("key", "17");
                startActivity(intent_wenMingJiaShi);
                break;
            case R.id.one_yiBiao:

                Intent intent_yibiao = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_yibiao.putExtra("key", "18");
                startActivity(intent_yibiao);
                break;
            case R.id.one_hunXiaoBiaoShi:
                Intent intent_hunXiaoBiaoShi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_hunXiaoBiaoShi.putExtra("key", "19");
                startActivity(intent_hunXiaoBiaoShi);
                break;
            case R.id.one_yiHunZhiShiDeng:
                Intent intent_yiHunZhiShiDeng = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_yiHunZhiShiDeng.putExtra("key", "20");
                startActivity(intent_yiHunZhiShiDeng);
                break;
            case R.id.one_yiWaiShiGu:
                Intent intent_yiWaiShiGu = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_yiWaiShiGu.putExtra("key", "21");
                startActivity(intent_yiWaiShiGu);
                break;
            case R.id.one_zeRenPanDing:
                Intent intent_zeRenPanDing = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_zeRenPanDing.putExtra("key", "22");
                startActivity(intent_zeRenPanDing);
                break;
            case R.id.on_yiCuoTi:
                Intent intent_yiCuoTi = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent_yiCuoTi.putExtra("key", "23");
                startActivity(intent_yiCuoTi);
                break;
            // The chapter row is the only case that does not go to ExamOneFenLeiDetailActivity.
            // ZhangJieOneActivity gets a bare Intent with no key.
            case R.id.one_zhangJie:
                Intent intentZhangJie = new Intent(this,ZhangJieOneActivity.class);
                startActivity(intentZhangJie);
                break;
        }
    }
}
