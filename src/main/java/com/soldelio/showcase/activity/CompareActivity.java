/*
 * Builds the comparison screen once, in onCreate, from the beans in ScUtils.mapSCB, in the order
 * their values() iteration gives.
 */
package com.soldelio.showcase.activity;

import android.os.Bundle;

import com.soldelio.showcase.bean.ShowcaseCompareBean;
import com.soldelio.showcase.utils.ScUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The products added to the comparison: name and SKU.
 */
public class CompareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String[]> rows = new ArrayList<String[]>();
		// Later changes to mapSCB show only when the screen is created again.
		for (ShowcaseCompareBean scb : ScUtils.mapSCB.values()) {
			rows.add(new String[] { scb.productName, scb.productSku });
		}
		setContentList(rows);
	}
}
