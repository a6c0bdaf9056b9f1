/*
 * Shows the registration page for creating a team. Its button starts CreateRcsActivity through
 * that activity's static starter, and subclasses reuse this view.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.activity.CreateRcsActivity;

/** After registering, no team to join was found: the user creates one. */
public class RegisterTeamFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_team, container, false);
        // Subclasses inherit this listener, so the create button also works on the multi-team
        // page.
        view.findViewById(R.id.btn_register_team_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateRcsActivity.startActivityForResult(getActivity());
            }
        });
        return view;
    }
}
