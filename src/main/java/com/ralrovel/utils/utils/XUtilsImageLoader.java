package com.ralrovel.utils.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片管理 ImageLoader
 */
public class XUtilsImageLoader {
	/**
	 * Built once here. The overloads that take no options use the same settings with the view's
	 * own scale type (the layout's), which xUtils would otherwise replace. The Context argument is
	 * not used.
	 */
	public final ImageOptions imageOptions;

	/**
	 * @param ctx
	 */
	public XUtilsImageLoader(Context ctx) {
		imageOptions = new ImageOptions.Builder().setSize(-1, -1).build();
	}

	/**
	 * Each call builds new options with builder defaults. Only the circular flag is set, so the
	 * size from imageOptions is not carried over.
	 */
	public ImageOptions getCircleOption() {
		return new ImageOptions.Builder().setCircular(true).build();
	}

	/**
	 * Also built from defaults. Only the scale type differs, so the size from imageOptions is not
	 * carried over.
	 */
	public ImageOptions setScaleTypeOption(ImageView.ScaleType scaleType) {
		return new ImageOptions.Builder().setImageScaleType(scaleType).build();
	}

	/**
	 * 加载大图及其缩略图只显示一张图的情况，灵活处理，给drawable附默认大小，使用默认加载资源带来的默认大小
	 * 初始化此管理，Imageview会默认填充 MATCH_PARENT, MATCH_PARENT 。如需固定大小，调用另一个loadDrawable()重载方法设定options
	 * imageOptions
	 * 默认使用全局参数，如果需要设置更多的option，可调用loadDrawable(ImageView imageView, String url, ImageOptions options)
	 *
	 * @param imageView
	 *            目标视图
	 * @param url
	 *            url
	 */
	public void loadDrawable(ImageView imageView, String url) {
		x.image().bind(imageView, url, keepScaleType(imageView));
	}

	private static ImageOptions keepScaleType(ImageView imageView) {
		return new ImageOptions.Builder().setSize(-1, -1).setPlaceholderScaleType(imageView.getScaleType())
				.setImageScaleType(imageView.getScaleType()).build();
	}

	public void loadDrawable(ImageView imageView, String url, ImageOptions options) {
		// options must not be null here, because it is read for the log before binding.
		MLog.i("XUtilsImageLoader", "loadDrawable options = " + options.getImageScaleType());
		x.image().bind(imageView, url, options);
	}

	/**
	 * 加载大图及其缩略图只显示一张图的情况，灵活处理，给drawable附默认大小，使用默认加载资源带来的默认大小
	 * 初始化此管理，Imageview会默认填充 MATCH_PARENT, MATCH_PARENT 。如需固定大小，调用另一个loadDrawable()重载方法设定options
	 * imageOptions
	 * 默认使用全局参数，如果需要设置更多的option，可调用loadDrawable(ImageView imageView, String url,ImageOptions options,DefaultBitmapLoadCallBack callback)
	 *
	 * @param imageView
	 *            目标视图
	 * @param url
	 *            url
	 */
	public void loadDrawable(ImageView imageView, String url, DefaultBitmapLoadCallBack callback) {
		// Same as the two-argument overload, but with a callback for load events.
		x.image().bind(imageView, url, keepScaleType(imageView), callback);
	}

	/**
	 * 加载大图及其缩略图只显示一张图的情况，灵活处理，给drawable附默认大小，使用默认加载资源带来的默认大小
	 * 初始化此管理，Imageview会默认填充 MATCH_PARENT, MATCH_PARENT 。如需固定大小，在imageOptions设定options
	 * imageOptions
	 * 默认使用全局参数，如果需要设置更多的option，可以直接imageLoader.loadDrawable(imageView, url, options);
	 *
	 * @param imageView
	 *            目标视图
	 * @param url
	 *            url
	 */
	public void loadDrawable(ImageView imageView, String url, ImageOptions options, DefaultBitmapLoadCallBack callback) {
		x.image().bind(imageView, url, options, callback);
	}

}
