/*
 * Binds a list of InflaterGraphData entries to list rows built from the line_graph layout. Each
 * row paints a box with the entry's background color and shows the entry's title. The adapter
 * keeps the caller's own list rather than a copy of its contents, so entries appended through
 * addItem or by the caller appear the next time the list view asks for counts and rows.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * inflaterを使うリストアダプター
 *
 */
public class InflaterGraphListAdapter extends BaseAdapter {

	/**
	 * Obtained once from the context in the constructor and reused for every row that has to be
	 * inflated.
	 */
	private LayoutInflater layoutInflater = null;
	private ArrayList<InflaterGraphData> listInflaterData = null;

	/**
	 * コンストラクタ
	 * 
	 * @param c
	 * @param d
	 */
	public InflaterGraphListAdapter(Context c, ArrayList<InflaterGraphData> d) {
		layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// リスト表示するデータを保持
		listInflaterData = d;
	}

	/**
	 * ListView項目数を返す
	 */
	@Override
	public int getCount() {
		return listInflaterData.size();
	}

	@Override
	public Object getItem(int position) {
		return listInflaterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an entry's id shifts when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; a recycled row already has the layout, and both
		// of its fields are overwritten below, so no data from an earlier entry remains.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.line_graph, null);
		}
		
		// ボックスの色を設定
		int colorNo1 = listInflaterData.get(position).getBkColor();
		TextView tv_Box = (TextView) convertView.findViewById(R.id.TV_Box);
		tv_Box.setBackgroundColor(colorNo1);

		// ２行目
		TextView tvTitle = (TextView) convertView.findViewById(R.id.TV_Title);
		tvTitle.setText(listInflaterData.get(position).getTitle());

		return convertView;
	}

	/**
	 * データを追加する
	 * 
	 * @param data InflaterGraphData
	 */
	public void addItem(InflaterGraphData data) {
		// Appends to the shared list without notifying the list view, so the list view does not
		// redraw from this call alone.
		listInflaterData.add(data);
	}
}
