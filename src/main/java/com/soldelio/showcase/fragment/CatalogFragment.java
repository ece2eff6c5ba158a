/*
 * Shows the products of a chosen catalog menu entry in a grid. Products are loaded through
 * ShowcaseDB, filled out by ScUtils, and optionally sorted by price in memory. The host
 * MainTabActivity calls initCatalog, which stores the menu bean and type; updateGridView then
 * pushes the resulting list into CatalogAdapter. Typing in the filter field opens a drop-down list
 * of matches, and the sort button opens a three-choice popup. Both popups are registered with the
 * activity so closePopWindow can dismiss them. The zoom button or a horizontal fling switches
 * between a normal layout and a widened one, tracked by the canMoveToLeft/canMoveToRight pair and
 * mirrored into static BoardSizeUtils fields. init must run, via onActivityCreated, before any
 * public method, because those methods use views and the activity reference set there.
 */
package com.soldelio.showcase.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelio.showcase.activity.CompareActivity;
import com.soldelio.showcase.activity.FavoriteActivity;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.adapter.CatalogAdapter;
import com.soldelio.showcase.adapter.CatalogFilterAdapter;
import com.soldelio.showcase.bean.CatalogMenuBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.db.ShowcaseDB;
import com.soldelio.showcase.utils.BoardSizeUtils;
import com.soldelio.showcase.utils.ScUtils;
import com.soldelio.showcase.view.PullListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class CatalogFragment extends Fragment {

	private View contentView;
	private GridView mGridView;
	private Button mBtnSort;
	private CatalogAdapter mCatalogAdapter;
	private EditText mEtFilter;
	private CatalogFilterAdapter mCatalogFilterAdapter;
	public GestureDetector mGestureDetector;
	/**
	 * Two-state switch for the layout. Shown code keeps exactly one of the pair true: it starts
	 * true/false, animTransToLeft flips it to false/true, and animTransToRight flips it back.
	 */
	public boolean canMoveToLeft = true;
	public boolean canMoveToRight = false;
	private Timer mTransTimer;
	private int transDelta = 0;
	private final int REFRESH_DELAY = 0;
	private final int REFRESH_TIME_TRANS = 1;
	private ImageView mIvShowFav;
	private ImageView mIvShowCompare;
	private ImageView mIvZoom;
	private PullListView mPopListView;
	private PopupWindow mFilterPopWindow;
	private PopupWindow mSortPopWindow;
	private MainTabActivity mActivity;
	private CatalogMenuBean mCatalogMenuBean;
	private int mMenuType;
	private TextView mTvTitle;
	/**
	 * Holds a string resource id that serves both as the sort key passed to ShowcaseDB and as the
	 * sort button's label, which updateLang re-resolves in the current language.
	 */
	private int mSortBy = R.string.sort_by_name;
	private TextView tvSortPopName;
	private TextView tvSortPopSku;
	private TextView tvSortPopPrice;
	
	private Handler mHandler = new Handler();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_catalog, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because init casts getActivity() and needs
		// contentView already inflated.
		init();
	}

	private void init() {
		// The fragment only works when hosted by MainTabActivity; any other host makes this cast
		// throw ClassCastException.
		mActivity = (MainTabActivity) getActivity();
		mIvShowFav = (ImageView) contentView.findViewById(R.id.iv_catalog_show_fav);
		mIvShowCompare = (ImageView) contentView.findViewById(R.id.iv_catalog_show_compare);
		mBtnSort = ((Button) contentView.findViewById(R.id.btn_catalog_sort));
		mBtnSort.setOnClickListener(new ViewClick());
		mEtFilter = (EditText) contentView
				.findViewById(R.id.et_catalog_filter);
		mEtFilter.addTextChangedListener(new TextChangeWatcher());
		mTvTitle = (TextView) contentView.findViewById(R.id.tv_catalog_title);
		mIvZoom = (ImageView) contentView.findViewById(R.id.iv_catalog_zoom);
		mIvZoom.setOnClickListener(new ViewClick());
		// Fed from the grid's touch listener below; it drives the fling-to-zoom behaviour.
		mGestureDetector = new GestureDetector(mActivity, new Gesture());
		mCatalogAdapter = new CatalogAdapter(mActivity, R.layout.view_catalog_details_item);
		mCatalogAdapter.setActivity(mActivity);
		mCatalogFilterAdapter = new CatalogFilterAdapter(mActivity, R.layout.view_catalog_filter_item);
		mCatalogFilterAdapter.setDelegate(this);
        mGridView = (GridView) contentView.findViewById(R.id.gv_catalog);
        mGridView.setSelector(R.drawable.transparent);
		mGridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every Gesture callback returns false, so the grid still receives touches and
				// keeps its own scrolling and item clicks.
				return mGestureDetector.onTouchEvent(event);
			}
			
		});
		mGridView.setOnItemClickListener(new GridViewItemClick());
		
		//add image click event
		mIvShowCompare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the comparison screen only when ScUtils.mapSCB holds entries; otherwise it
				// shows a toast. The favourites button below follows the same pattern with mapSFB.
				if(ScUtils.mapSCB.size()>0){
					Intent intent = new Intent();
					intent.setClass(mActivity, CompareActivity.class);
					mActivity.startActivity(intent);
				}else{
					Toast.makeText(mActivity, mActivity.getString(R.string.please_add_product_to_comparison)
							, Toast.LENGTH_SHORT).show();
				}				
			}
			
		});
		
		mIvShowFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(ScUtils.mapSFB.size()>0){
					Intent intent = new Intent();
					intent.setClass(mActivity, FavoriteActivity.class);
					mActivity.startActivity(intent);
				}else{
					Toast.makeText(mActivity, mActivity.getString(R.string.please_add_product_to_favorite)
							, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void initCatalog(CatalogMenuBean cmb, int menuType){
		// Falls back first to the activity's initCatalogMenuBean and then to an empty bean, so
		// mCatalogMenuBean is never null after this method.
		if(cmb == null){
			cmb = mActivity.initCatalogMenuBean;
		}

        if(cmb == null) {
            cmb = new CatalogMenuBean();
        }

		mCatalogMenuBean = cmb;
		mMenuType = menuType;
		
		// A category named like the localized no_category string gets a blank title rather than
		// that text.
		if(mActivity.getResources().getString(R.string.no_category).equals(cmb.name)){
			mTvTitle.setText("");
		} else {
			mTvTitle.setText(cmb.name);
		}
		
		// Passes INIT, so the grid is reset to four columns.
		updateGridView(CatalogFragment.CatalogGvUpdateActive.INIT,menuType,mSortBy);
		
	}
	
	public void InitCatalogAfterOrderSaved(){
		// Reloads with the stored menu type and sort choice, keeping whatever the user last
		// selected.
		updateGridView(CatalogFragment.CatalogGvUpdateActive.INIT,mMenuType,mSortBy);
	}

	/**
	 * Rebuilds the grid contents. The adapter is attached only on the first call. An INIT update
	 * forces four columns, while a SORT update leaves the current count untouched, so a zoomed
	 * five-column grid stays at five columns after sorting.
	 */
	public void updateGridView(int gvActiveFlag, int menuType, int sortBy) {
		
		List<ShowcaseProductBean> listSPBs = getListSpbs(menuType, sortBy, "", false);

		if(listSPBs != null){
			synchronized (mCatalogAdapter) {
				mCatalogAdapter.setListProducts(listSPBs);
				if(mGridView.getAdapter() == null){
					mGridView.setAdapter(mCatalogAdapter);
				}
				//update columns
				if(mGridView.getNumColumns()!=4&&gvActiveFlag == CatalogFragment.CatalogGvUpdateActive.INIT){
					mGridView.setNumColumns(4);
				}
				mCatalogAdapter.notifyDataSetChanged();
			}
			
		}
		
	}

	/**
	 * filter function
	 */
	private List<ShowcaseProductBean> getListSpbs(int menuType, int sortBy, String filter, boolean isDoFilter){

		List<ShowcaseProductBean> listSPBs = new ArrayList<ShowcaseProductBean>();		
		// The query text sent to ShowcaseDB is the edit field's current content, read at call
		// time; updateGridView passes false for isDoFilter and the text watcher passes true.
		List<ShowcaseProductBean> listInitSPBs =ShowcaseDB.getListProducts(mCatalogMenuBean, menuType, sortBy, mEtFilter.getText().toString(), isDoFilter);		
		if(listInitSPBs != null){
			for(ShowcaseProductBean spb : listInitSPBs){
				// Each database row is replaced by the copy ScUtils builds for this menu type and
				// bean.
				ShowcaseProductBean spbAllInfo = ScUtils.getProductWithAllInfo(spb,menuType,mCatalogMenuBean);
				listSPBs.add(spbAllInfo);				
			}			
			/* sort by price */
			if (sortBy == R.string.sort_by_price) {
				// Price order is applied here using ShowcaseProductBean's natural ordering. Other
				// sort keys rely on the order ShowcaseDB returns.
				Collections.sort(listSPBs);
			}
			
			return listSPBs;
		}
		
		return listSPBs;
	}
	
	/**
	 * create popup window
	 */
	private PopupWindow makeFilterPopupWindow(View v) {
		// Built at most once, because the caller caches the result in mFilterPopWindow. Its size
		// is fixed at 400 by 350 pixels.
		View popView = mActivity.getLayoutInflater().inflate(
				R.layout.view_pop_catalog_filter, null);
		PopupWindow pWindow = new PopupWindow(mActivity);
		pWindow.setTouchable(true);
		pWindow.setWidth(200*2);
		pWindow.setHeight(175*2);
		pWindow.setContentView(popView);
		pWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.searchbox_bg));
		if (mPopListView == null) {
			mPopListView = (PullListView) popView
					.findViewById(R.id.plv_catalog_filter);
			// The list view is bound to the shared filter adapter, so later setListProducts calls
			// on that adapter show up in the popup.
			mPopListView.setAdapter(mCatalogFilterAdapter);
		}

		return pWindow;
	}
	
	/* get select product */
	public void onArticleSelected(int pos) {
	
		// pos indexes the filter adapter's current list; a position outside it throws
		// IndexOutOfBoundsException. The full filtered list is forwarded with the chosen product,
		// and the filter popup is then closed.
		List<ShowcaseProductBean> listSPBs = mCatalogFilterAdapter.getListProducts();
		
		if(listSPBs != null){
			ShowcaseProductBean spb = listSPBs.get(pos);
			if(spb!=null){
				mActivity.onArticleSelected(spb,listSPBs);
				if(mFilterPopWindow != null){
					mFilterPopWindow.dismiss();
				}
			}
		}
	}
	

	private PopupWindow makeSortPopupWindow(View v) {
		View popView = mActivity.getLayoutInflater().inflate(
				R.layout.view_pop_catalog_sort, null);
		final PopupWindow pWindow = new PopupWindow(mActivity);
		pWindow.setTouchable(true);
		// The popup matches the anchor's measured width, which is the sort button's, and has a
		// fixed height of 125 pixels.
		pWindow.setWidth(v.getMeasuredWidth());
		pWindow.setHeight(125);
		pWindow.setContentView(popView);
		pWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_pop_dropdown));

		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				
			}
		});
		
		// These fields keep pointing at this single cached popup's rows, which lets updateLang
		// relabel them later.
		tvSortPopName = (TextView) popView.findViewById(R.id.tv_catalog_sort_by_name);
		tvSortPopSku = (TextView) popView.findViewById(R.id.tv_catalog_sort_by_sku);
		tvSortPopPrice = (TextView) popView.findViewById(R.id.tv_catalog_sort_by_price);
		
		tvSortPopName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnSort.setText(R.string.sort_by_name);
				// Each option updates the label, stores the choice, reloads with SORT so the
				// column count is kept, and closes the popup.
				mSortBy = R.string.sort_by_name;
				updateGridView(CatalogFragment.CatalogGvUpdateActive.SORT,mMenuType,R.string.sort_by_name);
				pWindow.dismiss();
			}
		});
		
		tvSortPopSku.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnSort.setText(R.string.sort_by_sku);
				mSortBy = R.string.sort_by_sku;
				updateGridView(CatalogFragment.CatalogGvUpdateActive.SORT,mMenuType,R.string.sort_by_sku);
				pWindow.dismiss();
			}
		});
		
		tvSortPopPrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnSort.setText(R.string.sort_by_price);
				mSortBy = R.string.sort_by_price;
				updateGridView(CatalogFragment.CatalogGvUpdateActive.SORT,mMenuType,R.string.sort_by_price);
				pWindow.dismiss();
			}
		});
		
		return pWindow;
	}
	
	/**
	 * Tells updateGridView why it was called; only INIT changes the column count.
	 */
	public interface CatalogGvUpdateActive {
		int INIT = 1;
		int SORT = 6;
	}
	
	/**
	 * Switches layout at once, without animation. The main board and content panel grow by
	 * initMenuWidth, and the board moves left by the same amount, hiding the menu. For example,
	 * with mainWidth 800, initMenuWidth 200 and initX 0, the board becomes 1000 wide at x = -200.
	 * The grid then shows five columns.
	 */
	public void animTransToLeft(){
	
		if(canMoveToLeft){
			
			canMoveToLeft = false;
			// Records the new board width and offset in static BoardSizeUtils fields for other
			// code to read.
			BoardSizeUtils.catalogMainWidth = BoardSizeUtils.initMenuWidth + BoardSizeUtils.mainWidth;
			BoardSizeUtils.catalogX = -BoardSizeUtils.initMenuWidth;
			
			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mActivity.mainBoard.getLayoutParams();
			flp.width = BoardSizeUtils.mainWidth+BoardSizeUtils.initMenuWidth;
			mActivity.mainBoard.setLayoutParams(flp);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mActivity.contentPanel.getLayoutParams();
			rlp.width = BoardSizeUtils.initContentWidth+BoardSizeUtils.initMenuWidth;
			mActivity.contentPanel.setLayoutParams(rlp);
		

			float xPos = BoardSizeUtils.initX-BoardSizeUtils.initMenuWidth;
			mActivity.mainBoard.setX(xPos);

			mGridView.setNumColumns(5);
			mIvZoom.setImageResource(R.drawable.zoom_to_full);
			canMoveToRight = true;
		}
		
		if(mTransTimer==null){
		}
	}
	
	/**
	 * Reverses animTransToLeft: restores the original widths and initX, and returns to four
	 * columns.
	 */
	public void animTransToRight(){

		if(canMoveToRight){
				
			canMoveToRight = false;
			BoardSizeUtils.catalogMainWidth = BoardSizeUtils.mainWidth;
			BoardSizeUtils.catalogX = 0;
			
			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mActivity.mainBoard.getLayoutParams();
			flp.width = BoardSizeUtils.mainWidth;
			mActivity.mainBoard.setLayoutParams(flp);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mActivity.contentPanel.getLayoutParams();
			rlp.width = BoardSizeUtils.initContentWidth;
			mActivity.contentPanel.setLayoutParams(rlp);
			
			float xPos = BoardSizeUtils.initX;
			mActivity.mainBoard.setX(xPos);

			mGridView.setNumColumns(4);
			mIvZoom.setImageResource(R.drawable.zoom_to_seperate);
			canMoveToLeft = true;
		}
		
	}
	
	private class TextChangeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if (s != null) {
				// Created on the first keystroke and registered under a key in the activity's map
				// so closePopWindow can find it.
				if (mFilterPopWindow == null) {	
					mFilterPopWindow = makeFilterPopupWindow(mEtFilter);
					mActivity.mapPopWindow.put("CATALOG_GRID_FILTER",
							mFilterPopWindow);
				}

				if(!mFilterPopWindow.isShowing()){
					// Other popups are closed before this one shows. xOff centres the popup under
					// the field; for example, a 400-pixel popup under a 300-pixel field gives xOff
					// = -50.
					mActivity.closePopWindow();
					int yOff = 0;
					int xOff = -(mFilterPopWindow.getWidth()-mEtFilter.getWidth())/2;
					mFilterPopWindow.showAsDropDown(mEtFilter,xOff,yOff); // show drop down menu
				}
				/* update listview of filter: auto complete*/
				if(mCatalogFilterAdapter!=null){
					// The match list refreshes on every text change, including when the field is
					// cleared.
					List<ShowcaseProductBean> filterListSpbs = getListSpbs(mMenuType, mSortBy, s.toString(), true);
					mCatalogFilterAdapter.setListProducts(filterListSpbs);
					mCatalogFilterAdapter.notifyDataSetChanged();
				}
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	private class ViewClick implements View.OnClickListener {

		public void onClick(View v) {
			
			// When closePopWindow returns true, the tap does nothing more than that.
			if(!mActivity.closePopWindow()){
				if(v.getId() == R.id.iv_catalog_zoom){
					// The zoom button toggles according to whichever direction flag is currently
					// true.
					if(canMoveToLeft) {
						animTransToLeft();
					}else if(canMoveToRight){
						animTransToRight();
					}
					return;
				}else if(v.getId() == R.id.btn_catalog_sort){// sort
					// Created on the first tap and reused; its width comes from this button's
					// measured width at that moment.
					if (mSortPopWindow == null) {
						mSortPopWindow = makeSortPopupWindow(v);
						mActivity.mapPopWindow.put("CATALOG_GRID_SORT", mSortPopWindow);
					}
					if (!mSortPopWindow.isShowing()) {
						int yOff = 0;
						int xOff = 0;
						mSortPopWindow.showAsDropDown(v, xOff, yOff);
					}
					return;
				}
				
				
			}
		}

	}

	private class GridViewItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

			if(!mActivity.closePopWindow()){
				if(canMoveToLeft||canMoveToRight){
					
					List<ShowcaseProductBean> listSPBs = mCatalogAdapter.getListProducts();				
					if(listSPBs != null){
						ShowcaseProductBean spb = listSPBs.get(pos);
						if(spb != null){
							// The whole grid list is passed along with the tapped product.
							mActivity.onArticleSelected(spb,listSPBs);
						}
					}
					
				}
			}
			
		}
		
	}
	
	// GestureListener
	private class Gesture implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float deltaX;
			float deltaY;

			// Flings count only while the activity reports its left menu as shown. Both events
			// must be present.
			if (mActivity.isShowLeftMenu && e1 != null && e2 != null) {
				deltaX = e2.getX() - e1.getX();
				deltaY = e2.getY() - e1.getY();
				
				// swipe gesture: left/right
				if (Math.abs(deltaX / deltaY) > 5) {
					if (deltaX > 0) {
						// Swiping right brings the menu back; swiping left hides it.
						animTransToRight();

					} else if (deltaX < 0) {
						animTransToLeft();
					}
				}
			}
			
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
	}
	
	/**
	 * Reapplies localized text after a language change. The title is reset only when the bean's
	 * name matches one of the two literal all-category names.
	 */
	public void updateLang(){
		mEtFilter.setHint(R.string.name_sku_or_tag);
		
		if(mCatalogMenuBean != null){
			if("All".equals(mCatalogMenuBean.name) || "全部".equals(mCatalogMenuBean.name)){
				mTvTitle.setText(R.string.all);
			}
		}
		
		// Because mSortBy is a resource id, this resolves the label in the new language.
		mBtnSort.setText(mSortBy); //sort button
		
		// The sort rows stay null until the sort popup has been opened once.
		if(tvSortPopPrice != null){
			tvSortPopPrice.setText(R.string.sort_by_price);
		}
		
		if(tvSortPopName != null){
			tvSortPopName.setText(R.string.sort_by_name);
		}
		
		if(tvSortPopSku != null){
			tvSortPopSku.setText(R.string.sort_by_sku);
		}
	}
	
}
