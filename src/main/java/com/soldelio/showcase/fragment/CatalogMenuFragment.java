/*
 * Shows one list that switches between a category tree and a flat tag list, and reports each
 * chosen entry to the hosting MainTabActivity through onArticleSelected. Category levels are read
 * from ScUtils.mapProductCategorys, keyed by parent id. getListCatalogMenus builds one level,
 * adding product counts and id areas from ShowcaseDB, a "No category" entry at the root and an
 * "All" entry at the head. Tags come from ScUtils.listProductTags through getListCatalogTags.
 * Views and the adapter are created in init during onActivityCreated, so initCatalogMenu and the
 * other public methods must run after that. The saved selection fields let the tab buttons and
 * updateLang rebuild the level shown last.
 */
package com.soldelio.showcase.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.adapter.CatalogMenuAdapter;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.ShowcaseProductRelatedTagBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.db.ShowcaseDB;
import com.soldelio.showcase.utils.ScUtils;
import com.soldelio.showcase.view.PullListView;

import java.util.ArrayList;
import java.util.List;

public class CatalogMenuFragment extends Fragment {

	private View contentView;
	private MainTabActivity mActivity;
	private TextView mTvTitle;
	private ImageView mIvBack;
	/**
	 * Parent id of the top category level; loading it hides the back arrow and adds the "No
	 * category" entry.
	 */
	private final int PARENT_ID_DEFAULT = 0;
	private final int SELECTED_POS_DEFAULT = 0;
	private PullListView mPullListView;
	private CatalogMenuAdapter mCatalogMenuAdapter;

	/**
	 * Selected row in the category list; onItemClick compares against it so a tap on the selected
	 * row does nothing, and the category tab restores it after the tag list was shown.
	 */
	public int mSelectedCategoryPos = 0;
	/**
	 * Selected category entry; its parentId tells updateLang and the category tab which level to
	 * rebuild.
	 */
	private CatalogMenuBean mSelectedCategory;
	/**
	 * Selected row in the tag list, used like mSelectedCategoryPos when the tag tab is reopened.
	 */
	public int mSelectedTagPos = 0;

	private TextView mTvCategory;
	private TextView mTvTag;

	private TextView mTvCategoryBelow;
	private TextView mTvTagBelow;

	/**
	 * Which list the adapter holds now; it decides how clicks, updateLang and the tab buttons
	 * behave.
	 */
	private int mMenuType = CatalogMenuType.CATEGORY;

	/**
	 * Menu kinds passed to initCatalogMenu and onArticleSelected; only CATEGORY and TAG are
	 * handled in this class.
	 */
	public interface CatalogMenuType {
		final static int NONE = -39321;
		final static int CATEGORY = 1;
		final static int TAG = 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_catalog_menu, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Binds the views and listeners; every other method here uses these fields, so this must run
	 * before initCatalogMenu.
	 */
	private void init() {
		mActivity = (MainTabActivity) getActivity();
		mCatalogMenuAdapter = new CatalogMenuAdapter(mActivity,
				R.layout.view_catalog_menu_item);
		mPullListView = (PullListView) contentView
				.findViewById(R.id.plv_catalog);
		mPullListView.setAdapter(mCatalogMenuAdapter);

		mPullListView.setOnItemClickListener(new ListViewItemClick());

		mIvBack = (ImageView) contentView.findViewById(R.id.iv_catalog_menu_back);
		mIvBack.setOnClickListener(new BtnClick());

		mTvTitle = (TextView) contentView
				.findViewById(R.id.tv_catalog_menu_title);
		mTvCategory = (TextView) contentView
				.findViewById(R.id.tv_catalog_menu_top_category);
		mTvCategory.setOnClickListener(new BtnClick());
		mTvTag = (TextView) contentView
				.findViewById(R.id.tv_catalog_menu_top_tag);
		mTvTag.setOnClickListener(new BtnClick());

		mTvCategoryBelow = (TextView) contentView
				.findViewById(R.id.tv_catalog_menu_category_below);
		mTvTagBelow = (TextView) contentView
				.findViewById(R.id.tv_catalog_menu_tag_below);


	}

