/*
 * Builds the favourites screen once, in onCreate, from the beans in ScUtils.mapSFB, in the order
 * their values() iteration gives.
 */
package com.soldelio.showcase.activity;

import android.os.Bundle;

import com.soldelio.showcase.bean.ShowcaseFavoriteBean;
import com.soldelio.showcase.utils.ScUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The products added to the favourites: name and SKU.
 */
public class FavoriteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String[]> rows = new ArrayList<String[]>();
		// Later changes to mapSFB show only when the screen is created again.
		for (ShowcaseFavoriteBean sfb : ScUtils.mapSFB.values()) {
			rows.add(new String[] { sfb.productName, sfb.productSku });
		}
		setContentList(rows);
	}
}
