/*
 * Shows the last sign-up page: it inflates the step-3 layout and finds two text views, which the
 * show methods fill. Each show method looks up a format string by name through ResourceHelper,
 * fills it with String.format and sets it on a view. A missing resource only prints a stack trace.
 * The show methods use views found in onCreateView, so they must be called after the view is
 * created. onResume hides the soft keyboard for this fragment's window.
 */
package com.privaria.usertraffic.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;

/**
 * 注册结果页面
 */
public final class SignInResultFragment extends Fragment {

    /**
     * Receives the formatted error or user-info text; assigned in onCreateView.
     */
    private TextView resultView;
    private View rootView;
    /**
     * The hosting activity, kept for resource lookups by name through ResourceHelper.
     */
    private Context context;
    private TextView emailBindView;

    /**
     * The format needs one placeholder for msg. If it has more, String.format throws
     * MissingFormatArgumentException, which this catch does not handle.
     */
    public final void showError(String msg){
        try {
            String str = getActivity().getResources().getString(ResourceHelper.getResourceId(context, "vee_user_info_error", "string"));
            str = String.format(str, msg);
            resultView.setText(str);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments fill the format in order, so the first placeholder takes the username and the
     * second the balance.
     */
    public final void showUserInfo(String username, String balance) {
        try {
            String str = getActivity().getResources().getString(ResourceHelper.getResourceId(context, "vee_user_info", "string"));
            str = String.format(str, username, balance);
            resultView.setText(str);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the email-binding view rather than the result view.
     */
    public final void showEmail(String email){
        try {
            String str = getActivity().getResources().getString(ResourceHelper.getResourceId(context, "vee_user_info_email", "string"));
            str = String.format(str, email);
            emailBindView.setText(str);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same resource and target view as showEmail, so the same email gives the same text.
     */
    public final void showEmailBinding(String email) {
        try {
            String str = getActivity().getResources().getString(ResourceHelper.getResourceId(context, "vee_user_info_email", "string"));
            str = String.format(str, email);
            emailBindView.setText(str);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public SignInResultFragment() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // With a null parent, no container layout params are applied at inflate time; the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(
                ResourceHelper.getResourceId(context, "vee_signin_step3", "layout"),
                null);

        resultView = (TextView) rootView.findViewById(
                ResourceHelper.getResourceId(context, "vee_signin_result", "id"));

        emailBindView = (TextView) rootView.findViewById(
                ResourceHelper.getResourceId(context, "vee_signin_email_bind", "id"));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Any failure here, such as a null activity, is caught and only printed, so it never
            // stops the resume.
            InputMethodManager methodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (methodManager != null) {
                // The root view's window token names the window whose keyboard is closed; flag 0
                // adds no extra hide conditions.
                methodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
