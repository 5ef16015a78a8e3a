/*
 * Lazily builds and caches the five main-page fragments by index, so each index yields one shared
 * instance from the static map for as long as the process keeps this class loaded.
 */
package com.prisalin.ydcabin.function.main.fragment;

import com.prisalin.common_lib.ui.base.BaseLazyFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    public static int fragmentCount = 5;
    public static final Map<Integer, BaseLazyFragment> fragmentCache = new HashMap<>();

    /**
     * Checks the cache first and only constructs on a miss; an index outside 0 to 4 matches no
     * case, so null is cached and returned for it.
     */
    public static BaseLazyFragment getFragment(int index) {
        BaseLazyFragment baseLazyFragment = fragmentCache.get(index);

        if (baseLazyFragment == null) {
            switch (index) {
                case 0:
                    baseLazyFragment = new HomeFragment();
                    break;
                case 1:
                    baseLazyFragment = new IndexDataFragment();
                    break;
                case 2:
                    baseLazyFragment = new NewTabFragment();
                    break;
                case 3:
                    baseLazyFragment = new NewsFragment();
                    break;
                case 4:
                    baseLazyFragment = new IndexMineFragment();
                    break;
            }
            fragmentCache.put(index, baseLazyFragment);
        }

        return baseLazyFragment;
    }

    public static Map<Integer, BaseLazyFragment> getFragmentCache() {
        return fragmentCache;
    }
}