	/**
	 * Loads one level into the list and highlights and scrolls to selectpos. At the root the back
	 * arrow is hidden and the title names the menu type; deeper, the title is the parent
	 * category's name from the database. For TAG, parentId only affects the header, since the tag
	 * list is flat.
	 */
	public void initCatalogMenu(int parentId, int selectpos, int menuType) {
		mMenuType = menuType;

		if (parentId == PARENT_ID_DEFAULT) {
			mIvBack.setVisibility(View.INVISIBLE);
			if (menuType == CatalogMenuType.CATEGORY) {
				mTvTitle.setText(R.string.category);
			} else if (menuType == CatalogMenuType.TAG) {
				mTvTitle.setText(R.string.tag);
			}
		} else {
			mIvBack.setVisibility(View.VISIBLE);
			CatalogMenuBean cmb = ShowcaseDB.getCatalogMenuBeanById(parentId);
			mTvTitle.setText(cmb.name);
		}

		if (menuType == CatalogMenuType.CATEGORY) {
			// Every adapter update in this class happens while holding the adapter's lock, with
			// the selection set before the data and the redraw last.
			synchronized (mCatalogMenuAdapter) {
				mCatalogMenuAdapter.setSelectedPostion(selectpos);
				mCatalogMenuAdapter
						.setListCatalogMenus(getListCatalogMenus(parentId));
				mCatalogMenuAdapter.notifyDataSetChanged();
			}
			
			// At the root, the first entry (the "All" row) becomes the default selection only if
			// nothing was selected yet, so an earlier choice is kept.
			if(this.mSelectedCategory == null && parentId == PARENT_ID_DEFAULT){
				List<CatalogMenuBean> tempListCmbs = mCatalogMenuAdapter.getListCatalogMenus();
				if(tempListCmbs != null && tempListCmbs.size() != 0){
					this.mSelectedCategory = tempListCmbs.get(0);
				}
			}
			
		} else if (menuType == CatalogMenuType.TAG) {
			synchronized (mCatalogMenuAdapter) {
				mCatalogMenuAdapter.setSelectedPostion(selectpos);
				mCatalogMenuAdapter.setListCatalogMenus(getListCatalogTags());
				mCatalogMenuAdapter.notifyDataSetChanged();
			}
		}
		
		// The activity's initCatalogMenuBean follows the first root entry of whichever list was
		// just loaded, category or tag.
		if(parentId == PARENT_ID_DEFAULT){
			List<CatalogMenuBean> tempListCmbs = mCatalogMenuAdapter.getListCatalogMenus();
			if(tempListCmbs != null && tempListCmbs.size() != 0){
				mActivity.initCatalogMenuBean = tempListCmbs.get(0);;				
			}
		}
		
		mPullListView.setSelection(selectpos);
	}

