/*
 * Binds a list of ExchangeInfo orders to rows of the vee_recharge_record_item layout, looking up
 * every resource id by name through ResourceHelper. setRecords replaces the list and notifies the
 * list view. getView reuses a recycled row only when its tag already holds a ViewHolder; otherwise
 * it inflates a new row and finds its four text views.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.model.ExchangeInfo;

import java.util.List;

/**
 * List adapter for order records. Each row shows an order label plus the order id, a money label,
 * the time, and a colored status.
 */
final class RecordAdapter extends BaseAdapter {

	private final RecordListFragment fragment;
	private Context context;
	/**
	 * Null until setRecords is called; getCount reports 0 in that case, so no rows are requested.
	 */
	private List<ExchangeInfo> records;
	private LayoutInflater inflater;

	public RecordAdapter(RecordListFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setRecords(List<ExchangeInfo> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public final Object getItem(int position) {
		// Expects a position below getCount, which is the range the list view asks for.
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an order when setRecords
		// replaces the list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The type check means a recycled view carrying some other tag gets a freshly inflated row
		// instead of a bad cast.
		if (convertView != null && convertView.getTag() != null) {
			Object tag = convertView.getTag();
			if (tag != null && tag instanceof ViewHolder) {
				holder = (ViewHolder) tag;
			}
		}
		if (holder == null) {
			int itemLayoutResId = ResourceHelper.getResourceId(context,
					"vee_recharge_record_item", "layout");
			int orderResId = ResourceHelper.getResourceId(context, "vee_order",
					"id");
			holder = new ViewHolder(this);
			// Inflated with a null parent, so layout params declared on the item's root are not
			// applied.
			convertView = inflater.inflate(itemLayoutResId, null);
			holder.orderIdText = (TextView) convertView
					.findViewById(orderResId);
			holder.moneyText = (TextView) convertView
					.findViewById(ResourceHelper.getResourceId(context,
							"vee_money", "id"));
			holder.timeText = (TextView) convertView
					.findViewById(ResourceHelper.getResourceId(context,
							"vee_time", "id"));
			holder.statusText = (TextView) convertView
					.findViewById(ResourceHelper.getResourceId(context,
							"vee_status", "id"));
		}
		ExchangeInfo info = records.get(position);
		int labelId = ResourceHelper.getResourceId(context,
				"vee_recharge_record_money_label", "string");
		// The money label resource is a format pattern filled in with info.money.
		String money = String.format(context.getString(labelId), info.money);
		String orderIdText = context.getString(ResourceHelper.getResourceId(
				context, "vee_order_id_label", "string"));
		// The order id is appended directly after the label text, with no separator added here.
		holder.orderIdText.setText(new StringBuilder(orderIdText).append(
				info.orderId).toString());
		holder.moneyText.setText(money);
		holder.timeText.setText(info.time);
		// Any status containing 成 gets the first text color, and every other status gets the
		// second.
		if (info.status.contains("成")) {
			holder.statusText.setTextColor(0xFF29A523);
		} else {
			holder.statusText.setTextColor(0xFFD90907);
		}
		holder.statusText.setText(info.status);
		return convertView;
	}
}
