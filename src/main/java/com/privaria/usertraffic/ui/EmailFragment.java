/*
 * Second registration step, holding one optional email field: onCreateView inflates the layout
 * vee_signin_step2 and binds vee_signin_email by resource name, and getEmail reads whatever text
 * is in the field right now.
 */
package com.privaria.usertraffic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privaria.usertraffic.app.api.ResourceHelper;

/**
 * 注册第二步：可选的邮箱
 */
public final class EmailFragment extends Fragment {
    private EditText emailInput;

    /**
     * Null until onCreateView has bound the input.
     */
    public final String getEmail() {
        return emailInput == null ? null : emailInput.getText().toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent returns the layout's root view itself, which becomes the
        // fragment's view.
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "vee_signin_step2", "layout"), null);
        emailInput = (EditText) rootView.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_signin_email", "id"));
        return rootView;
    }
}
