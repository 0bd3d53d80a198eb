/*
 * Holds process-wide MutableLiveData fields that screens observe to share the selected commodity,
 * main tab, first classification id, shopping cart count and order type. Each post method forwards
 * to postValue on its field. postValue can be called from any thread and delivers on the main
 * thread. If several posts land before it runs, observers see only the last one.
 */
package com.company.ralrotec.common.manager

import androidx.lifecycle.MutableLiveData

/**
 * LiveData管理类，自行根据情况去封装
 */
object LiveDataManager {

    var commodityId = MutableLiveData<String>()
    var mainTabId = MutableLiveData<Int>()

    var firstClassifyId = MutableLiveData<String>()

    // 购物车数量
    var shoppingCarCount = MutableLiveData("")

    // 订单类型
    var orderType = MutableLiveData<Int>()

    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun postCommodityId(commodityId: String?) {
        // commodityId accepts null, and observers receive the null as the new value.
        this.commodityId.postValue(commodityId)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun postMainTabId(mainTabId: Int) {
        this.mainTabId.postValue(mainTabId)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun postFirstClassifyId(firstClassifyId: String) {
        this.firstClassifyId.postValue(firstClassifyId)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun postShoppingCarCount(shoppingCarCount: String?) {
        this.shoppingCarCount.postValue(shoppingCarCount)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun postOrderType(orderType: Int) {
        this.orderType.postValue(orderType)
    }


}
