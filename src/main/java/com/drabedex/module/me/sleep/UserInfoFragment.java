/*
 * A profile screen that shows the signed-in user's avatar, nickname, point code, birthday and sex,
 * and lets each be edited through dialogs that submit to a UserCenterContract presenter. The
 * presenter field is assigned only in setPresenter, and updateUserInfo and uploadAvatar both
 * depend on it. Every edit handler first re-reads UserUtils.isLogin and opens LoginDialog instead
 * when no one is signed in. Each profile update sends one changed field and blanks the other two.
 * onUserUpdated and the login and logout paths all redraw through refreshUserInfo, which also runs
 * on every resume. Avatar changes run from taking or picking a photo, through cropping and an
 * optional downscale to a 300-pixel-square PNG, to uploadHead.
 */
package com.drabedex.module.me.sleep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.http.HttpCallback;
import com.drabedex.module.common.image.ImageLoader;
import com.drabedex.module.common.utils.DateUtils;
import com.drabedex.module.common.utils.FormatUtils;
import com.drabedex.module.common.utils.PhotoUtils;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.drabedex.module.common.utils.UserUtils;
import com.drabedex.module.me.R;
import com.drabedex.module.me.dialog.LoginDialog;
import com.drabedex.module.me.userCenter.mvp.UserCenterContract;
import com.drabedex.module.me.userCenter.mvp.UserCenterPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户信息
 */
