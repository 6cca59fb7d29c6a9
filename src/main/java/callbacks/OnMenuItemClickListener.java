package callbacks;

import app.servers.ActivityHolder;

/** A screen hosting the menu list that handles the taps itself, by position. */
public interface OnMenuItemClickListener extends ActivityHolder {
    void onMenuItemClick(int position);
}