	public void initCatelogMenuStyle(int menuType) {
		if (menuType == CatalogMenuType.CATEGORY) {
			mTvCategoryBelow.setVisibility(View.VISIBLE);
			mTvTagBelow.setVisibility(View.INVISIBLE);
		} else if (menuType == CatalogMenuType.TAG) {
			mTvCategoryBelow.setVisibility(View.INVISIBLE);
			mTvTagBelow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Switches to the tag list, selects the tag whose name equals tag and reports it to the
	 * activity. If no name matches, position 0 is used; an empty tag string leaves everything
	 * unchanged.
	 */
	public void initCatalogMenuWhenClickDetailTag(String tag, int menuType) {
		if (TextUtils.isEmpty(tag)){
			return;
		}

		initCatelogMenuStyle(CatalogMenuType.TAG);

		mMenuType = menuType;

		mIvBack.setVisibility(View.INVISIBLE);
		mTvTitle.setText(R.string.tag);

		List<CatalogMenuBean> listCatalogTags = getListCatalogTags();

		int selectPos = 0;
		CatalogMenuBean selectCmb = listCatalogTags.get(selectPos);

		for (int idx = 0; idx < listCatalogTags.size(); idx++){
			CatalogMenuBean cmb = listCatalogTags.get(idx);
			if (tag.equals(cmb.name)){
				selectPos = idx;
				selectCmb = cmb;
				break;
			}
		}


		mSelectedTagPos = selectPos;
		synchronized (mCatalogMenuAdapter) {
			mCatalogMenuAdapter.setSelectedPostion(selectPos);
			mCatalogMenuAdapter.setListCatalogMenus(listCatalogTags);
			mCatalogMenuAdapter.notifyDataSetChanged();
		}

		mPullListView.setSelection(selectPos);

		mActivity.onArticleSelected(selectCmb, CatalogMenuType.TAG);
	}
	
	/**
	 * Refreshes each bean of ScUtils.listProductTags in place: its product id area from
	 * ScUtils.mapTagRelatedProducts, its products from the database sorted by name, and childCount
	 * as their number. The returned list is new but holds the same bean objects, so these fields
	 * are shared with the global tag list.
	 */
	public List<CatalogMenuBean> getListCatalogTags() {

		List<CatalogMenuBean> listCatalogTags = new ArrayList<CatalogMenuBean>();
		for (CatalogMenuBean cmb : ScUtils.listProductTags) {
			List<ShowcaseProductRelatedTagBean> listRelatedProducts = ScUtils.mapTagRelatedProducts
					.get(cmb.id);

			cmb.tagProductIdArea = ScUtils
					.getTagProductIdArea(listRelatedProducts);
			cmb.listProducts = ShowcaseDB.getListProducts(cmb,
					CatalogMenuType.TAG,
					R.string.sort_by_name, "", false);
			// When the query gives null, childCount keeps whatever value the bean already had.
			if(null != cmb.listProducts){
				cmb.childCount = cmb.listProducts.size();
			}
			listCatalogTags.add(cmb);
		}

		return listCatalogTags;
	}

	/**
	 * Builds the entries of one category level. Each entry gets hasChild, a childArea covering
	 * itself and its descendants, its product count and its product id area. At the root a "No
	 * category" entry follows. An "All" entry then goes to index 0 with the summed count; e.g.
	 * counts 3 and 5 plus 2 uncategorised give All a count of 10.
	 */
	public List<CatalogMenuBean> getListCatalogMenus(int parentId) {
		List<CatalogMenuBean> listFirstCMBS = ScUtils.mapProductCategorys
				.get(parentId);
		// An unknown parent id gives no real entries, so only the synthetic rows remain.
		if (listFirstCMBS == null) {
			listFirstCMBS = new ArrayList<CatalogMenuBean>();
		}

		int allNum = 0;
		List<Integer> allListProductIds = new ArrayList<Integer>();

		List<CatalogMenuBean> listSecondCMBS = new ArrayList<CatalogMenuBean>();
		for (CatalogMenuBean cmb : listFirstCMBS) {
			List<CatalogMenuBean> listChildCMBS = ScUtils.mapProductCategorys
					.get(cmb.id);
			if (listChildCMBS != null && listChildCMBS.size() > 0) {
				cmb.hasChild = true;
			}
			
			// Fills the shared ScUtils.listProductChildMenus with cmb and its descendants; the
			// next line must read it before the next loop pass resets it.
			getAllListChildCMBS(true, cmb);
			cmb.childArea = ScUtils.getCatalogCategoryIdArea(ScUtils.listProductChildMenus);
			
			List<Integer> listProductIds = ShowcaseDB.getListCatalogProductIds(cmb);
			cmb.childCount = listProductIds.size();
			cmb.categoryProductIdArea = ScUtils.getCatalogProductIdArea(listProductIds);
			
			allNum = allNum + cmb.childCount;
			allListProductIds.addAll(listProductIds);
			
			listSecondCMBS.add(cmb);
		}
		
		//添加No category
		if (parentId == PARENT_ID_DEFAULT) {
			CatalogMenuBean cmbNoCategory = new CatalogMenuBean();
			cmbNoCategory.name = mActivity.getResources().getString(
					R.string.no_category);
			// This entry has no id or descendants of its own, so its id area is set directly to
			// the single id 0.
			cmbNoCategory.childArea = "(" + 0 + ")";
			List<Integer> noCategoryListProductIds = ShowcaseDB.getListCatalogProductIds(cmbNoCategory);
			cmbNoCategory.childCount = noCategoryListProductIds.size();
			cmbNoCategory.categoryProductIdArea = ScUtils.getCatalogProductIdArea(noCategoryListProductIds);
			
			allNum = allNum + cmbNoCategory.childCount;
			allListProductIds.addAll(noCategoryListProductIds);
			
			listSecondCMBS.add(cmbNoCategory);
		}
		

		// 移动ALL的代码到总列表首位
		{
			CatalogMenuBean cmbAll = new CatalogMenuBean();
			cmbAll.name = mActivity.getResources().getString(R.string.all);
			// parentId marks the level, so the back button and mSelectedCategory can find this
			// level again when All is selected.
			cmbAll.parentId = parentId;
			cmbAll.childArea = null;
			cmbAll.childCount = allNum;
			cmbAll.categoryProductIdArea = ScUtils.getCatalogProductIdArea(allListProductIds);
			listSecondCMBS.add(0, cmbAll);
		}

		return listSecondCMBS;
	}
	
	/**
	 * Collects cmb and the categories below it into ScUtils.listProductChildMenus. With clearSave
	 * true the shared list is replaced by a fresh one first; recursive calls pass false so they
	 * append. Each call adds its direct children, then descends only into children that have
	 * children of their own.
	 */
	public void getAllListChildCMBS(boolean clearSave, CatalogMenuBean cmb){
		if(clearSave){
			if(ScUtils.listProductChildMenus != null){
				ScUtils.listProductChildMenus.clear();
				ScUtils.listProductChildMenus = null;
			}
			ScUtils.listProductChildMenus = new ArrayList<CatalogMenuBean>();
		}
		
		ScUtils.listProductChildMenus.add(cmb);
		List<CatalogMenuBean> listChildCMBS = ScUtils.mapProductCategorys.get(cmb.id);
		if(listChildCMBS != null){
			ScUtils.listProductChildMenus.addAll(listChildCMBS);
			for(CatalogMenuBean tempCmb : listChildCMBS){
				List<CatalogMenuBean> listCCMBS = ScUtils.mapProductCategorys.get(tempCmb.id);
				if(listCCMBS != null && listCCMBS.size() > 0){
					getAllListChildCMBS(false, tempCmb);
				}
			}
		}
	}


	private CatalogMenuBean getCatalogMenuBeanById(int categoryId) {
		return ShowcaseDB.getCatalogMenuBeanById(categoryId);
	}

	/**
	 * Reloads texts after a language change. For categories the current level is rebuilt, because
	 * the All and No category names are read from resources while building; for tags only the
	 * title changes.
	 */
	public void updateLang() {

		if (mMenuType == CatalogMenuType.CATEGORY) {
			mTvTitle.setText(R.string.category);
			synchronized (mCatalogMenuAdapter) {
				mCatalogMenuAdapter.setSelectedPostion(mSelectedCategoryPos);
				// Until a category has been selected there is no level to rebuild, so only the
				// selection and redraw are applied.
				if (mSelectedCategory != null) {
					mCatalogMenuAdapter
							.setListCatalogMenus(getListCatalogMenus(mSelectedCategory.parentId));
				}
				mCatalogMenuAdapter.notifyDataSetChanged();
			}
		} else if (mMenuType == CatalogMenuType.TAG) {
			mTvTitle.setText(R.string.tag);
		}

		mTvCategory.setText(R.string.category);
		mTvTag.setText(R.string.tag);
	}

	// ==============================监听器start=====================

	/**
	 * ListView 点击
	 */
	public class ListViewItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			// When closePopWindow reports true, the tap only closes the pop-up and selects
			// nothing.
			if (mActivity.closePopWindow()) {
				return;
			}

			
			if(mMenuType == CatalogMenuType.CATEGORY){
				
				if(mSelectedCategoryPos == pos){
					return;
				}
				
			}else if(mMenuType == CatalogMenuType.TAG){
				
				if(mSelectedTagPos == pos){
					return;
				}
			}
			
			List<CatalogMenuBean> listCMBs = mCatalogMenuAdapter
					.getListCatalogMenus();
			if (listCMBs != null) {
				CatalogMenuBean cmb = listCMBs.get(pos);
				if (cmb != null) {

					if (mMenuType == CatalogMenuType.CATEGORY) {
						// A category with children opens its own level instead of being selected;
						// that level's All row at index 0 becomes the selection.
						if (cmb.hasChild) {
							initCatalogMenu(cmb.id, SELECTED_POS_DEFAULT, mMenuType);
							mSelectedCategoryPos = SELECTED_POS_DEFAULT;
							mSelectedCategory = mCatalogMenuAdapter
									.getListCatalogMenus().get(0);
						} else {
							mSelectedCategoryPos = pos;
							mSelectedCategory = cmb;
							synchronized (mCatalogMenuAdapter) {
								mCatalogMenuAdapter.setSelectedPostion(pos);
								mCatalogMenuAdapter.notifyDataSetChanged();
							}
						}
					} else if (mMenuType == CatalogMenuType.TAG) {
						mSelectedTagPos = pos;
						synchronized (mCatalogMenuAdapter) {
							mCatalogMenuAdapter.setSelectedPostion(pos);
							mCatalogMenuAdapter.notifyDataSetChanged();
						}
					}

					// Every accepted tap, drill-down or not, reports the tapped entry with the
					// current menu type.
					mActivity.onArticleSelected(cmb, mMenuType);

				}//cmb != null
			}//listCMBs != null
			
		}//onItemClick()

	}//class ListViewItemClick

