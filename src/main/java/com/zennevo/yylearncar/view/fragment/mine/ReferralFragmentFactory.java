/*
 * A process-wide singleton that keeps one fragment per tab position and switches a container
 * between them. getInstance with arguments stores the FragmentManager and container id in static
 * fields used by every later call, so it must be called before fragment(). Each fragment() call
 * creates or reuses the fragment at that position, adds or shows it, and hides all others in one
 * committed transaction.
 */
package com.zennevo.yylearncar.view.fragment.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zennevo.yylearncar.utils.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

public class ReferralFragmentFactory {

    /**
     * Created eagerly; its fragmentMap lives as long as the process unless fragmentClean empties
     * it.
     */
    private static ReferralFragmentFactory single = new ReferralFragmentFactory();
    private FragmentTransaction fragmentTransaction;
    /**
     * Static, and replaced by each two-argument getInstance call, which affects all later
     * transactions.
     */
    private static FragmentManager fragmentManager;
    private static int rId;
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();

    private ReferralFragmentFactory() {
    }

    /**
     * 获得单例
     *
     * @param fManager
     * @param resourseId
     * @return
     */
    public static ReferralFragmentFactory getInstance(FragmentManager fManager,
                                                      int resourseId) {
        fragmentManager = fManager;
        rId = resourseId;
        return single;
    }

    public static ReferralFragmentFactory getInstance() {
        return single;
    }

    /**
     * 显示指定位置的fragment，并隐藏其他fragment
     *
     * @param framgePostion
     */
    public void fragment(int framgePostion) {
        fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // Checked before getFragment because getFragment inserts into the map; a new position
            // is added to container rId, a known one is only shown.
            if (fragmentMap.containsKey(framgePostion)) {
                // 判断是否包在framgme
                fragmentTransaction.show(getFragment(framgePostion));

            } else {
                // 不包含
                fragmentTransaction.add(rId, getFragment(framgePostion));
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the hide loop and commit below still run.
            LoggerUtil.systemOut(e.toString());
        }
        hideFragment(framgePostion);
        fragmentTransaction.commit();
    }

    /**
     * 隐藏fragment
     *
     * @param position
     */
    private void hideFragment(int position) {
        for (int i : fragmentMap.keySet()) {
            // 遍历hashmap
            if (i != position) {
                // 隐藏不是当前位置的fragment
                fragmentTransaction.hide(fragmentMap.get(i));
            }
        }
    }

    /**
     * Creates lazily: position 0 gives ReferralCodeFragment and 1 gives ReferralDeatilFrament; any
     * other position stores and returns null.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragmentMap.get(position);
        // 如果不可得到当前点击的id 则为空
        if (fragment == null) {
            // 进行switch操作得到当前应该显示什么fragment
            switch (position) {
                case 0:
                    fragment = new ReferralCodeFragment();
                    break;
                case 1:
                    fragment = new ReferralDeatilFrament();
                    break;
            }
            // 存放到map用户下次使用添加
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    public void fragmentClean() {
        // Only forgets the instances; the next fragment() call for a position builds and adds a
        // new one.
        fragmentMap.clear();
    }
}
