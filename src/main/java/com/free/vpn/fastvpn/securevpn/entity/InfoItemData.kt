/*
 * Holds one row for an info list, either a section header or an item: each constructor sets type
 * to INFO_TYPE_SECTION (1) or INFO_TYPE_ITEM (2). The label comes from a string resource in
 * nameRes or a literal name, and the image from imgRes or imgName. Fields a constructor does not
 * set keep their defaults of 0, null or false.
 */
package com.free.vpn.fastvpn.securevpn.entity

import androidx.annotation.StringRes

class InfoItemData {
    @StringRes
    var nameRes = 0
    var imgRes = 0
    var info: String? = null
    var name: String? = null
    var imgName: String? = null
    var       status: Boolean = false
    var type = 0

    constructor(nameRes: Int) {
        type = INFO_TYPE_SECTION
        this.nameRes = nameRes
    }

    constructor(nameRes: Int, info: String) {
        type = INFO_TYPE_ITEM
        this.nameRes = nameRes
        this.info = info
    }

    constructor(nameRes: Int, info: String, imgRes: Int) {
        type = INFO_TYPE_ITEM
        this.nameRes = nameRes
        this.info = info
        this.imgRes = imgRes
    }

    constructor(nameRes: Int, info: String, imgName: String) {
        type = INFO_TYPE_ITEM
        this.nameRes = nameRes
        this.info = info
        this.imgName = imgName
    }

    /**
     * Only constructor that takes type from the caller, so it can build either kind of row.
     */
    constructor(type: Int, name: String, info: String, imgRes: Int) {
        this.type = type
        this.name = name
        this.info = info
        this.imgRes = imgRes
    }

    constructor(name: String) {
        type = INFO_TYPE_SECTION
        this.name = name
    }

    constructor(name: String?, info: String?, imgRes: Int, status: Boolean) {
        type = INFO_TYPE_ITEM
        this.name = name
        this.info = info
        this.imgRes = imgRes
        this.status = status
    }

    companion object {
        val INFO_TYPE_SECTION = 1
        val INFO_TYPE_ITEM = 2
    }

}
