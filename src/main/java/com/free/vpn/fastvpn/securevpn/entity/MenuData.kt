/*
 * Pairs a menu entry's string resource label with its drawable icon resource.
 */
package com.free.vpn.fastvpn.securevpn.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MenuData(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int
)
