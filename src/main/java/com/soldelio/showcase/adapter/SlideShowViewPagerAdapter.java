/*
 * Shows the images of a slide show, one page per list entry, and lets the user pinch to zoom the
 * shown picture. instantiateItem inflates a page, decodes the bean's full-size file or a default
 * big image, caches that bitmap under its position and attaches a touch listener. destroyItem
 * drops the cache entry and the view. Touch state (mode, finger distance, scale, working bitmap)
 * is held in adapter fields, so every page shares it and one gesture at a time is assumed.
 */
package com.soldelio.showcase.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldelio.showcase.activity.SlideShowActivity;
import com.soldelio.showcase.bean.ShowcaseImageBean;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.BitmapUtil;
import com.soldelio.showcase.utils.FileConsts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播所用的适配器
 * 
 */
public class SlideShowViewPagerAdapter extends PagerAdapter {

	private List<ShowcaseImageBean> imageList;
	/**
	 * Bitmaps of the pages that currently exist, keyed by position as a string; the touch listener
	 * reads its source bitmap from here.
	 */
	private Map<String, Bitmap> bitmapMap;
	private SlideShowActivity activity;

	/**
	 * Unscaled bitmap of the page being pinched, set when a second finger goes down and cleared
	 * when a finger lifts.
	 */
	private Bitmap bmp;
	// 开始位置
	private PointF start = new PointF();
	// 中心位置
	private PointF mid = new PointF();
	// 两指之间的距离
	private float oldDist;
	// 触摸事件类型：无，拖动，缩放
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	// 触摸事件类型
	private int mode = NONE;
	// 改变后的图片大小
	private float scale = 1f;
	private Bitmap zoomedBMP;

	public SlideShowViewPagerAdapter(SlideShowActivity activity,
			List<ShowcaseImageBean> imageList) {
		this.activity = activity;
		this.imageList = imageList;
		bitmapMap = new HashMap<String, Bitmap>();
	}
	
	/**
	 * The scale is one field for every page, so this returns it to 1 whatever position is passed.
	 */
	public void resetScale(int position) {
		scale = 1f;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Bitmap bitmap = bitmapMap.get(String.valueOf(position));
		if (bitmap != null) {
			bitmapMap.remove(String.valueOf(position));
		}
		((ViewGroup) container).removeView((View) object);
	}

	@SuppressLint("CutPasteId")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.product_image_slide_viewpager_item, null);
		final ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView);

		ShowcaseImageBean imageBean = imageList.get(position);
		// Decodes the full-size file from the product image directory; a null result falls back to
		// the default big image.
		Bitmap bitmap = BitmapUtil
				.getInstance()
				.decodeBitmapFromFile(imageBean.getFullAddress(),
						FileConsts.PRODUCT_IMG_DIR_NAME);
		if (bitmap == null) {
			bitmap = BitmapUtil.getInstance().getDefaultBigImage();
		}
		bitmapMap.put(String.valueOf(position), bitmap);

		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking off the pointer index lets second-finger down and up events match the
				// POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// 手指压下屏幕
				case MotionEvent.ACTION_DOWN:
					mode = DRAG;
					start.set(event.getX(), event.getY());
					break;
				// 手指在屏幕上移动，改事件会被不断触发
				case MotionEvent.ACTION_MOVE:
					// 是一个手指拖动
					if (mode == DRAG) {
					} else if (mode == ZOOM) {
						// 两个手指滑动
						float newDist = spacing(event);
						// 计算两个手指之间的距离
						if (newDist > 10f && scale >= 0.5 && scale <= 1.5) {
							// 如果手是移动的，那么执行放大或缩小
							// 0.5倍和1.5倍是缩放的上下限制倍数
							if ((newDist / oldDist) >= 1) {
								scale += 0.1;
							} else {
								scale -= 0.1;
							}
							// Each step scales the page's original bitmap, not the last zoomed
							// one, so resampling does not build up; pinching out from 1.0 gives
							// 1.1, then 1.2, each built fresh from bmp.
							Matrix matrix = new Matrix();
							matrix.postScale(scale, scale);
							ImageView imageView = (ImageView) v
									.findViewById(R.id.imageView);
							zoomedBMP = Bitmap.createBitmap(bmp, 0, 0,
									bmp.getWidth(), bmp.getHeight(), matrix,
									true);
							imageView.setImageBitmap(zoomedBMP);
							// Comparing with the latest distance makes each move event count as
							// one step in or out, however far the fingers travelled.
							oldDist = newDist;
						}
					}
					break;
				// 手指离开屏幕
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// On release, a scale that ended outside 0.5 to 1.5 is snapped to the nearer
					// limit and the bitmap is redrawn at that size.
					if (mode == ZOOM && scale <= 0.5) {
						scale = 0.5f;
						Matrix matrix = new Matrix();
						matrix.postScale(scale, scale);
						ImageView imageView = (ImageView) v
								.findViewById(R.id.imageView);
						zoomedBMP = Bitmap.createBitmap(bmp, 0, 0,
								bmp.getWidth(), bmp.getHeight(), matrix, true);
						imageView.setImageBitmap(zoomedBMP);
					} else if (mode == ZOOM && scale >= 1.5) {
						scale = 1.5f;
						Matrix matrix = new Matrix();
						matrix.postScale(scale, scale);
						ImageView imageView = (ImageView) v
								.findViewById(R.id.imageView);
						zoomedBMP = Bitmap.createBitmap(bmp, 0, 0,
								bmp.getWidth(), bmp.getHeight(), matrix, true);
						imageView.setImageBitmap(zoomedBMP);
					}
					// Any finger lifting ends the gesture, so moves by a remaining finger no
					// longer zoom.
					mode = NONE;
					bmp = null;
					break;
				// 当屏幕上已经有一个手指按下，此时再有一个手指按下
				case MotionEvent.ACTION_POINTER_DOWN:
					bmp = bitmapMap.get(String.valueOf(position));
					oldDist = spacing(event);
					// 如果连续两点距离大于10，则判定为多点模式
					if (oldDist > 10f) {
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;
				}
				// Returning true consumes every event, so the view keeps getting the moves and the
				// up event of each gesture it started.
				return true;
			}
		});

		container.addView(view);
		return view;
	}

	/** 计算两个手指之间的距离 **/
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two; (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 计算两个触摸点的中心点。 **/
	private void midPoint(PointF point, MotionEvent event) {
		// Averages the two pointers; (0,0) and (30,40) give (15,20).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity matches a
		// page to its key.
		return view == object;
	}

}
