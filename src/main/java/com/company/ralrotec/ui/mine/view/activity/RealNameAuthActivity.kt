/*
 * Lets the user choose an ID document type, photograph the document, compress the photo and submit
 * the type and image for real-name verification. Tapping the image checks permission, then opens
 * the camera through EasyImage. The result comes back in onActivityResult and is compressed with
 * Luban, which sets imageData and shows the preview. The confirm button then sends idCardType and
 * imageData through MineViewModel. A success saves the status, refreshes it, returns RESULT_OK and
 * closes the screen. Both fields keep the latest choice, so a new photo or type replaces the old
 * one.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.app.Activity
import android.content.Intent

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthNewBean
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.entity.SelectEntity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.SelectBottomSheetDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_real_name_auth.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

import pub.devrel.easypermissions.EasyPermissions

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class RealNameAuthActivity : BaseActivity() ,EasyPermissions.PermissionCallbacks{
    /**
     * Built in init through initEasyImage; until then the safe calls that open the camera and
     * handle results do nothing.
     */
    private var easyImage: EasyImage? = null

    private val viewModel: MineViewModel by lazy {
        MineViewModel()
    }

    /**
     * 证件类型
     */
    private var idCardType = "idCard"

    /**
     * Empty until a compression succeeds, then holds the string made from the compressed photo; a
     * later photo overwrites it.
     */
    private var imageData = ""

    override fun init() {
        initEasyImage()
    }

    override fun setContentView(): Int {
        return R.layout.activity_real_name_auth
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        ll_id_card_type.setOnClickListener { showIdCardTypeDialog() }
        iv_id_card.setOnClickListener { checkPhotoPermission() }
        tv_confirm.setOnClickListener {
            // Blocks submission until at least one photo has been compressed successfully.
            if (imageData.isEmpty()) {
                ToastUtils.showToast("请先拍摄证件照片")
                return@setOnClickListener
            }
            // Sends the type and image current at tap time, so changing the type after taking the
            // photo still submits the new type.
            realNameAuth(idCardType, imageData)
        }
    }

    /**
     * 证件类型
     */
    private fun showIdCardTypeDialog() {
        // Each entry's id becomes idCardType and is sent as imageType; its name is only shown in
        // tv_id_card_type.
        val list: ArrayList<SelectEntity> = ArrayList<SelectEntity>()
        list.add(SelectEntity("idCard", "身份证"))
        list.add(SelectEntity("drivingLicense", "驾驶证"))
        SelectBottomSheetDialog.start(this, "选择证件类型", list) {
            idCardType = it.id
            tv_id_card_type.text =it.name
        }
    }

    /**
     * 【权限检测】
     */
    private fun checkPhotoPermission() {
        // Only the read-external-storage permission gates the camera; when it is missing, a
        // request is made and onPermissionsGranted calls this method again.
        if (PermisionManager.hasReadExternalStoragePermission(this)) {
            startPhotoSelect()
        } else {
            PermisionManager.requestReadExternalStoragePermission(this, "选择图片")
        }
    }

    /**
     * 开启相机
     */
    private fun startPhotoSelect() {
        easyImage?.openCameraForImage(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permission: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permission,
            grantResults
        )
        // Forwarding the result to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permission, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Re-enters the check instead of opening the camera directly, so the camera opens only
        // once the permission is actually present.
        checkPhotoPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        ToastUtils.showToast("相机、存储权限被拒绝，扫码功能无法正常使用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage handles only results for its own requests; of the picked files, only the first
        // is compressed.
        easyImage?.handleActivityResult(requestCode,resultCode,data,this, object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                if (null != imageFiles[0].file) {
                    pictureCompress(imageFiles[0].file)
                }
            }
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }
            override fun onCanceled(source: MediaSource) {}
        })
    }

    /**
     * 图片压缩
     */
    fun pictureCompress(originFile: File) {
        // ignoreBy(100) makes Luban skip compression for files at or under about 100 KB and pass
        // them to onSuccess unchanged.
        Luban.with(this)
            .load(originFile)
            .ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File?) {
                    // Setting imageData here is what enables the confirm button to submit.
                    imageData = Base64Utils.decodeToString(file)
                    ImageLoadManager.loadImage(this@RealNameAuthActivity, file!!, iv_id_card)
                }

                // On failure imageData keeps its previous value, so an earlier photo, if any, is
                // still the one submitted.
                override fun onError(e: Throwable) {}
            }).launch();
    }

    private fun initEasyImage() {
        // Photos are not copied to the public gallery, and they are kept in the folder named here.
        easyImage = EasyImage.Builder(this)
            .setCopyImagesToPublicGalleryFolder(false)
            .setFolderName("Ralrotec App")
            .allowMultiple(true)
            .build()
    }

    private fun realNameAuth(idCardType: String, imageData: String) {
        // The loading indicator stays up until the observer's first step clears it, whatever the
        // response.
        loading(false)
        viewModel.realAuthAuthNew(RealNameAuthNewBean(
            imageType = idCardType,
            image = imageData
        )).observe(this){
            finishLoading()
            try {
                // A null or unsuccessful response shows the server message if there is one and
                // keeps the screen open for another try.
                if (it != null && it.success()) {
                    // Marks the user as verified locally before refreshing the status from the
                    // server.
                    UserInfoManager.saveRealNameStatus("1")
                    //刷新实名认证状态
                    CommonRequestManager.getRealAuthStatus(this)
                    ToastUtils.showToast("实名认证成功")
                    // Tells the calling screen that verification succeeded.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
