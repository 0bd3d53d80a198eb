/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method maps one server
 * route, and Retrofit builds the request from the annotations once a Retrofit instance creates an
 * implementation of this interface. Every method returns LiveData, so that instance needs a call
 * adapter that produces LiveData, and callers get results by observing rather than as direct
 * return values. Requests carry their data in one of four ways: a single packed params query
 * string, separate typed query or path values, form fields, or a request bean that the configured
 * converter serializes as the body. Replies are read into a BaseResponse or BaseResponseEntity
 * wrapper around a typed payload, except for one method that reads a bare String. No state is
 * shared between methods, and the interface enforces no call order.
 */
package com.company.ralrotec.net

import androidx.lifecycle.LiveData

import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.common.entity.request.WeChatMiniProgramCodeBean
import com.company.ralrotec.common.entity.response.SystemValueEntity
import com.company.ralrotec.common.entity.response.WeChatMiniProgramCodeEntity
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.ui.activeZone.entity.response.ActiveZoneEntity
import com.company.ralrotec.ui.address.entity.request.AddAddressBean
import com.company.ralrotec.ui.address.entity.request.AddressEditBean
import com.company.ralrotec.ui.address.entity.request.AddressInfoBean
import com.company.ralrotec.ui.address.entity.request.AddressListBean
import com.company.ralrotec.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.ralrotec.ui.address.entity.response.AddressInfoEntity
import com.company.ralrotec.ui.address.entity.response.AddressListEntity
import com.company.ralrotec.ui.category.entity.response.SecondClassifyListEntity
import com.company.ralrotec.ui.coupon.entity.request.CouponACquireBean
import com.company.ralrotec.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.ralrotec.ui.coupon.entity.request.CouponConfigBean
import com.company.ralrotec.ui.coupon.entity.request.CouponDetailBean
import com.company.ralrotec.ui.coupon.entity.request.CouponListBean
import com.company.ralrotec.ui.coupon.entity.request.MyCouponBean
import com.company.ralrotec.ui.coupon.entity.response.CouponConfigEntity
import com.company.ralrotec.ui.coupon.entity.response.CouponDetailEntity
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.coupon.entity.response.MyCouponEntity
import com.company.ralrotec.ui.cutprice.entity.request.CutActiveBean
import com.company.ralrotec.ui.cutprice.entity.response.CutActiveEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutDetailEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutJustAttentionEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutOrderDetailEntity
import com.company.ralrotec.ui.cutpriceorder.entity.response.CutPriceEntity
import com.company.ralrotec.ui.discountscard.entity.response.ActivityInfoQueryCommListEntity
import com.company.ralrotec.ui.discountscard.entity.response.DiscountsCardCommitOrderEntity
import com.company.ralrotec.ui.discountscard.entity.response.DiscountsCardRulesEntity
import com.company.ralrotec.ui.find.entity.response.FindListEntity
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyingActivityInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyActivityInstanceEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyInstanceEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyingInstanceDetailEntity
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.ralrotec.ui.home.entity.request.CutPriceListBean
import com.company.ralrotec.ui.home.entity.request.HomeCommodityListBean
import com.company.ralrotec.ui.home.entity.response.BannerListEntity
import com.company.ralrotec.ui.home.entity.response.HomeCutBannerEntity
import com.company.ralrotec.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.ralrotec.ui.home.entity.response.HomeInfoEntity
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.company.ralrotec.ui.home.entity.response.HomeKeywordEntity
import com.company.ralrotec.ui.home.entity.response.HomeProductListEntity
import com.company.ralrotec.ui.home.entity.response.HomeThemeEntity
import com.company.ralrotec.ui.home.entity.response.OnlineActivityEntity
import com.company.ralrotec.ui.home.entity.response.ShopCanUsedActivityEntity
import com.company.ralrotec.ui.inventgift.entity.response.InventGiftEntity
import com.company.ralrotec.ui.inventgift.entity.response.InvitedUsersRankingListEntity
import com.company.ralrotec.ui.invite.entity.response.MyInventEntity
import com.company.ralrotec.ui.invite.entity.response.MyVipInventEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.FinishListEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.company.ralrotec.ui.login.entity.request.BindPhoneBean
import com.company.ralrotec.ui.login.entity.request.GetCodeBean
import com.company.ralrotec.ui.login.entity.request.LoginBean
import com.company.ralrotec.ui.login.entity.request.LoginWxBean
import com.company.ralrotec.ui.login.entity.request.RegisterCodeBean
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.mine.entity.request.AccountDestroyBean
import com.company.ralrotec.ui.mine.entity.request.BalanceRecordListBean
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthBean
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthNewBean
import com.company.ralrotec.ui.mine.entity.request.UserAssetInfoBean
import com.company.ralrotec.ui.mine.entity.request.UserInfoEditBean
import com.company.ralrotec.ui.mine.entity.response.BalanceInfoEntity
import com.company.ralrotec.ui.mine.entity.response.BalanceRecordListEntity
import com.company.ralrotec.ui.mine.entity.response.FindUserShopEntity
import com.company.ralrotec.ui.mine.entity.response.MineOrderTotalCountEntity
import com.company.ralrotec.ui.mine.entity.response.MyCollectListEntity
import com.company.ralrotec.ui.mine.entity.response.RealAuthStateEntity
import com.company.ralrotec.ui.mine.entity.response.UpdateEntity
import com.company.ralrotec.ui.mine.entity.response.UserAssetInfoEntity
import com.company.ralrotec.ui.mine.entity.response.UserInfoEntity
import com.company.ralrotec.ui.mine.entity.response.VipTipInfoEntity
import com.company.ralrotec.ui.mine.entity.response.WalletInfoEntity
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftDetailNewEntity
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftEntity
import com.company.ralrotec.ui.news.entity.request.NotificationListBean
import com.company.ralrotec.ui.news.entity.response.NotificationListEntity
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.company.ralrotec.ui.newuser.entity.response.QueryUserPayOrderCountEntity
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.entity.response.OrderDetailEntity
import com.company.ralrotec.ui.order.entity.response.OrderListEntity
import com.company.ralrotec.ui.order.entity.response.OrderPickUpEntity
import com.company.ralrotec.ui.order.entity.response.OrderTrackEntity
import com.company.ralrotec.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.ralrotec.ui.product.entity.request.ProductCouponListBean
import com.company.ralrotec.ui.product.entity.response.CommodityLabelListEntity
import com.company.ralrotec.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.entity.response.ProductEvaluationEntity
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.redpacketrain.entity.request.StormListBean
import com.company.ralrotec.ui.redpacketrain.entity.request.StormResultBean
import com.company.ralrotec.ui.redpacketrain.entity.response.StormListEntity
import com.company.ralrotec.ui.redpacketrain.entity.response.StormPrizeEntity
import com.company.ralrotec.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopListEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.company.ralrotec.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.ralrotec.ui.topay.entity.request.IfHasCouponBean
import com.company.ralrotec.ui.topay.entity.request.OrderPayBean
import com.company.ralrotec.ui.topay.entity.response.AppointmentTimeEntity
import com.company.ralrotec.ui.topay.entity.response.CommitOrderEntity
import com.company.ralrotec.ui.topay.entity.response.DiscountsSelfGetEntity
import com.company.ralrotec.ui.topay.entity.response.IfHasCouponEntity
import com.company.ralrotec.ui.topay.entity.response.OrderCouponEntity
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.entity.response.ShopDistanceEntity
import com.company.ralrotec.ui.topay.entity.response.UpPayEntity
import com.company.ralrotec.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipActivityBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.ralrotec.ui.vip.entity.request.VipCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipInfoBean
import com.company.ralrotec.ui.vip.entity.request.VipPayBean
import com.company.ralrotec.ui.vip.entity.request.VipRightBean
import com.company.ralrotec.ui.vip.entity.response.VipActivityEntity
import com.company.ralrotec.ui.vip.entity.response.VipBirthdayCouponCheckEntity
import com.company.ralrotec.ui.vip.entity.response.VipCouponEntity
import com.company.ralrotec.ui.vip.entity.response.VipInfoEntity
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessSummaryEntity
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.company.ralrotec.ui.waitcomment.entity.response.EvaluationDetailEntity
import com.company.ralrotec.ui.waitcomment.entity.response.HasCommentEntity
import com.company.ralrotec.ui.waitcomment.entity.response.IsEvaluateEntity
import com.company.ralrotec.ui.waitcomment.entity.response.WaitCommentEntity
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsActivityCommListEntity
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsActivityListEntity
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsNameListEntity
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Relative paths resolve against the Retrofit base URL. A path without a leading slash is appended
 * under the base URL's own path, the one path here that starts with a slash replaces that path,
 * and the three full URLs ignore the base URL entirely. The wrapper type does not strictly follow
 * the path prefix. Most api/rest/1.0 routes use BaseResponse and most a/api routes use
 * BaseResponseEntity, but both groups have exceptions, so a new method must copy the wrapper its
 * endpoint actually returns.
 */
