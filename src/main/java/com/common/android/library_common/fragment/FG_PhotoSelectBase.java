/*
 * Lets a fragment obtain an image from the camera or the gallery. A dialog offers both options;
 * each choice checks its runtime permission and then opens AC_PhotoHandler, hosting FG_TakePhoto
 * or FG_PickPhoto, for a result. When a permission has to be requested first,
 * onRequestPermissionsResult repeats the same launch and uses requestedCropper to tell which
 * dialog was shown. onActivityResult stores the returned paths, and getImagePath prefers the
 * cropped one. The host must be an AC_ContainFGBase, because onCreate registers this fragment as
 * that activity's permission listener.
 */
package com.common.android.library_common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.R;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.DialogFactory;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.PermissionResultListener;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.common.android.library_cropper.img.FG_PickPhoto;
import com.common.android.library_cropper.img.FG_TakePhoto;
import com.common.android.library_custom_dialog.CustomDialog;

public class FG_PhotoSelectBase extends FG_BtCommonBase implements PermissionResultListener {

    /**
     * The dialog currently on screen; every launch method dismisses it after starting the handler
     * activity.
     */
    protected CustomDialog dialog;
    /**
     * Set, together with cropperPath, from the extras of the last successful result. Either one is
     * null when the result did not carry that extra.
     */
    protected String photoPath;
    protected String cropperPath;
    /**
     * null means showPhotoDialog was used, which always crops with isXEQY true. TRUE or FALSE
     * records the flag passed to showPhotoDialogWithCropper. The permission callback reads this
     * value to repeat the matching launch.
     */
    private Boolean requestedCropper;
    /**
     * Runtime-permission request codes, matched in onRequestPermissionsResult. The codes 5 and 6
     * below are activity-result codes for the gallery and the camera.
     */
    public final int cameraPermissionRequestCode = 1;
    public final int storagePermissionRequestCode = 2;
    public static final int PICK_PHOTO_REQUEST_CODE = 5;
    public static final int TAKE_PHOTO_REQUEST_CODE = 6;

