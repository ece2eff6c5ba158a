/*
 * Adds no behaviour to ListView: each constructor only passes its arguments on. The (Context,
 * AttributeSet) form is the one that layout inflation calls when the view is declared in XML.
 */
package com.soldelio.showcase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list used by the catalogue menu and the filter popup; it behaves as a plain ListView.
 */
public class PullListView extends ListView {

	public PullListView(Context context) {
		super(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