interface ServiceApi {
    /**
     * 版本更新
     */
    @GET("https://u.shop.example/gateway/pda/control/app/queryByAppCode/{appCode}")
    fun checkUpdate(@Path("appCode") appCode: String): LiveData<BaseResponse<UpdateEntity>>

    /**
     * 切换城市获取列表
     */
    @GET("api/rest/1.0/shop/city")
    fun shopCity(): LiveData<BaseResponse<ShopCityOldEntity>>

    /**
     * 判断城市是否开通
     */
    @GET("api/rest/1.0/shop/isopnecity")
    fun isCityOpen(@Query("params") params: String): LiveData<BaseResponse<IsYourCityOpenEntity>>

    /**
     * 查找最近店铺列表
     */
    @GET("api/rest/1.0/shop/newNearbyList")
    fun shopNearbyList(@Query("params") params: String): LiveData<BaseResponse<ShopDistanceEntity>>

    /**
     * 店铺列表
     */
    @GET("api/rest/1.0/shop/list")
    fun shopList(@Query("params") params: String): LiveData<BaseResponse<ShopListEntity>>

    @POST("api/rest/1.0/shop/getMerchantListByCommId")
    @FormUrlEncoded
    fun getMerchantList(
        @Field("shopCityId") shopCityId: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("commodityId") commodityId: String
    ): LiveData<BaseResponse<ShopListEntity>>

    /**
     * Same kind of merchant lookup as getMerchantList, with userId, activityId and commNum added.
     * All seven values are sent as string form fields, and the server reads them by field name,
     * not by argument position.
     */
    @POST("api/rest/1.0/shop/getMerchantListByTinyShop")
    @FormUrlEncoded
    fun getMerchantListByTinyShop(
        @Field("userId") userId: String,
        @Field("shopCityId") shopCityId: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("commodityId") commodityId: String,
        @Field("activityId") activityId: String,
        @Field("commNum") commNum: String
    ): LiveData<BaseResponse<ShopListEntity>>

    /**
     * 首页获取配送方式和配送公告
     */
    @POST("api/rest/1.0/shop/getRule")
    @FormUrlEncoded
    fun getSendInfo(
        @Field("userId") userId: String,
        @Field("shopId") shopId: String,
        @Field("distance") distance: String
    ): LiveData<BaseResponse<SendInfoEntity>>

    /**
     * Query-string GET whose reply is read into BaseResponseEntity even though the path is under
     * api/rest/1.0, where most routes use BaseResponse.
     */
    @GET("api/rest/1.0/homePageSetting/balance")
    fun getHomeTheme(
        @Query("cityId") cityId: String
    ): LiveData<BaseResponseEntity<HomeThemeEntity>>

    /**
     * 获取首页信息
     */
    @GET("api/rest/1.0/homePage/getHomePageInfoList")
    fun getHomePageInfoList(
        @Query("cityId") cityId: String,
        @Query("shopId") shopId: String,
        @Query("userId") userId: String,
        @Query("platform") platform: String,
        @Query("distance") distance: String
    ): LiveData<BaseResponseEntity<HomeInfoEntity>>

    /**
     * 首页获取banner集合接口
     */
    @GET("api/rest/1.0/banner/list")
    fun bannerList(@Query("params") params: String): LiveData<BaseResponse<BannerListEntity>>

    /**
     * Takes no arguments, so the request has no query string at all. The reply is
     * HomeFirstClassifyListEntity inside BaseResponse.
     */
    @GET("api/rest/1.0/home/firstClassifyList")
    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>>

    /**
     * The whole filter is packed into the single params query value. Retrofit URL-encodes it, so
     * the caller must pass it unencoded; an already-encoded %20 would go out as %2520.
     */
    @GET("api/rest/1.0/commodity/commodityListsolr")
    fun productList(@Query("params") params: String): LiveData<BaseResponse<ProductListEntity>>

