/*
 * Supplies the built-in hybrid page layout and where its title and web containers sit, with no
 * extra setup in logical(). It holds the activity only until onActivityDestroy clears it.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisalin.hybrid.R;

public class InnerCustomerUi implements ICustomizeUi
{
    private Activity mActivity;

    public InnerCustomerUi(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public int getContentView()
    {
        return R.layout.hybrid_activity_h5_container;
    }

    @Override
    public void logical()
    {

    }

    @Override
    public ViewGroup getTitleContainer()
    {
        // Goes through mActivity, so this must be called before onActivityDestroy sets it to null.
        return mActivity.findViewById(R.id.hybrid_title_container);
    }

    @Override
    public FrameLayout getWebContainer(View decorView)
    {
        // Searches the given decor view, not the held activity, so this lookup does not depend on
        // mActivity.
        return decorView.findViewById(R.id.hybrid_h5_container);
    }

    @Override
    public void onActivityDestroy()
    {
        mActivity = null;
    }
}
