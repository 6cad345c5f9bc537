/*
 * Asks the server for the newest app version and, once the user agrees, downloads the package on a
 * worker thread and opens the system installer. isUpdate or checkUpdate fill updateInfo, and
 * checkUpdate reuses it when already set. The notice dialog leads to the download dialog, which
 * starts downloadApk. The worker writes the file and the shared progress field, reads
 * cancelUpdate, and reports through mHandler. On the main thread mHandler moves the bar, closes
 * the dialog, and then installs or shows a failure toast.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cinema.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.appupdateinfo.UpdateInfo;
import ixravia.cn.vcfilm.base.businesscontrol.CinemaController;
import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本: 向服务器查询最新版本号, 比当前版本新时提示更新, 更新时下载安装包并安装.
 */
public class UpdateManager {

	/** 下载中 */
	private static final int DOWNLOAD = 1;
	/** 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/** 下载失败 */
	private static final int DOWNLOAD_FAIL = 3;

	/**
	 * A fixed name, so each download overwrites the previous package in the same folder.
	 */
	private static final String APK_NAME = "vcfilm.apk";

	private Context mContext;
	/** 当前版本 */
	private String curVersion;
	/** 查询版本的分组("g"+集团id)或影院id */
	private String groupId;
	/** 服务器最新版本信息 */
	private UpdateInfo updateInfo;

	/** 下载进度 */
	private int progress;
	/** 是否取消更新 */
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private File apkFile;

	/**
	 * Bound to the main looper so messages from the worker thread touch views and dialogs on the
	 * UI thread. progress is read here after the worker has written it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				if (mProgress != null) {
					mProgress.setProgress(progress);
				}
				break;
			case DOWNLOAD_FINISH:
				dismissDownloadDialog();
				// installApk returns quietly when the file is missing.
				installApk();
				break;
			case DOWNLOAD_FAIL:
				dismissDownloadDialog();
				Toast.makeText(mContext, "新版本下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * @param context
	 * @param curVersion 当前版本号(versionCode)
	 * @param groupId 查询版本的分组("g"+集团id)或影院id
	 */
	public UpdateManager(Context context, String curVersion, String groupId) {
		this.mContext = context;
		this.curVersion = curVersion;
		this.groupId = groupId;
	}

	/**
	 * 向服务器查询最新版本, 结果以 what 发给handler: obj 为 UpdateInfo, 查询失败时为 null.
	 * 
	 * @param handler
	 * @param what
	 */
	public void isUpdate(final Handler handler, final int what) {
		// Both outcomes send the same what, so the caller detects failure by obj being null. A
		// success is also kept in updateInfo for checkUpdate.
		CinemaController.getUpdateInfo(groupId, new HttpHelper.ResultListener<UpdateInfo>() {
			@Override
			public void onSuccess(UpdateInfo t) {
				updateInfo = t;
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 检测软件更新: 有新版本时提示更新. 已经查询过(isUpdate)时用查询到的版本, 否则先向服务器查询.
	 */
	public void checkUpdate() {
		// A result already cached by isUpdate skips the network. When it is not newer nothing is
		// shown, and a failed query below is ignored.
		if (updateInfo != null) {
			if (isNewVersion(updateInfo)) {
				showNoticeDialog();
			}
			return;
		}
		CinemaController.getUpdateInfo(groupId, new HttpHelper.ResultListener<UpdateInfo>() {
			@Override
			public void onSuccess(UpdateInfo t) {
				updateInfo = t;
				if (isNewVersion(t)) {
					showNoticeDialog();
				}
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 服务器版本是否比当前版本新
	 */
	private boolean isNewVersion(UpdateInfo info) {
		if (info == null || info.getVersion() == null) {
			return false;
		}
		try {
			// Both versions are compared as floats: server "12" against current "11" gives 12.0 >
			// 11.0, so true. Equal values, or a value that does not parse, mean no update.
			float serviceVersion = Float.parseFloat(info.getVersion());
			float currentVersion = Float.parseFloat(curVersion);
			return serviceVersion > currentVersion;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 提示有新版本
	 */
	private void showNoticeDialog() {
		// A finishing activity cannot show a dialog, so the notice is dropped.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本，是否立即更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 显示下载进度并开始下载
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// Cancel only sets the flag. The worker sees it between buffer reads, stops writing and
		// posts no finish message.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		downloadApk();
	}

	private void dismissDownloadDialog() {
		if (mDownloadDialog != null) {
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * 在后台线程下载新版本安装包
	 */
	private void downloadApk() {
		// The flag is reset here so that an earlier cancel does not stop a new download.
		cancelUpdate = false;
		final String url = updateInfo == null ? null : updateInfo.getUrl();
		// Uses the app's external files folder when available, otherwise the internal one.
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		apkFile = new File(dir, APK_NAME);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A missing url, from no cached info or an empty value, fails on the worker so
				// that the handler closes the dialog.
				if (TextUtils.isEmpty(url)) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
					return;
				}
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.connect();
					// getContentLength is -1 when the server sends no length. Progress is then
					// never posted and the bar does not move.
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[4096];
					int numread;
					while (!cancelUpdate && (numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						if (length > 0) {
							// Percent of bytes so far: 2048 of 8192 gives 25. The float cast keeps
							// integer division from giving 0.
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
					// Finish is posted only when the loop ended at end of stream, not by cancel.
					if (!cancelUpdate) {
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					}
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * 安装下载好的安装包
	 */
	private void installApk() {
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK lets a context that is not an activity start the installer.
		mContext.startActivity(intent);
	}
}
