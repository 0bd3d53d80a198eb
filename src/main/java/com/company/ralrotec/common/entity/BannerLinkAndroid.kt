/*
 * Mutable data class of six non-null strings describing a banner link.
 */
package com.company.ralrotec.common.entity

data class BannerLinkAndroid(
        var name: String,
        var type: String,
        var id: String,
        var content: String,
        var title: String,
        var url: String
)
