/*
 * Wraps EasyPermissions for location, camera and storage. Every has* check requires
 * PrivacyManager.isAgree first, so all of them report false before the user agrees. A request
 * method runs PrivacyManager.checkAgree, which may show the agreement dialog. Once the user has
 * agreed, if the permission is missing and may be asked for, showRequestPermissionsHintDialog
 * shows a bottom sheet whose confirm button starts the system request with the matching request
 * code; otherwise a toast naming the feature is shown. Only location reads a stored denial in
 * DataSaveManager and can skip asking afterwards.
 */
package com.company.ralrotec.common.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.common.view.dialog.CommonBottomSheetDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 权限管理类，使用[EasyPermissions]框架
 */
object PermisionManager {

    //获取地理位置权限
    const val REQUEST_CODE_PERMISSION_LOCATION = 111
    /**
     * hasLocationPermissions returns true only when both coarse and fine are granted, because
     * EasyPermissions.hasPermissions checks every permission passed to it.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    //获取本地存储权限
    const val REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE = 112
    /**
     * Read and write storage use separate request codes so their permission results can be told
     * apart.
     */
    const val REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 113
    const val readExternalStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
    const val writeExternalStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE

    //获取相机权限
    const val REQUEST_CODE_PERMISSION_CAMERA = 116
    const val cameraPermission = Manifest.permission.CAMERA

    /**
     * 是否有定位权限
     */
    fun hasLocationPermissions(context: Context) =
        PrivacyManager.isAgree() && EasyPermissions.hasPermissions(
            context,
            *locationPermissions
        )

    /**
     * 是否有读取外部存储设备权限
     */
    fun hasReadExternalStoragePermission(context: Context) =
        PrivacyManager.isAgree() && EasyPermissions.hasPermissions(context, readExternalStoragePermission)

    /**
     * 是否有写入外部存储设备权限
     */
    fun hasWriteExternalStoragePermission(context: Context) =
        PrivacyManager.isAgree() && EasyPermissions.hasPermissions(context, writeExternalStoragePermission)

    /**
     * 是否有相机权限
     */
    fun hasCameraPermission(context: Context) =
        PrivacyManager.isAgree() && EasyPermissions.hasPermissions(context, cameraPermission)

    ///////////////////////////////////////////////////////////////////////////
    // 定位相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 请求定位权限
     * @param isDeniedCanRequest 是否拒绝后仍可请求
     */
    fun requestLocationPermissions(activity: Activity, description: String, isDeniedCanRequest: Boolean) {
        // Delegates to the full overload with no cancel listener and no cancel label text.
        requestLocationPermissions(activity, description, "", isDeniedCanRequest, null)
    }

