/*
 * Holds the app's fixed values in one place: event names, stored-value keys, order-type codes,
 * fixed identifiers and image addresses, plus lookup tables that turn codes into Chinese labels,
 * counts into drawable resources and a list of home-page membership images. None of it has
 * behavior, so the string and number values, not the constant names, are what any comparison sees.
 * The const vals are copied into each call site at compile time. The maps, lists and the default
 * ShopEntity are built once, when the object is first accessed, and then shared. Every map lookup
 * returns null for a key that is not listed, so callers need a fallback.
 */
package com.company.ralrotec.config

import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity

/**
 * A Kotlin object, so there is exactly one instance, created on first access under the JVM's
 * class-initialization lock.
 */
object Constant {

    /**
     * Event names are plain strings, and each must stay distinct from the others, because two
     * events with the same value could not be told apart by comparing it.
     */
    const val EVENT_SHOPPING_CAR_REFRESH = "event_shopping_car_refresh"
    const val EVENT_SHOPPING_CAR_SET_EMPTY = "event_shopping_car_set_empty"
    const val EVENT_SHOPPING_CAR_SELECT = "event_shopping_car_select"
    const val EVENT_SHOPPING_CAR_PLUS = "event_shopping_car_plus"
    const val EVENT_SHOPPING_CAR_MINUS = "event_shopping_car_minus"
    const val EVENT_SHOPPING_CAR_ICE = "event_shopping_car_ice"
    const val EVENT_SHOPPING_CAR_COUNT_EDIT = "event_shopping_car_count_edit"
    const val EVENT_SHOPPING_CAR_DELETE = "event_shopping_car_delete"
    const val EVENT_PUSH_DEVICE_BIND = "event_push_device_bind"
    const val EVENT_PUSH_DEVICE_UNBIND = "event_push_device_unbind"

    /**
     * Key values follow no single naming pattern (KEY_USER_ID is "userId" while KEY_USER_PHONE is
     * "USERMOBILE"), so copy a value exactly rather than deriving it from the constant name.
     */
    const val KEY_VERSION_LOGOUT = "version_logout"
    const val KEY_PERMISSION_LOCATION = "permission_location"
    const val KEY_PERMISSION_STORAGE = "permission_storage"
    const val KEY_PERMISSION_SCAN = "permission_scan"

    const val KEY_SHOP_ID = "shop_id"
    const val KEY_SHOP_LO = "shop_longitude"
    const val KEY_SHOP_LA = "shop_latitude"
    const val KEY_SHOP_NAME = "shop_name"
    const val KEY_SHOP_PHONE = "shop_phone"
    const val KEY_SHOP_ADDRESS = "shop_address"
    const val KEY_SHOP_DISTANCE = "shop_distance"
    /**
     * Unlike the other shop keys, these two values have no shop_ prefix, and changing either
     * breaks the match with any value already written under the old string.
     */
    const val KEY_SHOP_START_TIME = "start_time"
    const val KEY_SHOP_END_TIME = "end_time"
    const val KEY_SHOP_CITY_ID = "shop_city_id"
    const val KEY_SHOP_TYPE = "shop_type"
    const val KEY_SHOP_OPEN_VIP = "open_vip"
    const val KEY_USER_ID = "userId"
    const val KEY_USER_CODE = "user_Code"
    const val KEY_USER_PHONE = "USERMOBILE"
    const val KEY_USER_YEAR_VIP_STATUS = "user_vip_status"
    const val KEY_USER_QUARTER_VIP_STATUS = "user_quarter_vip_status"
    const val KEY_USER_SMALL_VIP_STATUS = "user_small_vip_status"
    const val KEY_USER_MONTH_VIP_STATUS = "user_month_vip_status"
    const val KEY_USER_NEW_USER_STATUS = "user_new_user_status"
    const val KEY_USER_NAME = "username"
    const val KEY_USER_AVATAR_URL = "useravatarurl"
    const val KEY_USER_AGREE_PRIVACY = "user_agreement"

    const val KEY_USER_REAL_NAME_STATUS = "user_real_name_status"
    const val KEY_IS_NOT_FIRST = "is_not_first"
    const val KEY_NOTIFICATION_IS_SHOW = "notification"
    const val KEY_CITY_NAME = "city_name"
    const val KEY_CITY_ID = "city_id"
    const val KEY_RECOMMEND_ENABLE = "user_recommend_enable"

    /**
     * The three outcomes are the distinct integers 0, 1 and 2, so each result matches exactly one
     * case.
     */
    const val PAY_RESULT_STATUS_SUCCESS = 0
    const val PAY_RESULT_STATUS_CANCEL = 1
    const val PAY_RESULT_STATUS_FAIL = 2

