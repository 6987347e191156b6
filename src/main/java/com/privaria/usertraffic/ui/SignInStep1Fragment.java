/*
 * Collects the username and password for the first sign-up step and starts the username check.
 * onCreateView inflates the step-1 layout and finds the two inputs and the user-exists view by
 * resource name. onResume refills the inputs from values held by the hosting BaseActivity.
 * getUsername and getPassword expose the inputs, and checkUserExists runs a CheckUserNameTask that
 * toggles userExistsView.
 */
package com.privaria.usertraffic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.ResourceHelper;

/**
 * 注册第一步
 */
public class SignInStep1Fragment extends Fragment {
    private static final String TAG = SignInStep1Fragment.class.getSimpleName();

    private View rootView;
    private EditText usernameInput;
    private EditText passwordInput;

    /**
     * Package-private so CheckUserNameTask can hide it before the check and show it when the name
     * is taken.
     */
    TextView userExistsView;

    private Context context;

    public SignInStep1Fragment() {
    }

    /**
     * Null before onCreateView has found the input; after that, the raw text without trimming.
     */
    public final String getUsername() {
        return usernameInput == null ? null : usernameInput.getText().toString();
    }

    public final String getPassword() {
        return passwordInput == null ? null : passwordInput.getText().toString();
    }

    /**
     * Does nothing before the view exists; otherwise each call starts a new background check with
     * the current text, even when that text is empty.
     */
    public final void checkUserExists() {
        if (usernameInput != null)
            new CheckUserNameTask(this, usernameInput.getText().toString()).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        int rId = ResourceHelper.getResourceId(context, "vee_signin_step1", "layout");
        rootView = inflater.inflate(rId, null);

        usernameInput = (EditText) rootView.findViewById(ResourceHelper.getResourceId(context, "vee_signin_uname", "id"));

        passwordInput = (EditText) rootView.findViewById(ResourceHelper.getResourceId(context, "vee_signin_passwd", "id"));

        userExistsView = (TextView) rootView.findViewById(ResourceHelper.getResourceId(context, "vee_user_exists", "id"));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires a BaseActivity host; a different host throws ClassCastException here,
        // where nothing catches it.
        BaseActivity activity = (BaseActivity) getActivity();
        String uName = activity.getUsername();
        String pass = activity.getPassword();

        // A null or empty stored username leaves the field unchanged and logs an error; a null or
        // empty password is skipped without logging.
        if (uName != null && uName.length() > 0) {
            usernameInput.setText(uName);
        } else {
            Logger.error(TAG, "vee_signin_uname NULL");
        }

        if (pass != null && pass.length() > 0) {
            passwordInput.setText(pass);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
