/*
 * Styles one membership card per VipInfoEntity: vipType picks a colour set ("0", "2" or "5"), and
 * vipState "1" switches the card to its opened layout, otherwise it shows the offer to open.
 * convert sets the type-specific backgrounds, colours and icons, then calls setOpenedInfo or
 * setOpenInfo to fill the text and choose which of rl_open and rl_opened is visible. The two
 * helpers register different child click targets, rl_vip when opened and tv_open otherwise, so the
 * click handler must tell them apart by view id.
 */
package com.company.ralrotec.ui.vip.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.vip.entity.response.VipInfoEntity
import com.ralrotec.base.manager.ImageLoadManager

class VipCardAdapter : BaseQuickAdapter<VipInfoEntity, BaseViewHolder>(R.layout.item_vip_card) {
    override fun convert(helper: BaseViewHolder?, item: VipInfoEntity) {

        // A vipType other than "0", "2" or "5" matches no branch, so this call sets nothing on the
        // row.
        when (item.vipType) {
            "0" -> {
                // Type "0" sets iv_top before checking vipState, so both of its states get this
                // header; types "2" and "5" set iv_top only in their not-opened branch.
                helper?.setBackgroundRes(R.id.iv_top, R.mipmap.bg_vip_top)
                when (item.vipState) {
                    "1" -> {
                        helper?.setBackgroundRes(R.id.rl_vip, R.drawable.shape_vip_year_continue_button_bg)
                        helper?.setTextColor(R.id.tv_vip_date, ContextCompat.getColor(mContext, R.color.vip_year_text))
                        helper?.setImageResource(R.id.iv_vip_date, R.mipmap.icon_vip_year_date)
                        helper?.setBackgroundRes(R.id.tv_vip_date, R.drawable.shape_vip_year_date_bg)
                        setOpenedInfo(helper, item)
                    }
                    else -> {
                        helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_year_text))
                        helper?.setTextColor(R.id.tv_interest, ContextCompat.getColor(mContext, R.color.vip_year_interest))
                        helper?.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.vip_year_text))
                        helper?.setBackgroundRes(R.id.tv_open, R.drawable.shape_vip_year_open_button_bg)
                        setOpenInfo(helper, item)
                    }

                }
            }
            "2" -> {
                when (item.vipState) {
                    "1" -> {
                        helper?.setBackgroundRes(R.id.rl_vip, R.drawable.shape_vip_quarter_continue_button_bg)
                        helper?.setTextColor(R.id.tv_vip_date, ContextCompat.getColor(mContext, R.color.vip_quarter_text))
                        // Opened cards of types "2" and "5" both use icon_vip_small_date; only
                        // their colours and shapes differ.
                        helper?.setImageResource(R.id.iv_vip_date, R.mipmap.icon_vip_small_date)
                        helper?.setBackgroundRes(R.id.tv_vip_date, R.drawable.shape_vip_quarter_date_bg)
                        setOpenedInfo(helper, item)
                    }
                    else -> {
                        helper?.setBackgroundRes(R.id.iv_top, R.mipmap.bg_small_vip_top)
                        helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_quarter_text))
                        helper?.setTextColor(R.id.tv_interest, ContextCompat.getColor(mContext, R.color.vip_quarter_interest))
                        helper?.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.vip_quarter_text))
                        helper?.setBackgroundRes(R.id.tv_open, R.drawable.shape_vip_quarter_open_button_bg)
                        setOpenInfo(helper, item)
                    }

                }
            }
            "5" -> {
                when (item.vipState) {
                    "1" -> {
                        helper?.setBackgroundRes(R.id.rl_vip, R.drawable.shape_vip_small_continue_button_bg)
                        helper?.setTextColor(R.id.tv_vip_date, ContextCompat.getColor(mContext, R.color.vip_small_text))
                        helper?.setImageResource(R.id.iv_vip_date, R.mipmap.icon_vip_small_date)
                        helper?.setBackgroundRes(R.id.tv_vip_date, R.drawable.shape_vip_small_date_bg)
                        setOpenedInfo(helper, item)
                    }
                    else -> {
                        helper?.setBackgroundRes(R.id.iv_top, R.mipmap.bg_small_vip_top)
                        helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_small_text))
                        helper?.setTextColor(R.id.tv_interest, ContextCompat.getColor(mContext, R.color.vip_small_interest))
                        helper?.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.vip_small_text))
                        helper?.setBackgroundRes(R.id.tv_open, R.drawable.shape_vip_small_open_button_bg)
                        setOpenInfo(helper, item)
                    }

                }
            }
        }

    }

    private fun setOpenInfo(helper: BaseViewHolder?, item: VipInfoEntity) {
        helper?.setText(R.id.tv_title, item.vipName)
        // With BaseViewHolder.setGone, true means visible and false means gone, so the perk line
        // shows only when interestCount is above zero, e.g. 3 gives "3大独享权益，您值得拥有！".
        if (item.interestCount > 0) {
            helper?.setText(R.id.tv_interest, "${item.interestCount}大独享权益，您值得拥有！")
            helper?.setGone(R.id.tv_interest, true)
        } else {
            helper?.setGone(R.id.tv_interest, false)
        }
        // The unit is "季" only for vipType "2" and "年" for every other type, e.g. vipPrice 198
        // with type "5" renders "198元/年".
        helper?.setText(R.id.tv_price, "${item.vipPrice}元/${if (item.vipType == "2") "季" else "年"}")
        // Shows the open layout and hides the opened one; setOpenedInfo does the reverse, so each
        // bind leaves exactly one of the two visible.
        helper?.setGone(R.id.rl_open, true)
        helper?.setGone(R.id.rl_opened, false)
        helper?.addOnClickListener(R.id.tv_open)
    }

    private fun setOpenedInfo(helper: BaseViewHolder?, item: VipInfoEntity) {
        // Opened cards show the member's circular avatar and nickname instead of the price, and
        // tv_vip_date reads vipName, vipEndDate and "到期" separated by spaces.
        ImageLoadManager.loadCircleImage(mContext, item.userImage, helper?.getView(R.id.iv_head_image))
        helper?.setText(R.id.tv_nickname, item.userNickname)
        helper?.setText(R.id.tv_vip_date, "${item.vipName} ${item.vipEndDate} 到期")
        helper?.setGone(R.id.rl_open, false)
        helper?.setGone(R.id.rl_opened, true)
        helper?.addOnClickListener(R.id.rl_vip)
    }

}
