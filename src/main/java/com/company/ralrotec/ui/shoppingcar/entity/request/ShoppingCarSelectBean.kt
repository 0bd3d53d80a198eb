package com.company.ralrotec.ui.shoppingcar.entity.request

/**
 * 选择购物车商品
 */
data class ShoppingCarSelectBean(
        var shoppingCartId:String,//选择后购物车id
        var type:String//操作类型 1.选中 2取消选中
)
