/*
 * Turns a list of targets into pager pages. Each page is a VideoFragment built from one target's
 * targetCode, and that target's targetName is the page title shown on its tab.
 */
package com.prisalin.ydcabin.vlc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.prisalin.ydcabin.vlc.request.TargetRes

class PagerAdapter(
    fragmentManager: FragmentManager,
    private val titleList: List<TargetRes.Response>
) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount() = titleList.size

    override fun getItem(position: Int): Fragment {
        return VideoFragment(titleList[position].targetCode)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].targetName
    }

}
