/*
 * Holds one inflated list row and its child views for an adapter's getView. get() creates a holder
 * on the first call or reuses the one stored as the row's tag, and getView(id) caches each
 * findViewById result in a SparseArray. Every setter looks the child up through that cache and
 * returns the holder, so calls can be chained. The two URL setters load with Picasso and apply the
 * image later, when the load finishes.
 */
package com.ralrovel.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AdapterHolder {
    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so the search runs
     * again on the next call.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    /**
     * Overwritten by each get() call that reuses this holder, so it always holds the position
     * given last.
     */
    private int mPosition;
    Context context;

    private AdapterHolder(ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        this.context = parent.getContext();
        // Inflated without attaching, so the parent's layout params apply and the adapter stays in
        // charge of adding the row.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is the only link get() uses to find this holder again from a recycled view.
        mConvertView.setTag(this);
    }

    /**
     * 摘取convertView中的holder，如果为null就创建
     *
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static AdapterHolder get(View convertView, ViewGroup parent,
                                    int layoutId, int position) {
        // A recycled view returns its existing holder, set to the new position. The layoutId
        // argument is then ignored. The tag must be an AdapterHolder, or the cast throws.
        if (convertView == null) {
            return new AdapterHolder(parent, layoutId, position);
        } else {
            AdapterHolder existingHolder = (AdapterHolder) convertView
                    .getTag();
            existingHolder.mPosition = position;
            return existingHolder;
        }
    }

    public SparseArray<View> getAllView() {
        return mViews;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if T does not match the real view type, the ClassCastException is thrown
        // at the caller's assignment.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public AdapterHolder setText(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        // Null or empty text clears the view, so a reused row does not keep the text of the row it
        // showed before.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setText("");
        }
        return this;
    }

    /**
     * 为TextView设置字体颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public AdapterHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * 为View设置背景
     *
     * @param viewId
     * @param resId
     * @return
     */
    public AdapterHolder setViewBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * 为View设置背景
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public AdapterHolder setViewBackground(int viewId, Bitmap bitmap) {
        View view = getView(viewId);
        // Views below API 16 have no setBackground, so the older setBackgroundDrawable is used
        // there.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
        return this;
    }

    /**
     * 为View设置背景
     *
     * @param viewId
     * @param source url
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public AdapterHolder setViewBackground(int viewId, String source) {
        final View view = getView(viewId);
        // The background changes only in onBitmapLoaded, after this method has returned; a failed
        // load or the placeholder stage leaves the current background unchanged.
        Picasso.with(context).load(source).into(new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                } else {
                    view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }
            }
        });
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    public AdapterHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public AdapterHolder setImageBitmap(int viewId, Bitmap bm) {
        ((ImageView) getView(viewId)).setImageBitmap(bm);
        return this;
    }

    /**
     * 为ImageView设置图片
     * @param viewId
     * @param source url
     * @return
     */
    public AdapterHolder setImageByUrl(int viewId, String source) {
        ImageView imageView = (ImageView) getView(viewId);
        Picasso.with(context).load(source).into(imageView);
        return this;
    }
    /**
     * The position given to the latest get() call for this row.
     */
    public int getPosition() {
        return mPosition;
    }
}
