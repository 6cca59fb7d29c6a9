/*
 * Six constants that carry no data; only their identity, name and ordinal tell them apart.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

/**
 * 获取配置的类型。
 */
public enum GetConfigState {
    FromGitFile,
    FromGitWeb_1,
    FromGitWeb_2,
    FromGuaranteed,
    FromCache,
    FromRetry
}
