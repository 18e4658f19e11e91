/*
 * Shows a one-button confirmation dialog with an optional title and message. show stores its
 * arguments, then createDialog builds the window and finds the views, and setValue fills them and
 * wires the button; setValue depends on views found in createDialog. Each show builds a new
 * AlertDialog, and the instance keeps only the latest one.
 */
package com.britenor.newcfdx.utilview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.StringUtils;

public class DialogConfirm {

	private Context context;
	private AlertDialog dlg;
	private TextView tvTitle;
	private TextView tvInfo;
	private TextView btnSure;
	private String title;
	private String info;
	private DialogButtonListener listener;// 监听事件

	public interface DialogButtonListener {
		// 确定按钮被点击了,执行此方法
		public void sure();
	}

	/**
	 * 显示对话框
	 */
	public void show(Context context, String title, String info,
			DialogButtonListener buttonListener) {
		this.context = context;
		this.title = title;
		this.info = info;
		this.listener = buttonListener;
		createDialog();
		setValue();
	}

	/**
	 * 显示对话框
	 */
	private void createDialog() {
		dlg = new AlertDialog.Builder(context).create();
		// Not cancelable, so only the confirm button closes it.
		dlg.setCancelable(false);
		// The AlertDialog sets up its own content when shown, so the custom layout is set after
		// show to replace it.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_confirm);// 设置显示的内容
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		tvInfo = (TextView) window.findViewById(R.id.textInfo);
		btnSure = (TextView) window.findViewById(R.id.textConfirm);
	}

	/**
	 * 设置值
	 */
	private void setValue() {
		// A blank title or message keeps whatever text the layout already has.
		if (!StringUtils.isBlank(title)) {
			tvTitle.setText(title);
		}
		if (!StringUtils.isBlank(info)) {
			tvInfo.setText(info);
		}
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional; the dialog is dismissed after the callback runs either
				// way.
				if (listener != null) {
					listener.sure();
				}
				dlg.dismiss();
			}
		});
	}
}
