/*
 * Lists products in a catalog filter view, binding name, SKU, price and cover image the same way
 * as the grid cells. Every row tap is forwarded to the CatalogFragment set by setDelegate, with
 * the row position in mListProducts. setListProducts must run before getView, and setDelegate must
 * run before any row is tapped. Rows have no cart control and do not touch the order.
 */
package com.soldelio.showcase.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.fragment.CatalogFragment;
import com.soldelio.showcase.utils.CurrencyUtils;
import com.soldelio.showcase.utils.DrawableUtils;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.ScUtils;

import java.util.List;

public class CatalogFilterAdapter extends ArrayAdapter<ShowcaseProductBean> {
	
	private Context mContext;
	private int mResId;
	private LayoutInflater mLayoutInflater;
	/**
	 * Set from outside and read by reference; getCount reports 0 while it is null.
	 */
	private List<ShowcaseProductBean> mListProducts;
	
	/**
	 * Receives row taps. It must be set before a tap, since it is called without a null check.
	 */
	private CatalogFragment mDelegate;
	
	/**
	 * 构造
	 * @param context
	 * @param resource
	 */
	public CatalogFilterAdapter  (Context context, int resource) {
		super(context, resource);

		mContext = context;
		mResId = resource;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 设置列表
	 * @param listProducts
	 */
	public void setListProducts(List<ShowcaseProductBean> listProducts) {
		mListProducts = listProducts;
	}
	
	/**
	 * 获取列表
	 * @return the listProducts
	 */
	public List<ShowcaseProductBean>  getListProducts() {
		return mListProducts;
	}

	/**
	 * 
	 * @param delegate fragment
	 */
	public void setDelegate(CatalogFragment delegate) {
		mDelegate = delegate;
	}
	
	@Override
	public int getCount() {
		return mListProducts == null ? 0 : mListProducts.size();
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		CatalogFilterHolder holder = null;

		if (convertView == null) {
			// Unlike the grid adapter, no layout params are set here, so the row keeps its
			// inflated size.
			convertView = mLayoutInflater.inflate(mResId, null);

            holder =new CatalogFilterHolder();
    		holder.tvName = (TextView)convertView.findViewById(R.id.tv_catalog_pop_name);
    		holder.tvSku = (TextView)convertView.findViewById(R.id.tv_catalog_pop_sku);
    		holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_catalog_pop_price);
    		holder.tvDiscountPrice = (TextView)convertView.findViewById(R.id.tv_catalog_pop_discount_price);
    		holder.ivGvCover = (ImageView)convertView.findViewById(R.id.iv_catalog_filter_cover);
    		
            convertView.setTag(holder);
		} else {
			holder = (CatalogFilterHolder)convertView.getTag();
		}

		// bound on every call so a recycled row reports its current position
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position indexes mListProducts, so the fragment must read the same list.
				mDelegate.onArticleSelected(position);
			}
		});
		
		ShowcaseProductBean spb = mListProducts.get(position);
		holder.tvName.setText(spb.getProductName());
		// The SKU text is built from the product SKU, product ID and the logged-in company ID.
		holder.tvSku.setText(ScUtils.getSKU(spb.getProductSKU(), spb.getProductID(), ShowcaseApp.LoginInfo.COMPANY_ID));
		
		// Prices show only when price display is on and discount data exists. Otherwise both price
		// texts are cleared.
		if(spb.priceShow && spb.sppb != null){
			if(spb.discountActive){
				holder.tvPrice.setText(spb.currencySymbol + CurrencyUtils.getFormatCurrency(spb.initPrice));
				// setFlags replaces all of the paint's flags with strike-through alone.
				holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中間線
				holder.tvDiscountPrice.setVisibility(View.VISIBLE);
				holder.tvDiscountPrice.setText( spb.currencySymbol + CurrencyUtils.getFormatCurrency(spb.sppb.getDiscountPrice()));
			} else {
				holder.tvPrice.setText(spb.currencySymbol + CurrencyUtils.getFormatCurrency(spb.initPrice));
				// Clearing the flags removes any strike-through left on a recycled row.
				holder.tvPrice.getPaint().setFlags(0);  //常態
				holder.tvDiscountPrice.setVisibility(View.INVISIBLE);
				holder.tvDiscountPrice.setText("");
			}
		} else {
			holder.tvPrice.setText("");
			holder.tvDiscountPrice.setText("");
		}
		
		if (spb.listSibs != null) {
			final ShowcaseImageBean sib = spb.listSibs.get(0);
			if (sib != null) {
				// Every ".png" and ".jpg" is removed from the first image's thumbnail name, so
				// "shoe.jpg" is looked up as "shoe".
				final String coverImageName = sib.getThumbAddress().replace(".png", "").replace(".jpg", "");
				
				Drawable cover = DrawableUtils.getInstance().getDrawableByInitName(coverImageName, FileConsts.PRODUCT_IMG_DIR_NAME);
				// Falls back to the skin's default image when no product image has that name.
				if (cover == null) {
					cover = DrawableUtils.getInstance().getDrawableByInitName("fileDefault", FileConsts.SKIN_IMG_DIR_NAME);
				}
				holder.ivGvCover.setImageDrawable(cover);
			}
		} else {
			holder.ivGvCover.setImageDrawable(DrawableUtils.getInstance().getDrawableByInitName("fileDefault", FileConsts.SKIN_IMG_DIR_NAME));
		}
		return convertView;
	}

	/**
	 * Holds the views of one row so recycled rows skip findViewById.
	 */
	private static final class CatalogFilterHolder {
		public TextView tvName;
		public TextView tvSku;
		public TextView tvPrice;
		public TextView tvDiscountPrice;
		public ImageView ivGvCover;
	}

}
