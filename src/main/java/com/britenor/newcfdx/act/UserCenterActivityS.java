/*
 * Shows the signed-in user's profile (round avatar, nickname, user id, masked mobile) and lets the
 * user change the avatar. Profile values are read from the global user bean whenever the screen is
 * created or a RefreshUserEvent arrives. An avatar change runs through chained activity results:
 * camera or gallery, then the system crop screen writing to a file, then an upload whose returned
 * path is saved in preferences and the global bean. The imgFileName and uritempFile fields carry
 * the chosen file name and crop output across these steps, so they must be set before the matching
 * result comes back.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.util.ImageUtil;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivityS extends KBaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * the next step of the avatar flow.
     */
    public final static int NONE = 0;
    public final static int PHOTOHRAPH = 1;// 拍照
    public final static int PHOTOZOOM = 2; // 缩放
    public final static int PHOTORESOULT = 3;// 结果
    public final static String IMAGE_UNSPECIFIED = "image/*";
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textNickName)
    TextView textNickName;
    @BindView(R.id.textVUserNo)
    TextView textVUserNo;
    @BindView(R.id.textMobile)
    TextView textMobile;
    @BindView(R.id.layoutChangeAvatar)
    RelativeLayout layoutChangeAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_usercenter);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; this screen also receives the
        // RefreshUserEvent it posts itself after an upload.
        EventBus.getDefault().register(this);
        initPhotoError();
        this.initTitleHead();
        this.initData();
    }

    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    /**
     * Reads everything from the global user bean, so calling it again after that bean changes
     * refreshes the screen.
     */
    private void initData() {
        // With a blank image path no load is started and the view keeps whatever it showed before.
        if (!StringUtils.isBlank(APPGlobal.UserDataBean.getImg())) {
            Glide.with(this).load(HttpEngine.HttpHeadUrl + APPGlobal.UserDataBean.getImg()).bitmapTransform(new CropCircleTransformation(this)).into(imgVHead);
        }
        textNickName.setText(APPGlobal.UserDataBean.getName());
        textVUserNo.setText(String.valueOf(APPGlobal.getUserId()));
        textMobile.setText(StringUtils.phone4ToStar(APPGlobal.UserDataBean.getMobile()));

    }

    public void onClickChangeAvatar(View view) {
        layoutChangeAvatar.setVisibility(View.VISIBLE);
    }

    public void onClickChangeNickName(View view) {
        Intent intent = new Intent(this,ChangeNickNameActivity.class);
        // The receiver must read this exact extra key to get the current name.
        intent.putExtra("oldeNickName",textNickName.getText().toString());
        startActivity(intent);
    }

    public void onClickChangeBindMobile(View view) {
        startActivity(new Intent(this, ChangeBindPhoneActivity.class));
    }

    public void onClickChangePassword(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void onClickFromPhotos(View view) {
        doPickPhotoFromGallery();
    }

    public void onClickTakePhoto(View view) {
        doTakePhoto();
    }

    public void onClickCancelChangeAvater(View view) {
        layoutChangeAvatar.setVisibility(View.GONE);
    }

    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so onDestroy does nothing if registration never happened or was already undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * POSTING delivers on the poster's thread, which for the event posted in requestChangeHead is
     * the thread running that callback.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshUserEvent event) {
        this.initData();
    }

    /**
     * 拍照
     */
    private String imgFileName;

    /**
     * Creates an empty timestamped file, for example 1700000000000.jpg under the album folder, and
     * asks the camera to write the photo into it. Creation errors are only printed, and the camera
     * is still launched.
     */
    protected void doTakePhoto() {
        imgFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(APPGlobal.ALBUM_PATH_IMG + imgFileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri cameraUri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            cameraUri = Uri.fromFile(file);
        } else {
            cameraUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, PHOTOHRAPH);
    }

    public void doPickPhotoFromGallery() {
        // Only reserves the name the crop step will write to; no file is created here.
        imgFileName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    /**
     * Opens the crop screen at a 1:1 ratio and has it write a JPEG to the album folder under
     * imgFileName rather than return a bitmap. After a camera shot this overwrites the photo file
     * itself.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);// 若为false则表示不返回数据
        intent.putExtra("noFaceDetection", true);
        // Stored in a field because the PHOTORESOULT branch of onActivityResult needs this path to
        // find the cropped image.
        uritempFile = Uri.parse("file:///" + APPGlobal.ALBUM_PATH_IMG + imgFileName);// 创建路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTORESOULT);// 跳转
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The camera returns no data when EXTRA_OUTPUT is set, so the crop input is rebuilt
            // from imgFileName.
            case PHOTOHRAPH:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(new File(APPGlobal.ALBUM_PATH_IMG + imgFileName)));
                } else {
                    // Cancelled or failed steps pass the result to the superclass and return, so
                    // the later super call is not made twice.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                break;
            case PHOTOZOOM:
                if (data == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    // The picked image's content URI is cropped directly; its output still goes to
                    // the album folder.
                    startPhotoZoom(data.getData());
                }
                break;
            case PHOTORESOULT:
                if (data == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    // uritempFile is set only by startPhotoZoom, so null means no crop was started
                    // from this instance; the user is told to allow storage access.
                    if (uritempFile == null) {
                        this.showToast("请到设置->应用管理中找到财富短线Pro，在权限管理中，将读取手机存储权限设置为允许");
                        return;
                    }
                    // Null here also shows the storage-permission hint instead of uploading.
                    File tempFile = ImageUtil.getFileByUri(this, uritempFile);
                    if (tempFile == null) {
                        this.showToast("请到设置->应用管理中找到财富短线Pro，在权限管理中，将读取手机存储权限设置为允许");
                    } else {
                        uploadFile(tempFile);
                    }
                }
                break;
            default:
                break;
        }
        // Reached only through break, that is after a step was started or for unknown request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri uritempFile;

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure(); // 调用疑似没有用
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file) {
        // Without a login the upload is skipped and the login screen opens instead.
        if (!this.isLogined()) {
            openLoginActivity();
            return;
        }
        this.showProgressDialog("头像上传中……");
        this.appAction.UploadPic(this, String.valueOf(APPGlobal.getUserId()), "avatar", file, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                try {
                    // Expects a response like {"data":{"img":"..."}}; a missing "data" object
                    // throws JSONException and shows the network-error toast.
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    String img = "";
                    if (!object.isNull("img")) {
                        img = object.getString("img");
                    }
                    img = img.replaceAll(HttpEngine.HttpHeadUrl, "");
                    PreferenceUtil preferenceUtil = new PreferenceUtil(UserCenterActivityS.this);
                    String localUserStr = preferenceUtil.getString("LocalUserBean", "");
                    // The cached user JSON is updated only when one already exists; no new entry
                    // is created.
                    if (!StringUtils.isBlank(localUserStr)) {
                        JSONObject objectLocal = new JSONObject(localUserStr);
                        objectLocal.put("img", img);
                        preferenceUtil.putString("LocalUserBean", objectLocal.toString());//保存数据到本地
                    }
                    APPGlobal.UserDataBean.setImg(img);//保存user
                    dismissProgressDialog();
                    requestChangeHead(img);
                } catch (JSONException e) {
                    dismissProgressDialog();
                    showToast("网络异常，请稍后重试！");
                }
            }

            @Override
            public void onFailure(boolean showToast, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        });
    }

    /**
     * Loads the new avatar at once, hides the chooser panel and posts RefreshUserEvent so
     * subscribers, including this screen through initData, reload user data.
     */
    private void requestChangeHead(String path) {
        Glide.with(this).load(HttpEngine.HttpHeadUrl + path).bitmapTransform(new CropCircleTransformation(this)).into(imgVHead);
        layoutChangeAvatar.setVisibility(View.GONE);
        EventBus.getDefault().post(new RefreshUserEvent());
    }

}
