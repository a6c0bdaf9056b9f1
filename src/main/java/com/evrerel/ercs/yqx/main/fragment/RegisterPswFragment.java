package com.evrerel.ercs.yqx.main.fragment;

import android.support.v4.app.Fragment;

/**
 * The password page of registration. The login screen looks for it (a failed corporation list then
 * looks up teams through the phone contacts); the registration flow of this app does not show it.
 */
public class RegisterPswFragment extends Fragment {
}
