/*
 * A three-level region picker: each instance shows the provinces, the cities of one province, or
 * the counties of one city, chosen by the "type" argument, with "code" naming the parent region.
 * The list is fetched from SelfRegisterManager in a background task, and the adapter is then
 * attached on the UI thread. Tapping a province or city saves its name and code to the app
 * preferences and pushes a new AreaFragment for the next level onto the back stack. Tapping a
 * county reads those saved values back, returns them as the activity result, and finishes the
 * activity, so the levels must be visited in order.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.main.adapter.IndustryOrAreaAdapter;
import com.evrerel.ercs.yqx.main.manager.SelfRegisterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:地区选择的fragment
 */
public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Level values carried in the "type" argument; a click at one level hands the next constant to
     * the fragment it creates.
     */
    public static final int PROVINCE = 0;
    public static final int CITY = 1;
    public static final int COUNTRY = 2;
    private View view;
    private RelativeLayout rl_title_bar_back;
    private TextView tv_title_bar_title;
    private ListView areaLv;
    private IndustryOrAreaAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared at the start of initData and filled by the
     * background task of the current level.
     */
    private List<User.CodeNameMap> areaList = new ArrayList<>();
    /**
     * Read from the arguments in initData; onItemClick and onClick both branch on it. A value
     * outside 0–2 sets no title, loads nothing and makes clicks do nothing.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A back-stacked instance keeps its fields and gets onCreateView again when popped back
        // to, so reusing the cached view keeps the loaded list and skips a second fetch.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_area, container, false);
            // initViews must run first, because the listener setup and initData both use the views
            // it looks up.
            initViews();
            setLinsteners();
            initData();
        }
        return view;
    }


    private void setLinsteners() {
        rl_title_bar_back.setOnClickListener(this);
        areaLv.setOnItemClickListener(this);

    }

    private void initData() {
        Bundle bundle = getArguments();
        // Arguments are required here. The city and county fragments get both "type" and "code"
        // from onItemClick, while the province level never uses "code".
        type = bundle.getInt("type");
        final String code = bundle.getString("code");
        // Only the province branch uses this captured reference; the city and county branches call
        // getActivity() inside their tasks.
        final Activity activity = getActivity();
        areaList.clear();
        if (type == PROVINCE) {
            tv_title_bar_title.setText("所属地区.省");
            ThreadUtil.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This blocking request runs inside the pool task. The adapter is built
                        // there too, and only setAdapter is posted to the UI thread.
                        User.GetProvinceCodeResponse data = SelfRegisterManager.getProvinceCode();
                        areaList.addAll(data.getProvinceCodeListList());
                        adapter = new IndustryOrAreaAdapter(activity, areaList);
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                areaLv.setAdapter(adapter);
                            }
                        });
                    } catch (LCException e) {
                        // On failure the list stays empty and a short toast reports that the
                        // province list could not be fetched.
                        e.printStackTrace();
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "获取省份列表失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else if (type == CITY) {
            tv_title_bar_title.setText("所属地区.市");
            ThreadUtil.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The code here is the province code that the province level put into the
                        // bundle.
                        User.GetCityCodeResponse data = SelfRegisterManager.getCityCode(code);
                        areaList.addAll(data.getCityCodeListList());
                        adapter = new IndustryOrAreaAdapter(getActivity(), areaList);
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                areaLv.setAdapter(adapter);
                            }
                        });
                    } catch (LCException e) {
                        e.printStackTrace();
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "获取城市列表失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else if (type == COUNTRY) {
            tv_title_bar_title.setText("所属地区.县区");
            ThreadUtil.runInThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The code here is the city code that the city level put into the bundle.
                        User.GetCountyCodeResponse data = SelfRegisterManager.getCountyCode(code);
                        areaList.addAll(data.getCountyCodeListList());
                        adapter = new IndustryOrAreaAdapter(getActivity(), areaList);
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                areaLv.setAdapter(adapter);
                            }
                        });
                    } catch (LCException e) {
                        e.printStackTrace();
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "获取区县列表失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }


    }


    private void initViews() {
        rl_title_bar_back = (RelativeLayout) view.findViewById(R.id.rl_title_bar_back);
        tv_title_bar_title = (TextView) view.findViewById(R.id.tv_title_bar_title);
        areaLv = (ListView) view.findViewById(R.id.area_lv);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter, which wraps areaList, so this is the tapped region's
        // code/name pair.
        User.CodeNameMap codeNameMap = (User.CodeNameMap) adapterView.getAdapter().getItem(i);
        if (codeNameMap != null) {
            if (type == PROVINCE) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", CITY);
                bundle.putString("code", codeNameMap.getCode());
                // The new level replaces the one in R.id.content and is added to the back stack,
                // so popping returns to this level with its cached list.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                AreaFragment cityFragment = new AreaFragment();
                cityFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content, cityFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // Saved so the county level can build the result later. Each key goes through its
                // own edit and commit.
                RCSApp.getInstance().getPreferences().edit().putString("PROVINCE_NAME", codeNameMap.getName()).commit();
                RCSApp.getInstance().getPreferences().edit().putString("PROVINCE_CODE", codeNameMap.getCode()).commit();
            } else if (type == CITY) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", COUNTRY);
                bundle.putString("code", codeNameMap.getCode());
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                AreaFragment countryFragment = new AreaFragment();
                countryFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content, countryFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // The city choice is kept for the county step. Picking another province overwrites
                // only the PROVINCE_* keys.
                RCSApp.getInstance().getPreferences().edit().putString("CITY_NAME", codeNameMap.getName()).commit();
                RCSApp.getInstance().getPreferences().edit().putString("CITY_CODE", codeNameMap.getCode()).commit();
            } else if (type == COUNTRY) {
                // Missing keys read as "", so a county reached without the earlier steps yields
                // blank name parts.
                String provinceName = RCSApp.getInstance().getPreferences().getString("PROVINCE_NAME", "");
                String cityName = RCSApp.getInstance().getPreferences().getString("CITY_NAME", "");
                Intent intent = new Intent();
                // For one of these four municipality names the city part is left out. Example:
                // province "北京市" and county X give "北京市 X", while province P, city C and county X
                // give "P C X".
                if (provinceName.contains("北京") || provinceName.contains("上海") || provinceName.contains("重庆") || provinceName.contains("天津")) {
                    intent.putExtra("areaName", provinceName + " " + codeNameMap.getName());
                } else {
                    intent.putExtra("areaName", provinceName + " " + cityName + " " + codeNameMap.getName());
                }
                intent.putExtra("provinceCode", RCSApp.getInstance().getPreferences().getString("PROVINCE_CODE", ""));
                intent.putExtra("cityCode", RCSApp.getInstance().getPreferences().getString("CITY_CODE", ""));
                intent.putExtra("countyCode", codeNameMap.getCode());
                // Finishing the activity drops all three levels at once; the caller receives the
                // names and the three codes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_back:
                // At the first level, back closes the picker; at deeper levels it pops to the
                // previous level.
                if (type == PROVINCE) {
                    getActivity().finish();
                } else if (type == CITY || type == COUNTRY) {
                    getFragmentManager().popBackStack();
                }

                break;
        }
    }
}
