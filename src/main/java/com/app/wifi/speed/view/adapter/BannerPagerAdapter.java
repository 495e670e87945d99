/*
 * Supplies the banner ViewPager with an endlessly repeating run of image pages built from a list
 * of ImageSlotItem entries. The pager is told there are Integer.MAX_VALUE pages, and a modulo
 * folds each requested position back onto the first pageCount items. Each page inflates its own
 * layout and loads the item's drawable through ImageLoader. Clicks are reported to the listener as
 * the folded index.
 */
package com.app.wifi.speed.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrolix.andn.vnxm.ImageSlotItem;

import java.util.List;

import app.settings.threshold.request.ImageLoader;
import imageloader.core.request.load.option.LoadOption;
import imageloader.core.request.load.transform.image.ImageTransformation;

/**
 * @desciption: id图片的adapter
 */
public class BannerPagerAdapter extends PagerAdapter{


    public List<ImageSlotItem> items;
    public Context context;
    public int selectedPosition = -1; //选中的点击无视颜色，
    public int placeholderId = R.mipmap.ic_banner_placeholder;
    /**
     * Number of distinct pages cycled through: the list size capped at nine, so a 12-item list
     * shows only its first nine items.
     */
    public int pageCount; //轮播的最大数值
    public OnItemClickListener itemClickListener; //初始化的时候监听


    public BannerPagerAdapter(List<ImageSlotItem> items, Context context) {
        this.context = context;

        if (this.items == null){
            this.items = items;
        }

        if (items.size() > 9){
            pageCount = 9;;
        }else {
            pageCount = items.size(); //轮播的数目
        }

    }

    @Override
    public int getCount() {
        // Reports an effectively endless count so the pager can keep scrolling in both directions;
        // instantiateItem maps every position back into range.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //final 是十分重要
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image);

        // Folds the virtual position into the list, e.g. position 2000 with nine pages gives 2000
        // % 9 = 2; being final lets the click listener below capture it.
        final int realPositon = position%pageCount; //图片的位置,取除数防止位于界外
        int imageUrlRes = items.get(realPositon).getImageBottomRes();


        loadImage(imageUrlRes,imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(realPositon);
            }
        });
        // The page is both added here and returned as the key that isViewFromObject compares and
        // destroyItem removes.
        container.addView(view);

        return view;
    }


    /**
     * 图片的加载
     */
    public void loadImage(int  imageRes,ImageView view){


        // With -1 no transformation is applied; any other value is handed to ImageTransformation.
        // It is read at load time, so a new value only reaches pages instantiated afterwards.
        if (selectedPosition  == -1) {
            ImageLoader.with(context)
                    .load(imageRes)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .option(LoadOption.getEnterAnimator)
                    .into(view);

        }else {
            ImageLoader.with(context)
                    .load(imageRes)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .transform(new ImageTransformation(selectedPosition))
                    .option(LoadOption.getEnterAnimator)
                    .into(view);
        }
    }


    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
