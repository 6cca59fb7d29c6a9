/*
 * Adds a badge image to the row views kept by AppItemHolder.
 */
package app.servers;

import android.widget.ImageView;

public final class IconViewHolder extends AppItemHolder {
    public ImageView badge;
}
