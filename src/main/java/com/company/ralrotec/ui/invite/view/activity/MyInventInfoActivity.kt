/*
 * Shows the current user's two invite QR codes for the selected shop, a regular one and a VIP one,
 * in two panels the user can switch between, and lets either code be saved to storage or its
 * invite list be opened. init builds both codes and starts both count requests, then rebuilds
 * everything whenever ShopInfoManager's shop LiveData emits. Saving is split across the
 * storage-permission round trip: a save button sets the shared `type` field, and
 * checkStoragePermission either saves at once or asks for permission. In the second case
 * onPermissionsGranted or onActivityResult later calls saveImage with the same `type`.
 */
package com.company.ralrotec.ui.invite.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Observer
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.QRCodeInfoEntity
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.invite.entity.response.MyInventEntity
import com.company.ralrotec.ui.invite.entity.response.MyVipInventEntity
import com.company.ralrotec.ui.invite.viewmodel.InviteViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.gson.Gson
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.utils.ImageUtils
import com.ralrotec.base.utils.ZXingUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_invent_info.*
import pub.devrel.easypermissions.EasyPermissions

class MyInventInfoActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Created on first use, and then used for both list requests and every refresh.
     */
    private val viewModel: InviteViewModel by lazy {
        InviteViewModel()
    }

    /**
     * Regular-invite QR image, reassigned on every refresh and read by saveImage(1).
     */
    lateinit var bitmap: Bitmap
    lateinit var bitmapVipQrCode:Bitmap

    override fun setContentView(): Int {
        return R.layout.activity_my_invent_info
    }

    override fun init() {
        refresh()
        // A LiveData observer is handed the latest value if one is already set, so refresh can run
        // again right after the first call.
        ShopInfoManager.shopInfoLiveData.observe(this, Observer {
            refresh()
        })
    }

    /**
     * Each call regenerates both bitmaps and starts new list requests, each with its own observer
     * tied to this activity.
     */
    private fun refresh(){
        setInventInfo()
        setVipInventInfo()
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this,R.color.color_2cafd2, false)
    }


    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
        tv_shop.setOnClickListener {
            RouterManager.routerToSelectShopActivity(this)
        }

        tv_save_invite_qr_code_image.setOnClickListener {
            // Recorded before the check because the actual save may happen later in a permission
            // callback.
            type = 1
            checkStoragePermission()
        }
        tv_invite_check.setOnClickListener {
            RouterManager.routerToMyInventListActivity(this)
        }

        // The switch on the regular panel shows the VIP panel (1), and the one on the VIP panel
        // goes back (0).
        iv_invite_type_switch.setOnClickListener {
            switchInviteType(1)
        }
        iv_vip_invite_type_switch.setOnClickListener {
            switchInviteType(0)
        }
        tv_shop_vip.setOnClickListener {
            RouterManager.routerToSelectShopActivity(this)
        }
        tv_save_vip_invite_qr_code_image.setOnClickListener {
            type = 2
            checkStoragePermission()
        }
        tv_vip_invite_check.setOnClickListener {
            RouterManager.routerToMyVipInventListActivity(this)
        }
    }


    /**
     * 0 shows the regular panel and hides the VIP one, 1 does the reverse, and any other value
     * leaves visibility unchanged.
     */
    private fun switchInviteType(type:Int){
        when(type){
            0->{
                ll_invite.visibility = View.VISIBLE
                ll_vip_invite.visibility = View.GONE
            }
            1->{
                ll_invite.visibility = View.GONE
                ll_vip_invite.visibility = View.VISIBLE
            }
        }
    }


    private fun setInventInfo() {
        tv_shop.text = "当前门店      ${ShopInfoManager.getShopName()}"
        tv_hint.text = "邀请成功后,该用户为${ShopInfoManager.getShopName()}门店会员"
        // IDs are Base64-encoded before being placed in the QR payload.
        val base64UserId = Base64Utils.encodeToString(UserInfoManager.getUserId())
        val base64ShopId = Base64Utils.encodeToString(ShopInfoManager.getShopId())

        // "1" here and "2" in setVipInventInfo tell the two codes apart. The entity is serialised
        // to JSON with Gson and drawn as a 400x400 QR bitmap.
        val data = QRCodeInfoEntity.Data("1",base64UserId,base64ShopId)
        val qrCodeInfoEntity =  QRCodeInfoEntity(data)
        bitmap = ZXingUtils.createQRImage(Gson().toJson(qrCodeInfoEntity), 400, 400)
        iv_invite_qr_code_image.setImageBitmap(bitmap)
        getInventList()
    }

    private fun getInventList() {
        // Cleared by loadingSuccess in the observer on every emission, including null, failed or
        // throwing ones, since that call sits outside the try.
        loading(rl_content)
        viewModel.myInventList().observe(this, Observer {
            try {
                if (it != null) {
                    if (it.success()) {
                        val invitedEntity: MyInventEntity =
                            it.data() as MyInventEntity
                        // The regular count is the size of the returned userList, while the VIP
                        // count below uses the response's total field.
                        tv_invite_count.text = invitedEntity.userList.size.toString()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            loadingSuccess(rl_content)
        })
    }

    private fun setVipInventInfo() {
        tv_shop_vip.text = "当前门店      ${ShopInfoManager.getShopName()}"
        val base64UserId = Base64Utils.encodeToString(UserInfoManager.getUserId())
        val base64ShopId = Base64Utils.encodeToString(ShopInfoManager.getShopId())

        val data = QRCodeInfoEntity.Data("2",base64UserId,base64ShopId)
        val qrCodeInfoEntity =  QRCodeInfoEntity(data)
        bitmapVipQrCode = ZXingUtils.createQRImage(Gson().toJson(qrCodeInfoEntity), 400, 400)
        iv_vip_invite_qr_code_image.setImageBitmap(bitmapVipQrCode)
        getVipInventList()
    }

    /**
     * No loading state here, and a failed or null response leaves the shown VIP count unchanged.
     */
    private fun getVipInventList() {
        viewModel.getVipInventList().observe(this, Observer {
            try {
                if (it != null) {
                    if (it.success()) {
                        val invitedEntity = it.data() as MyVipInventEntity
                        tv_vip_invite_count.text = invitedEntity.total.toString()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }


    /**
     * The isInitialized checks skip saving when the matching bitmap was never built; any other
     * type, such as the initial 0, saves nothing.
     */
    private fun saveImage(type :Int){
        when(type){
            1->{
                if (this::bitmap.isInitialized){
                    ImageUtils.saveFile(this,bitmap)
                }
            }
            2->{
                if (this::bitmapVipQrCode.isInitialized){
                    ImageUtils.saveFile(this,bitmapVipQrCode)
                }
            }
        }

    }

    /**
     * Shared between the save buttons and the permission callbacks: 1 means the regular code, 2
     * the VIP code.
     */
    private var type = 0


    private fun checkStoragePermission() {
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            saveImage(type)
        } else {
            PermisionManager.requestWriteExternalStoragePermission(
                this,
                "保存邀请码"
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Rechecked so that the save runs only if write permission is actually held now.
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            saveImage(type)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only records the denial and informs the user, so nothing is saved.
        PermisionManager.saveStoragePermissionDenied()
        ToastUtils.showToast("存储权限被拒绝，此功能无法正常使用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both a RESULT_OK result and the matching request code are needed before permission is
        // rechecked and the stored type is saved.
        if (resultCode == RESULT_OK) {
            // returning from the app settings screen
            if (requestCode == 16061) {
                if (PermisionManager.hasWriteExternalStoragePermission(this)) {
                    saveImage(type)
                }
            }
        }
    }


}
