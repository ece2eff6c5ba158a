/*
 * Holds one second-level catalog menu entry: its parent link, child info, id lists written as
 * parenthesised strings, a sort choice, a tag color and its products.
 */
package com.soldelio.showcase.bean;

import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.Consts;

import java.util.List;

// 二级菜单
public class CatalogMenuBean extends BaseBean {

	public Integer id = -39321;
	public String code = "";
	public String name = "";
	public String type = "";
	public String publish = "-1";
	public String ordering = "0";
	public Integer parentId = 0;
	public boolean hasChild = false;
	public int childCount = 0;
	public String childArea = "()";
	public String categoryProductIdArea = "()";
	public String tagProductIdArea = "()";
	public int menuType;
	public int sortBy = R.string.sort_by_name;
	/**
	 * Takes the first color of Consts.TAG_COLORS, or 0 when that array is empty, so an empty
	 * palette does not throw.
	 */
	public int tagColor = Consts.TAG_COLORS.length > 0 ? Consts.TAG_COLORS[0]
			: 0;

	// product Bean
	public List<ShowcaseProductBean> listProducts;
}
