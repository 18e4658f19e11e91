/*
 * A popup that lists the given items, showing each one's toString, in a wrap-content, focusable
 * window. Clicks go straight to the caller's item-click listener with the usual position
 * arguments. The adapter reads the list held by reference, so its size and contents are taken at
 * bind time.
 */
package com.britenor.newcfdx.utilview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britenor.newcfdx.R;

import java.util.List;

public class SpinerPopWindow<T> extends PopupWindow {

	private List<T> list;
	private LayoutInflater inflater;
	private ListView mListView;
	private MyAdapter mAdapter;

	public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener);
	}

	private void init(AdapterView.OnItemClickListener clickListener) {
		View view = inflater.inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);

		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(clickListener);
	}

	/**
	 * Caches the row's text view so recycled rows skip the findViewById lookup.
	 */
	private class ViewHolder {
		private TextView tvName;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the ID, so IDs follow the current list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view, and the holder is
			// attached as its tag. Recycled rows reuse the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout,
						null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each item must be non-null, since its toString supplies the row text.
			holder.tvName.setText(getItem(position).toString());
			return convertView;
		}
	}
}
