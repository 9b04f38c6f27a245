/*
 * Offers an app update described by an AppUp response, then either sends the user to a browser or
 * downloads the APK itself and launches the installer. A forced update (isforce 1) cannot be
 * cancelled or backed out of. The yes button goes through checkPermissionAndUpdate, which picks
 * the browser or downloadApk. The xUtils download callbacks create, advance and dismiss a progress
 * dialog, and on success call installApk. apkPath ties the saved download to the file the
 * installer opens.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.model.response.user.EquipmentDDResponse;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.selbedex.support.AppNavigator;
import app.util.PathUtils;

public class UpdateDialog extends Dialog {
    public final Activity activity;
    public final EquipmentDDResponse.AppUp appUp;
    public TextView titleText, contentText, yesText, tipsText;
    public ProgressDialog progressDialog;
    public String tag = "UpdateDialog";
    /**
     * Both the download target and the install source, so the installer opens the file that was
     * just written.
     */
    public String apkPath = PathUtils.getAppDir() + "selbedex-update.apk";


    public UpdateDialog(@NonNull Activity activity, EquipmentDDResponse.AppUp appUp) {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_update_dd);
        this.activity = activity;
        this.appUp = appUp;

        // Only the value 1 forces the update; any other value leaves the dialog cancelable by back
        // and by outside taps.
        if (appUp.getIsforce() == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back on both press and release, so back does nothing at all while
                    // the update is forced.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
            // With a transparent window background, only what the layout itself draws is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_update_title);
        contentText = findViewById(R.id.tv_update_content);
        contentText.setText(appUp.getInstalldesc());
        yesText = findViewById(R.id.tv_update_yes);
        tipsText = findViewById(R.id.tv_update_tips);

        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // installurl is the address used both for the browser and for the in-app download.
                checkPermissionAndUpdate(appUp.getInstallurl());
            }
        });
    }

    /*检查权限、进行下载更新*/
    private void checkPermissionAndUpdate(String apkUrl) {
        // 检查读写权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 有权限
            if (appUp.getDownType() == 1) {
                // 浏览器内打开
                AppNavigator.getInstance().openBrowser(activity, apkUrl);
            } else {
                // The in-app download only happens with storage write permission and a downType
                // other than 1; every other case opens the browser.
                downloadApk(apkUrl);
            }
        } else {
            // 无权限
            // 跳转浏览器下载
            AppNavigator.getInstance().openBrowser(activity, apkUrl);
        }
    }

    /*下载进度条*/
    private void downloadApk(String apkUrl) {
        RequestParams params = new RequestParams(apkUrl);
        // Auto resume lets xUtils continue a partly downloaded file rather than start over.
        params.setAutoResume(true);
        // 自定义保存路径
        params.setSaveFilePath(apkPath);

        Log.e("info", "params..." + params);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(tag, "onCancelled..." + cex.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, "onError..." + ex.toString());
                AppNavigator.showShortToast("下载失败");
            }

            @Override
            public void onFinished() {
                Log.e(tag, "onFinished...");
                // onFinished runs after success, error or cancel, so the progress dialog closes on
                // every outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e(tag, "onLoading..." + current + "/" + total);
                // The cast applies before the division, so byte counts become kilobytes after
                // conversion to int; for example, 5,242,880 of 10,485,760 bytes shows 5120 of
                // 10240. progressDialog is created in onStarted, which must run first.
                progressDialog.setProgress((int) current / 1024);
                progressDialog.setMax((int) total / 1024);
            }


            @Override
            public void onStarted() {
                Log.e(tag, "onStarted...");
                // Each download gets a new progress dialog that cannot be cancelled; it is shown
                // only while the activity is alive, and otherwise a toast takes its place.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.show();
                } else {
                    AppNavigator.showShortToast("正在更新中...");
                }
            }

            @Override
            public void onWaiting() {
                Log.e(tag, "onWaiting...");
            }

            @Override
            public void onSuccess(File result) {
                Log.e(tag, "onSuccess..." + result);
                AppNavigator.showShortToast("下载成功");
                // Installation starts right after the toast; the file is read from apkPath, not
                // from result.
                installApk();
            }
        });
    }

    /*安装下载完成的app-apk*/
    private void installApk() {
        AppNavigator.showShortToast("开始安装apk");
        try {
            File apkfile = new File(apkPath);
            // A missing file stops here with a toast instead of launching an installer with
            // nothing to open.
            if (!apkfile.exists()) {
                AppNavigator.showShortToast("没有找到安装文件");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // android 7.0文件读取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared for this app, or getUriForFile
                // throws and the catch below reports failure.
                Uri apkUri =
                        FileProvider.getUriForFile(activity, "com.belbetix.selbedex.fileprovider", apkfile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a missing provider or no activity able to install, ends in a
            // log line and a 安装失败 toast.
            e.printStackTrace();

            Log.e(tag, "installAPK: ========" + e.getMessage());
            AppNavigator.showShortToast("安装失败...");
        }
    }
}
