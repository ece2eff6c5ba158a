/*
 * Backs the catalogue menu from its own list field instead of ArrayAdapter's storage: getCount and
 * getItem read mListCatalogMenus, which setListCatalogMenus replaces. getView reuses rows through
 * a view holder, fills in the name and child count, colours the rows found in
 * ScUtils.listProductTags, and highlights the row at mSelectedPosition. Neither setter calls
 * notifyDataSetChanged, so after changing the list or the selection a caller has to notify the
 * adapter before the ListView redraws.
 */
package com.soldelio.showcase.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.ScUtils;

import java.util.List;

/**
 * List adapter for the catalogue menu: one row per category or tag with its name and product
 * count. The selected row is highlighted and tag rows are drawn in their tag colour.
 */
public class CatalogMenuAdapter extends ArrayAdapter<CatalogMenuBean> {

	private static final int SELECTED_COLOR = Color.LTGRAY;

	private Context mContext;
	private int mResId;
	private LayoutInflater mLayoutInflater;
	private List<CatalogMenuBean> mListCatalogMenus;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPostion is called; a value
	 * outside 0 to count-1, such as -1, highlights no row.
	 */
	private int mSelectedPosition;

	public CatalogMenuAdapter(Context context, int resource) {
		super(context, resource);

		mContext = context;
		mResId = resource;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setSelectedPostion(int pos) {
		mSelectedPosition = pos;
	}

	public void setListCatalogMenus(List<CatalogMenuBean> listCatalogMenus) {
		// The list is kept by reference, not copied, so later changes to it show at the next
		// redraw.
		mListCatalogMenus = listCatalogMenus;
	}

	public List<CatalogMenuBean> getListCatalogMenus() {
		return mListCatalogMenus;
	}

	@Override
	public int getCount() {
		return mListCatalogMenus == null ? 0 : mListCatalogMenus.size();
	}

	@Override
	public CatalogMenuBean getItem(int position) {
		// With no list set this throws NullPointerException, whereas getCount returns 0.
		return mListCatalogMenus.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CatalogMenuHolder holder = null;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(mResId, null);

			holder = new CatalogMenuHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_catalog_menu_item_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_catalog_menu_item_count);
			// The layout's own name colours are saved once per row view, so a recycled row that
			// last showed a tag can be reset to them.
			holder.defaultNameColors = holder.tvName.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (CatalogMenuHolder) convertView.getTag();
		}

		CatalogMenuBean cmb = mListCatalogMenus.get(position);
		holder.tvName.setText(cmb.name);
		holder.tvCount.setText(String.valueOf(cmb.childCount));

		// Tag rows are the beans of the loaded tag list; they show in their own colour.
		if (ScUtils.listProductTags.contains(cmb)) {
			holder.tvName.setTextColor(cmb.tagColor);
		} else {
			holder.tvName.setTextColor(holder.defaultNameColors);
		}

		boolean selected = position == mSelectedPosition;
		// Colour and background are set in both cases because a recycled view keeps whatever the
		// previous row left on it.
		convertView.setSelected(selected);
		convertView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);

		return convertView;
	}

	private static final class CatalogMenuHolder {
		public TextView tvName;
		public TextView tvCount;
		public ColorStateList defaultNameColors;
	}
}
