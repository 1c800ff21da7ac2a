/*
 * Runs a paged practice screen for one question category, chosen by the launching intent's "key"
 * string. Every switch on key lists the same 27 values, "1" to "20" and "401" to "407". Each value
 * selects an ExamFourDao list of question ids, a pair of wrong/right count queries, a tab label
 * and its own SharedPreferences slot for the last page. initView reads key, so it has to run
 * before initData, which fills a ViewPager, restores the saved page and collect state, and wires
 * two segment tabs that swap adapter classes over the same list. The shared positionTag index ties
 * together page changes, the collect toggle, the index dialog and the save in onDestroy.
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
import com.zennevo.yylearncar.adapter.ExamFourFenLeiExerciseAdapter;
import com.zennevo.yylearncar.adapter.ExamFourFenLeiExerciseAdapter2;
import com.zennevo.yylearncar.adapter.ExamListIndexAdapter2;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;
import com.zennevo.yylearncar.widget.SegmentView;

import java.util.ArrayList;

/**
 * Acts as its own page listener, its own click listener and the count listener of
 * ExamFourFenLeiExerciseAdapter. Through that interface the adapter can call back countCallBack,
 * to refresh the wrong/right totals, and nextCallBack, to move the pager. getIdCallBack belongs to
 * the same interface and has an empty body here. Pager events arrive through onPageSelected, and
 * the two clickable views, the collect row and the counter text, both arrive in onClick.
 */
public class ExamFourFenLeiDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ExamFourFenLeiExerciseAdapter.CountLister, View.OnClickListener {


    /**
     * Pager with one page per element of allBiaoXianList. Every get(positionTag) and get(position)
     * in this class treats the list index and the page index as the same number. The counter text
     * shows that index plus one.
     */
    private ViewPager vpSystemExercise;
    /**
     * Adapter shown at start and whenever segment tab 0 is chosen. In this class it is the only
     * adapter that setCountListener is called on: once at the end of initData, once in the tab 0
     * branch and once in the clear branch of the index dialog.
     */
    private ExamFourFenLeiExerciseAdapter exerciseAdapter;
    /**
     * Adapter put on the pager when segment tab 1 is chosen, built over the same list as
     * exerciseAdapter. The clear action in the index dialog compares the pager's current adapter
     * with this field by reference to decide which adapter class to rebuild.
     */
    private ExamFourFenLeiExerciseAdapter2 exerciseAdapter2;
    private ArrayList<Integer> list;
    private TextView tvFalseNum;
    private TextView tvTrueNum;
    private LinearLayout llCollect;
    private LinearLayout llBottom;
    //总的试题页数
    private TextView tvTotal;
    private ImageView ivCollect;
    private TextView tvCollect;
    /**
     * Launch intent. It is read once, in initView, for its "key" extra.
     */
    Intent intent;
    /**
     * Category code taken from the "key" extra. It must be non-null before any switch on it runs,
     * because switching on a null String throws NullPointerException. The segment tab listener is
     * the only code here that checks for null first. A value outside the 27 listed cases matches
     * no case, so the list, the adapter and the counts are never set for it.
     */
    String key;

    /**
     * Question ids for the current key, queried again on every tab switch. Each element is turned
     * into text with + "" before it goes to findIsCollect or updateCollect. The same list object
     * is also handed to both pager adapters and to the index dialog's grid adapter.
     */
    private ArrayList<String> allBiaoXianList;
    private int totalCount;

    /**
     * Zero-based index of the current page. onPageSelected updates it. initData, the segment tabs
     * and the index dialog reload it from preferences. onDestroy saves it, and the collect
     * click uses it to pick the list element.
     */
    private int positionTag = 0;
    /**
     * Cached size of allBiaoXianList. It is the denominator of every counter text, for example the
     * 30 in "5/30", and is passed to the index dialog as the total. Every place that reloads the
     * list also updates it.
     */
    int allBiaoXianListCount;
    /**
     * Whether the page at positionTag is shown as collected. It is set from findIsCollect in
     * initData and onPageSelected, and flipped by the collect click, which reads it to choose
     * between writing "1" or "0" to the DAO.
     */
    private boolean isCollect = false;

