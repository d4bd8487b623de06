/*
 * Text view showing a formatted price with a config-supplied icon on its left. When the price
 * parses to zero cents it shows a green "免费" label with no icon instead. Each icon load takes a
 * number from priceIconRequest, and its result is applied only if no later load or free label has
 * raised the counter. This stops a slow image from putting an icon back after the view has been
 * set to a newer price or to free.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.transition.Transition;
import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.imageloader.target.DrawableTarget;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.AppConfigManager;
import com.nj.baijiayun.module_public.helper.DateFormatUtil;
import com.nj.baijiayun.module_public.helper.PriceUtils;
import com.nj.baijiayun.module_public.helper.SpanUtil;

public class PriceTextView extends AppCompatTextView {
    /**
     * Bumped by each icon load and by the free branch. An image callback compares against it to
     * tell whether it is still the latest request.
     */
    private int priceIconRequest;

    public PriceTextView(Context context) {
        this(context, null, 0);
    }


    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadPriceIcon() {
        // For example, calls A then B give requests 1 and 2. If A's image arrives after B started,
        // 1 != 2, so A's result is dropped.
        final int request = ++priceIconRequest;
        ImageLoader.with(getContext()).asDrawable().load(AppConfigManager.getConfig().getPriceIco())
                .into(new DrawableTarget() {

                    private boolean loadFailed = false;

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (request != priceIconRequest) {
                            return;
                        }
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // fixed here to a 12 dp square before attaching.
                        resource.setBounds(0, 0, DensityUtils.dpToPxInt(12f), DensityUtils.dpToPxInt(12f));
                        setCompoundDrawables(resource, null, null, null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (!loadFailed) {
                            loadFailed = true;
                        }
                    }
                });
    }

    /**
     * With no spans, as setHighlightText passes, the plain string is set and the SpannableString
     * goes unused.
     */
    private void applyHighlight(String finalStr, String priceTarget, SpannableString string, StyleSpan... styleSpans) {
        if (styleSpans != null && styleSpans.length > 0) {
            setText(SpanUtil.applySpans(string, finalStr, priceTarget, styleSpans));
        } else {
            setText(finalStr);
        }
    }

    private void setHighlightText(String priceTarget, String finalPriceStr) {
        SpannableString string = new SpannableString(finalPriceStr);
        applyHighlight(finalPriceStr, priceTarget, string);
    }

    BitmapDrawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /**
     * The price is parsed to cents. Zero gives the 13 sp green free label, while any other value
     * gives an 18 sp price-colored text that is passed through two formatters and followed by an
     * icon load.
     */
    public void setPriceText(String price, int imgSize) {
        long cents = PriceUtils.parsePriceCents(price);
        if (cents == 0) {
            String free = "免费";
            setText(free);
            setTextSize(13f);
            setTextColor(Color.parseColor("#FF46BB36"));
            // Raising the counter before clearing the drawables makes any still-pending image load
            // ignore its result.
            priceIconRequest++;
            setCompoundDrawables(null, null, null, null);
        } else {
            setTextSize(18f);
            setTextColor(ContextCompat.getColor(getContext(), R.color.public_price));
            String formatPriceString = PriceUtils.formatPriceString(price);
            formatPriceString = DateFormatUtil.formatPrice(formatPriceString);
            setText(new SpannableStringBuilder(formatPriceString).toString());
            loadPriceIcon();
        }
    }


    /**
     * Loads the icon without the zero-price check that setPriceText applies.
     */
    public void setHighlightedPrice(String price, String target) {
        String finalPriceStr = price.replace(target, target);
        setHighlightText(target, finalPriceStr);
        loadPriceIcon();
    }

    /**
     * Passes a fixed size of 12 to setPriceText.
     */
    public void setPrice(String price) {
        setPriceText(price, 12);
    }

    /**
     * 默认的Ui
     */
    public void setPriceDefaultAttr(String price) {
        // Formats and loads the icon without touching size or color and without the free-label
        // branch.
        String formatPriceString = PriceUtils.formatPriceString(price);
        formatPriceString = DateFormatUtil.formatPrice(formatPriceString);
        setText(formatPriceString);
        loadPriceIcon();
    }
}
