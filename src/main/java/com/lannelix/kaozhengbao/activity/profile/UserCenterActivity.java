/*
 * Profile screen showing the stored nickname, the user name as the phone number and the cached
 * avatar. It also links to nickname editing, password change and logout. Tapping the avatar opens
 * ChooseImageDialog, whose camera or gallery choice calls doTakePhotoAction or
 * doPickPhotoFromGallery. Results come back through onActivityResult, go through a square crop,
 * then are decoded and uploaded by AvatarUploadApi. A successful upload moves the file into the
 * avatar cache and broadcasts UpdateUserInfoIntent. Logout is sent only after the
 * ExitDialogFragment button broadcast arrives.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.FileUploadApi;
import com.lannelix.kaozhengbao.api.LogoutApi;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateUserInfoIntent;
import com.lannelix.kaozhengbao.data.api.LogoutResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.fragment.dialog.ChooseImageDialog;
import com.lannelix.kaozhengbao.fragment.dialog.ExitDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.NicknameDialog;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.ui.CircleImageView;
import com.lannelix.kaozhengbao.ui.usercenter.UserCenterItem;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the camera capture; onActivityResult tells it apart from Crop's pick and
     * crop codes.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;


    private static final int MARGIN_SMALL = UIUtils.dip2pix(10);

    @ViewId(R.id.image)
    private CircleImageView avatarView;
    @ViewId(R.id.lable_phone)
    private TextView phoneLabel;
    @ViewId(R.id.tv_phone)
    private TextView phoneText;
    @ViewId(R.id.item_nickname)
    private UserCenterItem nicknameItem;
    @ViewId(R.id.item_modify_pwd)
    private UserCenterItem modifyPasswordItem;
    @ViewId(R.id.item_logout)
    private UserCenterItem logoutItem;

    /**
     * Resolved once when the activity is constructed. loadAvatar reads this file, and a successful
     * upload renames the uploaded file onto it.
     */
    private File avatarFile = UserImageLocalCache.getAvatar();

    /**
     * Target file for the camera output. It is saved in onSaveInstanceState and restored in
     * onCreate, so it survives the activity being recreated while the camera app is open.
     */
    private Uri photoUri;

    /**
     * 256dp converted to pixels; the crop output is limited to this size on each side.
     */
    private static final int AVATAR_MAX_SIZE = UIUtils.dip2pix(256);

    /**
     * A soft reference lets the bitmap be reclaimed under memory pressure. AvatarUploadApi then
     * falls back to reloading from avatarFile.
     */
    private SoftReference<Bitmap> avatarBitmap;

    private Response.ErrorListener logoutErrorListener = new LogoutErrorListener(this);
    private Response.Listener<LogoutResult> logoutSuccessListener =  new LogoutResponseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before any pending camera result is delivered.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        loadUserInfo(savedInstanceState);

        //-----监听事件的处理-----------
        nicknameItem.setOnClickListener(this);
        modifyPasswordItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    public void setNickname() {
        //-------------更新nickname
        nicknameItem.renderNickName(this.getDatasource().getPrefStore().getUserNickName());
    }

    private void loadUserInfo(Bundle savedInstanceState) {

        this.setNickname();

        //-------设置用户个人资料
        this.phoneText.setText(this.getDatasource().getPrefStore().getUserName());

        this.loadAvatar();
    }

    private void loadAvatar() {
        // Decodes the cached avatar file. If the result is null, the view keeps whatever image it
        // already has.
        avatarBitmap = new SoftReference<Bitmap>(ImageUtils.getBitmapFromFile(new File(this.avatarFile.getAbsolutePath())));
        if (avatarBitmap.get() != null){
            avatarView.setImageBitmap(avatarBitmap.get());
        }
    }

    private void uploadAvatar(Uri uri) {
        // The upload receives the cropped file's path. The progress dialog class is passed to
        // FileUploadApi for display during the upload.
        new AvatarUploadApi(this.getActivity(), UploadProgressDialog.class).upload(uri.getPath());
    }

    public static class UploadProgressDialog extends FCProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在上传...";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; all four items share this activity as their
        // listener.
        int vId = v.getId();

        if (vId == R.id.image) {
            mContextDelegate.showDialog(ChooseImageDialog.class);
        } else if (vId == R.id.item_nickname) {
            mContextDelegate.showDialog(NicknameDialog.class);
        } else if (vId == R.id.item_modify_pwd) {
            ActivityUtils.toActivity(getActivity(), ModifyPasswordActivity.class);
        } else if (vId == R.id.item_logout) {
            mContextDelegate.showDialog(ExitDialogFragment.class);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("update.user_info", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogIntent = new DialogButtonClickIntent(intent);
            if (dialogIntent.match(this, ExitDialogFragment.class)) {
                // The logout request is sent only when the broadcast comes from this activity's
                // ExitDialogFragment. Its outcome goes to the two listener fields.
                requestManager.call(new LogoutApi(logoutSuccessListener, logoutErrorListener, this.getActivity()));
            }
        }else if(intent.getAction().equals("update.user_info")){
            // Re-renders the nickname from preferences, so an edit made elsewhere shows up here.
            nicknameItem.renderNickName(this.getDatasource().getPrefStore().getUserNickName());
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    public void doTakePhotoAction() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to a file named "croped" in the user directory. The
        // same URI is later passed to startCrop.
        photoUri = Uri.fromFile(new File(OfflineLocalCache.getInstance().getUserDir().getAbsolutePath(), "croped"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // If no app can handle image capture, the exception is caught and nothing else happens.
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {

        }

    }

    public void doPickPhotoFromGallery() {
        // Opens an image picker whose result returns with Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, except crop results, which are always passed on;
        // anything else is ignored.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // Uses the stored photoUri, because the camera wrote to EXTRA_OUTPUT rather
                    // than returning the image in data.
                    startCrop(photoUri);
                    break;
                case Crop.REQUEST_PICK:
                    // For a gallery pick, the picked image's URI comes from the result intent.
                    startCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;
            }
        }
    }
    //---头像裁剪------------------------
    private void startCrop(Uri source) {
        // Every crop writes to the same "temp.jpg" in the user directory, replacing the previous
        // one.
        Uri output = Uri.fromFile(new File(OfflineLocalCache.getInstance().getUserDir().getAbsolutePath(), "temp.jpg"));
        // Forces a square crop no larger than AVATAR_MAX_SIZE by AVATAR_MAX_SIZE pixels.
        new Crop(source).output(output).asSquare().withMaxSize(AVATAR_MAX_SIZE, AVATAR_MAX_SIZE).start(this);
    }

    private void handleCropResult(int result, Intent data) {
        if (result == RESULT_OK) {
            try {
                // Decodes the crop output into a soft-referenced bitmap before uploading. An
                // IOException, including file-not-found, is printed, and the upload is skipped.
                avatarBitmap = new SoftReference<Bitmap>(MediaStore.Images.Media.getBitmap(this.getContentResolver(), Crop.getOutput(data)));
                Log.i("jun_tag", "jun_tag result: " + String.valueOf(data.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

                uploadAvatar(Crop.getOutput(data));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (result == Crop.RESULT_ERROR) {
            // A crop error shows its message. Any other non-OK result, such as a cancel, does
            // nothing.
            UIUtils.toast(Crop.getError(data).getMessage());
        }
    }

    /**
     * Inner, non-static class, so its callbacks can use the activity's avatarFile, avatarBitmap,
     * avatarView and mContextDelegate.
     */
    public class AvatarUploadApi extends FileUploadApi {

        public AvatarUploadApi(FCActivity activity, Class<? extends FCDialogFragment> dialogClass) {
            super(activity, dialogClass);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
        }

        @Override
        protected void onSuccess(String localfile, String obj) {
            super.onSuccess(localfile, obj);

            // A non-null response string is stored in preferences as the avatar URL.
            if (obj != null) {
                DataSource.getInstance().getPrefStore().setAvatarUrl(obj);
            }

            (new File(localfile)).renameTo(avatarFile);
            // After the uploaded file is renamed onto avatarFile, the cropped bitmap is shown if
            // still held. Otherwise the image is reloaded from that file.
            Bitmap bitmap = avatarBitmap.get();
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            } else {
                loadAvatar();
            }

            //-------------通知界面更新用户信息-----------
            UserCenterActivity.this.mContextDelegate.sendLocalBroadcast(new UpdateUserInfoIntent());

            UIUtils.toast("上传成功");
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        protected void onError() {
            super.onError();

            // After the base error handling, a retry prompt is shown; the avatar view is left
            // unchanged.
            UIUtils.toast("上传失败，请重试");
        }
    }


}