    /**
     * Shares HomeJpEntity as its reply type with homeJp, but this one is a GET to commodityList
     * while homeJp is a POST to commodityListSY. Identical reply types do not make the two
     * requests interchangeable.
     */
    @GET("api/rest/1.0/commodityActivity/commodityList")
    fun commodityList(@Query("params") params: String): LiveData<BaseResponse<HomeJpEntity>>

    /**
     * 商品标签列表
     */
    @GET("api/rest/1.0/commodity/commodityLabel")
    fun commodityLabelList(): LiveData<BaseResponse<CommodityLabelListEntity>>

    /**
     * 二级分类
     */
    @GET("api/rest/1.0/home/secondClassifyList")
    fun secondClassifyList(
        @Query("params") params: String
    ): LiveData<BaseResponse<SecondClassifyListEntity>>

    /**
     * GET with the packed params query, parsed into ProductDetailEntity inside BaseResponse.
     * Compare getNopricePruductDeatil below, which sends only a commodityId form field.
     */
    @GET("api/rest/1.0/commodity/details")
    fun pruductDeatil(@Query("params") params: String): LiveData<BaseResponse<ProductDetailEntity>>

    /**
     * Form POST carrying only commodityId. It does not use the params string, so no other filter
     * value reaches the server on this call.
     */
    @POST("api/rest/1.0/commodity/ApifindCommDetailsNoprice")
    @FormUrlEncoded
    fun getNopricePruductDeatil(@Field("commodityId") commodityId: String): LiveData<BaseResponse<NopriceProductDetailEntity>>

    /**
     * Kotlin names do not match the wire names: params is sent as commodityId, params1 as pageNo
     * and params3 as pageSize. So evaluateList(id, 1, 20) asks for page 1 with 20 items.
     * overEvaluateList uses the same Kotlin names in a different order.
     */
    @GET("api/rest/1.0/evaluate/evaluateList")
    fun evaluateList(
        @Query("commodityId") params: String,
        @Query("pageNo") params1: Int,
        @Query("pageSize") params3: Int
    ): LiveData<BaseResponse<ProductEvaluationEntity>>

    /**
     * Returns the cart as NewShopCarListEntity, the same payload type settlementInfo returns, so
     * one piece of parsing code can serve both replies.
     */
    @GET("api/rest/1.0/shoppingCartNew/newFind5")
    fun shoppingCarQuery(@Query("params") params: String): LiveData<BaseResponse<NewShopCarListEntity>>

    /**
     * The argument is named shopId in Kotlin but goes out as the merchantId query parameter. The
     * server only ever sees merchantId.
     */
    @GET("api/rest/1.0/shoppingCartNew/getAppointmentTime")
    fun getAppointmentTime(
        @Query("merchantId") shopId: String
    ): LiveData<BaseResponse<AppointmentTimeEntity>>

    /**
     * Settlement query sent as a GET with the packed params string. Its reply reuses
     * NewShopCarListEntity from shoppingCarQuery.
     */
    @GET("api/rest/1.0/shoppingCartNew/apiCartSettlement4")
    fun settlementInfo(@Query("params") params: String): LiveData<BaseResponse<NewShopCarListEntity>>

    /**
     * The bean is serialized as the request body by the configured converter. Its property names,
     * as that converter maps them, are the keys the server reads, so renaming a bean property
     * changes the request.
     */
    @POST("a/api/address/list")
    fun addressList(@Body dataBean: AddressListBean): LiveData<BaseResponseEntity<AddressListEntity>>

    /**
     * Adds an address through the h5 edit route, while addressEdit posts to the route without the
     * h5 segment. The payload is typed Any, so callers get nothing typed beyond what
     * BaseResponseEntity itself carries.
     */
    @POST("a/api/h5/address/edit")
    fun addAddress(@Body dataBean: AddAddressBean): LiveData<BaseResponseEntity<Any>>