    public void showPhotoDialog() {
        // Cleared so that a later permission grant takes the launchCameraCropper or
        // launchGalleryCropper path.
        requestedCropper = null;
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the view is handed to the dialog, which provides its
        // own container.
        final View contentView = inflater.inflate(
                R.layout.headselect, null);
        dialog = DialogFactory
                .getInstance(getActivity())
                .createDialog(null, null, null, null,
                        null, contentView,
                        null,
                        null);
        dialog.show();
        LinearLayout cameraLl = (LinearLayout) contentView
                .findViewById(R.id.cameraLl);
        LinearLayout photosLl = (LinearLayout) contentView
                .findViewById(R.id.photosLl);

        cameraLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // 检查权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The launch is deferred: onRequestPermissionsResult opens the camera if
                    // access is granted, and otherwise shows a hint toast.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            cameraPermissionRequestCode);
                } else {
                    // Permission is already held, so the handler opens at once.
                    launchCameraCropper();
                }
            }
        }

        );

        photosLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 检查权限
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                // Gallery access needs READ_EXTERNAL_STORAGE; without it the permission is
                // requested and the launch waits for the grant.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            storagePermissionRequestCode);
                } else {

                    launchGalleryCropper();
                }
            }
        }

        );
    }

    public void showPhotoDialogWithCropper(boolean cropper) {
        // Stored so that the permission callback can pass the same flag to launchCamera or
        // launchGallery after a grant.
        requestedCropper = cropper;
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View contentView = inflater.inflate(
                R.layout.headselect, null);
        dialog = DialogFactory
                .getInstance(getActivity())
                .createDialog(null, null, null, null,
                        null, contentView,
                        null,
                        null);
        dialog.show();
        LinearLayout cameraLl = (LinearLayout) contentView
                .findViewById(R.id.cameraLl);
        LinearLayout photosLl = (LinearLayout) contentView
                .findViewById(R.id.photosLl);

        cameraLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // 检查权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            cameraPermissionRequestCode);
                } else {
                    launchCamera(cropper);
                }
            }
        }

        );

        photosLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 检查权限
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            storagePermissionRequestCode);
                } else {

                    launchGallery(cropper);
                }
            }
        }

        );
    }

    protected String getImagePath() {
        // Example: when cropperPath is null or "", photoPath is returned; otherwise the cropped
        // file wins.
        return TextUtils.isEmpty(cropperPath) ? photoPath : cropperPath;
    }

    /**
     * 拍摄头像
     */
    protected void launchCameraCropper() {
        // The only difference from launchCamera(true) is that isXEQY is true; the title string and
        // the handler class are the same.
        Bundle argus = new Bundle();
        argus.putBoolean("cropper", true);//是否裁剪
        argus.putBoolean("isXEQY", true);
        Intent handlerIntent = AC_ContainFGBase.createIntent(getActivity(),
                FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic), argus,
                AC_PhotoHandler.class);

        // The handler's result returns to onActivityResult with TAKE_PHOTO_REQUEST_CODE. The
        // dialog is dismissed after the start, so it is gone when the user comes back.
        startActivityForResult(handlerIntent, TAKE_PHOTO_REQUEST_CODE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Paths are taken from any successful result, whatever the requestCode, so camera and
        // gallery results overwrite the same fields. A cancelled result keeps the previous paths.
        if (resultCode == Activity.RESULT_OK) {
            photoPath = data.getStringExtra("photoPath");
            cropperPath = data.getStringExtra("cropperPath");


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraPermissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // null means the plain dialog was used, so cropping is applied; otherwise the
                    // recorded flag is reused. Example: showPhotoDialogWithCropper(false), then a
                    // grant, leads to launchCamera(false).
                    if (requestedCropper == null) {
                        launchCameraCropper();
                    } else {
                        launchCamera(requestedCropper);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.take_pic_permission_hint));
                }
                return;
            }
            case storagePermissionRequestCode: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same rule as for the camera: null leads to launchGalleryCropper, otherwise
                    // launchGallery receives the recorded flag.
                    if (requestedCropper == null) {
                        launchGalleryCropper();
                    } else {
                        launchGallery(requestedCropper);
                    }
                } else {

                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.pick_pic_permission_hint));
                }
                return;
            }
        }
    }

    /**
     * 照相
     */
    protected void launchCamera(boolean cropper) {

        Bundle argus = new Bundle();
        argus.putBoolean("cropper", cropper);//是否裁剪
        // isXEQY false is what sets this apart from launchCameraCropper; the result comes back
        // under TAKE_PHOTO_REQUEST_CODE.
        argus.putBoolean("isXEQY", false);
        Intent handlerIntent = AC_ContainFGBase.createIntent(getActivity(),
                FG_TakePhoto.class.getName(),
                getResources().getString(R.string.edit_pic), argus,
                AC_PhotoHandler.class);

        startActivityForResult(handlerIntent, TAKE_PHOTO_REQUEST_CODE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 从图库选头像
     */
    protected void launchGalleryCropper() {
        Bundle argus = new Bundle();
        argus.putBoolean("cropper", true);
        // Always crops with isXEQY true; the result returns with PICK_PHOTO_REQUEST_CODE.
        argus.putBoolean("isXEQY", true);
        Intent handlerIntent = AC_ContainFGBase.createIntent(getActivity(),
                FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic), argus,
                AC_PhotoHandler.class);

        startActivityForResult(handlerIntent, PICK_PHOTO_REQUEST_CODE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 从图库选
     */
    protected void launchGallery(boolean cropper) {
        Bundle argus = new Bundle();
        argus.putBoolean("cropper", cropper);
        argus.putBoolean("isXEQY", false);
        Intent handlerIntent = AC_ContainFGBase.createIntent(getActivity(),
                FG_PickPhoto.class.getName(),
                getResources().getString(R.string.edit_pic), argus,
                AC_PhotoHandler.class);

        startActivityForResult(handlerIntent, PICK_PHOTO_REQUEST_CODE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the base frame; content comes from subclasses through addChildView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
