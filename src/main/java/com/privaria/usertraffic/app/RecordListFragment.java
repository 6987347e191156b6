/*
 * Shows the user's order list. onCreateView inflates the vee_record_list layout, switches to the
 * loading state and starts a FetchRecordListTask, which later calls showRecords or showError.
 * showState toggles the progress, list and empty views among loading (0), list (1) and empty (2).
 * The instance is retained across configuration changes.
 */
package com.privaria.usertraffic.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.model.ExchangeInfo;

import java.util.ArrayList;

public final class RecordListFragment extends Fragment {

	@Override
	public final void onCreate(Bundle args) {
		super.onCreate(args);
		setRetainInstance(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceHelper.getResourceId(getActivity(),
						"vee_record_list", "layout"), null);
		// Shows the loading view before the task starts, so only the loading view is visible until
		// the task posts a result.
		showState(view, 0);
		new FetchRecordListTask(this).execute();
		return view;
	}

	/**
	 * A state value other than 0, 1 or 2 leaves all three views unchanged.
	 */
	final void showState(View view, int state) {
		ListView recordList = (ListView) view.findViewById(ResourceHelper
				.getResourceId(getActivity(), "vee_record", "id"));
		TextView noContentView = (TextView) view.findViewById(ResourceHelper
				.getResourceId(getActivity(), "vee_no_content", "id"));
		View progressView = view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "vee_loading", "id"));
		switch (state) {
		case 1: {
			progressView.setVisibility(View.GONE);
			recordList.setVisibility(View.VISIBLE);
			noContentView.setVisibility(View.GONE);
			break;
		}
		case 0: {
			progressView.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
			noContentView.setVisibility(View.GONE);
			break;
		}
		case 2: {
			progressView.setVisibility(View.GONE);
			recordList.setVisibility(View.GONE);
			noContentView.setVisibility(View.VISIBLE);
			break;
		}
		}
	}

	// Appends the error message to the empty view and shows it
	final void showError(View view, String message) {
		// A null view, for example after the fragment's view has been destroyed, skips the update.
		if (view != null) {
			int resId = ResourceHelper.getResourceId(getActivity(),
					"vee_no_content", "id");
			// Reads from getView rather than the view argument; callers pass fragment.getView(),
			// so both point to the same hierarchy.
			TextView noContentView = (TextView) getView().findViewById(resId);
			// Each error adds a new line to whatever text the empty view already shows.
			noContentView.setText(noContentView.getText() + "\n" + message);
			showState(view, 2);
		}
	}

	final void showRecords(View view, ArrayList<ExchangeInfo> records) {
		if (view != null) {
			ListView recordList = (ListView) view.findViewById(ResourceHelper
					.getResourceId(getActivity(), "vee_record", "id"));
			// A new RecordAdapter is built and attached on every call.
			RecordAdapter adapter = new RecordAdapter(this, getActivity());
			recordList.setAdapter(adapter);
			adapter.setRecords(records);
			showState(view, 1);
		}
	}
}
