/*
 * Shows and edits the signed-in user's profile: nickname, gender and avatar. getUserInfo fills the
 * views and stores the loaded nickname and gender as a baseline. Edits from the nickname screen
 * and the gender picker call updateSaveBtn, which enables Save only while a shown value differs
 * from that baseline. Save runs changeUserInfo, which posts the form and resets the baseline from
 * the reply. An avatar goes through a permission check, a CropImageUtils capture or album pick,
 * cropping, upload by updateUserImg, and then changeUserInfo with the returned URL.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import com.baidu.tts.tools.FileTools
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils.showShort
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.dialog.BottomDg
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.CropImageUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_userinfo.*
import java.io.File

class UserInfoAt : BaseActivity(), View.OnClickListener, BottomDg.OnBottomMenuItemClickListener {
    companion object Factory {
        /**
         * Starts this screen only when UserManager.isPsdLogin() is true; otherwise it starts
         * LoginAt instead.
         */
        fun launch(context: Context) {
            if (UserManager.isPsdLogin()) {
                val intent = Intent(context, UserInfoAt::class.java)
                context.startActivity(intent)
            } else {
                context.startActivity(Intent(context, LoginAt::class.java))
            }
        }
    }

    /**
     * Request codes for permission dialogs.
     */
    private val PERMISSION_STORAGE = 1
    /**
     * Matched in onRequestPermissionsResult. The camera request also asks for read storage, but
     * only the first grant result, the camera's, decides whether the camera opens.
     */
    private val PERMISSION_CAMERA = 2
    /**
     * nickName and gender hold the values last confirmed by the server, which updateSaveBtn
     * compares with the views. Both stay empty until getUserInfo succeeds.
     */
    var nickName = ""
    var gender = ""
    /**
     * Path of the latest cropped avatar file, used here only to preview it before upload.
     */
    private var imgUrl: String? = null

    /**
     * Example: the baseline gender is the second label and the user picks the first, so the values
     * differ and Save becomes clickable with the primary background. Picking the second label
     * again restores the grey, unclickable state.
     */
    private fun updateSaveBtn() {
        if (mNickNameTv.getDesc() != nickName || gender != mSexTv.getDesc()) {
            mSureBtn.setClickable(true)
            mSureBtn.setBackgroundResource(R.drawable.sp_primary_corner)
        } else {
            mSureBtn.setClickable(false)
            mSureBtn.setBackgroundResource(R.drawable.sp_corner_grey)
        }
    }

    private fun setSex() {
        KeyboardUtils.hideSoftInput(this)
        // List order matters: the picker reports an index, so 0 is the first label and 1 the
        // second, and changeUserInfo maps these labels to codes 1 and 2.
        val items = ArrayList<String>()
        items.clear()
        items.add("男")
        items.add("女")
        // Only options1 is read because setPicker gets a single list. A choice only updates the
        // view; nothing is sent until Save.
        val optionsPickerView = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, options2, options3, v ->
            val sex = items[options1]
            mSexTv.setDesc(sex)
            updateSaveBtn()
        }.setTitleText("请选择性别")
        .setSubmitColor(getResColor(R.color.colorPrimary))
        .setCancelColor(getResColor(R.color.colorPrimary))
        .setSubCalSize(15)
        .setTitleSize(20)
        .setTitleColor(Color.BLACK)
        .build()
        optionsPickerView.setPicker(items)
        optionsPickerView.show()
    }

    /**
     * avatarUrl is empty when called from Save and set only by the upload flow, where it adds
     * "pic" and posts an account change event. The gender label maps back to code 1, 2, or 0 for
     * the unset label; any other text leaves gender out of the request.
     */
    private fun changeUserInfo(avatarUrl: String = "") {
        MLog.e("===============>>> "+mSureBtn.isClickable())
        val params = HashMap<String, String>()

        // An empty nickname stops here before any request, so no loading indicator is shown.
        if (TextUtils.isEmpty(mNickNameTv.getDesc())) {
            showShort("昵称不能为空")
            return
        }
        //昵称
        params["nickname"] = mNickNameTv.getDesc()
        //头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            params["pic"] = avatarUrl
        }
        //性别
        when (mSexTv.getDesc()) {
            "男" -> params["gender"] = "1"
            "女" -> params["gender"] = "2"
            "未设置" -> params["gender"] = "0"
        }
        // The indicator stays up until onFinish dismisses it, on success or failure alike.
        showLoading()
        BookApi.getInstance()
                .updateUserInfo(params)
                .subscribe(object : BaseResultObserver<UserInfoResp>() {
                    override fun onSuccess(resp: UserInfoResp) {
                        // A reply with a null result returns before the code is checked, so
                        // neither a message nor a baseline update happens; onFinish still
                        // dismisses loading.
                        val result = resp.result ?: return
                        if (FunUtils.isSuccess(resp.code)) {
                            // Resetting the baseline from the server reply makes updateSaveBtn
                            // disable Save again after a successful update.
                            nickName = resp.result?.nickname ?: "未设置"
                            // Same code-to-label mapping as getUserInfo, so the new baseline
                            // matches the text mSexTv shows and updateSaveBtn disables Save.
                            gender = when (resp.result?.gender) {
                                1 -> "男"
                                2 -> "女"
                                else -> "未设置"
                            }
                            showShort("修改成功")
                            updateSaveBtn()
                            //刷新我的页面
                            UserManager.saveUserInfo(result)
                            //如果有头像的话  再刷新一次个人中心
                            if (!TextUtils.isEmpty(avatarUrl)) {
                                // Carries the new avatar URL so listeners of the account change
                                // event can refresh the avatar.
                                EventManager.postAccChangeEvent(avatarUrl);
                            }
                        } else {
                            showShort(resp.message)
                        }
                    }

                    // Tells the observer which type to parse the reply into.
                    override fun getClassType(): Class<UserInfoResp> {
                        return UserInfoResp::class.java
                    }

                    override fun onFinish(flag: Boolean, resp: UserInfoResp?, throwable: Throwable?) {
                        // The base handling runs first, then the loading shown in changeUserInfo
                        // is removed.
                        super.onFinish(flag, resp, throwable)
                        dismissLoading()
                    }

                })
    }

    override fun configViews() {
        mSexTv.setOnClickListener(this)
        mNickNameTv.setOnClickListener(this)
        mSureBtn.setOnClickListener(this)
        // Save starts disabled; only updateSaveBtn enables it after an edit.
        mSureBtn.setClickable(false)
        mHeadLayout.setOnClickListener(this)
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener{
            override fun onClick() {
                this@UserInfoAt.finish()
            }

        })
    }

    /**
     * Loads the profile once at start; until it succeeds the baseline is empty.
     */
    override fun initDatas() {
        getUserInfo()
    }

    private fun checkCameraPermission(){
        /**
         * 检测是否有相机权限
         */
        val permissionCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
        // Requests camera and read storage together under PERMISSION_CAMERA; when already granted,
        // the camera opens at once.
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // 没有相机权限，去申请权限，会弹出对话框
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                    PERMISSION_CAMERA)
        } else {
            //打开照相功能
            CropImageUtils.getInstance().takePhoto(this)
        }
    }

    private fun checkPhotoPermission() {

        /**
         * 检测是否有读的权限
         */
        val permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        // Without read permission the album waits for onRequestPermissionsResult under
        // PERMISSION_STORAGE.
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            // 没有读的权限，去申请读的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_STORAGE)
        } else {
            //打开相册
            CropImageUtils.getInstance().openAlbum(this)
        }
    }

    /**
     * Fills the views and the baseline from the same reply, so Save stays disabled after loading.
     * A null result or failed code leaves everything unchanged, and no loading indicator is used.
     */
    private fun getUserInfo() {
        BookApi.getInstance().getUserInfo()
                .subscribe(object : BaseResultObserver<UserInfoResp>() {
                    override fun onSuccess(resp: UserInfoResp) {
                        if (resp.result != null && FunUtils.isSuccess(resp.code)) {
                            val bean: UserInfoResp.UserInfo? = resp.result

                            nickName = bean?.nickname ?: "未设置"
                            mNickNameTv.setDesc(bean?.nickname ?: "未设置")
                            sivId.setDesc("${bean?.user_id}")
                            gender = when (bean?.gender) {
                                1 -> "男"
                                2 -> "女"
                                else -> "未设置"
                            }
                            mSexTv.setDesc(gender)
                            // The avatar image comes from pic; the id row only displays user_id.
                            ImgLoader.loadAvatar(mHeadImg, bean?.pic)
                        }
                    }

                    override fun getClassType(): Class<UserInfoResp> {
                        return UserInfoResp::class.java
                    }
                })
    }

    /**
     * White status bar with dark icons; the layout fits system windows so content sits below the
     * bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //裁剪图片
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, object : CropImageUtils.OnResultListener {
            override fun cropPictureFinish(outPutPath: String?) {
                //设置图片
                imgUrl = outPutPath
                // A missing cropped file stops the flow before upload.
                if (!File(outPutPath).exists()) return
                if (!TextUtils.isEmpty(imgUrl)) {
                    if (FileTools.isFileExist(imgUrl!!)) {
                        ImgLoader.loadAvatar(mHeadImg, imgUrl)
                    }
                }

                //上传头像
                showLoading()
                // The upload reply's URL is then saved through changeUserInfo, so an avatar change
                // makes two requests and also resends the shown nickname and gender.
                BookApi.getInstance().updateUserImg(File(outPutPath), 2)
                        .subscribe(object : BaseResultObserver<UserInfoResp>() {
                            override fun onSuccess(resp: UserInfoResp) {
                                if (FunUtils.isSuccess(resp.code)) {
                                    // A successful reply without a URL ends the flow silently.
                                    resp.result?.url?.apply {
                                        changeUserInfo(this)
                                    }
                                } else {
                                    showShort(resp.message)
                                }
                            }

                            override fun getClassType(): Class<UserInfoResp> {
                                return UserInfoResp::class.java
                            }

                            // Any upload failure shows one fixed message instead of the server's
                            // reason.
                            override fun onFail(reason: String) {
                                showShort("头像上传失败")
                            }

                            override fun onFinish(flag: Boolean, resp: UserInfoResp?, throwable: Throwable?) {
                                // Dismisses the loading shown before the upload.
                                dismissLoading()
                            }
                        })
            }

            override fun selectPictureFinish(path: String?) {
                //图片回复成功以后开始裁剪照片
                CropImageUtils.getInstance().cropPicture(this@UserInfoAt, path)
            }

            override fun takePhotoFinish(file: String?) {
                CropImageUtils.getInstance().cropPicture(this@UserInfoAt, file)
            }
        })

        //接收昵称编辑返回的昵称
        if (requestCode == 11 && resultCode == 11) {
            // Runs after the CropImageUtils call, which also receives this result. Request and
            // result code 11 come from the nickname screen started in onClick. The local shadows
            // the field, so the baseline stays unchanged and Save enables when the text differs.
            val nickName = data?.getStringExtra("content")
            mNickNameTv.setDesc(nickName)
            updateSaveBtn()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_userinfo
    }

    override fun onClick(v: View?) {
        if (v == mNickNameTv) {
            val nickName: String = mNickNameTv.getDesc()
            // Passes the shown nickname and request code 11; the edited text returns in the
            // "content" extra.
            UpDateUserInfoAt.start(this, 11, nickName)
        } else if (v == mSexTv) {
            setSex()
        } else if (v == mSureBtn) {
            changeUserInfo()
        } else if (v == mHeadLayout) {
            // The close item's id comes from com.zalratec.aiquxs.R, and onBottomMenuItemClick
            // matches it against that same id.
            val dg = BottomDg(this, R.layout.dg_bottom_layout, intArrayOf(R.id.tv_open_phone, R.id.tv_open_gallery, com.zalratec.aiquxs.R.id.tv_close))
            // This activity receives the item clicks in onBottomMenuItemClick.
            dg.setOnBottomMenuItemClickListener(this)
            dg.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CAMERA) {
            // Only the first result is checked; an empty array, such as a cancelled request,
            // counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相机
                CropImageUtils.getInstance().takePhoto(this)
            } else {
                ToastUtils.showSingleToast("打开相机权限授予失败")
            }
        } else if (requestCode == PERMISSION_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相册
                CropImageUtils.getInstance().openAlbum(this)
            } else {
                ToastUtils.showSingleToast("手机sd卡权限授予失败")
            }
        }
    }

    /**
     * Camera and gallery items start the permission checks. Only the close item dismisses the
     * dialog here.
     */
    override fun onBottomMenuItemClick(dg: BottomDg?, v: View?) {
        when(v?.id) {
            R.id.tv_open_phone ->{ checkCameraPermission() }
            R.id.tv_open_gallery ->{checkPhotoPermission()}
            com.zalratec.aiquxs.R.id.tv_close ->{dg?.dismiss()}
        }
    }

    /**
     * Fixed label returned as this screen's page name.
     */
    override fun getPageName() = "个人资料页面"
}