	/**
	 * 按钮的点击
	 */
	public class BtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (mActivity.closePopWindow()) {
				return;
			}
			// Back-button rule: index 0 is always the synthetic "All" entry, which carries the
			// parentId of the level it heads. Index 1 is the first real entry, so its parentId
			// identifies the level being shown. With only "All" present (size 1) there is nowhere
			// to go back to.
			if (v.getId() == R.id.iv_catalog_menu_back) {
				List<CatalogMenuBean> listCMBs = mCatalogMenuAdapter
						.getListCatalogMenus();
				// 非ALL
				if (listCMBs != null && listCMBs.size() > 1) {
					CatalogMenuBean cmb = listCMBs.get(1);
					if (cmb != null) {
						int nowParentId = cmb.parentId;
						// Looks up the category whose children are shown; initCatalogMenu then
						// loads that category's parent level. E.g. showing children of 7, whose
						// parent is 0: entry 1 has parentId 7, category 7 has parentId 0, so the
						// root is shown.
						CatalogMenuBean parentCmb = getCatalogMenuBeanById(nowParentId);
						if (parentCmb != null) {
							initCatalogMenu(parentCmb.parentId,
									SELECTED_POS_DEFAULT,
									CatalogMenuType.CATEGORY);
							
							//init selected article
							List<CatalogMenuBean> listNowCMBs = mCatalogMenuAdapter
									.getListCatalogMenus();
							if (listNowCMBs != null) {
								CatalogMenuBean cmbSelected = listNowCMBs
										.get(0);
								if (cmbSelected != null) {
									// After moving up, the All row is selected and reported.
									mSelectedCategoryPos = SELECTED_POS_DEFAULT;
									mSelectedCategory = cmbSelected;
									mActivity.onArticleSelected(cmbSelected, CatalogMenuType.CATEGORY);
								}
							}
							
						}
					}
				}
			} else if (v.getId() == R.id.tv_catalog_menu_top_category) {
				// Acts only when switching away from tags; the last category level and row are
				// restored.
				if(mMenuType != CatalogMenuType.CATEGORY){
					
					initCatelogMenuStyle(CatalogMenuType.CATEGORY);
					mMenuType = CatalogMenuType.CATEGORY;
					mTvTitle.setText(R.string.category);
					
					if(mSelectedCategory != null){
						int nowParentId =  mSelectedCategory.parentId;
						initCatalogMenu(nowParentId, mSelectedCategoryPos, mMenuType);
						
						//init selected article
						
						List<CatalogMenuBean> listNowCMBs = mCatalogMenuAdapter
								.getListCatalogMenus();
						if (listNowCMBs == null || listNowCMBs.size() == 0) {
							listNowCMBs = new ArrayList<CatalogMenuBean>();
						}
						
						CatalogMenuBean cmbSelected = null;
						// If the saved row is past the end of the rebuilt list, an empty
						// CatalogMenuBean is reported instead.
						if(mSelectedCategoryPos < listNowCMBs.size()){
							cmbSelected = listNowCMBs.get(mSelectedCategoryPos);
						}
						
						if(cmbSelected == null){
							cmbSelected = new CatalogMenuBean();
						}
						
						mActivity.onArticleSelected(cmbSelected, mMenuType);
						
					}//!=null
				}//!=type

				
			} else if (v.getId() == R.id.tv_catalog_menu_top_tag) {
				if(mMenuType != CatalogMenuType.TAG){
					
					initCatelogMenuStyle(CatalogMenuType.TAG);
					mMenuType = CatalogMenuType.TAG;
					mTvTitle.setText(R.string.tag);
					
					// Tags have a single level, so parent id 0 and the saved tag row restore the
					// previous choice.
					initCatalogMenu(PARENT_ID_DEFAULT, mSelectedTagPos, mMenuType);
					//init selected article
					//Tag在此基础上，nowParentId必为0
					List<CatalogMenuBean> listCMBs = mCatalogMenuAdapter
							.getListCatalogMenus();
					
					if (listCMBs == null || listCMBs.size() == 0) {
						listCMBs = new ArrayList<CatalogMenuBean>();
					}
					
					CatalogMenuBean cmbSelected = null;
					if(mSelectedTagPos < listCMBs.size()){
						cmbSelected = listCMBs.get(mSelectedTagPos);
					}
					
					if(cmbSelected == null){
						cmbSelected = new CatalogMenuBean();
					}
					
					mActivity.onArticleSelected(cmbSelected, mMenuType);
				}
			}
		}

	}

	// ==============================监听器end=====================
}
