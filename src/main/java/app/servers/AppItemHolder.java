/*
 * Groups the views of one list row (root, icon, title, subtitle and status) in public fields that
 * callers set and read.
 */
package app.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppItemHolder {
    public View root;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView status;
}
