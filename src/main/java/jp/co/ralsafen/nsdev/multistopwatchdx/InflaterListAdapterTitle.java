/*
 * Feeds a list of InflaterDataTitle entries into list rows built from the line2 layout. Each row
 * shows two text lines, a save button and a colored box. Both the button and the box carry the row
 * position as their tag, so click handlers outside this adapter can map a tapped view back to its
 * entry in the same list.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * inflaterを使うリストアダプター
 *
 */
public class InflaterListAdapterTitle extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<InflaterDataTitle> listInflaterData = null;

	/**
	 * コンストラクタ
	 * 
	 * @param c
	 * @param d
	 */
	public InflaterListAdapterTitle(Context c, ArrayList<InflaterDataTitle> d) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when no recycled row is offered; every field below, tags
			// included, is reset on each call, so a reused row never keeps an earlier entry's
			// position.
			convertView = layoutInflater.inflate(R.layout.line2, null);
		}
		
		// １行目
		TextView tvTitleNo = (TextView) convertView.findViewById(R.id.tvTitleNo);
		tvTitleNo.setText(listInflaterData.get(position).getTextline0());

		// ２行目
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		tvTitle.setText(listInflaterData.get(position).getTextline1());

		// Save用のボタン
		Button btn = (Button) convertView.findViewById(R.id.btnSave);
		// The position is stored as a boxed Integer, so a handler reading the tag must cast it
		// back to Integer.
		btn.setTag(position);

		// ボックスの色を設定
		TextView tv_Color = (TextView) convertView.findViewById(R.id.tv_Color);
		tv_Color.setTag(position);
		
		// Passed straight to setBackgroundColor, so the value is treated as an ARGB color int.
		int colorNo1 = listInflaterData.get(position).getColorNo1();
		tv_Color.setBackgroundColor(colorNo1);

		return convertView;
	}
}