    // 普通商品订单
    const val ORDER_TYPE_NORMAL_ORDER_LIST = "01"
    /**
     * Order codes are two-digit strings whose first digit names the order family: 0 normal, 1
     * group buy, 2 cut price, 3 flash sale, 4 promotion, 5 membership card, 6 discount card. The
     * second digit does not mean the same action in every family: "00" is a normal create and "01"
     * a normal list, while "11" is a group-buy join and "12" a group-buy list. The
     * ORDER_CENTER_TYPE ints below form a separate numbering.
     */
    const val ORDER_TYPE_NORMAL_ORDER_DETAIL = "02"
    const val ORDER_TYPE_NORMAL_ORDER_CREATE = "00"
    // 拼团订单
    const val ORDER_TYPE_GROUP_BUY_ORDER_CREATE = "10"
    const val ORDER_TYPE_GROUP_BUY_ORDER_JOIN = "11"
    const val ORDER_TYPE_GROUP_BUY_ORDER_LIST = "12"
    const val ORDER_TYPE_GROUP_BUY_ORDER_DETAIL = "13"
    // 砍价商品订单
    const val ORDER_TYPE_CUT_PRICE_ORDER_CREATE = "20"
    const val ORDER_TYPE_CUT_PRICE_ORDER_LIST = "21"
    const val ORDER_TYPE_CUT_PRICE_ORDER_DETAIL = "22"
    // 秒杀订单
    const val ORDER_TYPE_FLASH_SALE_ORDER_CREATE = "30"
    const val ORDER_TYPE_FLASH_SALE_ORDER_LIST = "31"
    const val ORDER_TYPE_FLASH_SALE_ORDER_DETAIL = "32"
    // 促销商品订单
    const val ORDER_TYPE_PROMOTE_SALES_ORDER_CREATE = "40"
    const val ORDER_TYPE_PROMOTE_SALES_ORDER_LIST = "41"
    const val ORDER_TYPE_PROMOTE_SALES_ORDER_DETAIL = "42"
    // 权益卡订单
    const val ORDER_TYPE_VIP_ORDER_CREATE = "50"
    // 优惠卡订单
    const val ORDER_TYPE_DISCOUNTS_CARD_ORDER_CREATE="60"
    // 拼团状态的订单列表
    const val ORDER_CENTER_TYPE_GROUP_BUY_ORDER = 2
    // 砍价的商品订单列表
    const val ORDER_CENTER_TYPE_CUT_PRICE_ORDER = 1
    // 普通订单列表
    const val ORDER_CENTER_TYPE_NORMAL_ORDER = 0


    const val USER_PHOTO_DEFAULT = "http://mall.shop.example/userfiles/1/images/cms/article/2019/08/20200611124740.png"

    /**
     * Fixed activity identifiers, held as opaque strings with no parts derived from them.
     */
    const val CRAFT_ACTIVE_ID = "a7ee8d2e78de46549bc42d46453afcc0"
    const val VIP_ACTIVE_ID = "d704718a740141a991fc3cca5d1935d7"
    const val NEW_USER_ACTIVE_ID = "d8ca6247e0f34c6e910a9516805e45c6"
    const val LIFE_ACTIVITY_ID = "fa5689c1c6d34c5aba7f85544a9a1a09"

    const val HOME_INVITE_GET_MONEY_CODE = "home_invite_get_money_code"   // 拼团开团,砍价开团,邀请赠卡的邀请码
    const val HOME_PLUS_CODE = "home_plus_code" // 跳转商品详情或者下订单的加号邀请码

    // 默认店铺
    val DEFAULT_SHOP = ShopEntity("5.0", true, "", "45.749897",
            "5.0", "126.683040", "示例省示例市示例区示例路1号",
            "01010601", "2d7e2407a14642ba9a94d83d599384f1", "示例店",
            "5.0", "5.0", "0000-00000000", "9:00", "20:00",
            "1", "1", true)

    /**
     * There is no entry for "1", so get("1") yields null, as does any other unlisted code.
     */
    val PAY_TYPES = mapOf(
            "0" to "微信支付",
            "2" to "云闪付",
            "3" to "余额"
    )

    /**
     * Several codes share a label: "2" and "9" give the same awaiting-shipment text, "60" and "63"
     * the same returned text, and "61" and "62" the same under-review text. A label therefore
     * cannot be mapped back to a single code, and codes such as "6" or "8" give null.
     */
    val ORDER_STATUS = mapOf(
            "1" to "待付款",
            "2" to "待发货",
            "3" to "待收货",
            "4" to "待评价",
            "5" to "已完成",
            "7" to "已取消",
            "9" to "待发货",
            "60" to "已退货",
            // 以下为退货状态
            "61" to "审核中",
            "62" to "审核中",
            "63" to "已退货",
            "64" to "已拒绝"
    )

