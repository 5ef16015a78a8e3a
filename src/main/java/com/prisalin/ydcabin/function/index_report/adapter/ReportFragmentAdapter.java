/*
 * Turns a list of report targets into one ReportChildFragment page per target, with each page
 * titled by its target name. getItem creates fragments lazily and caches them by position. Each
 * fragment is built from its target code and from the report date that is current when it is
 * created.
 */
package com.prisalin.ydcabin.function.index_report.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.ydcabin.function.index_report.fragment.ReportChildFragment;
import com.prisalin.ydcabin.function.main.net.QueryTargetlistRes;

import java.util.ArrayList;
import java.util.List;

public class ReportFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Report checked data
     */
    public String reportDate;

    public List<QueryTargetlistRes.Response> targets;

    /**
     * Keyed by page position. setTargets does not clear it, so after the list is replaced a
     * position keeps its first fragment, with that fragment's original target code and date.
     */
    public SparseArray<ReportChildFragment> fragmentCache;


    public ReportFragmentAdapter(@NonNull FragmentManager fm) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older lifecycle, in which off-screen pages are
        // resumed and learn about their visibility through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.targets = new ArrayList<>();
        fragmentCache = new SparseArray<>();
    }

    public void setReportDate(String date) {
        reportDate = date;
    }

    public void setTargets(List<QueryTargetlistRes.Response> targets) {
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // paging.
        this.targets.clear();
        this.targets.addAll(targets);
    }

    @Override
    public int getCount() {
        return targets == null ? 0 : targets.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        ReportChildFragment reportChildFragment = fragmentCache.get(i);
        if (reportChildFragment == null) {
            reportChildFragment = ReportChildFragment.newInstance(targets.get(i).getTargetCode(), reportDate);
            fragmentCache.put(i, reportChildFragment);
        }
        return reportChildFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return targets.get(position).getTargetName();
    }
}
