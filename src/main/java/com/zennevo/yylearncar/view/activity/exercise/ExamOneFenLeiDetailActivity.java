/*
 * Shows one category of exam-one practice questions in a ViewPager, chosen by the "key" string
 * extra, and keeps the wrong and correct counts, the "n/N" page counter and the collect toggle in
 * step with the page on screen. initView reads the key and shows the counts from ExamOneDao.
 * initData then sets the header label, loads the question id list, builds the pager adapter, wires
 * the two-segment switch between two adapter types and restores the saved page. onPageSelected,
 * onDestroy and the question-list dialog write the current page index to SharedPreferences under a
 * per-key name, so a later visit resumes there. The first adapter type reports back through the
 * CountLister methods to refresh the counts and to move to another page.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter2;
import com.zennevo.yylearncar.adapter.ExamOneFenLeiExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamOneFenLeiExerciseAdapter2;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentView;

import java.util.ArrayList;

/**
 * 科一分类练习
 */
public class ExamOneFenLeiDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ExamOneFenLeiExerciseAdapter.CountLister, View.OnClickListener {
    /**
     * Pager holding one page per entry of allBiaoXianList. Its adapter is swapped between the two
     * adapter types by the segment switch, and is replaced again by the reset button in the
     * question-list dialog.
     */
    private ViewPager vpSystemExercise;

    /**
     * First adapter type, set at startup and when segment 0 is tapped. It is the only adapter that
     * this class gives itself to as CountLister, so countCallBack and nextCallBack arrive through
     * it. initData and the reset handler use it without a null check, so it has to be built first,
     * which only happens when the key matches one of the cases.
     */
    private ExamOneFenLeiExerciseAdapter exerciseAdapter;
    /**
     * Second adapter type, created only when segment 1 is tapped or when the reset handler
     * rebuilds it; until then it is null. The reset handler compares the pager's current adapter
     * with this field by reference to tell which mode is showing.
     */
    private ExamOneFenLeiExerciseAdapter2 exerciseAdapter2;

    private ArrayList<Integer> list;
    /**
     * Question ids for the chosen key, in pager order, so page i shows entry i. The existing
     * comments treat each entry as the q_id passed to findIsCollect, and updateCollect receives
     * the same value. It is reloaded from ExamOneDao whenever an adapter is rebuilt from a query,
     * and each adapter is built from the list current at that moment.
     */
    private ArrayList<String> allBiaoXianList;

    /**
     * Zero-based and mirrored in the key's preference: onPageSelected updates both, onDestroy
     * writes this field back, and initData, the segment handler and the list dialog reload it from
     * the preference. The collect toggle uses it to choose which question id to update, so it has
     * to match the visible page.
     */
    private int positionTag = 0; // 标记选择到第几道题

    private LinearLayout llBottom;

    private LinearLayout llCollect;
    private ImageView ivCollect;
    private TextView tvTotal;
    private TextView tvTrueNum;
    private TextView tvFalseNum;
    private TextView tvCollect;

    /**
     * Collect state of the question at positionTag, as last read from findIsCollect or written
     * through updateCollect. It decides whether the next tap on the collect row writes "1" or "0".
     * initData and onPageSelected refresh it from ExamOneDao.
     */
    private boolean isCollect = false;
    /**
     * Launching intent, kept only so that initView can read the "key" extra from it.
     */
    Intent intent ;
    /**
     * Category selector from the launching intent: "1" to "23" for single categories and "101" to
     * "104" for the four chapter lists. Every switch in this class branches on it. A value outside
     * these matches no case, so no counts, list or adapter are loaded for it. It must not be null,
     * because a Java switch on a null String throws NullPointerException.
     */
    String key ;

    /**
     * Wrong count shown in tvFalseNum, filled by the key's DAO count method called with "1", both
     * in initView and in countCallBack.
     */
    int errorTagCount ;
    /**
     * Correct count shown in tvTrueNum, from the same DAO method as errorTagCount but called with
     * "2".
     */
    int trueTagCount ;
    /**
     * Size of allBiaoXianList, refreshed each time the list is loaded and used as the denominator
     * of the page counter; the third of 120 questions shows "3/120".
     */
    int allBiaoXianListCount ;


