/*
 * Request data for one shopping-cart change, naming the cart entry and size and the operation to
 * apply.
 */
package com.company.ralrotec.ui.shoppingcar.entity.request

data class ShoppingCarAddRemoveDeleteBean(var shoppingCartId:String,//购物车id
                                          var commoditySize:String,//尺码ID
                                          var number:String = "",//修改数量
                                          var type:String = "1",//操作类型 1.加号 2.减号 3.删除
                                          var returnMoneyUserId:String = ""//返钱用户id
)
