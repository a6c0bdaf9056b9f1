/*
 * Lists the teams a registering user could join and joins the one tapped. newInstance stores the
 * JSON array in the arguments. onCreateView reuses the parent's view and its create button,
 * changes the tip text, parses the array into parallel id and name lists, and shows the names. A
 * tap opens the login activity's progress dialog and calls LoginManager.joinCorporationAsync,
 * whose outcome comes back as a default-corporation LoginResponseEvent.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.manager.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * After registering, the teams the phone contacts belong to (JSON array of {corp_id, corp_name}):
 * a tap joins that team and logs in to it; the user may also create a team instead.
 */
public class RegisterTeamMultiFragment extends RegisterTeamFragment {

    public static RegisterTeamMultiFragment newInstance(String json) {
        Bundle args = new Bundle();
        args.putString("json", json);
        RegisterTeamMultiFragment fragment = new RegisterTeamMultiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_register_team_tip)).setText(R.string.login_team_multi);
        // ids and names are filled in the same order, so a list position indexes both.
        final List<Long> ids = new ArrayList<Long>();
        List<String> names = new ArrayList<String>();
        try {
            JSONArray corps = new JSONArray(getArguments().getString("json"));
            for (int i = 0; i < corps.length(); i++) {
                ids.add(corps.getJSONObject(i).getLong("corp_id"));
                names.add(corps.getJSONObject(i).getString("corp_name"));
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the name list empty, so nothing can be tapped. The create
            // button still works.
            names.clear();
        }
        ListView list = (ListView) view.findViewById(R.id.lv_register_team);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.tech_dialog_list_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((LoginActivity) getActivity()).getLoginDialog().show();
                LoginManager.getInstance().joinCorporationAsync(ids.get(position));
            }
        });
        return view;
    }
}
