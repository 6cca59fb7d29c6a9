/*
 * Inflates layout_item_view into this RelativeLayout and, when XML attributes are present, fills
 * the icon, title, content and subtitle views from them. The child views are looked up only inside
 * that attrs branch, so with null attrs every view field stays null and all setters below do
 * nothing. The setters replace the icon, title and content at run time. A missing icon falls back
 * to the "other" drawable, and empty content hides its view.
 */
package com.free.vpn.fastvpn.securevpn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.free.vpn.fastvpn.securevpn.R;

public final class CustomItemView extends RelativeLayout {

    public TextView subTitleView;
    public TextView contentView;
    public TextView titleView;
    public ImageView iconView;

    public CustomItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_item_view, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView, 0, 0);
            iconView = (ImageView) findViewById(R.id.ivItemIcon);
            if (iconView != null) {
                // Without the image attribute the icon shows bg_no_img.
                iconView.setImageResource(typedArray.getResourceId(R.styleable.CustomItemView_image, R.drawable.bg_no_img));
            }
            titleView = (TextView) findViewById(R.id.tvItemTitle);
            // A literal title string takes precedence; the resource attribute is read only when no
            // literal is given.
            if (typedArray.hasValue(R.styleable.CustomItemView_text_title)) {
                if (titleView != null) {
                    titleView.setText(typedArray.getString(R.styleable.CustomItemView_text_title));
                }
            } else if (typedArray.hasValue(R.styleable.CustomItemView_text_title_res) && titleView != null) {
                titleView.setText(typedArray.getResourceId(R.styleable.CustomItemView_text_title_res, R.string.text_empty));
            }
            contentView = (TextView) findViewById(R.id.tvItemContent);
            // Same precedence as the title: literal text first, then the resource id.
            if (typedArray.hasValue(R.styleable.CustomItemView_text_content)) {
                if (contentView != null) {
                    contentView.setText(typedArray.getString(R.styleable.CustomItemView_text_content));
                }
            } else if (typedArray.hasValue(R.styleable.CustomItemView_text_content_res) && contentView != null) {
                contentView.setText(typedArray.getResourceId(R.styleable.CustomItemView_text_content_res, R.string.text_empty));
            }

            subTitleView = (TextView) findViewById(R.id.tvItemSubTitle);
            // The subtitle has only a literal-string attribute; when it is absent the layout's own
            // text stays.
            if (typedArray.hasValue(R.styleable.CustomItemView_text_sub_title)) {
                if (subTitleView != null) {
                    subTitleView.setText(typedArray.getString(R.styleable.CustomItemView_text_sub_title));
                }
            }

            typedArray.recycle();
        }
    }

    public final void setIconImage(@DrawableRes int id) {
        Drawable drawable;
        try {
            // Any exception from the lookup, such as an unknown id, falls back to the "other"
            // drawable.
            drawable = ContextCompat.getDrawable(getContext(), id);
        } catch (Exception e) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.other);
        }
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public final void setIconImage(Bitmap bitmap) {
        // A null bitmap shows the "other" drawable instead.
        if (bitmap == null) {
            if (iconView != null) {
                iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.other));
            }
        } else if (iconView != null) {
            iconView.setImageBitmap(bitmap);
        }
    }

    public final void setContent(String content) {
        // Null or empty content hides the view with GONE so it takes no space; non-empty content
        // makes it visible again.
        if (content == null || TextUtils.isEmpty(content)) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            return;
        }
        if (contentView != null) {
            contentView.setText(content);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