    /**
     * Layout for this screen. It has to contain every view id looked up in initView, because
     * findViewById is called on the activity's content view.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_exam_four_fen_lei_detail;
    }

    /**
     * Reads the category code, looks up the pager, the counter, the collect row and the
     * wrong/right text views, then fills the two totals from the DAO. countCallBack repeats the
     * same per-key count queries. A new category therefore needs a matching case in both switches,
     * and in every other switch on key.
     */
    @Override
    public void initView() {
        // initData, onPageSelected, onDestroy and both click handlers all switch on key, so it has
        // to be assigned here before any of them run.
        intent = getIntent();
        key = intent.getStringExtra("key");

        // segmentViewFenLeiView and ivBack are not declared in this class, so they come from
        // BaseActivity. This screen makes both of them visible. The text of segment 0 is set per
        // key later, in initData.
        segmentViewFenLeiView.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        vpSystemExercise = (ViewPager) findViewById(R.id.vp_system_exercise);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
        tvCollect = (TextView) findViewById(R.id.tv_collect);

        // Each case calls one category-specific DAO method twice. The result for argument "1" is
        // stored in errorTagCount and the result for "2" in trueTagCount. If no case matches, both
        // fields keep their previous values, which is 0 the first time.
        switch (key) {
            case "1":
                // Example: with key "1", both totals come from getFenLeiErrorTrueTagCount. Each
                // case pairs one method with the "1" and "2" arguments in the same way.
                errorTagCount = ExamFourDao.getInstance(this).getFenLeiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getFenLeiErrorTrueTagCount("2");
                break;
            case "2":
                errorTagCount = ExamFourDao.getInstance(this).getDaoLuXinHaoDengErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoLuXinHaoDengErrorTrueTagCount("2");
                break;
            case "3":
                errorTagCount = ExamFourDao.getInstance(this).getDaoSuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoSuErrorTrueTagCount("2");
                break;
            case "4":
                errorTagCount = ExamFourDao.getInstance(this).getPuTongDaoLuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getPuTongDaoLuErrorTrueTagCount("2");
                break;
            case "5":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuLuDuanErrorTrueTagCount("2");
                break;
            case "6":
                errorTagCount = ExamFourDao.getInstance(this).getDengGuangShiyongErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDengGuangShiyongErrorTrueTagCount("2");
                break;
            case "7":
                errorTagCount = ExamFourDao.getInstance(this).getAnQuanChangShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getAnQuanChangShiErrorTrueTagCount("2");
                break;
            case "8":
                errorTagCount = ExamFourDao.getInstance(this).getBiaoZhiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getBiaoZhiErrorTrueTagCount("2");
                break;
            case "9":
                errorTagCount = ExamFourDao.getInstance(this).getDaoLuTongXingYUanzeErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoLuTongXingYUanzeErrorTrueTagCount("2");
                break;
            case "10":
                errorTagCount = ExamFourDao.getInstance(this).getJiaoJingShouShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getJiaoJingShouShiErrorTrueTagCount("2");
                break;
            case "11":
                errorTagCount = ExamFourDao.getInstance(this).getJiChuJiaShiJiQiaoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getJiChuJiaShiJiQiaoErrorTrueTagCount("2");
                break;
            case "12":
                errorTagCount = ExamFourDao.getInstance(this).getSuDuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getSuDuErrorTrueTagCount("2");
                break;
            case "13":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuPinErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuPinErrorTrueTagCount("2");
                break;
            case "14":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuTianQiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuTianQiErrorTrueTagCount("2");
                break;
            case "15":
                errorTagCount = ExamFourDao.getInstance(this).getWenMingJiaShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getWenMingJiaShiErrorTrueTagCount("2");
                break;
            case "16":
                errorTagCount = ExamFourDao.getInstance(this).getYiBiaoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiBiaoErrorTrueTagCount("2");
                break;
            case "17":
                errorTagCount = ExamFourDao.getInstance(this).getYiHunBiaoShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiHunBiaoShiErrorTrueTagCount("2");
                break;
            case "18":
                errorTagCount = ExamFourDao.getInstance(this).getYiWaiShiGuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiWaiShiGuErrorTrueTagCount("2");
                break;
            case "19":
                errorTagCount = ExamFourDao.getInstance(this).getZeRenErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZeRenErrorTrueTagCount("2");
                break;
            case "20":
                errorTagCount = ExamFourDao.getInstance(this).getYiCuoTiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiCuoTiErrorTrueTagCount("2");
                break;
            // Key "401" uses getZhangJieWeiFaErrorTrueTagCount here, while its list query in
            // initData is findAllZhangJieOne. Keys "402" to "407" use the numbered ZhangJie
            // methods in both places.
            case "401":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieWeiFaErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieWeiFaErrorTrueTagCount("2");
                break;
            case "402":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieTwoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieTwoErrorTrueTagCount("2");
                break;
            case "403":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieThreeErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieThreeErrorTrueTagCount("2");
                break;
            case "404":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieFourErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieFourErrorTrueTagCount("2");
                break;
            case "405":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieFiveErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieFiveErrorTrueTagCount("2");
                break;
            case "406":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieSixErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieSixErrorTrueTagCount("2");
                break;
            case "407":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieSevenErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieSevenErrorTrueTagCount("2");
                break;
        }

        // The int is joined with "" because TextView.setText(int) would treat a bare int as a
        // string resource id rather than as text. countCallBack uses the same conversion.
        tvFalseNum.setText(errorTagCount + "");
        tvTrueNum.setText(trueTagCount + "");


    }

