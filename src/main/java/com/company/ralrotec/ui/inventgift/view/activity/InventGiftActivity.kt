/*
 * Builds a screen for an invite-and-reward campaign. It styles a hint with a tappable link,
 * attaches three lists to their adapters, then asks the view model for campaign details and for a
 * ranking of invited users. Both requests return data observed against this activity's lifecycle,
 * and each result fills adapters and text views. The details request hides its content behind a
 * loading state until a result arrives, while the ranking request updates its list with no loading
 * state. The share button and the hint link hand off to the router, and the back button closes the
 * screen.
 */
package com.company.ralrotec.ui.inventgift.view.activity

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.inventgift.adapter.InventGiftContentAdapter
import com.company.ralrotec.ui.inventgift.adapter.InventGiftHasInventAdapter
import com.company.ralrotec.ui.inventgift.adapter.InventGiftListAdapter
import com.company.ralrotec.ui.inventgift.entity.request.InventGiftBean
import com.company.ralrotec.ui.inventgift.viewmodel.InventGiftViewModel
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_invent_gift.*

import java.text.SimpleDateFormat
import java.util.Date

class InventGiftActivity:BaseActivity() {
    private val viewModel by lazy { InventGiftViewModel() }
    private val contentAdapter by lazy { InventGiftContentAdapter() }
    private val hasInventAdapter by lazy { InventGiftHasInventAdapter() }
    private val inventListAdapter by lazy { InventGiftListAdapter() }
    /**
     * Parses the campaign end time, so the server value must match this pattern exactly. It uses
     * the device's default locale and time zone.
     */
    private val simpleDateFormat= SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this,R.color.color_2AC3E2,true)
    }

    override fun setContentView(): Int {
        return R.layout.activity_invent_gift
    }

    /**
     * The hint and all three adapters are set up before either request starts. Both requests are
     * started together and neither waits for the other.
     */
    override fun init() {
        initGiftDesc()

        rc_invent_list.layoutManager=LinearLayoutManager(this)
        rc_invent_list.adapter=inventListAdapter

        // Invited users are laid out in a single horizontal row.
        rc_has_invent.layoutManager= LinearLayoutManager(this,OrientationHelper.HORIZONTAL,false)
        rc_has_invent.adapter=hasInventAdapter

        rc_content.layoutManager= LinearLayoutManager(this)
        rc_content.adapter=contentAdapter
        getInviteActivity()
        getInvitedUsersRankingList()

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        // The shared path is built from the current user's id, so each share is tied to whoever is
        // signed in.
        tv_share_invent.setOnClickListener {
            RouterManager.shareToWeChatMiniProgram(this,nest_scroll,H5Config.getInventGiftPath(UserInfoManager.getUserId()),
                getString(R.string.invent_gift_share_title),"")
        }
    }

    private fun initGiftDesc(){
        val spanableInfo =  SpannableString(getString(R.string.invent_gift_hint))
        val underlineSpan= UnderlineSpan()
        val colorSpan= ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_FF1A1A))
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouterManager.routerToNewUserActivity(this@InventGiftActivity)
            }
        }
        // The link text sits just before the hint's last character
        spanableInfo.setSpan(underlineSpan,spanableInfo.length - 4, spanableInfo.length - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Like the underline above, this covers indexes length-4 to length-2. For example, a
        // 20-character hint gets indexes 16 to 18 styled and clickable, and index 19 stays plain.
        // The hint must have at least four characters or setSpan throws.
        spanableInfo.setSpan(clickSpan,spanableInfo.length - 4, spanableInfo.length - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(colorSpan,spanableInfo.length - 4, spanableInfo.length - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_attention_desc.text=spanableInfo
        // Without this movement method the ClickableSpan receives no taps.
        tv_attention_desc.movementMethod= LinkMovementMethod.getInstance()

    }

    /**
     * Shows a loading state over the content, then fills it on each emitted result. loadingSuccess
     * sits after the try/catch, so it runs for null, failed and throwing results alike and the
     * loading state is always cleared.
     */
    private fun getInviteActivity(){
        loading(ll_content)
        viewModel.inviteActivity(InventGiftBean()).observe(this){
            try{
                if(it!=null&&it.success()){
                    contentAdapter.setNewData(it.data().avtivityContent)
                    // The ranking part is added only when the ranking is non-null and non-empty.
                    // Otherwise only the invite count is shown.
                    if(it.data().ranking.isNullOrEmpty()){
                        tv_invent_count.text="已邀请${it.data().userNum}人"
                    }else{
                        tv_invent_count.text="已邀请${it.data().userNum}人 当前排名第${it.data().ranking}名"
                    }
                    tv_jieduan.text="${it.data().stageNum}阶段-"
                    tv_next_invent.text="再邀请${it.data().userNumNext}人得${it.data().couponNum}元优惠券"
                    hasInventAdapter.setNewData(it.data().userList)
                    tv_user_coupon.text="x${it.data().userHaveCoupon}元"
                    tv_1_2.text="${it.data().startTime}~${it.data().endTime}"
                    // Show the finished banner once the end time has passed
                    try{
                        // Compares the parsed end instant with the current time in milliseconds.
                        // An end time still in the future keeps the active banner, and an end
                        // equal to now counts as finished. A null or badly formatted end time
                        // throws and falls through to the active banner below.
                        if(simpleDateFormat.parse(it.data().endTime).time>Date().time){
                            iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                        }else{
                            iv_invent_top.setImageResource(R.mipmap.new_person_finish)
                        }
                    }catch (e:Exception){
                        iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                    }

                }else{
                    // A null or unsuccessful result shows the active banner and leaves the lists
                    // and texts as they were.
                    iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                }

            }catch (e:Exception){
                // Any other exception while reading the data is only printed. Views set before the
                // failing step keep their new values.
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        }
    }

    private fun getInvitedUsersRankingList(){
        // A null or unsuccessful result leaves the ranking list unchanged.
        viewModel.invitedUsersRankingList().observe(this){
            if(it!=null&&it.success()){
                inventListAdapter.setNewData(it.data().list)
            }
        }
    }
}
