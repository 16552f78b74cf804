/*
 * Renders DayTime rows, each a day name with optional time text, a check mark and a divider, for
 * both the closed and the drop-down views of an adapter view. getView and getDropDownView both go
 * through initView, which inflates a new row on every call and ignores convertView and parent.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beans.DayTime;
import com.app.pogo91.R;

import java.util.ArrayList;

public class DayTimeAdapter extends ArrayAdapter<DayTime> {
	private ArrayList<DayTime> listData;
	private LayoutInflater layoutInflater;

	public DayTimeAdapter(Context context, ArrayList<DayTime> listData) {
		super(context, R.layout.day_time_row, R.id.txtTitle, listData);
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public DayTime getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return initView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Passing a null parent makes no difference, because initView does not use it.
		return initView(position, convertView, null);
	}

	private View initView(int position, View convertView, ViewGroup parent) {

		final DayTime category = getItem(position);
		View view = layoutInflater.inflate(R.layout.day_time_row, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
		ImageView imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
		View viewMe = view.findViewById(R.id.viewMe);

		String str = category.getDay();

		txtTitle.setText(str);
		// A null time hides the time line; any non-null value, even an empty one, keeps it
		// visible.
		if (category.getTime() != null) {
			txtTime.setText(category.getTime());
			txtTime.setVisibility(View.VISIBLE);
		} else {
			txtTime.setVisibility(View.GONE);
		}
		// A blank day hides the title and the check mark, whatever isCheck returns.
		if (!str.trim().isEmpty()) {
			if (category.isCheck()) {
				imgCheck.setVisibility(View.VISIBLE);
			} else {
				imgCheck.setVisibility(View.GONE);
			}
		} else {
			txtTitle.setVisibility(View.GONE);
			imgCheck.setVisibility(View.GONE);
		}
		// The divider is hidden on the last row only; with seven days, position 6 has none.
		if ((listData.size() - 1) == position) {
			viewMe.setVisibility(View.GONE);
		} else {
			viewMe.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
