/*
 * Public fields hold an icon view and a title text view for one row.
 */
package app.servers;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextHolder {
    public ImageView icon;
    public TextView title;
}