    /**
     * Sets up the pager in four steps: the tab label, then the list and the first adapter, then
     * the tab listener, then the saved page together with the counter and the collect state. The
     * restore has to come after the list load, because it indexes allBiaoXianList with the saved
     * positionTag. That saved value must be below the list size.
     */
    @Override
    public void initData() {
        // Only the text of segment 0 is set per key. This class never sets the text of segment 1.
        switch (key) {
            case "1":
                segmentViewFenLeiView.setSegmentText("标线", 0);
                break;
            case "2":
                segmentViewFenLeiView.setSegmentText("道路信号等", 0);
                break;
            case "3":
                segmentViewFenLeiView.setSegmentText("高速", 0);
                break;
            case "4":
                segmentViewFenLeiView.setSegmentText("普通路段", 0);
                break;
            case "5":
                segmentViewFenLeiView.setSegmentText("特殊路段", 0);
                break;
            case "6":
                segmentViewFenLeiView.setSegmentText("灯光使用", 0);
                break;
            case "7":
                segmentViewFenLeiView.setSegmentText("安全常识", 0);
                break;
            case "8":
                segmentViewFenLeiView.setSegmentText("标志", 0);
                break;
            case "9":
                segmentViewFenLeiView.setSegmentText("道路通行原则", 0);
                break;
            case "10":
                segmentViewFenLeiView.setSegmentText("交警手势", 0);
                break;
            case "11":
                segmentViewFenLeiView.setSegmentText("基础驾驶技巧", 0);
                break;
            case "12":
                segmentViewFenLeiView.setSegmentText("速度", 0);
                break;
            case "13":
                segmentViewFenLeiView.setSegmentText("特殊品运输", 0);
                break;
            case "14":
                segmentViewFenLeiView.setSegmentText("特殊天气", 0);
                break;
            case "15":
                segmentViewFenLeiView.setSegmentText("文明驾驶", 0);
                break;
            case "16":
                segmentViewFenLeiView.setSegmentText("仪表，指示器", 0);
                break;
            case "17":
                segmentViewFenLeiView.setSegmentText("易混标识", 0);
                break;
            case "18":
                segmentViewFenLeiView.setSegmentText("意外事故处理", 0);
                break;
            case "19":
                segmentViewFenLeiView.setSegmentText("责任判定", 0);
                break;
            case "20":
                segmentViewFenLeiView.setSegmentText("易错题", 0);
                break;
            // All seven chapter keys, "401" to "407", get the same tab label, so the label alone
            // does not tell them apart. Their list queries, count queries and preference slots are
            // still separate.
            case "401":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "402":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "403":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "404":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "405":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "406":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
            case "407":
                segmentViewFenLeiView.setSegmentText("章节练习", 0);
                break;
        }

        // Every case runs the same four steps with a different DAO query: fetch the list, cache
        // its size, build an ExamFourFenLeiExerciseAdapter over it, and put that adapter on the
        // pager. The count listener is attached only at the end of initData, after the saved page
        // has been restored.
        switch (key) {
            case "1":
                // Example: if findAllBiaoXian returns 30 elements, allBiaoXianListCount becomes 30
                // and the counter later shows values from "1/30" to "30/30". Valid saved indexes
                // for this key then run from 0 to 29.
                allBiaoXianList = ExamFourDao.getInstance(this).findAllBiaoXian();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "2":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllXinHaoDeng();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "3":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllGaoSu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "4":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllPuTongDaoLu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "5":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllTeShuLuDuan();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "6":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllDengGuangShiYong();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "7":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllAnQuanChangShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "8":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllBiaoZhi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "9":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllDaoLuTongXingYuanZe();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "10":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllJiaoJIngShouSHi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "11":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllJiChuJiaoShiJiQiao();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "12":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllSuDu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "13":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllTeShuPin();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "14":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllTeShuTianQi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "15":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllWenMingJiaShi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "16":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllYiBiao();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "17":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllYiHUnBiaoSHi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "18":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllYiWaiSHigu();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "19":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZeRen();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "20":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllYiCuoTi();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;

            // The order in which these chapter queries return elements is the page order. Saved
            // indexes in the preference slots refer to positions in that order, so changing a
            // query's ordering moves the page that a stored index points to.
            case "401":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieOne();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "402":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieTwo();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "403":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieThree();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "404":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieFour();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "405":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieFive();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "406":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieSix();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;
            case "407":
                allBiaoXianList = ExamFourDao.getInstance(this).findAllZhangJieSeven();
                allBiaoXianListCount = allBiaoXianList.size();
                exerciseAdapter = new ExamFourFenLeiExerciseAdapter(this, allBiaoXianList);
                vpSystemExercise.setAdapter(exerciseAdapter);
                break;

        }

        // Both tabs show the same list, each through a different adapter class. Each tap queries
        // the DAO again, replaces the pager adapter, reads the saved page for the key and jumps to
        // it. setAdapter returns the pager to page 0, so the setCurrentItem call at the end of
        // each branch is what brings the user back to the saved page.
        segmentViewFenLeiView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View view, int postion) {
                // postion is the index of the tapped segment. Only 0 and 1 have branches; any
                // other value does nothing.
                switch (postion) {
                    case 0:
                        // Unlike the other switches on key, this listener checks for a null key
                        // first. With a null key both lookups are skipped and only setCurrentItem
                        // and the adapter null check below run.
                        if (key != null) {

                            switch (key) {
                                case "1":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllBiaoXian();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "2":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllXinHaoDeng();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "3":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllGaoSu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "4":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllPuTongDaoLu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "5":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuLuDuan();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "6":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllDengGuangShiYong();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "7":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllAnQuanChangShi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "8":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllBiaoZhi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "9":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllDaoLuTongXingYuanZe();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "10":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllJiaoJIngShouSHi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "11":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllJiChuJiaoShiJiQiao();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "12":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllSuDu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "13":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuPin();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "14":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuTianQi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "15":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllWenMingJiaShi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "16":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiBiao();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "17":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiHUnBiaoSHi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "18":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiWaiSHigu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "19":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZeRen();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "20":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiCuoTi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;

                                case "401":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieOne();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "402":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieTwo();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "403":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieThree();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "404":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieFour();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "405":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieFive();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "406":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieSix();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;
                                case "407":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieSeven();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter);
                                    break;

                            }

                        }
                        // Reads the same slot that onPageSelected, onDestroy and the index dialog
                        // write. Keys "1" to "9" use zero-padded slot names: key "7" reads
                        // "ExamFourFenLeiDetailActivity07". Other keys use the key text as it is,
                        // for example "ExamFourFenLeiDetailActivity401". A slot that has never
                        // been written gives 0.
                        if (key != null) {

                            switch (key) {
                                case "1":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity01", 0);
                                    break;
                                case "2":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity02", 0);
                                    break;
                                case "3":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity03", 0);
                                    break;
                                case "4":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity04", 0);
                                    break;
                                case "5":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity05", 0);
                                    break;
                                case "6":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity06", 0);
                                    break;
                                case "7":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity07", 0);
                                    break;
                                case "8":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity08", 0);
                                    break;
                                case "9":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity09", 0);
                                    break;
                                case "10":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity10", 0);
                                    break;
                                case "11":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity11", 0);
                                    break;
                                case "12":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity12", 0);
                                    break;
                                case "13":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity13", 0);
                                    break;
                                case "14":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity14", 0);
                                    break;
                                case "15":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity15", 0);
                                    break;
                                case "16":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity16", 0);
                                    break;
                                case "17":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity17", 0);
                                    break;
                                case "18":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity18", 0);
                                    break;
                                case "19":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity19", 0);
                                    break;
                                case "20":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity20", 0);
                                    break;
                                case "401":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity401", 0);
                                    break;
                                case "402":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity402", 0);
                                    break;
                                case "403":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity403", 0);
                                    break;
                                case "404":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity404", 0);
                                    break;
                                case "405":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity405", 0);
                                    break;
                                case "406":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity406", 0);
                                    break;
                                case "407":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity407", 0);
                                    break;

                            }


                        }

                        // ViewPager reports a page change to its listeners only when the index
                        // differs from the current one, which is 0 after setAdapter. A saved index
                        // of 5 therefore moves the page and reaches onPageSelected(5), which
                        // redraws the counter and the collect state. A saved index of 0 reports
                        // nothing.
                        vpSystemExercise.setCurrentItem(positionTag);
                        // Registers the activity on the newly built adapter so that this instance
                        // has a count listener. The null check matters only when key matched no
                        // case and exerciseAdapter was never created.
                        if (exerciseAdapter != null) {
                            exerciseAdapter.setCountListener(ExamFourFenLeiDetailActivity.this);
                        }
                        break;
                    // Tab 1 follows the tab 0 steps but builds ExamFourFenLeiExerciseAdapter2.
                    // exerciseAdapter keeps its previous instance while this tab is shown.
                    case 1:
                        if (key != null) {

                            switch (key) {
                                case "1":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllBiaoXian();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    // The second adapter is built over the list that was just
                                    // queried, so within this branch allBiaoXianList,
                                    // allBiaoXianListCount and the adapter all describe the same
                                    // data.
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "2":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllXinHaoDeng();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "3":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllGaoSu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "4":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllPuTongDaoLu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "5":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuLuDuan();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "6":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllDengGuangShiYong();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "7":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllAnQuanChangShi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "8":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllBiaoZhi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "9":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllDaoLuTongXingYuanZe();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "10":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllJiaoJIngShouSHi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "11":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllJiChuJiaoShiJiQiao();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "12":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllSuDu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "13":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuPin();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "14":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllTeShuTianQi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "15":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllWenMingJiaShi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "16":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiBiao();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "17":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiHUnBiaoSHi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "18":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiWaiSHigu();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "19":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZeRen();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "20":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllYiCuoTi();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;

                                case "401":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieOne();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "402":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieTwo();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "403":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieThree();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "404":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieFour();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "405":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieFive();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "406":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieSix();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;
                                case "407":
                                    allBiaoXianList = ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).findAllZhangJieSeven();
                                    allBiaoXianListCount = allBiaoXianList.size();
                                    exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                                    vpSystemExercise.setAdapter(exerciseAdapter2);
                                    break;

                            }

                        }
                        // Same slot lookup as on tab 0: one preference per key with a default of
                        // 0, so switching tabs returns to the category's last saved page rather
                        // than to the first page.
                        if (key != null) {

                            switch (key) {
                                case "1":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity01", 0);
                                    break;
                                case "2":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity02", 0);
                                    break;
                                case "3":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity03", 0);
                                    break;
                                case "4":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity04", 0);
                                    break;
                                case "5":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity05", 0);
                                    break;
                                case "6":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity06", 0);
                                    break;
                                case "7":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity07", 0);
                                    break;
                                case "8":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity08", 0);
                                    break;
                                case "9":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity09", 0);
                                    break;
                                case "10":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity10", 0);
                                    break;
                                case "11":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity11", 0);
                                    break;
                                case "12":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity12", 0);
                                    break;
                                case "13":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity13", 0);
                                    break;
                                case "14":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity14", 0);
                                    break;
                                case "15":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity15", 0);
                                    break;
                                case "16":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity16", 0);
                                    break;
                                case "17":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity17", 0);
                                    break;
                                case "18":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity18", 0);
                                    break;
                                case "19":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity19", 0);
                                    break;
                                case "20":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity20", 0);
                                    break;
                                case "401":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity401", 0);
                                    break;
                                case "402":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity402", 0);
                                    break;
                                case "403":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity403", 0);
                                    break;
                                case "404":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity404", 0);
                                    break;
                                case "405":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity405", 0);
                                    break;
                                case "406":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity406", 0);
                                    break;
                                case "407":
                                    positionTag = SharedPreferencesUtil.getInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity407", 0);
                                    break;

                            }


                        }