public class UserInfoFragment extends BaseFragment implements UserCenterContract.UserView {
    /**
     * Re-read from UserUtils.isLogin before each decision instead of relying on an earlier value,
     * so a login or logout made elsewhere is picked up.
     */
    public boolean isLoggedIn = false;//标记是否登录
    private UserCenterContract.Presenter presenter;
    private LoginDialog loginDialog;
    private ImageView avatarView;
    private ImageView loginButton;
    private TextView nameText;
    private TextView codeText;
    private LinearLayout birthYearLayout;
    private LinearLayout birthMonthLayout;
    private LinearLayout birthDayLayout;
    private TextView birthYearText;
    private TextView birthMonthText;
    private TextView birthDayText;
    private ImageView boyButton;
    private ImageView girlButton;
    /**
     * The file list handed to uploadHead; each crop clears it and adds exactly one file.
     */
    private List<File> avatarFiles = new ArrayList<>();
    /**
     * nickName, birthday and sex hold the pending values for updateUserInfo. Each edit sets one of
     * them and empties the other two; for example, tapping girl sends sex "1" with an empty
     * nickname and an empty birthday.
     */
    private String nickName;
    private String birthday;
    private String sex;
    private LinearLayout niceLayout;
    private final int targetWidth = 100, targetHeight = 100;
    /**
     * Cropped images wider than this are resized to maxWidth by maxWidth before upload.
     */
    private final int maxWidth = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uc_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);//头像 点击更换头像
        avatarView = (ImageView) view.findViewById(R.id.user_head_iv);//登录 退出
        loginButton = (ImageView) view.findViewById(R.id.iv_btn_login);//点击昵称更换昵称
        niceLayout = (LinearLayout) view.findViewById(R.id.lin_nice);
        nameText = (TextView) view.findViewById(R.id.user_name_et);
        codeText = (TextView) view.findViewById(R.id.user_code_tv);//修改头像
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = UserUtils.isLogin();
                if (isLoggedIn) {
                    showAvatarDialog();
                } else {
                    showLoginDialog();
                }
            }
        });//昵称
        niceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = UserUtils.isLogin();
                if (isLoggedIn) {
                    showNickNameDialog();
                } else {
                    showLoginDialog();
                }
            }
        });//选择生日 弹出日期选择
        birthYearLayout = (LinearLayout) view.findViewById(R.id.lin_birth_y);
        birthMonthLayout = (LinearLayout) view.findViewById(R.id.lin_birth_m);
        birthDayLayout = (LinearLayout) view.findViewById(R.id.lin_birth_d);
        birthYearText = (TextView) view.findViewById(R.id.user_birthday_y_tv);
        birthMonthText = (TextView) view.findViewById(R.id.user_birthday_m_tv);
        birthDayText = (TextView) view.findViewById(R.id.user_birthday_d_tv);
        birthYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthdayClick();
            }
        });
        birthMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthdayClick();
            }
        });
        birthDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthdayClick();
            }
        });//选择性别
        boyButton = (ImageView) view.findViewById(R.id.iv_btn_boy);
        girlButton = (ImageView) view.findViewById(R.id.iv_btn_girl);
        boyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = UserUtils.isLogin();
                if (isLoggedIn) {//选择性别 不用设置
                    // "0" marks boy and "1" marks girl, matching refreshUserInfo, where "0"
                    // selects the boy icon and any other non-empty value selects the girl icon.
                    sex = "0";
                    nickName = "";
                    birthday = "";
                    updateUserInfo();
                } else {
                    showLoginDialog();
                }
            }
        });
        girlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = UserUtils.isLogin();
                if (isLoggedIn) {//选择性别 不用设置
                    sex = "1";
                    nickName = "";
                    birthday = "";
                    updateUserInfo();
                } else {
                    showLoginDialog();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaches the login and logout toggle here, after onViewCreated has bound loginButton.
        isLoggedIn = UserUtils.isLogin();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = UserUtils.isLogin();
                if (isLoggedIn) {//已登录 退出登录
                    showLogoutDialog();
                } else {//login
                    showLoginDialog();
                }
            }
        });
        // Builds the presenter with this fragment as its view; the presenter field is filled
        // through setPresenter.
        new UserCenterPresenter(getActivity(), this).start(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so the header reflects logins and logouts made on other screens.
        refreshUserInfo();
        Log.e("====tag==", "====" + FormatUtils.format(ScreenUtils.getScreenSize()));
    }

    /**
     * 拍照回来结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 only adds a toast; the result is still forwarded to PhotoUtils below.
        if (requestCode == 300) {
            ToastUtils.show("权限申请失败,您到设置页面手动授权，否则功能无法正常使用！");
        }
        // A taken photo and a picked photo both go to cropPhoto, and the crop result comes back
        // through this same method as onPhotoCropped.
        PhotoUtils.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data, new PhotoUtils.OnPhotoListener() {
            @Override
            public void onPhotoTaken(String path) {
                PhotoUtils.getInstance().cropPhoto(getActivity(), path);
            }

            @Override
            public void onPhotoPicked(String path) {
                PhotoUtils.getInstance().cropPhoto(getActivity(), path);
            }

            @Override
            public void onPhotoCropped(String path) {
                Log.e("======path==", "=========" + path);
                File file = new File(path);
                File cropfile = null;
                try {
                    if (file.exists()) {
                        // When the decoded width exceeds 300, the image is stretched to 300x300
                        // without keeping its aspect ratio (1080x720 becomes 300x300) and saved as
                        // p4.png at the external storage root. Images 300 pixels wide or less
                        // leave cropfile null, so the original file is uploaded. Any exception
                        // here, such as a failed decode, also falls back to the original.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        BitmapDrawable dr = new BitmapDrawable(getResources(), bitmap);
                        int w = dr.getBitmap().getWidth();
                        Log.e("file=====w==", "=========" + w);
                        if (w > maxWidth) {
                            Drawable newdr = scaleDrawable(dr, maxWidth, maxWidth);
                            saveDrawable(newdr, "p4.png", Bitmap.CompressFormat.PNG);
                            cropfile = new File(Environment.getExternalStorageDirectory(), "p4.png");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first keeps uploads from piling up across crops, so one upload carries
                // one file.
                avatarFiles.clear();
                //压缩包过处理
                if (cropfile != null && cropfile.exists()) {
                    avatarFiles.add(cropfile);
                } else {//原图
                    avatarFiles.add(file);
                }
                uploadAvatar();/////上传头像
            }
        });
    }

    /**
     * Does nothing when no user is stored; otherwise sends the uid, the password and avatarFiles
     * to uploadHead.
     */
    void uploadAvatar() {
        UserEntity userEntity = UserUtils.getUser();
        if (userEntity != null) {
            presenter.uploadHead(userEntity.getUid(), userEntity.getPassword(), avatarFiles, false, "第一次更新头像", "200");
        }
    }

    //  scale:缩放  - 拉伸图片。
    private Drawable scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
        // The scale factors are the target size divided by the intrinsic size; 600x400 to 300x300
        // gives 0.5 and 0.75, so the width and height are scaled separately. The true flag in
        // createBitmap turns on filtering while resampling.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        //生成bitmap格式的drawable
        Bitmap oldbmp = toBitmap(drawable);
        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        float scaleWidth = ((float) newWidth) / width; // 计算缩放比例
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);         // 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(getResources(), newbmp);
    }

    private Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Uses ARGB_8888 when the drawable is not opaque so its alpha survives, and the smaller
        // RGB_565 when it is opaque. The bounds are set to the intrinsic size so the drawable
        // fills the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    //Drawable保存成图片
    public void saveDrawable(Drawable drawable, String pngName, Bitmap.CompressFormat format) {
        Bitmap bitmap = toBitmap(drawable);
        saveBitmap(bitmap, pngName, format);
    }

    public void saveBitmap(Bitmap bm, String pngName, Bitmap.CompressFormat format) {
        // Always writes to the external storage root under pngName, overwriting any earlier file
        // with that name. The quality of 100 has no effect for PNG, which is lossless. An
        // IOException is only logged, so the caller cannot tell that the save failed.
        File f = new File(Environment.getExternalStorageDirectory(), pngName);
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择头像
     */
    private void showAvatarDialog() {
        // The custom layout is set on the window after show(), so it replaces the content
        // AlertDialog installs when first shown; the same order is used in every dialog here.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,dialog_head.xml文件中定义view内容
        window.setContentView(R.layout.dialog_head);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.date_picker_Animation);
        // 拍照
        TextView takePhotoBtn = (TextView) window.findViewById(R.id.head_0_btn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // requestPermission comes from BaseFragment; takePhoto runs only from onGranted,
                // after CAMERA is granted.
                requestPermission(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        PhotoUtils.getInstance().takePhoto(getActivity());
                    }
                }, android.Manifest.permission.CAMERA);
            }
        });

        TextView pickPhotoBtn = (TextView) window.findViewById(R.id.head_1_btn);
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Picking from the gallery requests CAMERA first and then WRITE_EXTERNAL_STORAGE,
                // and calls pickPhoto only after both are granted.
                requestPermission(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        requestPermission(new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                PhotoUtils.getInstance().pickPhoto(getActivity());
                            }
                        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }, android.Manifest.permission.CAMERA);
            }
        });//取消
        TextView cancelBtn = (TextView) window.findViewById(R.id.head_2_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出昵称设置 对话框
     */
    private void showNickNameDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();//显示键盘
        // Clearing these flags lets the dialog's EditText take focus, and SOFT_INPUT_STATE_VISIBLE
        // opens the keyboard as the dialog appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,dialog_uc_update_nice_name_view.xml文件中定义view内容
        window.setContentView(R.layout.dialog_uc_update_nice_name_view);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.date_picker_Animation);

        final EditText editText = (EditText) window.findViewById(R.id.user_name_et);
        // Prefills the current nickname, or "bobo" when no user is stored, and then puts the
        // cursor after the last character.
        UserEntity userEntity = UserUtils.getUser();//用户为空 显示默认昵称
        if (userEntity != null) {
            editText.setText(userEntity.getBaby_nikename());
        } else {
            editText.setText("bobo");
        }
        editText.setSelection(editText.getText().length());
        TextView noBtn = (TextView) window.findViewById(R.id.tv_btn_no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView doneBtn = (TextView) window.findViewById(R.id.date_picker_finish_text);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                birthday = "";
                sex = "";
                nickName = editText.getText().toString().trim();
                updateUserInfo();
            }
        });
    }

    private void onBirthdayClick() {
        isLoggedIn = UserUtils.isLogin();
        if (isLoggedIn) {
            showDatePickerDialog();///登录成功---选择生日 选择日期
        } else {
            showLoginDialog();
        }
    }

    void showDatePickerDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,dialog_date_pick_view.xml文件中定义view内容
        window.setContentView(R.layout.dialog_date_pick_view);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.date_picker_Animation);

        final TextView doneBtn = (TextView) window.findViewById(R.id.date_picker_finish_text);
        final DatePicker datePicker = (DatePicker) window.findViewById(R.id.date_picker);

        TextView noBtn = (TextView) window.findViewById(R.id.tv_btn_no);//不更换生日
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1; year Y, month index 2 and day 5
                // format as "Y-03-05", with month and day padded to two digits.
                final String date = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                //校验生日，故短时间比较：如果生日晚于当前时间则不合理
                long currentTime = DateUtils.toMillis(DateUtils.getCurrentDate());
                long birthTime = DateUtils.toMillis(date);//选择的时间
                // A date after today is rejected with a toast and the dialog stays open, so the
                // user can choose again.
                if (birthTime > currentTime) {
                    ToastUtils.show("选择时间不能大于当前时间");
                    return;
                }
                if (dialog != null) dialog.dismiss();
                try {
                    // Splitting on "-" gives year, month and day in that order for the three
                    // labels.
                    birthYearText.setText(date.split("-")[0]);
                    birthMonthText.setText(date.split("-")[1]);
                    birthDayText.setText(date.split("-")[2]);
                    birthday = date;
                    nickName = "";
                    sex = "";
                    updateUserInfo();//更新用户生日信息
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Silently does nothing when no stored user exists; the empty strings passed here fill the
     * fields this screen never edits.
     */
    void updateUserInfo() {
        UserEntity userEntity = UserUtils.getUser();
        if (userEntity != null) {
            presenter.updateUser(userEntity.getUid(), userEntity.getPassword(), nickName, birthday, sex, "", "", false, "", "");
        }
    }

    private void refreshUserInfo() {
        isLoggedIn = UserUtils.isLogin();
        UserEntity userEntity = UserUtils.getUser();
        if (isLoggedIn) {
            loginButton.setImageResource(R.drawable.btn_user_login_exit);
            // The "?t=" suffix carries the stored AVATER_UPDATE value, so the image URL changes
            // whenever that value changes.
            if (userEntity.getAvater() != null && userEntity.getAvater().length() > 0) {
                String timeStr = SpUtils.getInstance().getString("AVATER_UPDATE");
                ImageLoader.loadImage(getContext(), userEntity.getAvater() + "?t=" + timeStr, avatarView, R.drawable.icon_head_defaut);
            }
            if (userEntity.getBaby_nikename() != null && userEntity.getBaby_nikename().length() > 0) {
                nameText.setText(userEntity.getBaby_nikename());
            }
            // A birthday without two dashes makes the indexing throw; the catch logs it, and the
            // labels set before the failure keep their new text.
            if (userEntity.getBaby_birth() != null && userEntity.getBaby_birth().length() > 0) {
                try {
                    String birth = userEntity.getBaby_birth();
                    birthYearText.setText(birth.split("-")[0]);
                    birthMonthText.setText(birth.split("-")[1]);
                    birthDayText.setText(birth.split("-")[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (userEntity.getBaby_sex() != null && userEntity.getBaby_sex().length() > 0) {
                // An empty or null sex leaves both icons as they were.
                if (userEntity.getBaby_sex().equals("0")) {//boy
                    boyButton.setImageResource(R.drawable.icon_sex_boy_sel);
                    girlButton.setImageResource(R.drawable.icon_sex_gril_nor);
                } else {//girl
                    boyButton.setImageResource(R.drawable.icon_sex_boy_nor);
                    girlButton.setImageResource(R.drawable.icon_sex_gril_sel);
                }
            }
            // The point value is shown in codeText only when it is non-empty.
            if (userEntity.getPoint() != null && userEntity.getPoint().length() > 0) {
                codeText.setText(userEntity.getPoint());
            }
        } else {
            loginButton.setImageResource(R.drawable.btn_user_login);
        }
    }

    @Override
    public void onUserUpdated(UserEntity entity) {
        if (entity != null) {
            ToastUtils.show("更新成功...");
            entity.updateAll();
            refreshUserInfo();
        }
    }

    /**
     * 退出
     */
    private void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("是否退出当前帐号");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int position) {
                di.dismiss();
            }
        });
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int position) {
                di.dismiss();
                // After logout, refreshUserInfo only switches the button back to the login icon;
                // the other labels keep their previous text.
                UserUtils.logout();
                refreshUserInfo();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * 登录
     */
    private void showLoginDialog() {
        // Dismisses any earlier login dialog before creating a new one, so only one is shown at a
        // time; setOutCancel(false) is applied before show.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        loginDialog = LoginDialog.newInstance();
        loginDialog.setOutCancel(false).show(getChildFragmentManager());
        loginDialog.setOnLoginListener(new HttpCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity model) {
                loginDialog.dismiss();
                if (model != null) {
                    ToastUtils.show("登录成功...");
                    // The returned user is deleted and saved again before refreshUserInfo reads it
                    // back through UserUtils.
                    model.delete();
                    model.save();
                    refreshUserInfo();

                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * The loading hooks are left empty, so no progress indicator is shown while the presenter
     * works.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
    }
}
