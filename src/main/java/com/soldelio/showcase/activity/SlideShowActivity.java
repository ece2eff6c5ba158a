/*
 * A full-screen viewer flattens the images of the cached products into one list and pages through
 * it with a ViewPager. It keeps the top-bar title, a dot indicator for the current product and the
 * arrow buttons in step with currentImageIndex. Play lays an ImageSwitcher over the pager, and a
 * Timer posts fade switches to the main thread through the Handler. Tapping the switcher stops the
 * timer, removes the switcher and moves the pager to the image the slideshow reached. The info
 * button opens a popup with the current product's name, SKU, description and prices.
 */
package com.soldelio.showcase.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelio.showcase.adapter.SlideShowViewPagerAdapter;
import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.bean.ShowcaseProductBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.BitmapUtil;
import com.soldelio.showcase.utils.CurrencyUtils;
import com.soldelio.showcase.utils.FileConsts;
import com.soldelio.showcase.utils.ProductDataCache;
import com.soldelio.showcase.utils.ScUtils;
import com.soldelio.showcase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SlideShowActivity extends BaseActivity{
	
	private Button btnClose;
	private Button btnInfo;
	private Button btnNext;
	private Button btnPlay;
	private Button btnPrevious;
	private LinearLayout llIndicatorContainer;
    private RelativeLayout palyContainer;
	
	private ViewPager viewPager;
	
	/**
	 * Filled with product name, 1-based product position and product count, e.g. a chair third of
	 * five products gives "Chair ( 3 / 5 )".
	 */
	private final String topTitle = "%s ( %d / %d )";//product name + product position / product count
	private TextView tvTopBarTitle;
	private SlideShowViewPagerAdapter adapter;
	
	//images 
	private List<ShowcaseImageBean> imageList = new ArrayList<ShowcaseImageBean>();
	/**
	 * Position in imageList shared by the pager, the slideshow and the indicator. Every lookup
	 * calls imageList.get with it, so the list is expected to hold at least one entry.
	 */
	private int currentImageIndex;
	
	/**
	 * Read once from ProductDataCache in initData; its size is the total shown in the title.
	 */
	private List<ShowcaseProductBean> productList;
	//product info dialog
	private PopupWindow popupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_show);
		
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer and drops a switch already posted, so none runs after the activity is
		// gone. The product info popup goes with the activity.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
		handler.removeCallbacksAndMessages(null);
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	private void initView(){
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnClose = (Button) findViewById(R.id.btnClose);
		btnPrevious = (Button) findViewById(R.id.btnPrevious);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnInfo = (Button) findViewById(R.id.btnInfo);
		
		tvTopBarTitle = (TextView) findViewById(R.id.tvTopBarTitle);
		palyContainer = (RelativeLayout) findViewById(R.id.palyContainer);
		llIndicatorContainer = (LinearLayout) findViewById(R.id.llIndicatorContainer);
	}
	
	private ImageSwitcher imageSwicher;
	
	/**
	 * Builds a new switcher on each call and stores it in imageSwicher, so only the most recent
	 * one is reachable for stopPlay and doAlphaAnimation.
	 */
	private ImageSwitcher getImageSwitcher(){
		ImageSwitcher imageSwitcher = new ImageSwitcher(this);
		imageSwitcher.setBackgroundColor(getResources().getColor(R.color.white));
		
		RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageSwitcher.setLayoutParams(layoutParams);
		
		this.imageSwicher = imageSwitcher;
		
		imageSwicher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopPlay();
			}
		});
		return imageSwitcher;
	}
	
	private void stopPlay() {
		
		// The timer is cancelled, and a switch it has already posted is dropped, before the
		// switcher is taken down, so no later tick finds it detached.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
		handler.removeCallbacksAndMessages(null);
		
		// Running fades are cancelled and detached before removal, so the switcher leaves mid-fade
		// without finishing an animation off-screen.
		Animation inAnimation = imageSwicher.getInAnimation();
		if(inAnimation != null) inAnimation.cancel();
		Animation outAnimation = imageSwicher.getOutAnimation();
		if(outAnimation != null) outAnimation.cancel();
		
		imageSwicher.setInAnimation(null);
		imageSwicher.setOutAnimation(null);
		imageSwicher.clearAnimation();
		
		ViewGroup switcherParent = (ViewGroup) imageSwicher.getParent();
		switcherParent.removeView(imageSwicher);
		
		// The jump is not animated, so the pager lands directly on the image the slideshow was
		// showing when it was tapped.
		viewPager.setCurrentItem(currentImageIndex, false);
	}

	/**
	 * Created when the activity is constructed, so posted runnables run on the main thread, where
	 * views may be touched; the Timer's own thread must not touch them.
	 */
	private Handler handler = new Handler();
	private Timer timer;
	private TimerTask task;
	private void playAction(){
		// Added as the last child of the pager's parent so it draws over the pager; its
		// MATCH_PARENT params make it cover the parent.
		View switheView = getImageSwitcher();
		ViewGroup viewPagerParent = (ViewGroup) viewPager.getParent();
		viewPagerParent.addView(switheView);
		
		// The first child shows the current image at once, before any timer tick.
		View view = getImageSwitcherItem();
		imageSwicher.addView(view);
		
		task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						doAlphaAnimation();						
					}
				});
			}
		};
		timer = new Timer();
		// The first switch comes 5000 ms after play starts, then one every 8000 ms.
		timer.schedule(task, 5000, 8 * 1000);
	}
	
	private void initListener() {
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  playAction();
			}
		});
		
		palyContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  playAction();
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//set null cache product data
				finish();
				// Runs after finish() is requested, since finish() does not end this method; the
				// next slideshow must find a new cache.
				ProductDataCache.productList = null;
			}
		});
		
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index and pager move together here; onPageSelected then refreshes title,
				// indicator and arrows again.
				if(currentImageIndex > 0){
					currentImageIndex--;
					viewPager.setCurrentItem(currentImageIndex, true);
					setArrowButtonStatus();
				}
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentImageIndex < imageList.size() - 1){
					currentImageIndex++;
					viewPager.setCurrentItem(currentImageIndex, true);
					setArrowButtonStatus();
				}
			}
		});
		
		btnInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            int[] location = new int[2];
	            v.getLocationOnScreen(location);
	            // A new popup is built on each tap from the product current at that moment,
	            // replacing the field that onDestroy dismisses.
	            popupWindow = displayProductInfo(v);
	            
	    		//show the popup just above the button
	    		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
	    				location[1] - popupWindow.getHeight());
			}
		});
		
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swipes, arrow buttons and stopPlay all meet here, so the index, title, arrows,
				// zoom and dots follow the visible page.
				currentImageIndex = position;
				resetPageStatus();
				adapter.resetScale(currentImageIndex);
                showIndicator();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	private void initData() {
		// Picks the starting image; if no image has this ID, currentImageIndex keeps its default
		// of 0.
		int imageId = getIntent().getExtras().getInt("ImageId");
		productList = ProductDataCache.productList;
		
		//prepare all images 
		if(productList != null){
			for(ShowcaseProductBean product : productList){
				List<ShowcaseImageBean> listSibs = product.listSibs;
				// A product with no images still gets one entry: image ID 0, keyed to its product
				// ID, empty address. Every product is therefore reachable and shows the default
				// image.
				if(listSibs != null && listSibs.size() > 0){
					imageList.addAll(listSibs);
				} else{
					//No Image
					ShowcaseImageBean sibs = new ShowcaseImageBean();
					sibs.setImageID(0);
					sibs.setKeyID(product.getProductID());
					sibs.setFullAddress("");
					imageList.add(sibs);
				}
			}
		}
		
		//make current active image index
		if(imageList.size() > 0){
			// Linear search for the first match, so with imageId 0 the first imageless product is
			// chosen.
			int i = 0;
			for(ShowcaseImageBean imageBean : imageList){
				if(imageBean.getImageID() == imageId){
					currentImageIndex = i;
					break;
				}
				i++;
			}
		}
		ShowcaseProductBean productBean = getCurrentProduct();
		tvTopBarTitle.setText(String.format(topTitle, productBean.getProductName(), getCurrentProductIndex() + 1, productList.size()));
		
		adapter = new SlideShowViewPagerAdapter(this, imageList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentImageIndex);
		setArrowButtonStatus();
		showIndicator();
	}
	
	/**
	 * Rebuilds the dots for the current product only, using the same placeholder rule as initData,
	 * so an imageless product shows one dot. E.g. a product with 3 images whose second is showing
	 * gets three dots, the second lit.
	 */
	private void showIndicator() {
		llIndicatorContainer.removeAllViews();
		ShowcaseProductBean spb = getCurrentProduct();
		List<ShowcaseImageBean> list = spb.listSibs;
		if(list == null || list.size() == 0){
			list = new ArrayList<ShowcaseImageBean>();
			//No Image
			ShowcaseImageBean sibs = new ShowcaseImageBean();
			sibs.setImageID(0);
			sibs.setKeyID(spb.getProductID());
			sibs.setFullAddress("");
			
			list.add(sibs);
		}
		int count = list.size(); //product image count
		//find the current image's position within its product
		ShowcaseImageBean imageBean = imageList.get(currentImageIndex); 
		// Matches by image ID. If nothing matches, indicator ends equal to count and no dot is
		// lit.
		int indicator = 0;
		for(ShowcaseImageBean sib : list){
			if(sib.getImageID() == imageBean.getImageID()){
				break;
			}
			indicator++;
		}
		for(int i=0; i < count; i++){
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			// Each dot is 10×10 px, with a 15 px gap before every dot but the first.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
	        if (i != 0) { layoutParams.leftMargin = 15; }
	        iv.setLayoutParams(layoutParams);
			
			if(i == indicator){
				iv.setImageResource(R.drawable.icon_page_on);
			} else{
				iv.setImageResource(R.drawable.icon_page_off);
			}
			llIndicatorContainer.addView(iv);
		}
	}
	
	/**
	 * Links an image to its product through keyID == productID; returns null when productList is
	 * null or no product matches.
	 */
	private ShowcaseProductBean getCurrentProduct() {
		ShowcaseImageBean imageBean = imageList.get(currentImageIndex);
		ShowcaseProductBean productBean = null;
		if(productList != null){
			for(ShowcaseProductBean product : productList){
				if(product.getProductID() == imageBean.getKeyID()){
					productBean = product;
					break;
				}
			}
		}
		return productBean;
	}
	
	/**
	 * Counts products before the match; with no match the result is productList.size(), and with a
	 * null list it is 0.
	 */
	private int getCurrentProductIndex() {
		ShowcaseImageBean imageBean = imageList.get(currentImageIndex);
		int index = 0;
		if(productList != null){
			for(ShowcaseProductBean product : productList){
				if(product.getProductID() == imageBean.getKeyID()){
					break;
				}
				index++;
			}
		}
		return index;
	}

	/**
	 * One image or none hides both arrows. Otherwise Previous is hidden on the first image and
	 * Next on the last, e.g. with 4 images index 0 shows only Next and index 3 only Previous.
	 */
	private void setArrowButtonStatus() {
		if(imageList.size() <= 1){
			btnPrevious.setVisibility(View.INVISIBLE);
			btnNext.setVisibility(View.INVISIBLE);
		} else{
			if(currentImageIndex == 0){
				btnPrevious.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			} else if(currentImageIndex == imageList.size() - 1){
				btnPrevious.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.INVISIBLE);
			} else{
				btnPrevious.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called from onPageSelected to bring the title and arrows in line with the new index.
	 */
	private void resetPageStatus() {
		ShowcaseProductBean productBean = getCurrentProduct();
		tvTopBarTitle.setText(String.format(topTitle, productBean.getProductName(), getCurrentProductIndex() + 1, productList.size()));
		setArrowButtonStatus();
	}
	
	
	/**
	 * Inflates one slide for the current image, falling back to the default big image when the
	 * address is empty or decoding returns null.
	 */
	private View getImageSwitcherItem() {
		View view = LayoutInflater.from(this).inflate(R.layout.product_image_play_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		ShowcaseImageBean bean = imageList.get(currentImageIndex);
		if(StringUtils.isNotEmpty(bean.getFullAddress())){
			Bitmap bitmap = BitmapUtil.getInstance().decodeBitmapFromFile(bean.getFullAddress(), FileConsts.PRODUCT_IMG_DIR_NAME);
			if(bitmap == null){
				bitmap = BitmapUtil.getInstance().getDefaultBigImage();
			}
			imageView.setImageBitmap(bitmap);
		} else{
			imageView.setImageBitmap(BitmapUtil.getInstance().getDefaultBigImage());
		}
		return view;
	}
	
	/**
	 * Each tick advances one image and wraps from the last back to 0, e.g. with 4 images index 3
	 * becomes 0. The oldest child is removed first, so the switcher holds at most the outgoing and
	 * incoming slides.
	 */
	private void doAlphaAnimation(){
		Animation alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		final Animation alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { }
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation) { }
		});
		
		imageSwicher.setInAnimation(alphaInAnimation);
		imageSwicher.setOutAnimation(alphaOutAnimation);
		
		if(currentImageIndex < imageList.size() -1){
			currentImageIndex++;
			if(imageSwicher.getChildCount() > 1){
				imageSwicher.removeViewAt(0);
			}
			View view = getImageSwitcherItem();
			imageSwicher.addView(view);
			imageSwicher.showNext();
		} else if(currentImageIndex == imageList.size() -1){
			currentImageIndex = 0;
			if(imageSwicher.getChildCount() > 1){
				imageSwicher.removeViewAt(0);
			}
			View view = getImageSwitcherItem();
			imageSwicher.addView(view);
			imageSwicher.showNext();
		}
	}
	
	/**popupWindow setting **/
	private PopupWindow displayProductInfo(View v){
		// Fields are filled only when a product is found; otherwise the layout's own texts stay.
		View popView = getLayoutInflater().inflate(R.layout.view_product_info, null);
		ShowcaseProductBean product = getCurrentProduct();
		
		TextView tvProductNameValue = (TextView) popView.findViewById(R.id.tvProductNameValue);
		TextView tvProductSKUValue = (TextView) popView.findViewById(R.id.tvProductSKUValue);
		TextView tvProductDescValue = (TextView) popView.findViewById(R.id.tvProductDescValue);
		TextView tvProductPriceValue = (TextView) popView.findViewById(R.id.tvProductPriceValue);
		TextView tvProductDiscountPriceValue = (TextView) popView.findViewById(R.id.tvProductDiscountPriceValue);

		if(product != null){
			tvProductNameValue.setText(product.getProductName());
			// The SKU text comes from ScUtils using the SKU, the product ID and the logged-in
			// company ID.
			tvProductSKUValue.setText(ScUtils.getSKU(product.getProductSKU(), product.getProductID(), ShowcaseApp.LoginInfo.COMPANY_ID));
			
			String desc = product.getProductShortDesc();
			if(StringUtils.isEmpty(desc)){
				desc = getString(R.string.no_description);
			}
			tvProductDescValue.setText(desc);
			
			// Prices appear only when priceShow is set and sppb exists. With an active discount
			// the initial price is struck through and the discount price shown below it.
			if(product.priceShow && product.sppb != null){
				if(product.discountActive){
					tvProductPriceValue.setText(product.currencySymbol + CurrencyUtils.getFormatCurrency(product.initPrice));
					tvProductPriceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					
					tvProductDiscountPriceValue.setVisibility(View.VISIBLE);
					tvProductDiscountPriceValue.setText(product.currencySymbol + CurrencyUtils.getFormatCurrency(product.sppb.getDiscountPrice()));
				} else{
					tvProductPriceValue.setText(product.currencySymbol + CurrencyUtils.getFormatCurrency(product.initPrice));
					// Setting flags to 0 clears every paint flag, including the strike-through
					// from a discounted product shown earlier.
					tvProductPriceValue.getPaint().setFlags(0);
					tvProductDiscountPriceValue.setVisibility(View.INVISIBLE);
					tvProductDiscountPriceValue.setText("");
				}
			} else{
				tvProductPriceValue.setText("");
				tvProductDiscountPriceValue.setText("");
			}
		}
		//setup
		PopupWindow pWindow = new PopupWindow(this);
		pWindow.setTouchable(true);
		// Fixed pixel size; the height of 220 is also what the caller subtracts to place the popup
		// above the button.
		pWindow.setWidth(360);
		pWindow.setHeight(220);
		pWindow.setContentView(popView);
		pWindow.setOutsideTouchable(true);
		pWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {}
		});
		return pWindow;
	}
}