    /**
     * Layout for this screen; the ids looked up in initView come from it.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_exam_one_fen_lei_detail;
    }

    /**
     * Reads the key, reveals two inherited views, binds the views and shows the current wrong and
     * correct counts for that key. It sets key, which initData and every later handler branch on,
     * so it has to run before them.
     */
    @Override
    public void initView() {
        intent = getIntent();
        key = intent.getStringExtra("key");
        // segmentViewFenLeiView and ivBack are inherited from BaseActivity. This screen makes them
        // visible, and the segment view is what initData later uses to switch between the two
        // adapter types.
        segmentViewFenLeiView.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

        // findViewById returns null for an id the layout lacks, and the casts would pass that null
        // on, so these ids and the layout have to stay in agreement.
        vpSystemExercise = (ViewPager) findViewById(R.id.vp_system_exercise);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        // Each key maps to its own DAO count method, called twice: the argument "1" gives the
        // wrong count and "2" the correct count. countCallBack repeats this table, so a key added
        // or changed here must be changed there as well. An unknown key matches no case and leaves
        // both counts at their int default of 0.
        switch (key) {
            case "1":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiErrorTrueTagCount("2");
                break;
            case "2":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiErrorJiaoTongXinHaodengTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiErrorJiaoTongXinHaodengTrueTagCount("2");
                break;
            case "3":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiaKaoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiaKaoErrorTrueTagCount("2");
                break;
            case "4":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiGaoSuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiGaoSuErrorTrueTagCount("2");
                break;
            case "5":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiPuTongLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiPuTongLuDuanErrorTrueTagCount("2");
                break;
            case "6":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuLuDuanErrorTrueTagCount("2");
                break;
            case "7":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiDengGuangErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiDengGuangErrorTrueTagCount("2");
                break;
            case "8":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiAnQuanYiShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiAnQuanYiShiErrorTrueTagCount("2");
                break;
            case "9":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiBiaoZhiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiBiaoZhiErrorTrueTagCount("2");
                break;
            case "10":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount("2");
                break;
            case "11":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiaoJingShouShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiaoJingShouShiErrorTrueTagCount("2");
                break;
            case "12":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount("2");
                break;
            case "13":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiKouFenErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiKouFenErrorTrueTagCount("2");
                break;
            case "14":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiLingZhaoXuZhiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiLingZhaoXuZhiErrorTrueTagCount("2");
                break;
            case "15":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiSuDuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiSuDuErrorTrueTagCount("2");
                break;
            case "16":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuTianQiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuTianQiErrorTrueTagCount("2");
                break;
            case "17":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiWenMingJiaShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiWenMingJiaShiErrorTrueTagCount("2");
                break;
            case "18":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiBiaoZhiShiQiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiBiaoZhiShiQiErrorTrueTagCount("2");
                break;
            case "19":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoBiaoShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoBiaoShiErrorTrueTagCount("2");
                break;
            case "20":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoZhiShiDengErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoZhiShiDengErrorTrueTagCount("2");
                break;
            case "21":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiWaiShiGuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiWaiShiGuErrorTrueTagCount("2");
                break;
            case "22":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiZeRenPanDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiZeRenPanDuanErrorTrueTagCount("2");
                break;
            case "23":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiCuoTiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiCuoTiErrorTrueTagCount("2");
                break;
            // The chapter keys "101" to "104" call getOne* count methods instead of the getFenLei*
            // family that keys "1" to "23" use.
            case "101":
                errorTagCount = ExamOneDao.getInstance(this).getOneZhangJieDaoLuJiaoTongErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneZhangJieDaoLuJiaoTongErrorTrueTagCount("2");
                break;
            case "102":
                errorTagCount = ExamOneDao.getInstance(this).getOneDaoLuXinHaoDengErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneDaoLuXinHaoDengErrorTrueTagCount("2");
                break;
            case "103":
                errorTagCount = ExamOneDao.getInstance(this).getOneAnQuanXingCheErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneAnQuanXingCheErrorTrueTagCount("2");
                break;
            case "104":
                errorTagCount = ExamOneDao.getInstance(this).getOneJiDongCheCaoZuoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneJiDongCheCaoZuoErrorTrueTagCount("2");
                break;
        }

        // Concatenating with an empty string turns the int into text, so 7 becomes "7". Passing
        // the int itself to TextView.setText would make Android treat it as a string resource id.
        tvFalseNum.setText(errorTagCount+"");
        tvTrueNum.setText(trueTagCount+"");
    }

