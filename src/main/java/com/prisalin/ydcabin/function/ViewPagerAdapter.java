/*
 * Supplies one ViewPager2 page per menu entry, each a GongdanFragment given that entry's menu
 * response.
 */
package com.prisalin.ydcabin.function;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prisalin.ydcabin.function.main.fragment.GongdanFragment;
import com.prisalin.ydcabin.function.main.net.MenusRes;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Stored as passed, not copied; the page count follows its size, so a null list fails in
     * getItemCount.
     */
    public List<MenusRes.Response> menus;

    public ViewPagerAdapter(@NonNull Fragment fragment, List<MenusRes.Response> menus) {
        super(fragment);
        this.menus = menus;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Builds a new fragment on each call; position indexes menus directly and must be below
        // its size.
        GongdanFragment gongdanFragment = new GongdanFragment();
        gongdanFragment.setMenuResponse(menus.get(position));
        return gongdanFragment;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
}
