/*
 * Hosts the two work-report lists in a ViewPager below a row of tab views. The adapter creates one
 * ReportListFragment per Tab constant, in declaration order, and the tab views must be in the same
 * order. Clicking tab i moves the pager to page i, and each page change marks tab i selected, so
 * tabs and pages stay in step through the shared index.
 */
package com.evrerel.ercs.biz.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.fragment.ReportListFragment;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;

/** The reports I sent and the reports I must approve, one ReportListFragment per tab. */
public class ReportMainActivity extends BaseEventActivity {

    /** The list a ReportListFragment shows. */
    public enum Tab {
        /**
         * The declaration order is the page order: MyReport is page 0 with tab tv_report_tab_mine,
         * and MyApprove is page 1.
         */
        MyReport, MyApprove
    }

    private TextView[] tabViews;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, ReportMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_main);
        setTitle("工作上报");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ViewPager pager = (ViewPager) findViewById(R.id.vp_report);
        // Index i here is page i of the pager; adding a Tab constant needs a tab view added here
        // as well, or its page has no tab.
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_report_tab_mine), (TextView) findViewById(R.id.tv_report_tab_approve)};
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a page whose fragment is not yet in the
                // fragment manager, so each Tab gets its own fragment.
                return ReportListFragment.newInstance(Tab.values()[position]);
            }

            @Override
            public int getCount() {
                return Tab.values().length;
            }
        });
        for (int i = 0; i < tabViews.length; i++) {
            final int page = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not call onPageSelected for its first page, so the first tab is marked
        // here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // For a position within range, exactly one tab ends up selected.
            tabViews[i].setSelected(i == position);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
    }
}
