/*
 * Shows products as grid cells and lets the user add them to the shared order from each cell.
 * getView binds each cell from mListProducts: name, SKU, price, cover image, and a count badge
 * read from OrderInfoBean.globalMapProductQuntity. When the cart icon of a product without
 * attributes is tapped, the product goes straight to ScUtils.doAddToOrder. When it has attributes,
 * a popup built by makeAttributePopupWindow and getAttributeItem collects a choice per attribute
 * and a quantity first. The two attribute maps are shared by those methods, and they are recreated
 * on each cart tap before the popup is built. setActivity and setListProducts must run before the
 * first getView, because both are dereferenced there without a null check.
 */
package com.soldelio.showcase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.soldelio.showcase.activity.BaseActivity;
import com.soldelio.showcase.activity.MainTabActivity;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.MainTabBean;
import com.soldelio.showcase.bean.OrderInfoBean;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductAttributeBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.BoardSizeUtils;
import com.soldelio.showcase.utils.CurrencyUtils;
import com.soldelio.showcase.utils.DrawableUtils;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.ScUtils;
import com.soldelio.showcase.utils.StringUtils;
import com.soldelio.showcase.utils.WidgetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogAdapter extends ArrayAdapter<ShowcaseProductBean> {

	/**
	 * Kept for inflating popup views and showing toasts after construction.
	 */
	private Context mContext;
	/**
	 * Layout inflated for every new grid cell.
	 */
	private int mResId;
	private LayoutInflater mLayoutInflater;
	/**
	 * Set from outside and read by reference; getCount reports 0 while it is null.
	 */
	private List<ShowcaseProductBean> mListProducts;
	
	// for product attribute
	private Map<Integer, String> mapAttributeNameSort;
	/**
	 * Maps an attribute name to its current "Name:Value" text, such as "Color" to "Color:Red".
	 */
	private Map<String, String> mapAttribute;

	/**
	 * One shared size object, applied to every newly inflated cell.
	 */
	private AbsListView.LayoutParams mGvlayoutParams;
	
	/**
	 * Used to read the order-show switch, close a popup and update the order badge, so it must be
	 * set before cells are built.
	 */
	private MainTabActivity mActivity;

	public CatalogAdapter(final Context context, final int resource) {
		super(context, resource);

		mContext = context;
		mResId = resource;
		mLayoutInflater = LayoutInflater.from(mContext);

		// The cell is one sixth of the board width and 32% of its height. For example, a 1200 by
		// 800 board gives cells of 200 by 256.
		final int gvWidth = (BoardSizeUtils.mainWidth / 6);
		final int gvHeight = ((int) ((BoardSizeUtils.mainHeight) * 0.32f));

		mGvlayoutParams = new AbsListView.LayoutParams(gvWidth, gvHeight);
	}
	
	public void setActivity(MainTabActivity activity){
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return mListProducts == null ? 0 : mListProducts.size();
	}

	/**
	 * 设置列表
	 * 
	 * @param listProducts
	 */
	public void setListProducts(final List<ShowcaseProductBean> listProducts) {
		mListProducts = listProducts;
	}

	/**
	 * 获取列表
	 * 
	 * @return the listProducts
	 */
	public List<ShowcaseProductBean> getListProducts() {
		return mListProducts;
	}

	/**
	 * Cells are recycled through CatalogHolder, so every field that varies by product is set again
	 * on each call.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		CatalogHolder holder = null;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(mResId, null);
			convertView.setLayoutParams(mGvlayoutParams);

			holder = new CatalogHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_catalog_gv_name);
			holder.tvSku = (TextView) convertView.findViewById(R.id.tv_catalog_gv_sku);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_catalog_gv_price);
			holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_catalog_gv_discount_price);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_catalog_gv_count);
			holder.ivGvCover = (ImageView) convertView.findViewById(R.id.iv_catalog_gv_cover);
			holder.ivGvDivideline = (ImageView) convertView.findViewById(R.id.iv_catalog_gv_divideline);
			holder.ivGvDivideline.setImageDrawable(DrawableUtils.getInstance().getDrawableByInitName("divideline", FileConsts.SKIN_IMG_DIR_NAME));
			holder.ivGvShoppingcart = (ImageView) convertView.findViewById(R.id.iv_catalog_gv_shoppingcart);
			// The count TextView is stored as the cart icon's tag so that its click handler can
			// update this cell's badge.
			holder.ivGvShoppingcart.setTag(holder.tvCount);
			
			// This switch is read only when a cell is inflated, so recycled cells keep the choice
			// made at that time.
			if(mActivity.isOrderShow()){
				holder.ivGvShoppingcart.setImageDrawable(DrawableUtils.getInstance().getDrawableByInitName("btn-cart", FileConsts.SKIN_IMG_DIR_NAME));
			} else {
				holder.ivGvShoppingcart.setVisibility(View.INVISIBLE);
			}

			convertView.setTag(holder);
		} else {
			holder = (CatalogHolder) convertView.getTag();
		}

		ShowcaseProductBean spb = mListProducts.get(position);
		holder.tvName.setText(spb.getProductName());
		// The SKU text is built from the product SKU, product ID and the logged-in company ID.
		holder.tvSku.setText(ScUtils.getSKU(spb.getProductSKU(), spb.getProductID(), ShowcaseApp.LoginInfo.COMPANY_ID));

		// Counts are keyed by product ID. A missing count or a count of 0 hides the badge.
		Long count = OrderInfoBean.globalMapProductQuntity.get(spb.getProductID());
		if (count != null && count != 0) {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(String.valueOf(count));
		} else {
			holder.tvCount.setVisibility(View.INVISIBLE);
		}

		// Prices show only when price display is on and discount data exists. Otherwise both price
		// texts are cleared.
		if (spb.priceShow && spb.sppb != null) {
			if (spb.discountActive) {
				holder.tvPrice.setText(spb.currencySymbol + CurrencyUtils.getFormatCurrency(spb.initPrice));
				// setFlags replaces all of the paint's flags with strike-through alone.
				holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中間線
				holder.tvDiscountPrice.setVisibility(View.VISIBLE);
				holder.tvDiscountPrice.setText(spb.currencySymbol
						+ CurrencyUtils.getFormatCurrency(spb.sppb.getDiscountPrice()));
			} else {
				holder.tvPrice.setText(spb.currencySymbol + CurrencyUtils.getFormatCurrency(spb.initPrice));
				// Clearing the flags removes the strike-through that a recycled cell may still
				// carry from a discounted product.
				holder.tvPrice.getPaint().setFlags(0); // 常態
				holder.tvDiscountPrice.setVisibility(View.INVISIBLE);
				holder.tvDiscountPrice.setText("");
			}
		} else {
			holder.tvPrice.setText("");
			holder.tvDiscountPrice.setText("");
		}

		if (spb.listSibs != null) {
			// Only the first image is used. Its thumbnail name has every ".png" and ".jpg"
			// removed, so "shoe.jpg" becomes "shoe" before the lookup.
			final ShowcaseImageBean sib = spb.listSibs.get(0);
			if (sib != null) {
				String coverImageName = sib.getThumbAddress().replace(".png", "").replace(".jpg", "");

				Drawable cover = DrawableUtils.getInstance().getDrawableByInitName(coverImageName,
						FileConsts.PRODUCT_IMG_DIR_NAME);
				// Falls back to the skin's default image when no product image has that name.
				if (cover == null) {
					cover = DrawableUtils.getInstance().getDrawableByInitName("fileDefault", FileConsts.SKIN_IMG_DIR_NAME);
				}
				holder.ivGvCover.setImageDrawable(cover);
			}
		} else {
			holder.ivGvCover.setImageDrawable(DrawableUtils.getInstance().getDrawableByInitName("fileDefault", FileConsts.SKIN_IMG_DIR_NAME));
		}

		/* 加入購物車 */
		holder.ivGvShoppingcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// close attribute pop window
				if (mActivity.closePopWindow()) {
					return;
				}

				// Check attribute begin
				final List<ShowcaseProductAttributeBean> attributeList = spb.listPA;

				// The compare key starts as the product ID. The attribute popup extends it on a
				// copy, for example "42" becomes "42_Color:Red".
				spb.orderCompareKey = String.valueOf(spb.getProductID());
				if (attributeList == null || attributeList.size() == 0) {
					// nothing todo here.
				} else {
					// Fresh maps for each popup. getAttributeItem fills mapAttribute with the
					// first selection of each attribute as the default.
					mapAttributeNameSort = new HashMap<Integer, String>();
					mapAttribute = new HashMap<String, String>();
					
					final PopupWindow pw = makeAttributePopupWindow(spb, v, position);
					// The popup takes over from here. The add happens only from its own
					// add-to-order button.
					pw.showAsDropDown(v);
					return;
				}
				// Check attribute end

				ScUtils.doAddToOrder(spb, 1L, new ScUtils.AddOrderListener() {
					@Override
					public void failByUnitNotCompare() {
						Toast.makeText(mContext, R.string.currency_conflict_error, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void successAdded() {
						// On success the order page fields are set: the front page becomes 1 << 4,
						// which is 16, and the refresh flag becomes 1.
						MainTabBean.orderFrontPage = 1 << 4;
						MainTabBean.orderRefresh = 1;
					}
				});

				// Re-reads the count right after the add so the badge shows the new total. A null
				// count hides it.
				if (v.getTag() != null) {
					final TextView tvCount = ((TextView) v.getTag());
					final Long count = OrderInfoBean.globalMapProductQuntity.get(spb.getProductID());
					if (count != null) {
						tvCount.setVisibility(View.VISIBLE);
						tvCount.setText(String.valueOf(count));
					} else {
						tvCount.setVisibility(View.INVISIBLE);
					}
				}

				final List<ShowcaseProductBean> list = OrderInfoBean.globalListProducts;
				// The activity badge shows the number of entries in the global order list, and is
				// hidden when that list is empty.
				if (list != null && list.size() > 0) {
					mActivity.tvOrderItemNumber.setText(String.valueOf(list.size()));
					mActivity.tvOrderItemNumber.setVisibility(View.VISIBLE);
				} else {
					mActivity.tvOrderItemNumber.setText("");
					mActivity.tvOrderItemNumber.setVisibility(View.GONE);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * for product attribute
	 * @param spb
	 * @param showcartView
	 * @param index
	 * @return
	 */
	private PopupWindow makeAttributePopupWindow (final ShowcaseProductBean spb,  final View showcartView, final int index) {
		
		// Builds the attribute popup: one row per usable attribute in a flipper, a quantity field
		// with minus and plus buttons, and an add button. The size is fixed at 400 by 240 pixels,
		// and the window is focusable so the quantity field can take input.
		View popView = LayoutInflater.from(mContext).inflate(R.layout.view_product_attribute, null);
		PopupWindow pWindow = new PopupWindow(mContext);
		
		pWindow.setTouchable(true);
		pWindow.setWidth(400);
		pWindow.setHeight(240);
		pWindow.setContentView(popView);
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		
		final ViewFlipper attributeViewFlipper = (ViewFlipper) popView.findViewById(R.id.attributeViewFlipper);
		final LinearLayout attributeContainer = (LinearLayout) popView.findViewById(R.id.attributeContainer);

		// Reads listPA from the list entry at index. This is the same bean as spb while the list
		// is unchanged.
		final List<ShowcaseProductAttributeBean> attributeList = mListProducts.get(index).listPA;
		for (int idx = 0; idx < attributeList.size(); ++idx) {
			final ShowcaseProductAttributeBean attributeBean = attributeList.get(idx);
			final String attributeName = attributeBean.getAttributeName();
			final List<String> selectionList = attributeBean.getSelectionList();
			// Attributes with an empty name or no selections get no row and no entry in
			// mapAttributeNameSort, so that map can have gaps in its keys.
			if (StringUtils.isNotEmpty(attributeName) && selectionList != null && selectionList.size() > 0) {
				// Keyed by the original index so that the add handler can walk listPA in the same
				// order.
				mapAttributeNameSort.put(idx, attributeName);
				
				final View attributeView = getAttributeItem(idx, attributeBean, attributeViewFlipper);
				attributeContainer.addView(attributeView);
			}
		}
		
		// 以下为产品属性弹出框中的控件初始化及绑定事件
		final EditText etOrderNumber = ((EditText) popView.findViewById(R.id.etOrderNumber));
		final LinearLayout llAddToOrder = (LinearLayout) popView.findViewById(R.id.ll_catalog_add_to_order);
		final Button btnMinusOrderNumber = (Button) popView.findViewById(R.id.btnMinusOrderNumber);
		final Button btnAddOrderNumber = (Button) popView.findViewById(R.id.btnAddOrderNumber);
		//=============属性单品订单数量事件处理===========
		btnMinusOrderNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Minus never goes below 1. Text that does not parse is left as it is.
					int number = Integer.parseInt(etOrderNumber.getText().toString().trim());
					if (number > 1) {
						--number;
						etOrderNumber.setText(String.valueOf(number));
					}
				} catch (Exception e) {
				}
			}
		});
		btnAddOrderNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int number  = Integer.parseInt(etOrderNumber.getText().toString().trim());
					++number;
				    etOrderNumber.setText(String.valueOf(number));
				} catch (Exception e) {
					// Plus resets the field to 1 when its text does not parse.
					etOrderNumber.setText(String.valueOf(1));
				}
			}
		});
		
		llAddToOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//=============属性单品加入订单处理===========
				Long number = 1L;
				try{
				   // A quantity below 1, or text that does not parse, shows an alert and keeps the
				   // popup open without adding.
				   number = Long.parseLong(etOrderNumber.getText().toString().trim());
				   if(number < 1){
					   WidgetUtils.showAlertDialog(mActivity, mActivity.getString(R.string.invalid_input), mActivity.getString(R.string.please_input_valid_value));
					   return;  
				   }
				}catch(Exception e){
					WidgetUtils.showAlertDialog(mActivity, mActivity.getString(R.string.invalid_input), mActivity.getString(R.string.please_input_valid_value));
					return;
				}
				
				// A separate bean carries this order line's attributes and compare key, so spb
				// itself keeps only the plain product ID key.
				final ShowcaseProductBean orderSpb = new ShowcaseProductBean(spb);
				// One slot for each attribute that got a row. attributePos fills the slots in
				// listPA order.
				orderSpb.orderAttributeArr = new String[mapAttributeNameSort.size()];
				
				int attributePos = 0;
				for (int idx = 0; idx < attributeList.size(); ++idx) {
					final String name = mapAttributeNameSort.get(idx);
					// An attribute that got no row has no value to order.
					if (name == null) {
						continue;
					}
					// The value is the "Name:Value" text. For example, Color Red and Size M give
					// the key "42_Color:Red_Size:M" and the array {"Color:Red", "Size:M"}. Two
					// attributes with the same name share one map entry, so both get the same
					// value.
					final String value = mapAttribute.get(name);
					
					orderSpb.orderCompareKey += "_" + value;
					orderSpb.orderAttributeArr[attributePos++] = value;
				}
				//=============end==========
				ScUtils.doAddToOrder(orderSpb, number, new ScUtils.AddOrderListener() {

					@Override
					public void successAdded() {
						MainTabBean.orderFrontPage = 1 << 4;
						MainTabBean.orderRefresh = 1;
					}

					@Override
					public void failByUnitNotCompare() {
						Toast.makeText(mContext, R.string.currency_conflict_error, Toast.LENGTH_SHORT).show();
					}
				});

				// The tag is the count TextView of the cell that opened the popup. The count is
				// looked up by product ID, not by compare key.
				if (showcartView.getTag() != null) {
					final TextView tvCount = ((TextView) showcartView.getTag());
					final Long count = OrderInfoBean.globalMapProductQuntity.get(spb.getProductID());
					if (count != null) {
						tvCount.setVisibility(View.VISIBLE);
						tvCount.setText(String.valueOf(count));

						final List<ShowcaseProductBean> list = OrderInfoBean.globalListProducts;
						// The badge is updated through the activity registered under
						// "MainTabActivity", not through mActivity.
						final MainTabActivity mainTabActivity = (MainTabActivity) BaseActivity.mapActivity.get("MainTabActivity");
						if (mainTabActivity != null) {
							if (list != null && list.size() > 0) {
								mainTabActivity.tvOrderItemNumber.setText(String.valueOf(list.size()));
								mainTabActivity.tvOrderItemNumber.setVisibility(View.VISIBLE);
							} else {
								mainTabActivity.tvOrderItemNumber.setText("");
								mainTabActivity.tvOrderItemNumber.setVisibility(View.GONE);
							}
						}
						// The popup is dismissed only when the product has a count after the add.
						// Otherwise it stays open and the cell's badge is hidden.
						pWindow.dismiss();
					} else {
						tvCount.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
		return pWindow;
	}
	
	/**
     * for product attribute
     * @param idx
     * @param attributeBean
     * @param attributeViewFlipper
     * @return
     */
    private View getAttributeItem(final int idx, final ShowcaseProductAttributeBean attributeBean, final ViewFlipper attributeViewFlipper) {
        
        // Builds one popup row showing an attribute name and its chosen value. It requires a
        // non-empty selection list, which the caller checks first. The first selection becomes
        // both the default value and the entry in mapAttribute. Tapping the row slides the flipper
        // to a list of selections, and picking one writes the choice back and slides back.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.product_attribute_item, null);
        
        final TextView tvName = (TextView) view.findViewById(R.id.tvName);
        final TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
        
        tvName.setText(attributeBean.getAttributeName());
        
        tvValue.setText(attributeBean.getSelectionList().get(0));
        attributeBean.setSelectedValue(attributeBean.getSelectionList().get(0));
        // The key is the attribute name, and the value is "Name:Value", for example "Color" to
        // "Color:Red".
        mapAttribute.put(String.valueOf(tvName.getText()), tvName.getText() + ":" + tvValue.getText());
        
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换视图并改变相应的字段
                ListView listview = (ListView) attributeViewFlipper.getChildAt(1);
                
                listview.setAdapter(new ProductFieldsAttributeAdapter(mContext, attributeBean));
                
                attributeViewFlipper.setInAnimation(mContext, R.anim.push_right_in);
                attributeViewFlipper.setOutAnimation(mContext, R.anim.push_left_out);
                attributeViewFlipper.showNext();
                
                // 给滑出的视图添加监听器
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    	
                        attributeBean.setSelectedValue(attributeBean.getSelectionList().get(position));

                        tvValue.setText(attributeBean.getSelectedValue());
                        
                        // 切换回产品字段视图
                        attributeViewFlipper.setInAnimation(mContext, R.anim.push_left_in);
                        attributeViewFlipper.setOutAnimation(mContext, R.anim.push_right_out);
                        attributeViewFlipper.showPrevious();
                        
                        // Refreshes the map so that the add handler orders the newly picked value.
                        mapAttribute.put(String.valueOf(tvName.getText()), tvName.getText() + ":" + tvValue.getText());
                    }
                });
            }
        });

        // Each row fills the width at a fixed 41 pixels of height, with 10 pixels of padding on
        // each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  41);
        view.setLayoutParams(params);
        view.setPadding(10, 0, 10, 0);
        
        return view;
    }

	/**
	 * 快取
	 */
	private static final class CatalogHolder {
		public TextView tvName;
		public TextView tvSku;
		public TextView tvPrice;
		public TextView tvDiscountPrice;
		public TextView tvCount;
		public ImageView ivGvCover;
		public ImageView ivGvDivideline;
		public ImageView ivGvShoppingcart;
	}
}
