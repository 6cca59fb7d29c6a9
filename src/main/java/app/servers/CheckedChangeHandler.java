/*
 * Reacts to a toggle in a list row, either by updating a package list in the "apps" preferences or
 * by passing the new state to the settings adapter. Mode 0 treats the item as an ApplicationInfo
 * inside an AppsAdapter. It keeps the string set "selected", which lists the packages whose box is
 * unchecked. Every other mode treats the item as a SettingData inside a SettingAdapter and calls
 * SettingAdapter.saveSetting. The adapter, item and mode are fixed at construction.
 */
package app.servers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.adapter.AppsAdapter;
import com.free.vpn.fastvpn.securevpn.adapter.SettingAdapter;
import com.free.vpn.fastvpn.securevpn.entity.SettingData;

import java.util.HashSet;
import java.util.Set;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the apps-list behaviour; any other value selects the settings behaviour, so the
     * adapter and item passed in must match the mode or the casts below throw ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public CheckedChangeHandler(RecyclerView.Adapter adapter, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        Object has = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        switch (mode) {
            case 0:
                AppsAdapter appsAdapter = (AppsAdapter) adapter;
                ApplicationInfo appInfo = (ApplicationInfo) has;
                        
                String pkgName = appInfo.packageName;
                Context appsContext = appsAdapter.activity;
                if (isChecked) {
                    // Checkbox được chọn, loại bỏ khỏi danh sách selected.
                    SharedPreferences appPrefs = appsContext.getSharedPreferences("apps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = appPrefs.edit();
                    // An empty set is the default when nothing is stored yet, so the first toggle
                    // starts from an empty list.
                    Set storedSelection = appPrefs.getStringSet("selected", new HashSet());
                    // The stored set is copied before it is changed, because Android does not
                    // allow edits to the instance returned by getStringSet. Removing a package
                    // that is absent leaves the set unchanged.
                    Set selectedWrapper = new HashSet(storedSelection);
                    selectedWrapper.remove(pkgName);
                    editor.putStringSet("selected", selectedWrapper);
                    // apply writes asynchronously, so a read right after this already sees the new
                    // set in memory.
                    editor.apply();
                } else {
                    // Checkbox bị bỏ chọn, thêm vào danh sách selected.
                    SharedPreferences appPrefs = appsContext.getSharedPreferences("apps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = appPrefs.edit();
                    Set storedSelection = appPrefs.getStringSet("selected", new HashSet());
                    Set selectedWrapper = new HashSet(storedSelection);
                    // Adding a package that is already listed is a no-op, because the set holds
                    // each name once.
                    selectedWrapper.add(pkgName);
                    editor.putStringSet("selected", selectedWrapper);
                    editor.apply();
                }
                break;
            default:
                // Every mode other than 0 lands here.
                SettingAdapter settingAdapter = (SettingAdapter) adapter;
                SettingData data = (SettingData) has;

                SettingAdapter.saveSetting(settingAdapter, data, isChecked);
                break;
        }
    }
    
    
}