    /**
     * Keyed by record-type names rather than numbers, and the match is case-sensitive:
     * "bindingCard" matches, but "bindingcard" gives null.
     */
    val BALANCE_RECORD_TYPES = mapOf(
            "consume" to "消费",
            "restore" to "消费-退款",
            "recharge" to "充值",
            "recharge_restore" to "充值冲账",
            "bindingCard" to "绑卡",
            "refund" to "退款",
            "adjust" to "调整"
    )

    /**
     * Only prize types "1" and "2" have labels, and any other type gives null.
     */
    val RED_PACKET_RAIN_PRIZE_TYPES = mapOf("1" to "实物劵",
                                            "2" to "优惠劵")

    // 首页会员权益图片
    val HOME_VIP_RIGHT_LIST = listOf(
            R.mipmap.icon_home_vip_right_3,     // 进货权益
            R.mipmap.icon_home_vip_right_1,     // 满减优惠
            R.mipmap.icon_home_vip_right_4,     //无门槛券
            R.mipmap.icon_home_vip_right_2,     // 第二件半价
            R.mipmap.icon_home_vip_right_8,    // 购卡赠券
            R.mipmap.icon_home_vip_right_6,    // 买一赠一
            R.mipmap.icon_home_vip_right_5,    //免费开箱
            R.mipmap.icon_home_vip_right_9,    // 消费积分
            R.mipmap.icon_home_vip_right_7     // 免费玩耍
    )

    // 心动计算器 次数对应图片
    val VIP_YEAR_INTEREST_COUNT_IMAGE = mapOf(
            3 to R.mipmap.icon_vip_year_interest_count_3,
            4 to R.mipmap.icon_vip_year_interest_count_4,
            5 to R.mipmap.icon_vip_year_interest_count_5,
            6 to R.mipmap.icon_vip_year_interest_count_6,
            7 to R.mipmap.icon_vip_year_interest_count_7,
            8 to R.mipmap.icon_vip_year_interest_count_8,
            9 to R.mipmap.icon_vip_year_interest_count_9
    )

    /**
     * Like the year map above, this covers counts 3 through 9 only, so a count of 2 or 10 gets
     * null from get and needs a fallback.
     */
    val VIP_QUARTER_INTEREST_COUNT_IMAGE = mapOf(
            3 to R.mipmap.icon_vip_small_interest_count_3,
            4 to R.mipmap.icon_vip_small_interest_count_4,
            5 to R.mipmap.icon_vip_small_interest_count_5,
            6 to R.mipmap.icon_vip_small_interest_count_6,
            7 to R.mipmap.icon_vip_small_interest_count_7,
            8 to R.mipmap.icon_vip_small_interest_count_8,
            9 to R.mipmap.icon_vip_small_interest_count_9
    )

    /**
     * This map uses the same 3 to 9 key range, so the same out-of-range handling applies.
     */
    val VIP_SMALL_INTEREST_COUNT_IMAGE = mapOf(
            3 to R.mipmap.icon_vip_small_interest_count_3,
            4 to R.mipmap.icon_vip_small_interest_count_4,
            5 to R.mipmap.icon_vip_small_interest_count_5,
            6 to R.mipmap.icon_vip_small_interest_count_6,
            7 to R.mipmap.icon_vip_small_interest_count_7,
            8 to R.mipmap.icon_vip_small_interest_count_8,
            9 to R.mipmap.icon_vip_small_interest_count_9
    )

    /**
     * Fixed image addresses kept as plain strings; nothing here checks or loads them.
     */
    const val IMAGE_COMMODITY_DETAIL_1 = "http://mall.shop.example/userfiles/1/images/pictureUrl/2019/08/85302351a9da44ac1659dcb5bdfa423.jpg"
    const val IMAGE_COMMODITY_DETAIL_2 = "http://mall.shop.example/userfiles/1/images/guding/1.jpg"
    const val IMAGE_COMMODITY_DETAIL_3 = "http://mall.shop.example/userfiles/1/images/guding/2.jpg"

    const val IMAGE_HOME_GROUP_BUY = "http://mall.shop.example/image/20201009.gif"

    /**
     * Declared as a Float so it can be const, and 0.7 lies inside the usual 0 to 1 alpha range.
     */
    const val MARKER_ALPHA_DEFAULT = 0.7f
    /**
     * This can be const only because R.mipmap fields are compile-time int constants in this
     * module, and the value is a resource id, not a loaded image.
     */
    const val MARKER_ICON_RES_DEFAULT = R.mipmap.map_center

    /**
     * A further fixed activity identifier, separate from the four above and held in the same
     * opaque form.
     */
    const val HOME_RECOMMEND_ACTIVITY_ID = "85316b82ed6844ae93361f3e984f2af7"
}