                        // Jumps to the saved page on the second adapter. In this class no
                        // setCountListener call is made for ExamFourFenLeiExerciseAdapter2.
                        vpSystemExercise.setCurrentItem(positionTag);

                        break;
                }
            }

        });
        // Restores the saved page for this key from the slot that onPageSelected, the index dialog
        // and onDestroy write. On a first visit the slot is absent and the default 0 is read.
        switch (key) {
            case "1":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity01", 0);
                break;
            case "2":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity02", 0);
                break;
            case "3":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity03", 0);
                break;
            case "4":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity04", 0);
                break;
            case "5":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity05", 0);
                break;
            case "6":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity06", 0);
                break;
            case "7":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity07", 0);
                break;
            case "8":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity08", 0);
                break;
            case "9":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity09", 0);
                break;
            case "10":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity10", 0);
                break;
            case "11":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity11", 0);
                break;
            case "12":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity12", 0);
                break;
            case "13":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity13", 0);
                break;
            case "14":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity14", 0);
                break;
            case "15":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity15", 0);
                break;
            case "16":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity16", 0);
                break;
            case "17":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity17", 0);
                break;
            case "18":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity18", 0);
                break;
            case "19":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity19", 0);
                break;
            case "20":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity20", 0);
                break;
            case "401":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity401", 0);
                break;
            case "402":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity402", 0);
                break;
            case "403":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity403", 0);
                break;
            case "404":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity404", 0);
                break;
            case "405":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity405", 0);
                break;
            case "406":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity406", 0);
                break;
            case "407":
                positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity407", 0);
                break;

        }
        // A saved index of 0 shows "1/" followed by the total, for example "1/30".
        if (positionTag == 0) {
            tvTotal.setText("1/" + allBiaoXianListCount);
        } else {
            // The + operators are evaluated left to right, so positionTag + 1 is int addition
            // before the string join. A positionTag of 4 with 30 elements gives "5/30", not
            // "41/30".
            tvTotal.setText(positionTag + 1 + "/" + allBiaoXianListCount);
        }

        // The q_id of the question at the saved index is passed to findIsCollect. Only a result of
        // exactly "1" shows the collected icon and text. Any other value, null included, shows the
        // uncollected state, since "1".equals(null) is false.
        String collect = ExamFourDao.getInstance(this).findIsCollect(allBiaoXianList.get(positionTag) + "");
        // isCollect is kept in step with the icon, so the first collect click flips from what the
        // user sees without querying the DAO again.
        isCollect = "1".equals(collect);
        // The same "1" test decides both the icon and the text. shoucang2 with "已收藏" stands for
        // collected, and shoucang with "收藏" for not collected, the same pairs the collect click
        // writes.
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }
        // The counter and the collect state above were set directly for the saved index. They are
        // therefore right even when this call reports no page change, as happens with index 0.
        vpSystemExercise.setCurrentItem(positionTag);
        // The count listener is registered only after the adapter is on the pager and the saved
        // page is restored. The null check covers a key that matched no case.
        if (exerciseAdapter != null) {
            exerciseAdapter.setCountListener(ExamFourFenLeiDetailActivity.this);
        }
    }

    /**
     * Attaches the page listener and the two click targets. The collect row toggles the collect
     * flag and the counter text opens the index dialog; onClick tells them apart by view id.
     */
    @Override
    public void initListener() {
        vpSystemExercise.addOnPageChangeListener(this);
        llCollect.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs on every page change: swipes, setCurrentItem calls that change the page from the tabs,
     * the index dialog or nextCallBack, and the direct call in the clear action. It keeps four
     * things in step with the new page: the counter, positionTag, the per-key preference slot and
     * the collect icon.
     */
    @Override
    public void onPageSelected(int position) {
        // Example: position 0 with 30 elements shows "1/30", and position 29 shows "30/30".
        tvTotal.setText(position + 1 + "/" + allBiaoXianListCount);
        positionTag = position;

        // Writes the slot at once rather than leaving it to onDestroy. The tab handlers and the
        // index dialog read the slot, not positionTag, when they choose their starting page, so
        // they need the current value.
        switch (key) {
            case "1":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity01", position);
                break;
            case "2":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity02", position);
                break;
            case "3":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity03", position);
                break;
            case "4":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity04", position);
                break;
            case "5":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity05", position);
                break;
            case "6":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity06", position);
                break;
            case "7":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity07", position);
                break;
            case "8":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity08", position);
                break;
            case "9":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity09", position);
                break;
            case "10":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity10", position);
                break;
            case "11":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity11", position);
                break;
            case "12":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity12", position);
                break;
            case "13":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity13", position);
                break;
            case "14":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity14", position);
                break;
            case "15":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity15", position);
                break;
            case "16":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity16", position);
                break;
            case "17":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity17", position);
                break;
            case "18":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity18", position);
                break;
            case "19":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity19", position);
                break;
            case "20":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity20", position);
                break;
            case "401":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity401", position);
                break;
            case "402":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity402", position);
                break;
            case "403":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity403", position);
                break;
            case "404":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity404", position);
                break;
            case "405":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity405", position);
                break;
            case "406":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity406", position);
                break;
            case "407":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity407", position);
                break;

        }
        // Uses the same lookup as initData for the new page's element, then sets the icon, the
        // text and isCollect together. Any result other than "1", null included, counts as not
        // collected.
        String collect = ExamFourDao.getInstance(this).findIsCollect(allBiaoXianList.get(position) + "");
        isCollect = "1".equals(collect);
        if ("1".equals(collect)) {
            ivCollect.setImageResource(R.drawable.shoucang2);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.shoucang);
            tvCollect.setText("收藏");
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /***
     * 答错、答对的题目数量
     */
    int errorTagCount;
    /**
     * Both totals are fetched again per key in initView and countCallBack and are shown as text.
     * The index dialog reads them back from the text views, not from these fields.
     */
    int trueTagCount;

    /**
     * 答对答错数量的回调
     */
    @Override
    public void countCallBack() {
        // CountLister callback; the clear action in the index dialog also calls it directly. It
        // repeats the initView count queries for the current key, so the two switches must list
        // the same cases and methods.
        switch (key) {
            case "1":
                errorTagCount = ExamFourDao.getInstance(this).getFenLeiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getFenLeiErrorTrueTagCount("2");
                break;
            case "2":
                errorTagCount = ExamFourDao.getInstance(this).getDaoLuXinHaoDengErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoLuXinHaoDengErrorTrueTagCount("2");
                break;
            case "3":
                errorTagCount = ExamFourDao.getInstance(this).getDaoSuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoSuErrorTrueTagCount("2");
                break;
            case "4":
                errorTagCount = ExamFourDao.getInstance(this).getPuTongDaoLuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getPuTongDaoLuErrorTrueTagCount("2");
                break;
            case "5":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuLuDuanErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuLuDuanErrorTrueTagCount("2");
                break;
            case "6":
                errorTagCount = ExamFourDao.getInstance(this).getDengGuangShiyongErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDengGuangShiyongErrorTrueTagCount("2");
                break;
            case "7":
                errorTagCount = ExamFourDao.getInstance(this).getAnQuanChangShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getAnQuanChangShiErrorTrueTagCount("2");
                break;
            case "8":
                errorTagCount = ExamFourDao.getInstance(this).getBiaoZhiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getBiaoZhiErrorTrueTagCount("2");
                break;
            case "9":
                errorTagCount = ExamFourDao.getInstance(this).getDaoLuTongXingYUanzeErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getDaoLuTongXingYUanzeErrorTrueTagCount("2");
                break;
            case "10":
                errorTagCount = ExamFourDao.getInstance(this).getJiaoJingShouShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getJiaoJingShouShiErrorTrueTagCount("2");
                break;
            case "11":
                errorTagCount = ExamFourDao.getInstance(this).getJiChuJiaShiJiQiaoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getJiChuJiaShiJiQiaoErrorTrueTagCount("2");
                break;
            case "12":
                errorTagCount = ExamFourDao.getInstance(this).getSuDuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getSuDuErrorTrueTagCount("2");
                break;
            case "13":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuPinErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuPinErrorTrueTagCount("2");
                break;
            case "14":
                errorTagCount = ExamFourDao.getInstance(this).getTeShuTianQiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getTeShuTianQiErrorTrueTagCount("2");
                break;
            case "15":
                errorTagCount = ExamFourDao.getInstance(this).getWenMingJiaShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getWenMingJiaShiErrorTrueTagCount("2");
                break;
            case "16":
                errorTagCount = ExamFourDao.getInstance(this).getYiBiaoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiBiaoErrorTrueTagCount("2");
                break;
            case "17":
                errorTagCount = ExamFourDao.getInstance(this).getYiHunBiaoShiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiHunBiaoShiErrorTrueTagCount("2");
                break;
            case "18":
                errorTagCount = ExamFourDao.getInstance(this).getYiWaiShiGuErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiWaiShiGuErrorTrueTagCount("2");
                break;
            case "19":
                errorTagCount = ExamFourDao.getInstance(this).getZeRenErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZeRenErrorTrueTagCount("2");
                break;
            case "20":
                errorTagCount = ExamFourDao.getInstance(this).getYiCuoTiErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getYiCuoTiErrorTrueTagCount("2");
                break;
            case "401":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieWeiFaErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieWeiFaErrorTrueTagCount("2");
                break;
            case "402":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieTwoErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieTwoErrorTrueTagCount("2");
                break;
            case "403":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieThreeErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieThreeErrorTrueTagCount("2");
                break;
            case "404":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieFourErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieFourErrorTrueTagCount("2");
                break;
            case "405":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieFiveErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieFiveErrorTrueTagCount("2");
                break;
            case "406":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieSixErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieSixErrorTrueTagCount("2");
                break;
            case "407":
                errorTagCount = ExamFourDao.getInstance(this).getZhangJieSevenErrorTrueTagCount("1");
                trueTagCount = ExamFourDao.getInstance(this).getZhangJieSevenErrorTrueTagCount("2");
                break;

        }


        // Only the two text views change. When the index dialog opens, it reads these texts as its
        // wrong and right numbers.
        tvFalseNum.setText(errorTagCount + "");
        tvTrueNum.setText(trueTagCount + "");
    }

    /**
     * Moves the pager to the given position after a short CountDownUtil countdown instead of at
     * once. If position differs from the page shown, onPageSelected runs as it does for a swipe
     * and updates the counter, the preference slot and the collect state.
     */
    @Override
    public void nextCallBack(final int position) {
        // Both countdown arguments are 150L, and the page change happens in countFinish. position
        // is declared final so that the anonymous listener can capture it.
        CountDownUtil.startCountDown(150L, 150L, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                vpSystemExercise.setCurrentItem(position);
                // The timer is stopped inside the finish callback, right after the jump.
                // countProgress has an empty body, so nothing happens while the countdown runs.
                CountDownUtil.stopTimer();
            }

            @Override
            public void countProgress(long time) {
            }
        });
    }

    @Override
    public void getIdCallBack(int position) {
    }

    /**
     * Saves positionTag into the key's slot when the activity is destroyed. super.onDestroy() is
     * called first, then the pager's views are removed, then the slot is written.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pager's page views before the index is saved.
        vpSystemExercise.removeAllViews();
        // positionTag usually equals the page onPageSelected last wrote. This write also stores
        // values set outside page changes, such as the reload from the slot when the index dialog
        // opens or the reset to 0 in the clear action's last branch.
        switch (key) {
            case "1":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity01", positionTag);
                break;
            case "2":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity02", positionTag);
                break;
            case "3":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity03", positionTag);
                break;
            case "4":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity04", positionTag);
                break;
            case "5":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity05", positionTag);
                break;
            case "6":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity06", positionTag);
                break;
            case "7":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity07", positionTag);
                break;
            case "8":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity08", positionTag);
                break;
            case "9":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity09", positionTag);
                break;
            case "10":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity10", positionTag);
                break;
            case "11":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity11", positionTag);
                break;
            case "12":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity12", positionTag);
                break;
            case "13":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity13", positionTag);
                break;
            case "14":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity14", positionTag);
                break;
            case "15":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity15", positionTag);
                break;
            case "16":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity16", positionTag);
                break;
            case "17":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity17", positionTag);
                break;
            case "18":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity18", positionTag);
                break;
            case "19":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity19", positionTag);
                break;
            case "20":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity20", positionTag);
                break;
            case "401":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity401", positionTag);
                break;
            case "402":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity402", positionTag);
                break;
            case "403":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity403", positionTag);
                break;
            case "404":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity404", positionTag);
                break;
            case "405":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity405", positionTag);
                break;
            case "406":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity406", positionTag);
                break;
            case "407":
                SharedPreferencesUtil.putInt(this, "ExamFourFenLeiDetailActivity407", positionTag);
                break;

        }

    }

    /**
     * Handles the two click targets. The collect row toggles the collect flag of the element at
     * positionTag, both in the DAO and on screen. The counter text opens an ExamListDialog with an
     * index grid, a jump-on-tap handler and a clear action.
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only R.id.ll_collect and R.id.tv_total have
        // branches, matching the two views registered in initListener.
        switch (v.getId()) {
            case R.id.ll_collect:
                // The branch follows isCollect, not a fresh DAO read. Example: on an uncollected
                // page isCollect is false, so the DAO gets "1" for that element, the icon becomes
                // shoucang2 and isCollect becomes true. A second tap writes "0" and shows the
                // plain icon again.
                if (!isCollect) {//没收藏
                    ivCollect.setImageResource(R.drawable.shoucang2);
                    // The element is chosen by positionTag, so positionTag must match the visible
                    // page. onPageSelected keeps the two equal while paging.
                    ExamFourDao.getInstance(this).updateCollect("1", allBiaoXianList.get(positionTag) + "");
                    tvCollect.setText("已收藏");
                    isCollect = true;
                } else {//已收藏
                    ivCollect.setImageResource(R.drawable.shoucang);
                    ExamFourDao.getInstance(this).updateCollect("0", allBiaoXianList.get(positionTag) + "");
                    tvCollect.setText("收藏");
                    isCollect = false;
                }

                break;
            // Opens the index dialog. positionTag is reloaded from the key's slot, which
            // onPageSelected keeps equal to the visible page. It is then used both as the grid
            // selection and, plus one, as the current number passed to the dialog.
            case R.id.tv_total:


                // dialog and adapter are final because the grid click and clear listeners below
                // are anonymous classes that use them.
                final ExamListDialog dialog = new ExamListDialog(this);
                // The grid adapter gets the same list as the pager, so grid position i and page i
                // refer to the same element. The item click handler relies on this when it uses
                // the grid position as a page index.
                final ExamListIndexAdapter2 adapter = new ExamListIndexAdapter2(this, allBiaoXianList, 44);
                // Same slot lookup as in initData. Reading the slot here, rather than using the
                // field as it is, makes the dialog start from the last page that was written.
                switch (key) {
                    case "1":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity01", 0);
                        break;
                    case "2":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity02", 0);
                        break;
                    case "3":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity03", 0);
                        break;
                    case "4":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity04", 0);
                        break;
                    case "5":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity05", 0);
                        break;
                    case "6":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity06", 0);
                        break;
                    case "7":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity07", 0);
                        break;
                    case "8":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity08", 0);
                        break;
                    case "9":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity09", 0);
                        break;
                    case "10":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity10", 0);
                        break;
                    case "11":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity11", 0);
                        break;
                    case "12":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity12", 0);
                        break;
                    case "13":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity13", 0);
                        break;
                    case "14":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity14", 0);
                        break;
                    case "15":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity15", 0);
                        break;
                    case "16":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity16", 0);
                        break;
                    case "17":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity17", 0);
                        break;
                    case "18":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity18", 0);
                        break;
                    case "19":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity19", 0);
                        break;
                    case "20":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity20", 0);
                        break;
                    case "401":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity401", 0);
                        break;
                    case "402":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity402", 0);
                        break;
                    case "403":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity403", 0);
                        break;
                    case "404":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity404", 0);
                        break;
                    case "405":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity405", 0);
                        break;
                    case "406":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity406", 0);
                        break;
                    case "407":
                        positionTag = SharedPreferencesUtil.getInt(this, "ExamFourFenLeiDetailActivity407", 0);
                        break;

                }
                // Both branches hand the saved index to the grid adapter; with 0 the call is
                // setSelector(0).
                if (positionTag == 0) {
                    adapter.setSelector(0);
                } else {
                    adapter.setSelector(positionTag);
                }
                // The wrong/right numbers are read from the text views, so the dialog shows what
                // initView or countCallBack last wrote there.
                String falseNum = tvFalseNum.getText().toString().trim();
                String trueNum = tvTrueNum.getText().toString().trim();
                LoggerUtil.systemOut("setAdapter positionTag" + positionTag);
                // positionTag + 1 is the one-based current number, so a saved index of 4 is passed
                // as 5, together with the two count texts and the total, for example 30.
                dialog.setAdapter(adapter, positionTag + 1, falseNum, trueNum, allBiaoXianListCount);
                // gvList is a field of ExamListDialog. The tapped grid position is used directly
                // as a pager index, which holds because the grid adapter was built over
                // allBiaoXianList.
                dialog.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // When position differs from the current page, this reaches
                        // onPageSelected, which already writes the slot. The explicit write below
                        // also covers a tap on the page already shown, where no page change is
                        // reported.
                        vpSystemExercise.setCurrentItem(position);

                        // Stores the tapped position in the key's slot, using the same zero-padded
                        // names as the reads. Example: tapping grid item 12 with key "3" writes 12
                        // under "ExamFourFenLeiDetailActivity03".
                        switch (key) {
                            case "1":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity01", position);
                                break;
                            case "2":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity02", position);
                                break;
                            case "3":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity03", position);
                                break;
                            case "4":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity04", position);
                                break;
                            case "5":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity05", position);
                                break;
                            case "6":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity06", position);
                                break;
                            case "7":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity07", position);
                                break;
                            case "8":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity08", position);
                                break;
                            case "9":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity09", position);
                                break;
                            case "10":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity10", position);
                                break;
                            case "11":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity11", position);
                                break;
                            case "12":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity12", position);
                                break;
                            case "13":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity13", position);
                                break;
                            case "14":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity14", position);
                                break;
                            case "15":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity15", position);
                                break;
                            case "16":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity16", position);
                                break;
                            case "17":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity17", position);
                                break;
                            case "18":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity18", position);
                                break;
                            case "19":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity19", position);
                                break;
                            case "20":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity20", position);
                                break;
                            case "401":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity401", position);
                                break;
                            case "402":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity402", position);
                                break;
                            case "403":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity403", position);
                                break;
                            case "404":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity404", position);
                                break;
                            case "405":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity405", position);
                                break;
                            case "406":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity406", position);
                                break;
                            case "407":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity407", position);
                                break;

                        }
                        // The dialog closes only after the jump and the slot write.
                        dialog.dismiss();
                    }
                });

                // The clear action resets progress. It resets answer state through the DAO, zeroes
                // the saved page, returns the pager to page 0 in one of three ways, refreshes the
                // totals and closes the dialog. Two of the three ways put a new adapter instance
                // on the pager, so every page is built again from that instance.
                dialog.tvClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Neither DAO reset takes a key argument, so the rows they change are
                        // decided inside ExamFourDao, not by the current category. Both run before
                        // the pager is reset.
                        ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).updateFenLeiErrDefaultTag();
                        ExamFourDao.getInstance(ExamFourFenLeiDetailActivity.this).updateFenLeiDefaultAnswer();
                        // Zeroes the key's saved page before the pager moves, so the next read of
                        // the slot by a tab or by the dialog starts at the first page.
                        switch (key) {
                            case "1":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity01", 0);
                                break;
                            case "2":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity02", 0);
                                break;
                            case "3":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity03", 0);
                                break;
                            case "4":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity04", 0);
                                break;
                            case "5":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity05", 0);
                                break;
                            case "6":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity06", 0);
                                break;
                            case "7":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity07", 0);
                                break;
                            case "8":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity08", 0);
                                break;
                            case "9":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity09", 0);
                                break;
                            case "10":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity10", 0);
                                break;
                            case "11":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity11", 0);
                                break;
                            case "12":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity12", 0);
                                break;
                            case "13":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity13", 0);
                                break;
                            case "14":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity14", 0);
                                break;
                            case "15":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity15", 0);
                                break;
                            case "16":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity16", 0);
                                break;
                            case "17":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity17", 0);
                                break;
                            case "18":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity18", 0);
                                break;
                            case "19":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity19", 0);
                                break;
                            case "20":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity20", 0);
                                break;
                            case "401":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity401", 0);
                                break;
                            case "402":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity402", 0);
                                break;
                            case "403":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity403", 0);
                                break;
                            case "404":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity404", 0);
                                break;
                            case "405":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity405", 0);
                                break;
                            case "406":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity406", 0);
                                break;
                            case "407":
                                SharedPreferencesUtil.putInt(ExamFourFenLeiDetailActivity.this, "ExamFourFenLeiDetailActivity407", 0);
                                break;

                        }

                        // positionTag here is the value loaded when the dialog opened. Example: at
                        // saved index 5 the pager is sent to page 0 and exerciseAdapter is
                        // notified. At index 2 or below, the adapter on the pager is replaced
                        // instead, and its class is chosen by comparing getAdapter() with
                        // exerciseAdapter2.
                        if (positionTag > 2) {
                            // When the shown page is not 0, this reports a page change, so
                            // onPageSelected sets positionTag to 0, writes 0 to the slot and
                            // refreshes the collect icon for the first element.
                            vpSystemExercise.setCurrentItem(0);
                            exerciseAdapter.notifyDataSetChanged();
                            // Writes "1/" plus the total directly, for example "1/30", whether or
                            // not a page-change report followed.
                            tvTotal.setText("1/" + allBiaoXianListCount);
                        } else if (vpSystemExercise.getAdapter() == exerciseAdapter2) {
                            exerciseAdapter2 = new ExamFourFenLeiExerciseAdapter2(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                            vpSystemExercise.setAdapter(exerciseAdapter2);
                            // setAdapter moves the pager to 0 without reporting it, so
                            // onPageSelected(0) is called by hand. It shows "1/N", sets
                            // positionTag to 0, writes 0 to the slot and refreshes the collect
                            // icon for element 0.
                            onPageSelected(0);
                        } else {
                            // Tab 0 path: a new ExamFourFenLeiExerciseAdapter replaces the old one
                            // on the pager and is registered as count listener, like the one built
                            // in initData.
                            exerciseAdapter = new ExamFourFenLeiExerciseAdapter(ExamFourFenLeiDetailActivity.this, allBiaoXianList);
                            vpSystemExercise.setAdapter(exerciseAdapter);
                            // The new instance has no count listener from this class until this
                            // call.
                            exerciseAdapter.setCountListener(ExamFourFenLeiDetailActivity.this);
                            // Replacing the adapter moves the pager to page 0 without calling
                            // onPageSelected, so the counter text and index have to be set here.
                            tvTotal.setText("1/" + allBiaoXianListCount);
                            // Keeps positionTag in line with the page 0 that setAdapter left the
                            // pager on, because no onPageSelected call follows in this branch.
                            positionTag = 0;
                        }

                        // Runs after the DAO resets, so the wrong/right text views show the totals
                        // as they are after clearing.
                        countCallBack();//答对答错数量的回调

                        dialog.dismiss();
                    }
                });
                // The dialog is shown only after setAdapter has given it the grid and numbers and
                // both listeners are attached.
                dialog.show();

                break;
        }
    }
}
