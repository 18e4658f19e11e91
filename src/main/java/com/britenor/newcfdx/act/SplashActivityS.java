/*
 * Routes the app at launch and carries the update path: prompt, download with progress, package
 * check and hand-off to the system installer. The storage permission request and its answer are
 * split between initFilePath and onRequestPermissionsResult, linked by request code 100 and the
 * isFirstStart field. isAskUpdate links the delayed runnable to the update dialog: while it is
 * true the runnable does nothing, and the dialog's buttons decide where to go. The download runs
 * on an AsyncTask that writes into the app's data folder. It verifies the package and signer
 * before any install starts.
 */
package com.britenor.newcfdx.act;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.util.EncryptUtil;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.utilview.DialogAppUpdate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Startup screen. Each launch sets up storage. The first launch then goes to the guide; later
 * launches open the main screen after 3 seconds unless an update prompt is in charge.
 */
public class SplashActivityS extends KBaseActivity {

    private boolean isAskUpdate = false;// 是否已询问过更新
    private boolean isFirstStart;

    private Handler uiHandler = new Handler();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceUtil preferenceUtil = new PreferenceUtil(this);
        isFirstStart = preferenceUtil.getBoolean("IsFirstStart", true);
        if (isFirstStart) {
            // The flag is stored before the permission answer arrives, so the next launch takes
            // the splash route even if the guide never opened.
            preferenceUtil.putBoolean("IsFirstStart", false);
            // With storage already allowed the guide opens at once; otherwise after the answer.
            if (initFilePath()) {
                startGuide();
            }
        } else {
            setContentView(R.layout.act_splash);

            initUserData();
            // The result of initFilePath is ignored here: whether access was granted or only
            // requested, the delayed jump below still runs.
            initFilePath();

            // 3秒后进入主页
            uiHandler.postDelayed(runable, 3000);
        }
    }

    /**
     * 检查读写本地存储的权限，有则初始化文件夹；返回是否已初始化（否则已请求权限）
     */
    private boolean initFilePath() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有读写本地存储的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                return false;
            } else {
                APPGlobal.initFilePath();//初始化文件夹
            }
        } else {
            APPGlobal.initFilePath();//初始化文件夹
        }
        return true;
    }

    private void startGuide() {
        Intent intent = new Intent(this, GuideActivityS.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Folders are created only when the first result is a grant. An empty result array counts
        // as no grant.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            APPGlobal.initFilePath();//初始化文件夹
        }
        // On the first-launch route the guide opens after any answer, grant or denial. Later
        // launches rely on the delayed runnable instead.
        if (requestCode == 100 && isFirstStart) {
            startGuide();
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    // 3秒后进入的操作
    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            // When isAskUpdate is set, this jump is skipped and the update dialog's buttons
            // navigate instead.
            if (!isAskUpdate) { // 不询问更新
                Intent intent = new Intent(SplashActivityS.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    };

    /**
     * 询问是否更新
     *
     * @param mess       提示信息
     * @param isCanPass  是否允许跳过 0允许 其他不允许
     * @param updateLink 更新的链接
     */
    private void askUpdate(String mess, String isCanPass, final String updateLink) {
        DialogAppUpdate.Builder builder = new DialogAppUpdate.Builder(this);
        builder.setMess(mess);
        builder.setOkFont("是");
        // Only the value "0" gives the dialog a cancel label; any other value passes null for it.
        if (isCanPass.equals("0")) {
            builder.setCancelFont("否"); // 是否可以跳过
        } else {
            builder.setCancelFont(null);
        }
        final DialogAppUpdate dialog = builder.createDialog();
        dialog.setCancelable(false); // 不允许点击back取消
        dialog.setUpateDialogBtnListener(new DialogAppUpdate.UpateDialogBtnListener() {

            @Override
            public void update() {
                dialog.dismiss();
                // The dialog closes first and a new download task starts for the link, with the
                // splash staying open under the progress dialog.
                new DownloadFileAsync().execute(updateLink);
            }

            @Override
            public void cancel() {
                // Skipping the update goes straight to the main screen and closes the splash.
                dialog.dismiss();
                Intent intent = new Intent(SplashActivityS.this, MainActivity.class);
                startActivity(intent);
                doFinish();
            }

        });
        dialog.show();// 窗口显示
    }

    /**
     * 判断安装包是否为本应用且签名与当前安装版本一致
     */
    private boolean isSameAppAndSigner(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed, carries no signatures or names another package is
            // rejected before any comparison with the installed app.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order. The
            // file must carry the installed set with the same count and order.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载程序安装包
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private String loadFilePath = "";

        @Override
        protected String doInBackground(String... args) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL downloadUrl = new URL(args[0].toString());
                URLConnection conection = downloadUrl.openConnection();
                conection.connect();
                // 文件大小
                int fileSize = conection.getContentLength();
                // 输入流读取文件用
                inputStream = new BufferedInputStream(downloadUrl.openStream());
                // The file name is the MD5 of the link plus ".apk", so the same link always maps
                // to the same file and a repeat download overwrites it.
                loadFilePath = APPGlobal.ALBUM_PATH_Data + EncryptUtil.getMD5(args[0].toString()) + ".apk";
                // 存文件到手机用
                outputStream = new FileOutputStream(loadFilePath);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // downloading data...
                while ((count = inputStream.read(data)) != -1) {
                    // Worked example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25
                    // percent. Because total is a long, total * 100 cannot overflow for large
                    // files.
                    total += count;
                    // 更新进度条（文件大小未知时不更新）
                    if (fileSize > 0) {
                        publishProgress("" + (int) ((total * 100) / fileSize));
                    }
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();

            } catch (Exception ex) {

            } finally {
                // 出错时也关闭流
                try { if (outputStream != null) outputStream.close(); } catch (Exception e) { }
                try { if (inputStream != null) inputStream.close(); } catch (Exception e) { }
            }
            // The result is always null; onPostExecute judges the download by the file on disk
            // instead.
            return null;
        }

        // 开始下载时
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // One dialog is kept across downloads and set to a horizontal, non-cancelable bar for
            // the percentage.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(SplashActivityS.this);
            }

            mProgressDialog.setMessage("新安装包下载中……");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        // 下载完成时
        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            File file = new File(loadFilePath);
            // A missing file, or one that fails the package and signer check, is deleted and
            // reported, and no install is started.
            if (!file.isFile() || !isSameAppAndSigner(file)) {
                file.delete();
                showToast("安装包校验失败！");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);// 安装软件
        }

        // 更新进度
        @Override
        protected void onProgressUpdate(String... values) {
            // Values arrive from publishProgress as decimal strings, so parseInt reads the
            // percentage back.
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

}