    /**
     * 删除/设置默认收获地址
     */
    @POST("a/api/address/define")
    fun setDefaultOrDeleteAddress(@Body dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Edits an existing address. The route differs from addAddress only by the missing h5 segment,
     * and the payload is likewise untyped.
     */
    @POST("a/api/address/edit")
    fun addressEdit(@Body dataBean: AddressEditBean): LiveData<BaseResponseEntity<Any>>

    /**
     * 获取地址信息
     */
    @POST("a/api/address/detail")
    fun getAddressInfo(@Body dataBean: AddressInfoBean): LiveData<BaseResponseEntity<AddressInfoEntity>>

    /**
     * 提交订单
     */
    @POST("api/rest/1.0/order/commitOrder")
    fun commitOrder(@Query("params") params: String): LiveData<BaseResponse<CommitOrderEntity>>

    /**
     * 个人信息编辑
     */
    @POST("a/api/user/profile/update")
    fun userInfoEdit(@Body dataBean: UserInfoEditBean): LiveData<BaseResponseEntity<Any>>

    /**
     * 获取用户信息
     */
    @POST("a/api/user/profile/get")
    fun getUserInfo(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<UserInfoEntity>>

    /**
     * 兴趣爱好查询列表
     */
    @POST("a/api/vip/hobby")
    fun getHobbyList(): LiveData<BaseResponseEntity<List<String>>>

    /**
     * 获取用户资产
     */
    @POST("a/api/user/asset")
    fun getUserAssetInfo(@Body dataBean: UserAssetInfoBean): LiveData<BaseResponseEntity<UserAssetInfoEntity>>

    /**
     * 登录
     */
    @POST("a/api/app/user/login")
    fun login(@Body dataBean: LoginBean): LiveData<BaseResponseEntity<UserEntity>>

    /**
     * 微信登录
     */
    @POST("a/api/app/user/code")
    fun logInWx(@Body dataBean: LoginWxBean): LiveData<BaseResponseEntity<UserEntity>>

    /**
     * 注册验证码
     */
    @POST("a/api/app/sms/register/code")
    fun registerSmsCode(@Body dataBean: RegisterCodeBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Requests an SMS code with GetCodeBean on its own route, separate from registerSmsCode, which
     * posts a RegisterCodeBean elsewhere. The payload is untyped.
     */
    @POST("a/api/app/sms/code")
    fun smsCode(@Body dataBean: GetCodeBean): LiveData<BaseResponseEntity<Any>>
    /**
     * 注册
     */
    @POST("a/api/app/user/register")
    fun bind(@Body dataBean: BindPhoneBean): LiveData<BaseResponseEntity<UserEntity>>

    /**
     * Cart count read by GET with the packed params string. The payload is ShoppingCarCountEntity.
     */
    @GET("api/rest/1.0/shoppingCartNew/number")
    fun getShoppingCarTotalCount(@Query("params") params: String): LiveData<BaseResponse<ShoppingCarCountEntity>>

    @POST("api/rest/1.0/shoppingCartNew/addAtonce")
    fun addAtonce(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * POST with no parameters at all, so both the query string and the body are empty.
     */
    @POST("api/rest/1.0/pubs/findPubsNameList")
    fun findPubsNameList(): LiveData<BaseResponse<FindPubsNameListEntity>>

    /**
     * Params-only POST whose payload is FindPubsActivityListEntity.
     */
    @POST("api/rest/1.0/pubs/findPubsActivityList")
    fun findPubsActivityList(@Query("params") params: String): LiveData<BaseResponse<FindPubsActivityListEntity>>

    /**
     * Params-only POST whose payload is FindPubsActivityCommListEntity.
     */
    @POST("api/rest/1.0/pubs/findPubsActivityCommList")
    fun findPubsActivityCommList(@Query("params") params: String): LiveData<BaseResponse<FindPubsActivityCommListEntity>>

    /**
     * The payload reuses ProductListEntity, the type productList returns, so product-list
     * rendering code can consume either reply.
     */
    @POST("api/rest/1.0/pubs/findPubsRecommendCommList")
    fun findPubsRecommendCommList(@Query("params") params: String): LiveData<BaseResponse<ProductListEntity>>

    /**
     * GET carrying the packed params query. The payload is FindListEntity.
     */
    @GET("api/rest/1.0/commodityActivity/activityListTab")
    fun activityListTab(@Query("params") params: String): LiveData<BaseResponse<FindListEntity>>

    /**
     * Params-only POST with an empty body. The payload is PromoteSalesListEntity.
     */
    @POST("api/rest/1.0/activitySale/queryCommList")
    fun activitySaleQueryCommList(@Query("params") params: String): LiveData<BaseResponse<PromoteSalesListEntity>>

    /**
     * Body-bean POST. couponAcquire and couponCommodityAcquire read their replies into the same
     * CouponListEntity, so a change to that type affects all three methods.
     */
    @POST("a/api/app/coupon/activity")
    fun coupon(@Body dataBean: CouponListBean): LiveData<BaseResponseEntity<CouponListEntity>>

    /**
     * Posts a MyCouponBean. The payload is MyCouponEntity, which is a different type from the
     * CouponListEntity the activity route returns.
     */
    @POST("a/api/coupon/list")
    fun myCouponList(@Body dataBean: MyCouponBean): LiveData<BaseResponseEntity<MyCouponEntity>>

    /**
     * The payload type is CouponListEntity, the same as coupon(), rather than a type dedicated to
     * acquiring.
     */
    @POST("a/api/coupon/acquire")
    fun couponAcquire(@Body dataBean: CouponACquireBean): LiveData<BaseResponseEntity<CouponListEntity>>

    /**
     * couponActivityDetail and couponDetail both read CouponDetailEntity but post different beans
     * to different routes. Code that handles the reply can be shared while the requests differ.
     */
    @POST("a/api/coupon/activity/detail")
    fun couponActivityDetail(@Body dataBean: CouponActivityDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>>

    @POST("a/api/coupon/detail")
    fun couponDetail(@Body dataBean: CouponDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>>

    /**
     * Posts a CouponConfigBean. The payload is CouponConfigEntity.
     */
    @POST("a/api/coupon/config")
    fun couponConfig(@Body dataBean: CouponConfigBean): LiveData<BaseResponseEntity<CouponConfigEntity>>

    /**
     * Posts a StormListBean. The payload is StormListEntity.
     */
    @POST("a/api/coupon/storm/list")
    fun stormList(@Body dataBean: StormListBean): LiveData<BaseResponseEntity<StormListEntity>>

    /**
     * The payload is a bare List<StormPrizeEntity>, so an empty list is a valid payload and is not
     * the same as a failed call.
     */
    @POST("a/api/coupon/storm/result")
    fun stormResult(@Body dataBean: StormResultBean): LiveData<BaseResponseEntity<List<StormPrizeEntity>>>

    /**
     * Params-only POST whose payload is InventGiftEntity.
     */
    @POST("api/rest/1.0/commodityActivity/inviteActivity")
    fun inviteActivity(@Query("params") params: String): LiveData<BaseResponse<InventGiftEntity>>

    /**
     * No arguments: a POST with an empty query string and an empty body.
     */
    @POST("api/rest/1.0/commodityActivity/invitedUsersRankingList")
    fun invitedUsersRankingList(): LiveData<BaseResponse<InvitedUsersRankingListEntity>>

    /**
     * Lives under a/api and reads BaseResponseEntity, yet takes the packed params query instead of
     * a body bean like its a/api neighbours.
     */
    @POST("a/api/user/findInvitedUsersList")
    fun myInventList(@Query("params") params: String): LiveData<BaseResponseEntity<MyInventEntity>>

    /**
     * No arguments: a POST with an empty query string and an empty body.
     */
    @POST("api/rest/1.0/order/queryInviteReturnmoney")
    fun queryInviteReturnMoney(): LiveData<BaseResponse<InviteReturnMoneyStateEntity>>

    /**
     * Params-only POST. The payload is FinishListEntity.
     */
    @POST("api/rest/1.0/order/queryFinishOrderMobile")
    fun queryFinishOrderMobile(@Query("params") params: String): LiveData<BaseResponse<FinishListEntity>>

    /**
     * Params-only POST. The payload is InventGetMoneyListEntity.
     */
    @POST("api/rest/1.0/order/queryOrderActivityRecordList")
    fun getOrderActivityRecordList(@Query("params") params: String): LiveData<BaseResponse<InventGetMoneyListEntity>>

    /**
     * Params-only POST. The payload is UserActivityStateEntity.
     */
    @POST("api/rest/1.0/order/queryUserActivityState")
    fun queryUserActivityState(@Query("params") params: String): LiveData<BaseResponse<UserActivityStateEntity>>

    /**
     * Params-only POST. The payload is QueryUserPayOrderCountEntity.
     */
    @POST("api/rest/1.0/order/queryUserPayOrderCount")
    fun queryUserPayOrderCount(@Query("params") params: String): LiveData<BaseResponse<QueryUserPayOrderCountEntity>>

    /**
     * giftInfo and newUserCommodityList hit the sibling routes newUser1 and newUser2 with the same
     * kind of params argument but parse into different types. Calling one in place of the other
     * would misread the reply.
     */
    @GET("api/rest/1.0/commodity/newUser1")
    fun giftInfo(@Query("params") params: String): LiveData<BaseResponse<ActiveZoneEntity>>

    /**
     * GET to newUser2. The payload is NewUserCommodityListEntity.
     */
    @GET("api/rest/1.0/commodity/newUser2")
    fun newUserCommodityList(@Query("params") params: String): LiveData<BaseResponse<NewUserCommodityListEntity>>

    /**
     * Params-only POST under api/rest/1.0. The payload is CutPriceEntity.
     */
    @POST("api/rest/1.0/activityHelp/activityList")
    fun activityHelpActivityList(@Query("params") params: String): LiveData<BaseResponse<CutPriceEntity>>

    /**
     * Body POST under a/api/app reading CutActiveEntity, whereas the activityHelp routes under
     * api/rest/1.0 take the params string instead.
     */
    @POST("a/api/app/activityHelpComm/list")
    fun activityHelpCommList(@Body dataBean: CutActiveBean): LiveData<BaseResponseEntity<CutActiveEntity>>

    /**
     * Posts a CutPriceListBean. The payload is HomeCutBannerEntity.
     */
    @POST("a/api/app/activityHelpComm/listPhoto")
    fun getCutPriceList(@Body dataBean: CutPriceListBean): LiveData<BaseResponseEntity<HomeCutBannerEntity>>

    /**
     * Params-only POST. The payload is OnlineActivityEntity.
     */
    @POST("api/rest/1.0/activityInfo/queryOnlineActivity")
    fun getOnlineActivity(@Query("params") params: String): LiveData<BaseResponse<OnlineActivityEntity>>

    /**
     * walletInfo and walletOpen both send only a UserIdBean. walletInfo reads WalletInfoEntity.
     */
    @POST("a/api/wallet/info")
    fun walletInfo(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<WalletInfoEntity>>

    /**
     * Same request bean as walletInfo, but the payload is untyped.
     */
    @POST("a/api/wallet/open")
    fun walletOpen(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    /**
     * No arguments: a POST with an empty query string and an empty body.
     */
    @POST("api/rest/1.0/activityInfo/queryCommList")
    fun activityInfoQueryCommList(): LiveData<BaseResponse<ActivityInfoQueryCommListEntity>>

    /**
     * Params-only POST. The payload is DiscountsCardRulesEntity.
     */
    @POST("api/rest/1.0/activityInfo/queryCardRules")
    fun getDiscountsCardRules(@Query("params") params: String): LiveData<BaseResponse<DiscountsCardRulesEntity>>

    /**
     * Under a/api, yet typed with BaseResponse rather than BaseResponseEntity, and fed by the
     * params query rather than a body bean.
     */
    @POST("a/api/activityHelpComm/detail")
    fun cutDetailInfo(@Query("params") params: String): LiveData<BaseResponse<CutDetailEntity>>

    /**
     * cancelOrder, orderDetail and deleteOrder all parse into OrderDetailEntity, so a change to
     * that type affects all three.
     */
    @POST("api/rest/1.0/order/cancel")
    fun cancelOrder(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    /**
     * Params-only POST. The payload is OrderDetailEntity.
     */
    @POST("api/rest/1.0/order/detail")
    fun orderDetail(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    /**
     * orderId is substituted into the path and URL-encoded as a single segment. A slash inside it
     * is sent as %2F rather than adding another path level.
     */
    @GET("api/rest/1.0/couponOrder/query/{orderId}")
    fun getOrderCoupon(@Path("orderId") orderId: String): LiveData<BaseResponseEntity<OrderCouponEntity>>

    /**
     * Under api/rest/1.0, but posts an OrderIdBean body and reads BaseResponseEntity, unlike the
     * params-string order routes around it.
     */
    @POST("api/rest/1.0/carrierRoute/query")
    fun getOrderTrack(@Body dataBean: OrderIdBean): LiveData<BaseResponseEntity<OrderTrackEntity>>

    /**
     * Posts an IfHasCouponBean. The payload is IfHasCouponEntity.
     */
    @POST("a/api/coupon/suggest")
    fun ifHasCoupon(@Body dataBean: IfHasCouponBean): LiveData<BaseResponseEntity<IfHasCouponEntity>>

    /**
     * Body POST under api/rest/1.0 that reads BaseResponseEntity. The payload is
     * DiscountsSelfGetEntity.
     */
    @POST("api/rest/1.0/pickUp/query")
    fun pickUpQuery(@Body dataBean: DiscountsSelfGetBean): LiveData<BaseResponseEntity<DiscountsSelfGetEntity>>

    /**
     * Params-only POST whose payload is OrderDetailEntity, the same type cancelOrder and
     * orderDetail read.
     */
    @POST("api/rest/1.0/order/delete")
    fun deleteOrder(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    /**
     * POST counterpart to the commodityList GET. Both parse into HomeJpEntity.
     */
    @POST("api/rest/1.0/commodityActivity/commodityListSY")
    fun homeJp(@Query("params") params: String): LiveData<BaseResponse<HomeJpEntity>>

    @POST("api/rest/1.0/commodityActivity/canUsedActivity")
    @FormUrlEncoded
    fun getShopCanUsedActivity(@Field("stationId") stationId: String): LiveData<BaseResponse<ShopCanUsedActivityEntity>>

    /**
     * Sends one setupKey form field. The payload is SystemValueEntity.
     */
    @POST("api/rest/1.0/system/getSetValue")
    @FormUrlEncoded
    fun getSystemValue(@Field("setupKey") setupKey: String): LiveData<BaseResponse<SystemValueEntity>>

    /**
     * Posts a GroupOrderListBean. The payload is GroupOrderListEntity.
     */
    @POST("a/api/group/buying/order/list")
    fun groupBuyingOrderList(@Body dataBean: GroupOrderListBean): LiveData<BaseResponseEntity<GroupOrderListEntity>>

    /**
     * Posts a GroupOrderDetailBean. The payload is GroupOrderDetailEntity.
     */
    @POST("a/api/group/buying/order/detail")
    fun groupBuyingOrderDetail(@Body dataBean: GroupOrderDetailBean): LiveData<BaseResponseEntity<GroupOrderDetailEntity>>

    /**
     * Params-only POST with an untyped payload, so only what BaseResponse itself carries is
     * usable.
     */
    @POST("api/rest/1.0/commodityActivity/limitCommNumNew")
    fun limitCommNum(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST. The payload is CutJustAttentionEntity.
     */
    @POST("api/rest/1.0/activityHelp/preOrder")
    fun justAttention(@Query("params") params: String): LiveData<BaseResponse<CutJustAttentionEntity>>

    /**
     * Params-only POST. The payload is CutOrderDetailEntity.
     */
    @POST("api/rest/1.0/activityHelp/helpActivityDetails")
    fun cutOrderDetail(@Query("params") params: String): LiveData<BaseResponse<CutOrderDetailEntity>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/activityHelp/purchaseNow")
    fun cutPayNow(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * No arguments. The payload is a bare list of HomeKeywordEntity, wrapped in BaseResponseEntity
     * despite the api/rest/1.0 path.
     */
    @GET("api/rest/1.0/homePage/listHomeKeyword")
    fun getHomeKeywordList(): LiveData<BaseResponseEntity<List<HomeKeywordEntity>>>

    /**
     * Body POST under api/rest/1.0 that reads BaseResponseEntity, like getHomeKeywordList.
     */
    @POST("api/rest/1.0/homePage/apiPageCommodity")
    fun getHomeCommodityList(@Body dataBean: HomeCommodityListBean): LiveData<BaseResponseEntity<HomeProductListEntity>>

    /**
     * Posts a GroupBuyInstanceBean. The payload is GroupBuyInstanceEntity.
     */
    @POST("a/api/group/buying/instance/list")
    fun groupBuyInstance(@Body dataBean: GroupBuyInstanceBean): LiveData<BaseResponseEntity<GroupBuyInstanceEntity>>

    /**
     * Posts a GroupBuyInstanceDetailBean. The payload is GroupBuyingInstanceDetailEntity.
     */
    @POST("a/api/group/buying/instance/detail")
    fun groupBuyInstanceDetail(@Body dataBean: GroupBuyInstanceDetailBean): LiveData<BaseResponseEntity<GroupBuyingInstanceDetailEntity>>

    /**
     * The payload is a bare list, so an empty result arrives as an empty list.
     */
    @POST("a/api/group/buying/activity/instance/list")
    fun groupBuyingActivityInstanceList(@Body dataBean: GroupBuyingActivityInstanceBean): LiveData<BaseResponseEntity<List<GroupBuyActivityInstanceEntity>>>

    /**
     * Posts a GroupBuyBean. The payload is GroupBuyEntity.
     */
    @POST("a/api/group/buying/activity/list")
    fun groupBuy(@Body dataBean: GroupBuyBean): LiveData<BaseResponseEntity<GroupBuyEntity>>

    /**
     * Posts a GroupBuyActivityDetailBean. The payload is GroupBuyDetailEntity.
     */
    @POST("a/api/group/buying/activity/detail")
    fun groupBuyActivityDetail(@Body dataBean: GroupBuyActivityDetailBean): LiveData<BaseResponseEntity<GroupBuyDetailEntity>>

    /**
     * Posts a FlashSaleActivityListBean. The payload is FlashSaleActivityListEntity.
     */
    @POST("a/api/flash/sale/activity/list")
    fun flashSaleActivityList(@Body dataBean: FlashSaleActivityListBean): LiveData<BaseResponseEntity<FlashSaleActivityListEntity>>

    /**
     * Posts a FlashSaleActivityHotListBean. The payload is FlashSaleActivityHotListEntity.
     */
    @POST("a/api/flash/sale/activity/hot/list")
    fun flashSaleActivityHotList(@Body dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponseEntity<FlashSaleActivityHotListEntity>>

    /**
     * Posts a FlashSaleActivityDetailBean. The payload is FlashSaleActivityDetailEntity.
     */
    @POST("a/api/flash/sale/activity/detail")
    fun flashSaleActivityDetail(@Body dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponseEntity<FlashSaleActivityDetailEntity>>

    /**
     * Creating a group-buy instance answers with a WeChatPayBean payload, the same type that
     * joining and groupBuyingUnifiedOrder read.
     */
    @POST("a/api/sdk/android/group/buying/create/instance")
    fun groupBuyingCreateInstance(@Body dataBean: GroupBuyCreateInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * Joining posts a GroupBuyJoinInstanceBean and reads a WeChatPayBean payload.
     */
    @POST("a/api/sdk/android/group/buying/join/instance")
    fun groupBuyingJoinInstance(@Body dataBean: GroupBuyJoinInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * These three methods post the same GroupBuyOrderPayBean to the same route. They differ only
     * in the payload type the reply is read into: WeChatPayBean here, Any for the balance variant
     * and UpPayEntity for the UpPay variant. The caller must pick the variant whose type matches
     * the reply the server gives for that bean's contents.
     */
    @POST("a/api/pay/sdk/android/group/buying/unified/order")
    fun groupBuyingUnifiedOrder(@Body dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * Same request as groupBuyingUnifiedOrder, but the payload is untyped.
     */
    @POST("a/api/pay/sdk/android/group/buying/unified/order")
    fun groupBuyingUnifiedOrderBalancePay(@Body dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Same request again, with the reply read as UpPayEntity.
     */
    @POST("a/api/pay/sdk/android/group/buying/unified/order")
    fun groupBuyingUnifiedOrderUpPay(@Body dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    /**
     * Params-only POST. The payload is FindUserShopEntity.
     */
    @POST("api/rest/1.0/userShop/findUserShop")
    fun findUserShop(@Query("params") params: String): LiveData<BaseResponse<FindUserShopEntity>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/userShop/addUserShopComm")
    fun addUserShopComm(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST. The payload is DiscountsCardCommitOrderEntity.
     */
    @POST("api/rest/1.0/activityInfo/commitOrder")
    fun discountsCardCommitOrder(@Query("params") params: String): LiveData<BaseResponse<DiscountsCardCommitOrderEntity>>

    /**
     * This is the only path with a leading slash, so it replaces the base URL's path instead of
     * extending it. With a base path of /x/, a/api/coupon/list resolves to /x/a/api/coupon/list,
     * but this route resolves to /a/api/user/cancel.
     */
    @POST("/a/api/user/cancel")
    fun accountDestroy(@Body dataBean: AccountDestroyBean): LiveData<BaseResponseEntity<Any>>


    /**
     * The payload is a bare list of ProductCouponListEntity, so no coupons arrives as an empty
     * list.
     */
    @POST("a/api/coupon/commodity/list")
    fun couponCommodityList(@Body dataBean: ProductCouponListBean): LiveData<BaseResponseEntity<List<ProductCouponListEntity>>>

    /**
     * The payload reuses CouponListEntity, the type shared with coupon() and couponAcquire.
     */
    @POST("a/api/coupon/commodity/acquire")
    fun couponCommodityAcquire(@Body dataBean: CouponCommodityAcquireBean): LiveData<BaseResponseEntity<CouponListEntity>>

    /**
     * Posts a VipInfoBean. The payload is VipInfoEntity.
     */
    @POST("a/api/vip/user")
    fun getVipInfo(@Body dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>>

    /**
     * No arguments: a POST with an empty body. The payload is a list.
     */
    @POST("a/api/vip/tip")
    fun getVipTipInfo(): LiveData<BaseResponseEntity<List<VipTipInfoEntity>>>

    /**
     * Posts a VipActivityBean. The payload is a list of VipActivityEntity.
     */
    @POST("a/api/vip/right/url")
    fun getVipActivityList(@Body dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>>

    /**
     * Sends only a UserIdBean. The payload is a list of VipCouponEntity.
     */
    @POST("a/api/vip/valid/coupon/check")
    fun vipCouponCheck(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<List<VipCouponEntity>>>

    /**
     * Posts a VipCouponAcquireBean. The payload is untyped.
     */
    @POST("a/api/vip/valid/coupon/acquire")
    fun vipCouponAcquire(@Body dataBean: VipCouponAcquireBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Posts a VipBirthdayCouponCheckBean. The payload is VipBirthdayCouponCheckEntity.
     */
    @POST("a/api/vip/birthday/coupon/check")
    fun vipBirthdayCouponCheck(@Body dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>>

    /**
     * Posts a VipBirthdayCouponAcquireBean. The payload is untyped.
     */
    @POST("a/api/vip/birthday/coupon/acquire")
    fun vipBirthdayCouponAcquire(@Body dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>>

    /**
     * vipPay and vipUpPay share a route and a VipPayBean. Only the payload type differs,
     * WeChatPayBean here and UpPayEntity there, so the choice of method decides how the same reply
     * is parsed.
     */
    @POST("a/api/vip/pay")
    fun vipPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * Same request as vipPay, with the reply read as UpPayEntity.
     */
    @POST("a/api/vip/pay")
    fun vipUpPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    /**
     * Sends a UserIdBean. The payload is MyVipInventEntity.
     */
    @POST("a/api/vip/record")
    fun getVipInventList(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<MyVipInventEntity>>

    /**
     * Posts a VipRightBean. The payload is a list of VipRightEntity.
     */
    @POST("a/api/vip/right")
    fun getVipRightList(@Body dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>>

    /**
     * The mallserver routes here resolve against the base URL and use BaseResponse. balanceInfo
     * and balanceRecordList reach mallserver routes through full URLs that bypass the base URL.
     */
    @POST("mallserver/api/vip/coupon/pay/success/acquire")
    fun vipPaySuccessAcquire(@Body dataBean: PaySuccessAcquireBean): LiveData<BaseResponse<Any>>

    /**
     * Sends a UserIdBean. The payload is a list of VipPaySuccessActivityEntity.
     */
    @POST("mallserver/api/vip/coupon/pay/success/activity")
    fun vipPaySuccessActivityList(@Body dataBean: UserIdBean): LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>>

    /**
     * Sends a UserIdBean. The payload is VipPaySuccessSummaryEntity.
     */
    @POST("mallserver/api/vip/coupon/pay/success/summary")
    fun vipPaySuccessSummary(@Body dataBean: UserIdBean): LiveData<BaseResponse<VipPaySuccessSummaryEntity>>

    /**
     * Four methods share one route and one OrderPayBean. orderUpPay reads UpPayEntity,
     * orderWeChatPay and orderMixedPay both read WeChatPayBean, and orderBalancePay reads an
     * untyped payload. Which method is called decides how the reply is parsed.
     */
    @POST("a/api/sdk/pay/unified/order")
    fun orderUpPay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    /**
     * Reads the reply as WeChatPayBean.
     */
    @POST("a/api/sdk/pay/unified/order")
    fun orderWeChatPay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * Has the same signature and reply type as orderWeChatPay apart from its name.
     */
    @POST("a/api/sdk/pay/unified/order")
    fun orderMixedPay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * Reads the reply with an untyped payload.
     */
    @POST("a/api/sdk/pay/unified/order")
    fun orderBalancePay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Posts a WeChatMiniProgramCodeBean. The payload is WeChatMiniProgramCodeEntity.
     */
    @POST("a/api/qrcode/user")
    fun qrcodeUser(@Body dataBean: WeChatMiniProgramCodeBean): LiveData<BaseResponseEntity<WeChatMiniProgramCodeEntity>>

    /**
     * Form POST whose Kotlin parameter is named dataBean but holds the scene string, sent as the
     * scene field. Unlike every other method here, the reply is read as a plain String with no
     * wrapper, so the converter in use must be able to produce String.
     */
    @POST("a/api/qrcode/scene/put")
    @FormUrlEncoded
    fun qrcodeSceneGet(@Field("scene") dataBean: String): LiveData<String>

    /**
     * Posts a NotificationListBean. The payload is NotificationListEntity.
     */
    @POST("a/api/push/list")
    fun notificationList(@Body dataBean: NotificationListBean): LiveData<BaseResponseEntity<NotificationListEntity>>

    /**
     * GET with the packed params query. The payload is HotAndrHistorySearchEntity.
     */
    @GET("api/rest/1.0/seektable/hot")
    fun searchInfo(@Query("params") params: String): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    /**
     * clearHistory reads the same HotAndrHistorySearchEntity as searchInfo, so its reply can be
     * rendered by the same code.
     */
    @GET("api/rest/1.0/seektable/clearHistory")
    fun clearHistory(@Query("params") params: String): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    /**
     * Params-only POST. The payload is MineOrderTotalCountEntity.
     */
    @POST("api/rest/1.0/order/overview")
    fun orderOverview(@Query("params") params: String): LiveData<BaseResponse<MineOrderTotalCountEntity>>

    /**
     * GET with the packed params query. The payload is MyCollectListEntity.
     */
    @GET("api/rest/1.0/collectCommodity/collectList")
    fun collectCommodityList(@Query("params") params: String): LiveData<BaseResponse<MyCollectListEntity>>

    /**
     * collect reuses MineOrderTotalCountEntity from orderOverview as its payload type.
     */
    @GET("api/rest/1.0/collectCommodity/collect")
    fun collect(@Query("params") params: String): LiveData<BaseResponse<MineOrderTotalCountEntity>>

    /**
     * GET with the packed params query and an untyped payload.
     */
    @GET("api/rest/1.0/seektable/addFeedback")
    fun feedBack(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Sends a UserIdBean. The payload is untyped.
     */
    @POST("a/api/app/sms/balancePay/code")
    fun balancePayCode(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Full URL, so Retrofit ignores the base URL for this call and always hits the fixed host.
     */
    @POST("https://mall.shop.example/mallserver/api/wallet2/balance")
    fun balanceInfo(@Body dataBean: UserIdBean): LiveData<BaseResponse<BalanceInfoEntity>>

    /**
     * Also a full URL to the same fixed host as balanceInfo. A base URL change does not move
     * either call.
     */
    @POST("https://mall.shop.example/mallserver/api/wallet2/record")
    fun balanceRecordList(@Body dataBean: BalanceRecordListBean): LiveData<BaseResponse<BalanceRecordListEntity>>

    /**
     * Params-only POST. The payload is OrderListEntity.
     */
    @POST("api/rest/1.0/order/list")
    fun orderList(@Query("params") params: String): LiveData<BaseResponse<OrderListEntity>>

    /**
     * Params-only POST. The payload is OrderPickUpEntity.
     */
    @POST("api/rest/1.0/order/pickupCode")
    fun orderPickupCode(@Query("params") params: String): LiveData<BaseResponse<OrderPickUpEntity>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/order/createBlessing")
    fun createBlessing(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/order/isCreateCode")
    fun isCreateCode(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST with an empty body and an untyped payload.
     */
    @POST("api/rest/1.0/order/orderPriceZero")
    fun orderPayPriceZero(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/order/commitReturn")
    fun commitReturn(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST. The payload is MyGiftEntity.
     */
    @POST("api/rest/1.0/order/findGiftCardList")
    fun myGiftCardList(@Query("params") params: String): LiveData<BaseResponse<MyGiftEntity>>

    /**
     * Params-only POST. The payload is MyGiftDetailNewEntity.
     */
    @POST("api/rest/1.0/order/findGiftCard")
    fun giftCardDetail(@Query("params") params: String): LiveData<BaseResponse<MyGiftDetailNewEntity>>

    /**
     * Params-only POST. The payload is MyGiftCodeDetailEntity.
     */
    @POST("api/rest/1.0/shop/giftCardList")
    fun shopGiftCardList(@Query("params") params: String): LiveData<BaseResponse<MyGiftCodeDetailEntity>>

    /**
     * Params-only POST with an untyped payload.
     */
    @POST("api/rest/1.0/activityHelp/cutPrice")
    fun cutPriceForFriend(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Params-only POST. The payload is WaitCommentEntity.
     */
    @POST("api/rest/1.0/order/findEvaluateComm")
    fun waitComment(@Query("params") params: String): LiveData<BaseResponse<WaitCommentEntity>>

    /**
     * params is sent as userId, params1 as pageSize and params3 as pageNo, the reverse of
     * evaluateList's Int order. So overEvaluateList(uid, 20, 1) requests page 1 of 20 items, and
     * swapping the two Int arguments asks for a different page without any error.
     */
    @POST("api/rest/1.0/evaluate/overEvaluateList")
    @FormUrlEncoded
    fun overEvaluateList(
        @Field("userId") params: String,
        @Field("pageSize") params1: Int,
        @Field("pageNo") params3: Int
    ): LiveData<BaseResponse<HasCommentEntity>>

    /**
     * realAuth uses a/api and BaseResponseEntity. realAuthNew uses mallserver and BaseResponse,
     * takes a different bean and parses into a different wrapper.
     */
    @POST("a/api/user/realAuth")
    fun realAuth(@Body dataBean: RealNameAuthBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Posts a RealNameAuthNewBean and reads BaseResponse with an untyped payload.
     */
    @POST("mallserver/api/user/real/name/auth")
    fun realAuthNew(@Body dataBean: RealNameAuthNewBean): LiveData<BaseResponse<Any>>

    /**
     * Sends a UserIdBean. The payload is RealAuthStateEntity.
     */
    @POST("mallserver/api/user/real/name/state")
    fun realAuthState(@Body dataBean: UserIdBean): LiveData<BaseResponse<RealAuthStateEntity>>

    /**
     * removeProduct and addToShoppingCar are GETs that carry their data only in the params query,
     * so all cart changes are sent in the URL.
     */
    @GET("api/rest/1.0/shoppingCartNew/edit")
    fun removeProduct(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * GET carrying the packed params query, with an untyped payload.
     */
    @GET("api/rest/1.0/shoppingCartNew/add")
    fun addToShoppingCar(@Query("params") params: String): LiveData<BaseResponse<Any>>

    /**
     * Eighteen form fields, all strings. Several Kotlin names differ from the wire names, for
     * example productId is sent as commodityId, shopId as merchantId, content as evaluationContent
     * and images as Photos with a capital P. The server reads only the wire names. The grades and
     * the isEvaluate flag also go as strings, so their text form is set by the caller.
     */
    @POST("api/rest/1.0/evaluate/addall")
    @FormUrlEncoded
    fun addCommentInfo(
        @Field("commodityId") productId: String,
        @Field("commodityName") productName: String,
        @Field("commodityPhoto") productPhoto: String,
        @Field("merchantId") shopId: String,
        @Field("merchantName") shopName: String,
        @Field("orderId") orderId: String,
        @Field("evaluationContent") content: String,
        @Field("Photos") images: String,
        @Field("deliveryType") deliveryType: String,
        @Field("communityGrade") communityGrade: String,
        @Field("merchantGrade") merchantGrade: String,
        @Field("logisticsGrade") logisticsGrade: String,
        @Field("isEvaluate") isEvaluate: String,
        @Field("userId") userId: String,
        @Field("userPhone") userPhone: String,
        @Field("userPhoto") userPhoto: String,
        @Field("userName") userName: String,
        @Field("labels") labels: String
    ): LiveData<BaseResponse<Any>>

    @POST("api/rest/1.0/evaluate/evaluateDetails")
    @FormUrlEncoded
    fun evaluationDetail(@Field("evaluateId") id: String?): LiveData<BaseResponse<EvaluationDetailEntity>>

    /**
     * orderId is nullable, so a null value posts the form without an orderId field.
     */
    @POST("api/rest/1.0/evaluate/isEvaluate")
    @FormUrlEncoded
    fun isEvaluate(@Field("orderId") orderId: String?): LiveData<BaseResponse<IsEvaluateEntity>>

    /**
     * Two query values: the Kotlin orderId is sent as shoppingCartId, and type is sent as given.
     */
    @GET("api/rest/1.0/shoppingCartNew/isSelect")
    fun isSelect(@Query("shoppingCartId") orderId: String, @Query("type") type: String): LiveData<BaseResponse<Any>>

}
