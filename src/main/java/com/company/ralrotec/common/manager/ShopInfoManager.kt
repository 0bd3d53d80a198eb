/*
 * Keeps the chosen store as separate key-value entries in DataSaveManager and announces each new
 * choice through a LiveData. selectShop writes the entries first, then posts the store to
 * observers, then asks CommonRequestManager to reload data for that store. Each getter reads one
 * stored key and turns it into a String. The boolean helpers compare those strings with fixed
 * codes. The properties give callers the same values under explicit JVM names.
 */
package com.company.ralrotec.common.manager

import androidx.lifecycle.MutableLiveData

import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 门店相关管理
 */
object ShopInfoManager{
    /**
     * 选择门店后的门店信息
     */
    var shopInfoLiveData = MutableLiveData<ShopEntity>()

    // 调用方按属性读取的门店信息
    val shopId: String @JvmName("shopId") get() = getShopId()
    /**
     * The JvmName settings are needed because the default JVM getter names, such as getShopCityId,
     * would clash with the functions of the same name below.
     */
    val shopCityId: String @JvmName("shopCityId") get() = getShopCityId()
    val shopName: String @JvmName("shopName") get() = getShopName()
    /**
     * Without a new name, this getter would compile to isOpenVip(), the same signature as the
     * function, so it is renamed to isOpenVipValue.
     */
    val isOpenVip: Boolean @JvmName("isOpenVipValue") get() = isOpenVip()

    /**
     * 默认门店
     */
    fun getDefaultShop():ShopEntity {
        // This is the default argument of selectShop and saveShopInfo, so calling either with no
        // store writes this shared instance.
        return Constant.DEFAULT_SHOP
    }

    /**
     * 选择门店
     * @param activity:BaseActivity
     * @param shopInfo:ShopEntity 门店实例对象
     */
    fun selectShop(activity:BaseActivity,shopInfo:ShopEntity = getDefaultShop()){
        //保存相关门店信息
        saveShopInfo(shopInfo)
        //通知门店信息更新
        shopInfoLiveData.postValue(shopInfo)
        //选择门店后重新获取Home首页的初始化数据
        CommonRequestManager.getInitInfoByShop(activity)
    }

    /**
     * 保存门店信息数据
     * @param shopInfo : ShopEntity, 门店实例对象
     * @return Unit
     */
    fun saveShopInfo(shopInfo:ShopEntity = getDefaultShop()){
        // The getters below read these same key strings, so a key renamed on only one side would
        // no longer be found.
        DataSaveManager.put("shop_id",shopInfo.shopId)
        DataSaveManager.put("shop_city_id",shopInfo.shopCityId)
        DataSaveManager.put("shop_latitude",shopInfo.latitude)
        DataSaveManager.put("shop_longitude",shopInfo.longitude)
        DataSaveManager.put("shop_name",shopInfo.shopName)
        DataSaveManager.put("shop_phone",shopInfo.tel)
        DataSaveManager.put("shop_address",shopInfo.shopAddress)
        // A null or empty distance is stored as an empty string. start_time, end_time and open_vip
        // use the same rule, but the other fields are stored as given.
        DataSaveManager.put("shop_distance",if(shopInfo.kilometer.isNullOrEmpty()) "" else shopInfo.kilometer)
        DataSaveManager.put("start_time",if(shopInfo.startTime.isNullOrEmpty()) "" else shopInfo.startTime)
        DataSaveManager.put("end_time",if(shopInfo.endTime.isNullOrEmpty()) "" else shopInfo.endTime)
        DataSaveManager.put("shop_type",shopInfo.shopType)
        DataSaveManager.put("open_vip",if(shopInfo.openVipBiz.isNullOrEmpty()) "" else shopInfo.openVipBiz)
    }

    /**
     * 是否选择门店
     */
    fun isSelectShop():Boolean{
        // Only a non-empty shop_id decides this result; no other stored field is checked.
        return getShopId().isNotEmpty()
    }

    /**
     * 门店id
     */
    fun getShopId():String{
        // If getString returns null, toString gives the text "null", not an empty string. Every
        // getter below follows this pattern.
        return DataSaveManager.getString("shop_id").toString()
    }

    /**
     * 门店城市id
     */
    fun getShopCityId():String{
        return DataSaveManager.getString("shop_city_id").toString()
    }

    /**
     * 门店纬度
     */
    fun getShopLatitude():String{
        return DataSaveManager.getString("shop_latitude").toString()
    }

    /**
     * 门店经度
     */
    fun getShopLongitude():String{
        return DataSaveManager.getString("shop_longitude").toString()
    }

    /**
     * 门店名称
     */
    fun getShopName():String{
        return DataSaveManager.getString("shop_name").toString()
    }

    /**
     * 门店电话号码
     */
    fun getShopPhone():String{
       return DataSaveManager.getString("shop_phone").toString()
    }

    /**
     * 门店地址
     */
    fun getShopAddress():String{
        return DataSaveManager.getString("shop_address").toString()
    }

    /**
     * 门店距离
     */
    fun getShopDistance():String{
        return DataSaveManager.getString("shop_distance").toString()
    }

    /**
     * 门店开始营业时间
     */
    fun getShopStartTime():String{
        return DataSaveManager.getString("start_time").toString()
    }

    /**
     * 门店营业结束时间
     */
    fun getShopEndTime():String{
        return DataSaveManager.getString("end_time").toString()
    }

    /**
     * 门店类型
     * 1、直营店，2、加盟店
     */
    fun getShopType():String{
        return DataSaveManager.getString("shop_type").toString()
    }

    /**
     * 直营店
     */
    fun isDirectSaleShop():Boolean{
        // Matches only the exact text "1". Any other value, including an empty one, makes both
        // this check and isFranchiseShop false.
        return getShopType() == "1"
    }

    /**
     * 加盟店
     */
    fun isFranchiseShop():Boolean{
        // Matches only the exact text "2".
        return getShopType() == "2"
    }

    /**
     * 门店vip
     */
    fun getShopVip():String{
        return DataSaveManager.getString("open_vip").toString()
    }

    /**
     * 门店vip开放
     */
    fun isOpenVip():Boolean{
        // VIP counts as open only for "1". A missing openVipBiz was stored as an empty string, so
        // it gives false.
        return getShopVip() == "1"
    }

    /**
     * 当前时间是否在门店营业时间中
     */
    fun isNowAtOpenTime():Boolean{
        // Only a return of 0 from TimeUtils.currentTime, given the stored start and end strings,
        // counts as open; any other value means closed.
        return TimeUtils.currentTime(getShopStartTime(),getShopEndTime()) == 0
    }
}
