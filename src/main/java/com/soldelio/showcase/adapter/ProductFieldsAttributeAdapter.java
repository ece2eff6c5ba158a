/*
 * Shows an attribute's selection list as plain text rows, letting ArrayAdapter bind each string to
 * the row's text view, and marks with a grey background the row whose string equals the bean's
 * selected value.
 */
package com.soldelio.showcase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;

/**
 * One row per entry of an attribute's selection list; the selected value is highlighted.
 */
public class ProductFieldsAttributeAdapter extends ArrayAdapter<String> {

	private ShowcaseProductAttributeBean mAttributeBean;

	public ProductFieldsAttributeAdapter(Context context, ShowcaseProductAttributeBean attributeBean) {
		super(context, android.R.layout.simple_list_item_1, attributeBean.getSelectionList());

		mAttributeBean = attributeBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		// getItem(position) is the receiver of equals, so the list entries must not be null; a
		// null selected value matches no row. The state and background are reset on every bind
		// because rows are recycled.
		boolean selected = getItem(position).equals(mAttributeBean.getSelectedValue());
		view.setSelected(selected);
		view.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);

		return view;
	}
}
