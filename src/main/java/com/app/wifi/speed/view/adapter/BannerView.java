/*
 * Wraps a ViewPager in a RelativeLayout to show a looping image banner backed by
 * BannerPagerAdapter. setImages must run first: it validates the list, fixes pageCount, inflates
 * the view_banner layout, creates the adapter and starts the pager at virtual page 2000 so the
 * user can swipe backwards as well as forwards. The setters return this for chaining, and
 * attachToParent adds the inflated layout to this view. Page selections and item clicks are folded
 * to item indices and forwarded to the two listener interfaces.
 */
package com.app.wifi.speed.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralrolix.andn.vnxm.ImageSlotItem;

import java.util.List;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener{

    public View rootView;
    public ImageView[] dots;
    public ViewPager viewPager;
    public Activity activity;
    public BannerPagerAdapter adapter;
    public int currentPosition = 0; //轮播以及指示点的位置
    public int pageCount; //轮播的数目
    public int initialPosition = 2000; //开始轮播的位置
    public boolean showDots = false; //是否显示指示点
    public List<ImageSlotItem> items; //数据数组
    public OnAdapterClickListener adapterClickListener; //Adapter的监听事件
    public OnBannerPageChangeListener pageChangeListener; //banner轮播监听事件

    public BannerView(Context context) {
        super(context);
        // The context is cast to Activity, so creating the banner from any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (Activity) context;
    }
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }




    /**
     * 提供一个函数初始化必要元素
     *
     * @param dataList 图片数据
     */
    public BannerView setImages(List<ImageSlotItem> dataList, boolean isAlpha) {

        checkItems(dataList);
        // Only the first call stores the list and computes pageCount; later calls keep that data
        // but still inflate a new layout and adapter.
        if (items == null){
            items = dataList;
            if (items.size() >9){
                pageCount = 9;
            }else {
                pageCount = items.size();
            }

            }
        Log.i("test","----------------------size="+items.size());




        rootView = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        viewPager = rootView.findViewById(R.id.vp_image);


        // With nine pages this is 2000 % 9 = 2, the item the adapter shows at initialPosition.
        currentPosition = initialPosition % pageCount;
        adapter = new BannerPagerAdapter(items, activity);
        adapter.setItemClickListener(new BannerPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adapterClickListener!=null){
                    adapterClickListener.onAdapterClick(position);
                }
            }
        });
        viewPager.setAdapter(adapter);
        if (isAlpha){
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        }
        viewPager.setCurrentItem(initialPosition);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        return this;
    }

    /**
     * 设置轮播间距
     * pageMargin：中间图片间距(dp)
     * pageCount：左右边距(dp)
     */
    public BannerView setPageMargins(int pageMargin, int pageCount){

        // The pageCount parameter is the left and right margin in dp and shadows the field;
        // viewPager exists only after setImages.
        viewPager.setPageMargin(dpToPx(pageMargin));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(pageCount),0,dpToPx(pageCount),0);
        viewPager.setLayoutParams(params);

        return this;
    }

    // 遍历指示点，目前不做任何设置
    private void setImageBackground(int position) {
        if (showDots) {
            for (int i = 0; i < dots.length; i++) {
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the virtual page to an item index, e.g. page 2001 with nine pages becomes 3,
        // before notifying the listener.
        currentPosition = position % pageCount;
        Log.e("banner_wifi_bottom", position +"===" +currentPosition);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public BannerView setAutoPlayDelay(int delay) {
        return this;
    }

    /**
     * 添加到父目录中
     */
    public BannerView attachToParent() {
        addView(rootView);
        return this;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);

    }


    //外设置的方法
    public interface OnAdapterClickListener {
        void onAdapterClick(int position);
    }

    public final void checkItems(List<ImageSlotItem> list){
        // A null or empty list is rejected here; an empty one would leave pageCount at zero and
        // the modulo in setImages would divide by zero.
        if (list == null){
            throw new NullPointerException("The array is null at initBanner function");
        }
        if (list.size()==0){
            throw new ArithmeticException("Your array size is 0");
        }


    }

    /**
     * 设置选中的点击
     */
    public BannerView setSelectedPosition(int position){
        // The adapter is created in setImages, so that must run before this call.
        adapter.setSelectedPosition(position);
        return this;
    }

    /**
     * 设置监听事件
     */
    public BannerView setPageChangeListener(OnBannerPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public interface OnBannerPageChangeListener {
        void onPageChanged(int position);
    }
    }
