/*
 * Base of the app's screens: onCreate records each instance in a static map under its simple class
 * name, and onDestroy removes that entry only if it still points at the same instance.
 * setContentList turns {name, SKU} string pairs into maps for a SimpleAdapter and makes a new
 * ListView the entire content view.
 */
package com.soldelio.showcase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every screen registers itself in mapActivity under its simple class name while it exists.
 */
public class BaseActivity extends Activity {

	/**
	 * A later instance of the same class replaces the earlier one's entry; for example, two
	 * CompareActivity screens leave only the newer one here.
	 */
	public static Map<String, Activity> mapActivity = new HashMap<String, Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapActivity.put(getClass().getSimpleName(), this);
	}

	@Override
	protected void onDestroy() {
		// A newer screen of the same class may have taken the name; only this one is removed.
		if (mapActivity.get(getClass().getSimpleName()) == this) {
			mapActivity.remove(getClass().getSimpleName());
		}
		super.onDestroy();
	}

	/**
	 * Shows a list as the whole screen, one two-line row per {name, SKU} pair.
	 */
	protected void setContentList(List<String[]> rows) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Each array needs at least two entries: index 0 goes to text1 and index 1 to text2.
		for (String[] row : rows) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", row[0]);
			map.put("sku", row[1]);
			data.add(map);
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
				new String[] { "name", "sku" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		setContentView(listView);
	}
}
