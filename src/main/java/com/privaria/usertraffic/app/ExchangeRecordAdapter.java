/*
 * Feeds exchange records into a list view. setRecords replaces the list and notifies the view, and
 * getCount reports zero until records are set. getView reuses a ViewHolder2 from a recycled row's
 * tag or inflates a new row by resource name, then fills the title and status text.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.model.AccountInfo;

import java.util.List;

final class ExchangeRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	final RecordFragment owner;
    private List<AccountInfo> records;
 
    public ExchangeRecordAdapter(RecordFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
		inflater = (LayoutInflater) this.context .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    }
    
    public final void setRecords(List<AccountInfo> records){
    	this.records = records;
    	notifyDataSetChanged();
    }
 
    @Override
    public final int getCount() {
        // A null list counts as empty, so the list asks for no rows before setRecords is called.
        return (records == null ? 0 : records.size());
    }
 
    @Override
    public final Object getItem(int index) {
        return records.get(index);
    }
 
    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they change whenever setRecords replaces the list.
        return position;
    }
 
    @Override
    public final View getView(int index, View view, ViewGroup parent) {
    	ViewHolder2 holder=null;
        // Only a recycled view whose tag is a ViewHolder2 is reused; any other view is replaced by
        // a freshly inflated row.
        if(null!=view&&null!=view.getTag()){
			Object object = view.getTag();
			if(object instanceof ViewHolder2){
				holder = (ViewHolder2) object;
			}
		}
        if (holder == null) {
        	int layoutID = ResourceHelper.getResourceId(this.context, "vee_exchange_record_item", "layout");
        	int id_order = ResourceHelper.getResourceId(this.context, "vee_order", "id");
        	int id_status = ResourceHelper.getResourceId(this.context, "vee_status", "id");
			holder = new ViewHolder2();
			view = inflater.inflate(layoutID, null);

			holder.titleView = (TextView) view.findViewById(id_order);
			holder.statusView = (TextView) view.findViewById(id_status);
		}

        AccountInfo record = records.get(index);
        String title="兑换"+record.amount+"云豆";
        // The color depends only on whether record.status contains "成": green if it does, red
        // otherwise.
        if(record.status.contains("成")){
        	// The colors are opaque ARGB values, with alpha 0xFF.
        	holder.statusView.setTextColor(0xFF29A523);
        } else {
        	holder.statusView.setTextColor(0xFFD90907);
        }
        
        // Rows are numbered from 1: index 0 with orderId "A1" starts with "1.A1 ", followed by the
        // title built from the amount.
        holder.titleView.setText((index+1)+"."+record.orderId+" "+title);
        holder.statusView.setText(" "+record.status);
        return view;
   }
}