    /**
     * 请求定位权限
     * @param isDeniedCanRequest 是否拒绝后仍可请求
     */
    fun requestLocationPermissions(
        activity: Activity, description: String, cancel: String, isDeniedCanRequest: Boolean,
        onCancelClickListener: View.OnClickListener?
    ) {
        PrivacyManager.checkAgree(activity) {
            // A refused agreement ends the request here, with no hint dialog and no toast.
            if (!it) return@checkAgree
            // With isDeniedCanRequest false, a denial saved by saveLocationPermissionDenied sends
            // control to the toast branch instead of asking again.
            if (!hasLocationPermissions(activity) && isCanRequestLocationPermission(isDeniedCanRequest)) {
                showRequestPermissionsHintDialog(activity, "${description}功能需要您允许位置权限", cancel,
                    {
                        // Built through PermissionRequest.Builder so the rationale and negative
                        // button text can be set; results come back under
                        // REQUEST_CODE_PERMISSION_LOCATION.
                        EasyPermissions.requestPermissions(
                            PermissionRequest.Builder(
                                activity,
                                REQUEST_CODE_PERMISSION_LOCATION, *locationPermissions
                            )
                                .setRationale("请允许位置权限")
                                .setNegativeButtonText("")
                                .build()
                        )
                    },
                    onCancelClickListener)
            } else ToastUtils.showToast("位置权限被拒绝，" + "${description}功能" + "无法正常使用")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 相机相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 请求相机权限
     */
    fun requestCameraPermission(fragment: Fragment, description: String) {
        // fragment.requireContext() throws if the fragment is not attached, so this must be called
        // while it is attached.
        PrivacyManager.checkAgree(fragment.requireContext()) {
            if (!it) return@checkAgree
            if (!hasCameraPermission(fragment.requireContext()) && isCanRequestCameraPermission()) {
                showRequestPermissionsHintDialog(
                    fragment.requireContext(), "${description}功能需要您允许相机权限",
                    {
                        // Requesting on the fragment delivers the result to that fragment rather
                        // than to its activity.
                        EasyPermissions.requestPermissions(fragment, "请允许相机权限", REQUEST_CODE_PERMISSION_CAMERA, cameraPermission)
                    })
            } else ToastUtils.showToast("相机权限被拒绝，" + "${description}功能" + "无法正常使用")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 存储相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 请求读取外部存储设备权限
     */
    fun requestReadExternalStoragePermission(activity: Activity, description: String) {
        PrivacyManager.checkAgree(activity) {
            if (!it) return@checkAgree
            // isCanRequestStoragePermission always returns true, so only the granted check decides
            // this branch.
            if (!hasReadExternalStoragePermission(activity) && isCanRequestStoragePermission()) {
                showRequestPermissionsHintDialog(activity, "${description}功能需要您允许读取存储权限",
                    {
                        EasyPermissions.requestPermissions(
                            activity,
                            "请允许读取存储权限", REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE, readExternalStoragePermission
                        )
                    })
            } else ToastUtils.showToast("读取存储权限被拒绝，" + "${description}功能" + "无法正常使用")
        }
    }

    /**
     * 请求写入外部存储设备权限
     */
    fun requestWriteExternalStoragePermission(activity: Activity, description: String) {
        PrivacyManager.checkAgree(activity) {
            if (!it) return@checkAgree
            // Uses the same isCanRequestStoragePermission as the read request, so both requests
            // reach the hint dialog whenever their permission is missing.
            if (!hasWriteExternalStoragePermission(activity) && isCanRequestStoragePermission()) {
                showRequestPermissionsHintDialog(activity, "${description}功能需要您允许写入存储权限", {
                    EasyPermissions.requestPermissions(
                        activity, "请允许写入存储权限", REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE,
                        writeExternalStoragePermission
                    )
                })
            } else ToastUtils.showToast("读写存储权限被拒绝，" + "${description}功能" + "无法正常使用")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 存取权限信息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 是否能请求定位权限
     */
    fun isCanRequestLocationPermission(isDeniedCanRequest: Boolean): Boolean {
        // Example: with isDeniedCanRequest false and no saved flag, the default true allows a
        // request. After saveLocationPermissionDenied stores false, this returns false until the
        // key is overwritten.
        return if (isDeniedCanRequest) true else DataSaveManager.getBoolean(DataSaveManager.PermissionM.location, true)
    }

    /**
     * Always true, so camera requests are not limited by any stored denial.
     */
    fun isCanRequestCameraPermission(): Boolean {
        return true
    }

    fun isCanRequestStoragePermission(): Boolean {
        return true
    }

    /**
     * 标记位置权限被拒绝
     */
    fun saveLocationPermissionDenied() {
        // isCanRequestLocationPermission reads this flag when isDeniedCanRequest is false.
        DataSaveManager.put(DataSaveManager.PermissionM.location, false)
    }

    /**
     * 标记相机权限被拒绝
     */
    fun saveCameraPermissionDenied() {
        DataSaveManager.put(DataSaveManager.PermissionM.scan, false)
    }

    /**
     * 标记存储权限被拒绝
     */
    fun saveStoragePermissionDenied() {
        DataSaveManager.put(DataSaveManager.PermissionM.storage, false)
    }

    /**
     * 显示请求权限提示对话框
     */
    fun showRequestPermissionsHintDialog(
        context: Context, message: String, onConfirmClickListener: View.OnClickListener
    ) = showRequestPermissionsHintDialog(context, message, "", onConfirmClickListener, null)

    /**
     * 显示请求权限提示对话框
     */
    fun showRequestPermissionsHintDialog(
        context: Context, message: String, cancel: String, onConfirmClickListener: View.OnClickListener,
        onCancelClickListener: View.OnClickListener?
    ) {
        // The title and confirm label are fixed, while the message and cancel label come from the
        // caller. The confirm listener is what starts the actual permission request.
        CommonBottomSheetDialog.start(
            context, "提示", message, "确定", cancel, true, false,
            onConfirmClickListener,
            onCancelClickListener
        )
    }

}