    /**
     * Sets the header label, loads the list and adapter for the key, installs the segment switch,
     * then restores the saved page with its counter and collect state. It relies on key and on the
     * views that initView has bound.
     */
    @Override
    public void initData() {

        // Only segment 0 is relabelled, with the category label for the key. The four chapter keys
        // "101" to "104" share one label, so the header alone does not tell them apart.
        switch (key) {
            case "1":
                segmentViewFenLeiView.setSegmentText("标线",0);
                break;
            case "2":
                segmentViewFenLeiView.setSegmentText("道路信号灯",0);
                break;
            case "3":
                segmentViewFenLeiView.setSegmentText("驾考须知",0);
                break;
            case "4":
                segmentViewFenLeiView.setSegmentText("高速",0);
                break;
            case "5":
                segmentViewFenLeiView.setSegmentText("普通路段",0);
                break;
            case "6":
                segmentViewFenLeiView.setSegmentText("特殊路段",0);
                break;
            case "7":
                segmentViewFenLeiView.setSegmentText("灯光使用",0);
                break;
            case "8":
                segmentViewFenLeiView.setSegmentText("安全常识",0);
                break;
            case "9":
                segmentViewFenLeiView.setSegmentText("标志",0);
                break;
            case "10":
                segmentViewFenLeiView.setSegmentText("道路通行原则",0);
                break;
            case "11":
                segmentViewFenLeiView.setSegmentText("交警手势",0);
                break;
            case "12":
                segmentViewFenLeiView.setSegmentText("基础驾驶技巧",0);
                break;
            case "13":
                segmentViewFenLeiView.setSegmentText("扣分罚款",0);
                break;
            case "14":
                segmentViewFenLeiView.setSegmentText("领照须知",0);
                break;
            case "15":
                segmentViewFenLeiView.setSegmentText("速度",0);
                break;
            case "16":
                segmentViewFenLeiView.setSegmentText("特殊天气",0);
                break;
            case "17":
                segmentViewFenLeiView.setSegmentText("文明驾驶",0);
                break;
            case "18":
                segmentViewFenLeiView.setSegmentText("仪表、指示器",0);
                break;
            case "19":
                segmentViewFenLeiView.setSegmentText("易混标识",0);
                break;
            case "20":
                segmentViewFenLeiView.setSegmentText("易混指示灯",0);
                break;
            case "21":
                segmentViewFenLeiView.setSegmentText("意外事故处理",0);
                break;
            case "22":
                segmentViewFenLeiView.setSegmentText("责任判定",0);
                break;
            case "23":
                segmentViewFenLeiView.setSegmentText("易错题",0);
                break;
            case "101":
                segmentViewFenLeiView.setSegmentText("章节练习",0);
                break;
            case "102":
                segmentViewFenLeiView.setSegmentText("章节练习",0);
                break;
            case "103":
                segmentViewFenLeiView.setSegmentText("章节练习",0);
                break;
            case "104":
                segmentViewFenLeiView.setSegmentText("章节练习",0);
                break;
        }

        // Loads the question id list for the key from ExamOneDao, caches its size for the counter
        // and attaches a first-type adapter. The same key-to-query table appears twice more inside
        // the segment handler below, once for each adapter type, and the three copies must agree
        // or the modes would show different questions for one key.
        switch (key) {
            case "1":
                // The new list replaces any earlier one, and allBiaoXianListCount is taken from it
                // straight away, so the counter uses this list's size.
                allBiaoXianList = ExamOneDao.getInstance(this).findAllBiaoXian();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                // The adapter is attached before the saved page is restored further down.
                // ViewPager ignores setCurrentItem while it has no adapter or no pages, so the
                // restore needs this done first.
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "2":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllDaoLuXinHaoDeng();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "3":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllJiaKaoXuZhi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "4":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllGaoSu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "5":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllPuTongDaoLu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "6":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllTeShuDaoLu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "7":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllDengGuang();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "8":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllAnQuanYiShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "9":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllBiaoZhi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "10":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllDaoLuTongXingYuanZe();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "11":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllJiaoJingShouShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "12":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllJiChuJiaShiJiQiao();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "13":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllKouFenFaKuan();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "14":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllLingZhaoXuZhi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "15":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllSuDu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "16":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllTeShuTianQi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "17":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllWenMingJiaShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "18":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllYiBiaoZhiShiQi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "19":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllHunXiaoBiaoShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "20":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllHunXiaoZhiShiDeng();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "21":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllYiWaiShiGu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "22":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllZeRenPanDing();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "23":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllYiCuoTi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            // The chapter keys load through their own queries, which differ from the getOne* count
            // methods that initView uses for the same keys.
            case "101":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllDaoLuJiaoTongFaLv();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "102":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllZhangJieDaoLuXinHaoDeng();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "103":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllZhangJieAnQuanXingChe();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "104":
                allBiaoXianList = ExamOneDao.getInstance(this).findAllZhangJieJiDongChe();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
        }

        // Segment taps rebuild the pager: position 0 uses the first adapter type and position 1
        // the second, each with a freshly loaded list. Any other position matches no case and
        // changes nothing. Both branches then restore the saved page from the preference, so
        // switching mode keeps the reader on the same question index.
        segmentViewFenLeiView.setOnSegmentViewClickListener( new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                switch (postion) {
                    case 0:
                        // Same key-to-query table as the initial load, repeated here. The list is
                        // queried again rather than reused, so it reflects ExamOneDao at the
                        // moment of the tap.
                        switch (key) {
                            case "1":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllBiaoXian();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "2":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuXinHaoDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "3":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiaKaoXuZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "4":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllGaoSu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "5":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllPuTongDaoLu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "6":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllTeShuDaoLu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "7":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDengGuang();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "8":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllAnQuanYiShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "9":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllBiaoZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "10":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuTongXingYuanZe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "11":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiaoJingShouShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "12":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiChuJiaShiJiQiao();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "13":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllKouFenFaKuan();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "14":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllLingZhaoXuZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "15":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllSuDu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "16":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllTeShuTianQi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "17":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllWenMingJiaShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "18":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiBiaoZhiShiQi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "19":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllHunXiaoBiaoShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "20":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllHunXiaoZhiShiDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "21":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiWaiShiGu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "22":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZeRenPanDing();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "23":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiCuoTi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "101":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuJiaoTongFaLv();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "102":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieDaoLuXinHaoDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "103":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieAnQuanXingChe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                            case "104":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieJiDongChe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter);
                                break;
                        }
                        // ViewPager.setAdapter puts the pager back on page 0, so the saved index
                        // is read here and applied below. Preference names follow the key, except
                        // that key "1" uses "ExamOneSystemExerciseTag2" and keys "2" to "9" use a
                        // zero-padded suffix; whatever reads or writes the index for a key has to
                        // use that key's name.
                        switch (key) {
                            case "1":
                                // Key "1" maps to the name ending in "Tag2", and the other seven
                                // preference switches in this class use that same name for it.
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", 0);
                                break;
                            case "2":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", 0);
                                break;
                            case "3":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", 0);
                                break;
                            case "4":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", 0);
                                break;
                            case "5":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag05", 0);
                                break;
                            case "6":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", 0);
                                break;
                            case "7":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", 0);
                                break;
                            case "8":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", 0);
                                break;
                            case "9":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", 0);
                                break;
                            case "10":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", 0);
                                break;
                            case "11":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", 0);
                                break;
                            case "12":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", 0);
                                break;
                            case "13":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", 0);
                                break;
                            case "14":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", 0);
                                break;
                            case "15":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", 0);
                                break;
                            case "16":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", 0);
                                break;
                            case "17":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", 0);
                                break;
                            case "18":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", 0);
                                break;
                            case "19":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", 0);
                                break;
                            case "20":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", 0);
                                break;
                            case "21":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", 0);
                                break;
                            case "22":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", 0);
                                break;
                            case "23":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", 0);
                                break;
                            case "101":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", 0);
                                break;
                            case "102":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", 0);
                                break;
                            case "103":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", 0);
                                break;
                            case "104":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", 0);
                                break;
                        }
                        // setAdapter leaves the pager on page 0 without calling onPageSelected.
                        // Moving to a saved index above 0 is a page change, so onPageSelected
                        // runs, refreshes the counter and collect state and writes the same index
                        // back to the preference. A saved index of 0 causes no page change and no
                        // callback.
                        vpSystemExercise.setCurrentItem(positionTag);

                        // setCountListener was called on the previous first-type instance, not on
                        // this new one. Without this call, answers on the new adapter would not
                        // reach countCallBack or nextCallBack.
                        exerciseAdapter.setCountListener(ExamOneFenLeiDetailActivity.this);
                        break;
                    // Segment 1 repeats the load with the second adapter type. No setCountListener
                    // call follows for this type anywhere in the class.
                    case 1:
                        switch (key) {
                            case "1":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllBiaoXian();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "2":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuXinHaoDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "3":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiaKaoXuZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "4":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllGaoSu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "5":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllPuTongDaoLu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "6":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllTeShuDaoLu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "7":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDengGuang();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "8":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllAnQuanYiShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "9":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllBiaoZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "10":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuTongXingYuanZe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "11":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiaoJingShouShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "12":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllJiChuJiaShiJiQiao();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "13":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllKouFenFaKuan();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "14":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllLingZhaoXuZhi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "15":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllSuDu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "16":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllTeShuTianQi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "17":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllWenMingJiaShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "18":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiBiaoZhiShiQi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "19":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllHunXiaoBiaoShi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "20":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllHunXiaoZhiShiDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "21":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiWaiShiGu();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "22":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZeRenPanDing();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "23":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllYiCuoTi();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "101":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllDaoLuJiaoTongFaLv();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "102":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieDaoLuXinHaoDeng();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "103":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieAnQuanXingChe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                            case "104":
                                allBiaoXianList = ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).findAllZhangJieJiDongChe();
                                allBiaoXianListCount = allBiaoXianList.size();
                                exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                                vpSystemExercise.setAdapter(exerciseAdapter2);
                                break;
                        }
                        // Restores the saved index for the second adapter type from the same
                        // preference names that segment 0 uses, so both modes share one saved
                        // position per key.
                        switch (key) {
                            case "1":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", 0);
                                break;
                            case "2":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", 0);
                                break;
                            case "3":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", 0);
                                break;
                            case "4":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", 0);
                                break;
                            case "5":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag05", 0);
                                break;
                            case "6":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", 0);
                                break;
                            case "7":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", 0);
                                break;
                            case "8":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", 0);
                                break;
                            case "9":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", 0);
                                break;
                            case "10":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", 0);
                                break;
                            case "11":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", 0);
                                break;
                            case "12":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", 0);
                                break;
                            case "13":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", 0);
                                break;
                            case "14":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", 0);
                                break;
                            case "15":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", 0);
                                break;
                            case "16":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", 0);
                                break;
                            case "17":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", 0);
                                break;
                            case "18":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", 0);
                                break;
                            case "19":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", 0);
                                break;
                            case "20":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", 0);
                                break;
                            case "21":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", 0);
                                break;
                            case "22":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", 0);
                                break;
                            case "23":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", 0);
                                break;
                            case "101":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", 0);
                                break;
                            case "102":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", 0);
                                break;
                            case "103":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", 0);
                                break;
                            case "104":
                                positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", 0);
                                break;
                        }
                        // As in segment 0, a non-zero index reaches onPageSelected through the
                        // page change, and that rewrites the preference with the value just read.
                        vpSystemExercise.setCurrentItem(positionTag);
                        break;
                }
            }
        });

        // Reads the saved page for the key with a fallback of 0, so a key that has stored nothing
        // yet starts at the first question.
        switch (key) {
            case "1":
                // Key "1" reads "ExamOneSystemExerciseTag2", the name that onPageSelected and
                // onDestroy write for it.
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag2", 0);
                break;
            case "2":
                // Keys "2" to "9" use two-digit suffixes such as "02". Keys from "10" on,
                // including "101" to "104", use the key text unchanged.
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag02", 0);
                break;
            case "3":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag03", 0);
                break;
            case "4":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag04", 0);
                break;
            case "5":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag05", 0);
                break;
            case "6":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag06", 0);
                break;
            case "7":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag07", 0);
                break;
            case "8":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag08", 0);
                break;
            case "9":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag09", 0);
                break;
            case "10":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag10", 0);
                break;
            case "11":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag11", 0);
                break;
            case "12":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag12", 0);
                break;
            case "13":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag13", 0);
                break;
            case "14":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag14", 0);
                break;
            case "15":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag15", 0);
                break;
            case "16":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag16", 0);
                break;
            case "17":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag17", 0);
                break;
            case "18":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag18", 0);
                break;
            case "19":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag19", 0);
                break;
            case "20":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag20", 0);
                break;
            case "21":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag21", 0);
                break;
            case "22":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag22", 0);
                break;
            case "23":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag23", 0);
                break;
            case "101":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag101", 0);
                break;
            case "102":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag102", 0);
                break;
            case "103":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag103", 0);
                break;
            case "104":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag104", 0);
                break;
        }

        // Both branches produce the same text, positionTag + 1 over the list size: index 0 shows
        // "1/40" and index 4 shows "5/40" for a 40-question list. Because + groups left to right,
        // positionTag+1 is added as ints before any string joining begins.
        if(positionTag==0){
            tvTotal.setText("1" + "/" + allBiaoXianListCount);
        }else {
            tvTotal.setText(positionTag+1 + "/" + allBiaoXianListCount);
        }
        // The collect lookup passes the q_id of the question at the saved index.
        String collect = ExamOneDao.getInstance(this).findIsCollect("" + allBiaoXianList.get(positionTag));
        // Only the exact string "1" counts as collected. A null, "0" or any other result shows the
        // uncollected icon and leaves isCollect false. The lookup just above needs a non-empty
        // list and a saved index below its size, because ArrayList.get throws
        // IndexOutOfBoundsException otherwise.
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
        // The counter and collect state are set directly above instead of through onPageSelected.
        // Moving to the page already current does not call onPageSelected, and that callback runs
        // only once initListener has added the listener.
        vpSystemExercise.setCurrentItem(positionTag);

        // Registers for the first adapter's callbacks. exerciseAdapter must already be set by the
        // load above, which only a matching key provides.
        exerciseAdapter.setCountListener(this);

    }

    /**
     * Hooks up page changes, the collect row, and the counter text, which opens the question-list
     * dialog. Page moves made before this runs do not reach onPageSelected.
     */
    @Override
    public void initListener() {
        vpSystemExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
        tvTotal.setOnClickListener(this);

    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for each page change the pager reports, and the reset handler also calls it directly.
     * It updates the counter, stores the index in positionTag and in the key's preference, then
     * reloads the collect state for the question now shown. On a 50-question list, position 9
     * shows "10/50" and saves 9.
     */
    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first page shows "1/N".
        tvTotal.setText(position+1 + "/" + allBiaoXianListCount);
        positionTag = position;
        LoggerUtil.systemOut(" onPageSelected positionTag = " + positionTag);
        // Writing on each selection keeps the stored index current even if the process ends
        // without reaching onDestroy. A key matching no case writes nothing.
        switch (key) {
            case "1":
                // The raw zero-based position is stored. initData and the segment handler read it
                // back and pass it to setCurrentItem unchanged.
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", position);
                break;
            case "2":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", position);
                break;
            case "3":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", position);
                break;
            case "4":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", position);
                break;
            case "5":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag05", position);
                break;
            case "6":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", position);
                break;
            case "7":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", position);
                break;
            case "8":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", position);
                break;
            case "9":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", position);
                break;
            case "10":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", position);
                break;
            case "11":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", position);
                break;
            case "12":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", position);
                break;
            case "13":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", position);
                break;
            case "14":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", position);
                break;
            case "15":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", position);
                break;
            case "16":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", position);
                break;
            case "17":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", position);
                break;
            case "18":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", position);
                break;
            case "19":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", position);
                break;
            case "20":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", position);
                break;
            case "21":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", position);
                break;
            case "22":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", position);
                break;
            case "23":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", position);
                break;
            case "101":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", position);
                break;
            case "102":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", position);
                break;
            case "103":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", position);
                break;
            case "104":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", position);
                break;
        }
        // The collect lookup passes the q_id of the question on this page.
        String collect = ExamOneDao.getInstance(this).findIsCollect("" + allBiaoXianList.get(position));
        // Same rule as in initData: only "1" counts as collected. isCollect is reset for each new
        // page, so the next tap on the collect row acts on the question now shown.
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
    }

    /**
     * Required by the interface; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * CountLister callback from the first adapter, which receives this activity through
     * setCountListener. It re-queries both counts for the key and writes them to the two text
     * views, so the numbers reflect ExamOneDao at the time of the call. The reset handler also
     * calls it to show the counts after clearing.
     */
    @Override
    public void countCallBack() {
        // Must list the same keys and DAO methods as the switch in initView. A key present in one
        // and absent from the other would show counts that either never load or never update.
        switch (key) {
            case "1":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiErrorTrueTagCount("2");
                break;
            case "2":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiErrorJiaoTongXinHaodengTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiErrorJiaoTongXinHaodengTrueTagCount("2");
                break;
            case "3":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiaKaoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiaKaoErrorTrueTagCount("2");
                break;
            case "4":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiGaoSuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiGaoSuErrorTrueTagCount("2");
                break;
            case "5":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiPuTongLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiPuTongLuDuanErrorTrueTagCount("2");
                break;
            case "6":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuLuDuanErrorTrueTagCount("2");
                break;
            case "7":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiDengGuangErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiDengGuangErrorTrueTagCount("2");
                break;
            case "8":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiAnQuanYiShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiAnQuanYiShiErrorTrueTagCount("2");
                break;
            case "9":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiBiaoZhiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiBiaoZhiErrorTrueTagCount("2");
                break;
            case "10":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiDaoLuTongXingYuanZeErrorTrueTagCount("2");
                break;
            case "11":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiaoJingShouShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiaoJingShouShiErrorTrueTagCount("2");
                break;
            case "12":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiJiChuJiaShiJiQiaoErrorTrueTagCount("2");
                break;
            case "13":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiKouFenErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiKouFenErrorTrueTagCount("2");
                break;
            case "14":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiLingZhaoXuZhiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiLingZhaoXuZhiErrorTrueTagCount("2");
                break;
            case "15":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiSuDuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiSuDuErrorTrueTagCount("2");
                break;
            case "16":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuTianQiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiTeShuTianQiErrorTrueTagCount("2");
                break;
            case "17":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiWenMingJiaShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiWenMingJiaShiErrorTrueTagCount("2");
                break;
            case "18":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiBiaoZhiShiQiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiBiaoZhiShiQiErrorTrueTagCount("2");
                break;
            case "19":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoBiaoShiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoBiaoShiErrorTrueTagCount("2");
                break;
            case "20":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoZhiShiDengErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiHunXiaoZhiShiDengErrorTrueTagCount("2");
                break;
            case "21":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiWaiShiGuErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiWaiShiGuErrorTrueTagCount("2");
                break;
            case "22":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiZeRenPanDuanErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiZeRenPanDuanErrorTrueTagCount("2");
                break;
            case "23":
                errorTagCount = ExamOneDao.getInstance(this).getFenLeiYiCuoTiErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getFenLeiYiCuoTiErrorTrueTagCount("2");
                break;
            // The chapter keys again use the getOne* methods, matching the initView table case for
            // case.
            case "101":
                errorTagCount = ExamOneDao.getInstance(this).getOneZhangJieDaoLuJiaoTongErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneZhangJieDaoLuJiaoTongErrorTrueTagCount("2");
                break;
            case "102":
                errorTagCount = ExamOneDao.getInstance(this).getOneDaoLuXinHaoDengErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneDaoLuXinHaoDengErrorTrueTagCount("2");
                break;
            case "103":
                errorTagCount = ExamOneDao.getInstance(this).getOneAnQuanXingCheErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneAnQuanXingCheErrorTrueTagCount("2");
                break;
            case "104":
                errorTagCount = ExamOneDao.getInstance(this).getOneJiDongCheCaoZuoErrorTrueTagCount("1");
                trueTagCount = ExamOneDao.getInstance(this).getOneJiDongCheCaoZuoErrorTrueTagCount("2");
                break;
        }

        // Same int-to-text conversion as in initView, which keeps setText from treating the number
        // as a resource id.
        tvFalseNum.setText(errorTagCount + "");
        tvTrueNum.setText(trueTagCount + "");
    }

    /**
     * CountLister callback in which the adapter passes the page to move to. The move waits until
     * CountDownUtil reports its countdown finished, and the timer is then stopped. position is
     * final so that the anonymous listener can read it.
     */
    @Override
    public void nextCallBack(final int position) {
        // The two arguments go to CountDownUtil as given. Only countFinish does any work; the
        // progress callback is left empty.
        CountDownUtil.startCountDown(150, 150, new CountDownUtil.CountDownListener() {
            @Override
            public void countProgress(long millisUntilFinished) {

            }

            // The page change happens here, when the countdown ends, not when nextCallBack
            // returns.
            @Override
            public void countFinish() {
                // A real page change goes through onPageSelected, which updates the counter, the
                // saved index and the collect state for the new question. ViewPager clamps an
                // out-of-range position to its valid pages and reports no selection when the page
                // does not change.
                vpSystemExercise.setCurrentItem(position);
                CountDownUtil.stopTimer();
            }
        });
    }

    /**
     * Part of CountLister; the id the adapter sends is not used.
     */
    @Override
    public void getIdCallBack(int id) {
    }


    /**
     * Stores positionTag under the key's preference name as the activity is destroyed, after
     * super.onDestroy. onPageSelected already stores each selection, so this normally writes the
     * value that is already saved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerUtil.systemOut(" onDestroy positionTag = " + positionTag);
        // Uses the same preference names as the other switches. A key that matches no case leaves
        // the stored value unchanged.
        switch (key) {
            case "1":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", positionTag);
                break;
            case "2":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", positionTag);
                break;
            case "3":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", positionTag);
                break;
            case "4":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", positionTag);
                break;
            case "5":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag05", positionTag);
                break;
            case "6":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", positionTag);
                break;
            case "7":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", positionTag);
                break;
            case "8":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", positionTag);
                break;
            case "9":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", positionTag);
                break;
            case "10":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", positionTag);
                break;
            case "11":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", positionTag);
                break;
            case "12":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", positionTag);
                break;
            case "13":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", positionTag);
                break;
            case "14":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", positionTag);
                break;
            case "15":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", positionTag);
                break;
            case "16":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", positionTag);
                break;
            case "17":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", positionTag);
                break;
            case "18":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", positionTag);
                break;
            case "19":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", positionTag);
                break;
            case "20":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", positionTag);
                break;
            case "21":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", positionTag);
                break;
            case "22":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", positionTag);
                break;
            case "23":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", positionTag);
                break;
            case "101":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", positionTag);
                break;
            case "102":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", positionTag);
                break;
            case "103":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", positionTag);
                break;
            case "104":
                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", positionTag);
                break;
        }
    }

    /**
     * Handles the two views registered in initListener, the collect row and the page counter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the collect flag of the question at positionTag, together with the icon, label
            // and isCollect. It relies on isCollect and positionTag describing the page on screen,
            // which initData and onPageSelected keep in step.
            case R.id.ll_collect:
                // isCollect false means the question is not collected yet, so this tap writes "1"
                // and shows the collected icon and label.
                if (!isCollect) {
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    // The question id is the list entry at positionTag turned into a string by
                    // concatenation, the same form that findIsCollect receives.
                    ExamOneDao.getInstance(this).updateCollect("1", "" + allBiaoXianList.get(positionTag));
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    ivCollect.setImageResource(R.drawable.shoucang);
                    // Un-collecting writes "0". Any stored value other than "1" reads as not
                    // collected in initData and onPageSelected.
                    ExamOneDao.getInstance(this).updateCollect("0", "" + allBiaoXianList.get(positionTag));
                    tvCollect.setText("收藏");
                    isCollect = false;
                }
                break;
            // Opens a dialog that lists the key's questions, marks the saved position and shows
            // the current counts. Picking an item jumps to that question, and the reset button
            // clears progress.
            case R.id.tv_total:

                final ExamListDialog dialog = new ExamListDialog(this);
                // Built fresh on each tap from the same allBiaoXianList as the pager, so grid
                // position n and pager page n are the same question.
                ExamListIndexAdapter2 adapter2 = new ExamListIndexAdapter2(this, allBiaoXianList, 14);
                // positionTag is reloaded from the preference before the dialog opens, replacing
                // the in-memory value. The two normally agree, because onPageSelected writes both
                // at once.
                switch (key) {
                    case "1":
                        positionTag = SharedPreferencesUtil.getInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", 0);
                        break;
                    case "2":
                        // From key "2" on, the argument is this, which names the same activity
                        // that ExamOneFenLeiDetailActivity.this names for key "1".
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag02", 0);
                        break;
                    case "3":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag03", 0);
                        break;
                    case "4":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag04", 0);
                        break;
                    case "5":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag05", 0);
                        break;
                    case "6":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag06", 0);
                        break;
                    case "7":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag07", 0);
                        break;
                    case "8":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag08", 0);
                        break;
                    case "9":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag09", 0);
                        break;
                    case "10":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag10", 0);
                        break;
                    case "11":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag11", 0);
                        break;
                    case "12":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag12", 0);
                        break;
                    case "13":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag13", 0);
                        break;
                    case "14":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag14", 0);
                        break;
                    case "15":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag15", 0);
                        break;
                    case "16":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag16", 0);
                        break;
                    case "17":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag17", 0);
                        break;
                    case "18":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag18", 0);
                        break;
                    case "19":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag19", 0);
                        break;
                    case "20":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag20", 0);
                        break;
                    case "21":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag21", 0);
                        break;
                    case "22":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag22", 0);
                        break;
                    case "23":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag23", 0);
                        break;
                    case "101":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag101", 0);
                        break;
                    case "102":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag102", 0);
                        break;
                    case "103":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag103", 0);
                        break;
                    case "104":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamOneSystemExerciseTag104", 0);
                        break;
                }
                // Both branches pass positionTag unchanged, so the selector marks the zero-based
                // index of the saved question, for example 0 for the first and 7 for the eighth.
                if(positionTag==0){
                    adapter2.setSelector(0);
                }else {
                    adapter2.setSelector(positionTag);
                }
                // The counts are read back from the text views rather than queried again, so the
                // dialog shows the same numbers as the screen.
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                LoggerUtil.systemOut("setAdapter positionTag" + positionTag);
                // The dialog gets the one-based position, positionTag + 1, along with both counts
                // and the list size. The selector above was given the zero-based index.
                dialog.setAdapter(adapter2, positionTag + 1, falseNum, trueNum, allBiaoXianList.size());
                // gvList and tvClean are fields of ExamListDialog that this activity accesses
                // directly to attach its own listeners.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A move to another page runs onPageSelected, which saves the index for
                        // the key; the switch below then writes the position again. When the
                        // chosen page is already current, no callback runs and this switch is what
                        // stores the value.
                        vpSystemExercise.setCurrentItem(position);
                        switch (key) {
                            case "1":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", position);
                                break;
                            case "2":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", position);
                                break;
                            case "3":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", position);
                                break;
                            case "4":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", position);
                                break;
                            case "6":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", position);
                                break;
                            case "7":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", position);
                                break;
                            case "8":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", position);
                                break;
                            case "9":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", position);
                                break;
                            case "10":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", position);
                                break;
                            case "11":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", position);
                                break;
                            case "12":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", position);
                                break;
                            case "13":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", position);
                                break;
                            case "14":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", position);
                                break;
                            case "15":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", position);
                                break;
                            case "16":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", position);
                                break;
                            case "17":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", position);
                                break;
                            case "18":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", position);
                                break;
                            case "19":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", position);
                                break;
                            case "20":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", position);
                                break;
                            case "21":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", position);
                                break;
                            case "22":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", position);
                                break;
                            case "23":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", position);
                                break;
                            case "101":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", position);
                                break;
                            case "102":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", position);
                                break;
                            case "103":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", position);
                                break;
                            case "104":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", position);
                                break;
                        }
                        // dialog is final so that this anonymous listener can close it after the
                        // jump.
                        dialog.dismiss();
                    }
                });
                // Reset button: clears stored answers through ExamOneDao, sets the key's saved
                // index to 0, returns the pager to the first question with freshly built pages,
                // then refreshes the counts.
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These two DAO calls take no key, so ExamOneDao alone decides what they
                        // reset, not this screen's category.
                        ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).updateFenLeiErrDefaultTag();
                        ExamOneDao.getInstance(ExamOneFenLeiDetailActivity.this).updateFenLeiDefaultAnswer();
                        // Zeroing the saved index makes the next visit and the next segment switch
                        // start at the first question.
                        switch (key) {
                            case "1":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag2", 0);
                                break;
                            case "2":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag02", 0);
                                break;
                            case "3":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag03", 0);
                                break;
                            case "4":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag04", 0);
                                break;
                            case "5":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag05", 0);
                                break;
                            case "6":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag06", 0);
                                break;
                            case "7":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag07", 0);
                                break;
                            case "8":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag08", 0);
                                break;
                            case "9":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag09", 0);
                                break;
                            case "10":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag10", 0);
                                break;
                            case "11":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag11", 0);
                                break;
                            case "12":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag12", 0);
                                break;
                            case "13":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag13", 0);
                                break;
                            case "14":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag14", 0);
                                break;
                            case "15":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag15", 0);
                                break;
                            case "16":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag16", 0);
                                break;
                            case "17":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag17", 0);
                                break;
                            case "18":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag18", 0);
                                break;
                            case "19":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag19", 0);
                                break;
                            case "20":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag20", 0);
                                break;
                            case "21":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag21", 0);
                                break;
                            case "22":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag22", 0);
                                break;
                            case "23":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag23", 0);
                                break;
                            case "101":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag101", 0);
                                break;
                            case "102":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag102", 0);
                                break;
                            case "103":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag103", 0);
                                break;
                            case "104":
                                SharedPreferencesUtil.putInt(ExamOneFenLeiDetailActivity.this, "ExamOneSystemExerciseTag104", 0);
                                break;
                        }
                        // Three ways back to page 0, chosen by distance and by the adapter on the
                        // pager. positionTag here is the value read from the preference when the
                        // dialog opened, and the dialog stays in front of the pager while it is
                        // open.
                        if (positionTag > 2) {
                            // From page 3 or beyond, moving to page 0 is a real page change, so
                            // onPageSelected refreshes the counter, index, preference and collect
                            // state. Under ViewPager's default of one retained page on each side,
                            // which nothing here changes, pages 0 and 1 were not retained at that
                            // point and the adapter builds them anew.
                            vpSystemExercise.setCurrentItem(0);
                            exerciseAdapter.notifyDataSetChanged();
                            // The counter is set to "1/N" directly, for example "1/120", which
                            // matches what onPageSelected(0) shows.
                            tvTotal.setText("1" + "/" + allBiaoXianListCount);
                        } else if (vpSystemExercise.getAdapter() == exerciseAdapter2) {
                            // The list is reused, not queried again, so the rebuilt pages show the
                            // same questions in the same order.
                            exerciseAdapter2 = new ExamOneFenLeiExerciseAdapter2(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                            vpSystemExercise.setAdapter(exerciseAdapter2);
                            // Called by hand because setAdapter reports no selection. It moves the
                            // counter to "1/N", zeroes positionTag, stores 0 and reloads the
                            // collect state of the first question.
                            onPageSelected(0);
                        } else {
                            // At positions 0 to 2 in the first mode, a new first-type adapter
                            // replaces the old one so that the nearby pages are built again. It
                            // needs setCountListener because the earlier call was made on the old
                            // instance.
                            exerciseAdapter = new ExamOneFenLeiExerciseAdapter(ExamOneFenLeiDetailActivity.this, allBiaoXianList);
                            vpSystemExercise.setAdapter(exerciseAdapter);
                            exerciseAdapter.setCountListener(ExamOneFenLeiDetailActivity.this);
                            // The counter and index are set for page 0, where the new adapter
                            // starts without calling onPageSelected.
                            tvTotal.setText("1" + "/" + allBiaoXianListCount);
                            positionTag = 0;
                        }
                        // Runs after whichever branch was taken and after the DAO reset, so the
                        // counts shown reflect the cleared data before the dialog closes.
                        countCallBack();
                        dialog.dismiss();
                    }
                });

                // Shown only after the index adapter and both listeners are attached, so the first
                // tap in the dialog already reaches them.
                dialog.show();
                break;
        }
    }


}
