package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * The country names the V2Ray server list shows: [countryTable] is the table as CountryBean JSON,
 * [GLOBAL_DATA_LIST] its parsed list once the adapter has read it.
 */
object AllCountryDatas {
    var GLOBAL_DATA_LIST: List<Country>? = null

    val countryTable: String = "{\"data\":[" +
        "{\"c\":\"US\",\"n\":\"United States\"},{\"c\":\"GB\",\"n\":\"United Kingdom\"}," +
        "{\"c\":\"DE\",\"n\":\"Germany\"},{\"c\":\"JP\",\"n\":\"Japan\"},{\"c\":\"SG\",\"n\":\"Singapore\"}," +
        "{\"c\":\"CA\",\"n\":\"Canada\"},{\"c\":\"FR\",\"n\":\"France\"},{\"c\":\"NL\",\"n\":\"Netherlands\"}]}"
}
