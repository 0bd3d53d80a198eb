/*
 * Thin ViewModel that passes each home-screen request to Api.api and returns the LiveData it gives
 * back, keeping no state of its own. Some methods turn the request bean into a JSON string with a
 * new Gson, some pass the bean as it is, and some send only chosen fields. getHomeTheme takes no
 * argument and reads the city from ShopInfoManager when it is called. Nothing is cached here, so
 * each call goes back to Api.api and callers observe whatever LiveData that returns.
 */
package com.company.ralrotec.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.CutPriceListBean
import com.company.ralrotec.ui.home.entity.request.HomeCommodityListBean
import com.company.ralrotec.ui.home.entity.request.HomeInfoBean
import com.company.ralrotec.ui.home.entity.request.HomeJpBean
import com.company.ralrotec.ui.home.entity.request.HomeLifeBean
import com.company.ralrotec.ui.home.entity.request.OnlineActivityBean
import com.company.ralrotec.ui.home.entity.request.ShopCanUseActivityBean
import com.company.ralrotec.ui.home.entity.response.BannerListEntity
import com.company.ralrotec.ui.home.entity.response.HomeCutBannerEntity
import com.company.ralrotec.ui.home.entity.response.HomeInfoEntity
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.company.ralrotec.ui.home.entity.response.HomeKeywordEntity
import com.company.ralrotec.ui.home.entity.response.HomeProductListEntity
import com.company.ralrotec.ui.home.entity.response.HomeThemeEntity
import com.company.ralrotec.ui.home.entity.response.OnlineActivityEntity
import com.company.ralrotec.ui.home.entity.response.ShopCanUsedActivityEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class HomeViewModel: ViewModel() {

    /**
     * json对象
     * */
    fun homeJp(dataBean: HomeJpBean): LiveData<BaseResponse<HomeJpEntity>> {
        // The bean goes out as a JSON string, so HomeJpBean's field names become the keys the
        // server receives.
        return Api.api.homeJp(
            Gson().toJson(dataBean))
    }

    /**
     * 免拿出金--砍价活动列表
     * */
    fun getCutPriceList(dataBean:CutPriceListBean):LiveData<BaseResponseEntity<HomeCutBannerEntity>>{
        // The bean object itself is handed over, so how it is encoded is up to Api.
        return Api.api.getCutPriceList(dataBean)
    }


    /**
     * 首页活动
     * */
    fun getHomeTheme():LiveData<BaseResponseEntity<HomeThemeEntity>>{
        // The city is read from ShopInfoManager.shopCityId at call time, so it must be set before
        // this is called.
        return Api.api.getHomeTheme(ShopInfoManager.shopCityId)
    }

    /**
     * 结合用户商品 --获取满活动赠购
     * */
    fun getShopCanUsedActivity(dataBean: ShopCanUseActivityBean) :LiveData<BaseResponse<ShopCanUsedActivityEntity>>{
        // Only stationId is sent, so any other fields of the bean have no effect here.
        return Api.api.getShopCanUsedActivity(dataBean.stationId)
    }

    /***
     * 首页轮播图
     * banner
     */
    fun bannerList(dataBean: BannerBean): LiveData<BaseResponse<BannerListEntity>> {
        // Serialized the same way as homeJp, so BannerBean's field names become the request keys.
        return Api.api.bannerList(Gson().toJson(dataBean))
    }

    /***
     * 获取在线活动
     */
    fun getOnlineActivity(dataBean: OnlineActivityBean): LiveData<BaseResponse<OnlineActivityEntity>> {
        return Api.api.getOnlineActivity(Gson().toJson(dataBean))
    }


    /**
     * 首页布局信息列表
     *
     **/

    fun getHomePageInfoList(
        homeInfo:HomeInfoBean = HomeInfoBean()
    ):LiveData<BaseResponseEntity<HomeInfoEntity>>{
        // The fields are passed by position, so their order must match Api's parameter list; with
        // no argument, a default HomeInfoBean() supplies every value.
        return Api.api.getHomePageInfoList(
            homeInfo.cityId,
            homeInfo.shopId,
            homeInfo.userId,
            homeInfo.platform,
            homeInfo.distance
        )
    }


    /**
     * 顶部搜索关键字
     * */

    fun getHomeKeywordList():LiveData<BaseResponseEntity<List<HomeKeywordEntity>>>{
        return Api.api.getHomeKeywordList()
    }


    /**
     * 首页推荐列表
     * */
    fun getHomeCommodityList(  dataBean: HomeCommodityListBean ): LiveData<BaseResponseEntity<HomeProductListEntity>>{
        return Api.api.getHomeCommodityList(
           dataBean
        )
    }



    /**
     * 分页列表
     * */
    fun commodityList(dataBean: HomeLifeBean): LiveData<BaseResponse<HomeJpEntity>> {
        // Returns the same HomeJpEntity type as homeJp but sends a HomeLifeBean as JSON.
        return Api.api.commodityList(
            Gson().toJson(dataBean))
    }
}
