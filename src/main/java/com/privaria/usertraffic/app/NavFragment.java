/*
 * Builds the navigation screen, whose four buttons route through small listener classes. Recharge
 * and exchange switch TrafficMainActivity to fragments 1 and 2, the service button dials through
 * CallUtils, and cancel gets a listener that does nothing. The layout and button ids are looked up
 * by name through ResourceHelper.
 */
package com.privaria.usertraffic.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privaria.usertraffic.app.api.ResourceHelper;

public final class NavFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so it is not recreated with
        // the activity.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	int layoutID = ResourceHelper.getResourceId(getActivity(), "vee_nav", "layout");
        View view = inflater.inflate(layoutID, null);

        // The cast requires a TrafficMainActivity host; the listeners keep this reference.
        TrafficMainActivity activity = (TrafficMainActivity) getActivity();
        Button button = null;
        int id_recharge = ResourceHelper.getResourceId(getActivity(), "vee_recharge", "id");
        button = (Button) view.findViewById(id_recharge);
        RechargeNavListener rechargeNavListener = new RechargeNavListener(this, activity);
        button.setOnClickListener(rechargeNavListener);

        int id_exchange = ResourceHelper.getResourceId(getActivity(), "vee_exchange", "id");
        button = (Button) view.findViewById(id_exchange);
        ExchangeNavListener exchangeNavListener = new ExchangeNavListener(this, activity);
        button.setOnClickListener(exchangeNavListener);
        
        int id_cancel = ResourceHelper.getResourceId(getActivity(), "vee_cancle", "id");
        button = (Button) view.findViewById(id_cancel);
        // Clicks on cancel are absorbed, because NoOpClickListener.onClick is empty.
        NoOpClickListener cancleNavListener = new NoOpClickListener(this);
        button.setOnClickListener(cancleNavListener);
        
        int id_kefu = ResourceHelper.getResourceId(getActivity(), "vee_kefu", "id");
        button = (Button) view.findViewById(id_kefu);
        button.setOnClickListener(new ServiceNavListener(this));

        return view;
    }
}
