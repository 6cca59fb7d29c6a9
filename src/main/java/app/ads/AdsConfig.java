/*
 * Loads the ad setup from a JSON string in the key-value store, with a built-in JSON passed as the
 * fallback argument, and hands it to the ad managers. loadAds first records the device's
 * lower-cased country. It then parses the JSON with Gson into an AdsData and copies the click cap
 * and country list into static fields. Last, it resets each manager's index to 0 and gives it its
 * list of unit ids. The static fields are shared process-wide, so loadAds must run before any code
 * reads adsLoaded, inBlockedCountry or nativeMaxClick.
 */
package app.ads;

import android.content.Context;

import com.free.vpn.fastvpn.securevpn.entity.AdsData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.NativeAdLoader;
import ads.NativeAdRenderer;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AppLog;

import app.storage.KvStore;

public final class AdsConfig {

    public static AdsConfig instance;
    public AdsData adsData;
    /**
     * Stays at 5 until loadAds reads native_max_click.
     */
    public static int nativeMaxClick = 5;
    public static final ArrayList<String> countryCodes = new ArrayList<>();
    public static boolean adsLoaded;
    /**
     * Only ever set to true here; once the country matches, it stays true for the process even if
     * a later load drops that code.
     */
    public static boolean inBlockedCountry;
    public String countryCode = "";

    public static AdsConfig getInstance() {
        if (instance == null) {
            instance = new AdsConfig();
        }
        return instance;
    }

    public final void loadAds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String country = AppLog.getCountryBasedOnSimCardOrNetwork(context);
        // Locale.ROOT keeps the lowering independent of the device language, so "US" becomes "us"
        // and matches a lower-case entry in c_code.
        String lowerCase = country.toLowerCase(Locale.ROOT);
        this.countryCode = lowerCase;
        String string = KvStore.getInstance().prefs.getString("ad_data",
                "{\"banner\":[\"YOUR_BANNER_AD_UNIT_ID\"],\"c_code\":[\"cn\",\"hk\",\"ir\"],\"inter\":[\"YOUR_INTERSTITIAL_AD_UNIT_ID\"],\"native_card\":[\"YOUR_NATIVE_AD_UNIT_ID\",\"YOUR_NATIVE_AD_UNIT_ID\"],\"native_full\":[\"YOUR_NATIVE_AD_UNIT_ID\",\"YOUR_NATIVE_AD_UNIT_ID\"],\"native_full_rate\":100,\"native_max_click\":5,\"skip_sec\":5}");
        String loadedMessage = Intrinsics.stringPlus("AdData ad ad---- ", string);
        AppLog.log(loadedMessage);
        // Parsing and the manager setup run only for a non-null string; with null, every field
        // keeps its previous value.
        if (string != null) {
            this.adsData = new Gson().fromJson(string, AdsData.class);
            AdsData ad = this.adsData;
            String name = null;
            if (ad != null) {
                adsLoaded = true;
                Number num = ad.getNative_max_click();
                // intValue gives the int cap, e.g. 5 with the built-in JSON.
                nativeMaxClick = num.intValue();
                // Cleared first so repeated loads replace the list rather than append to it.
                countryCodes.clear();
                ArrayList<String> arrayList = countryCodes;
                AdsData storedAds = this.adsData;
                arrayList.addAll(storedAds.getC_code());
                if (countryCodes.contains(this.countryCode)) {
                    inBlockedCountry = true;
                }
            }
            // These run even when parsing gave null, because getAdsData then supplies an empty
            // AdsData.
            BannerAdManager.getInstance().fetchBannerId();
            NativeAdRenderer nativeAdRenderer = NativeAdRenderer.getInstance();
            // Each manager is set in its own try, so an exception for one does not stop the
            // others.
            try {
                nativeAdRenderer.index = 0;
                nativeAdRenderer.adIds = getInstance().getAdsData().getNative_card();
            } catch (Exception e) {
                e.printStackTrace();
            }
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
            try {
                interstitialAdManager.index = 0;
                interstitialAdManager.adIds = getInstance().getAdsData().getInter();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
            try {
                nativeAdLoader.index = 0;
                nativeAdLoader.adIds = getInstance().getAdsData().getNative_full();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder summary = new StringBuilder("AdData ad ad---- ");
            AdsData loggedAds = this.adsData;
            if (loggedAds != null) {
                name = loggedAds.toString();
            }
            summary.append(name);
            String summaryText = summary.toString();
            AppLog.log(summaryText);
        }
    }

    /**
     * Never returns null: with no parsed data it returns a fresh empty AdsData on each call
     * without storing it.
     */
    public final AdsData getAdsData() {
        AdsData ad = this.adsData;
        if (ad == null) {
            ad = new AdsData();
        }
        return ad;
    }
}
