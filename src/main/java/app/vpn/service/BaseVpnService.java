package app.vpn.service;

import android.app.Service;

import app.config.ServiceHandle;

/**
 * Base class for V2Ray VPN services.
 */
public abstract class BaseVpnService extends Service implements ServiceHandle {
}
