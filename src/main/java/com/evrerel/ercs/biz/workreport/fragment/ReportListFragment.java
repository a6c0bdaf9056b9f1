/*
 * Shows one tab's list of work-report actions in a pull-to-refresh RecyclerView, with an empty
 * view when there are no rows. onCreate reads the tab from the fragment arguments and picks a
 * ReportListPagerPresenter mode; the presenter loads data and answers through getDataSuccess or
 * getDataFail. Each onResume and each swipe gesture starts a reload through refreshData. Tapping a
 * row opens ReportDetailActivity for that action. onDestroy detaches the view from the presenter
 * and drops the presenter.
 */
package com.evrerel.ercs.biz.workreport.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.biz.workreport.adapter.ReportListAdapter;
import com.evrerel.ercs.biz.workreport.presenter.listPager.ReportListPagerPresenter;
import com.evrerel.ercs.biz.workreport.presenter.listPager.ReportListPagerView;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.view.ViewUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.wrapper.EmptyWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReportListFragment extends BaseLazyFragment implements ReportListPagerView {

    public static final String INTENT_ARGUMENT_TYPE = "param1";
    private SwipeRefreshLayout swipe;
    private RecyclerView rv_report;

    private ReportListPagerPresenter model;

    /**
     * Kept only when the fragment has no arguments; in that case onCreate builds no presenter, so
     * every load takes the fail path.
     */
    private ReportMainActivity.Tab tab = ReportMainActivity.Tab.MyReport;
    /**
     * The adapter is built over this same list object, so it must be updated in place rather than
     * replaced.
     */
    private List<Workreport.WorkreportAction> dataList = new ArrayList<>();

    private ReportListAdapter adapter;
    private EmptyWrapper dataAdapter;

    /**
     * True until the first loadData call, which alone switches the refresh spinner on by hand.
     */
    private boolean firstLoad = true;





    public static ReportListFragment newInstance(ReportMainActivity.Tab tab) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTENT_ARGUMENT_TYPE, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // MyReport maps to presenter mode 0 and MyApprove to mode 1; a null or other tab
            // leaves model null, and refreshData then reports failure.
            tab = (ReportMainActivity.Tab)getArguments().getSerializable(INTENT_ARGUMENT_TYPE);
            if(tab != null){
                if(tab == ReportMainActivity.Tab.MyReport){
                    model = new ReportListPagerPresenter( this, 0);
                }else if(tab == ReportMainActivity.Tab.MyApprove){
                    model = new ReportListPagerPresenter( this, 1);
                }

            }
        }
    }

    @Override
    protected void initView(View view) {
        rv_report = (RecyclerView)view.findViewById(R.id.rv_report);
        swipe = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        adapter = new ReportListAdapter( getContext(), R.layout.item_report_list, dataList);

        // Changes are notified through the wrapper, which shows empty_view while the wrapped
        // adapter has no items.
        dataAdapter = new EmptyWrapper(adapter);
        dataAdapter.setEmptyView(R.layout.empty_view);
        rv_report.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        rv_report.setAdapter(dataAdapter);

        initListener();
    }

    private void initListener(){
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                MyLogger.getLogger("LazyLoadFragment").d("swipe.onRefresh");

                refreshData();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores rapid repeat taps and positions past the end of the list, which can
                // occur if the list changed after the row was bound.
                if(ViewUtil.canClick() && null != dataList && position < dataList.size()){
                    ReportDetailActivity.showDetailActivity(getContext(), dataList.get(position));

                    MobclickAgent.onEvent(getContext().getApplicationContext(),"WorkReportDetailInfo");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_report_list_pager;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refetched each time the fragment comes back to
        // the foreground.
        loadData();
    }

    public void loadData(){


        // Only the first load shows the spinner explicitly; later loads from onResume or the swipe
        // leave its state as it is.
        if(firstLoad) {
            swipe.setRefreshing(true);
            refreshData();
            firstLoad = false;
        }else {
            refreshData();
        }
    }



    private void refreshData(){
        if(model != null) {
            model.refreshData();
        }else {
            // With no presenter nothing can load, so the fail path runs to stop the spinner and
            // show the message.
            getDataFail("失败");
        }
    }


    @Override
    public void onDimissLoading() {
        if(getActivity() instanceof BaseEventActivity){
            ((BaseEventActivity)getActivity()).dismissLoading();
        }
    }

    @Override
    public void showViewLoading(String message) {
        if(getActivity() instanceof BaseEventActivity){
            ((BaseEventActivity)getActivity()).showLoading(message);
        }
    }

    @Override
    public void showTip(String tip) {
        if(getActivity() instanceof BaseEventActivity){
            ((BaseEventActivity)getActivity()).showToast(tip);
        }

    }

    @Override
    public void getDataSuccess(List<Workreport.WorkreportAction> list) {
        // Cleared and refilled in place because the adapter holds a reference to this very list.
        dataList.clear();
        dataList.addAll(list);
       if(swipe.isRefreshing()){
           swipe.setRefreshing(false);
       }
       if(dataAdapter != null){
           dataAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void getDataFail(String errorMsg) {
        onDimissLoading();
        if(swipe.isRefreshing()){
            swipe.setRefreshing(false);
        }
        MyLogger.getLogger("LazyLoadFragment").e("ReportListFragment 数据获取失败" + errorMsg);

        // isVisible comes from BaseLazyFragment; the toast is shown only while the fragment is
        // visible, but logging and spinner reset always happen.
        if(isVisible){
            showTip(errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the presenter's reference to this view, then the fragment's reference to the
        // presenter.
        if(model != null) {
            model.clearView();
        }
        model = null;
    }
}
