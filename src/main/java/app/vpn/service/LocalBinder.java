package app.vpn.service;

import android.os.Binder;

/**
 * Binder class for local service binding.
 */
public final class LocalBinder extends Binder {

}
