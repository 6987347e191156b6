/*
 * Checks in the background whether a username is taken and shows the answer in the first sign-up
 * step. onPreExecute hides the fragment's user-exists view, and doInBackground asks UserApi for a
 * status code. onPostExecute then maps that code on the UI thread: 1 shows the view again and 2
 * moves the hosting BaseActivity to step 1. -2 and -1 show long toasts, and any other code shows a
 * short toast that includes the code.
 */
package com.privaria.usertraffic.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.privaria.usertraffic.app.webservice.UserApi;

final class CheckUserNameTask extends AsyncTask {
    final SignInStep1Fragment fragment;
    private String username;

    public CheckUserNameTask(SignInStep1Fragment step1Fragment, String username) {
        this.fragment = step1Fragment;
        this.username = username;
    }

    /**
     * Runs off the UI thread; the returned Integer reaches onPostExecute unchanged.
     */
    protected final Object doInBackground(Object... objects) {
        UserApi.getInstance();
        return UserApi.checkUsername(username);
    }

    protected final void onPostExecute(Object object) {
        // A null result would throw when the switch unboxes it; that exception is caught below and
        // only its stack trace is printed.
        Integer i = (Integer) object;
        super.onPostExecute(i);

        try {
            switch (i) {
                case -2:
                    Toast.makeText(fragment.getActivity(), "网络不通畅", Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    Toast.makeText(fragment.getActivity(), "服务器无响应", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    if (fragment.userExistsView != null)
                        fragment.userExistsView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // The cast requires a BaseActivity host; any other host throws
                    // ClassCastException, which the catch below absorbs.
                    BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
                    baseActivity.showStep(1);
                    break;
                default:
                    Toast.makeText(fragment.getActivity(), "异常：" + i, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (fragment.userExistsView != null)
            fragment.userExistsView.setVisibility(View.GONE);
    }
}
